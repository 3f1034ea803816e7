/*
 * Shows pickers in a dialog pinned to the bottom of the screen: a three-level province, city and
 * cty area picker and a single-wheel coupon picker, each reporting the choice through a callback.
 * All state sits in static fields, so only one dialog, one set of wheels and one listener of each
 * kind exist at a time, and a later call replaces what an earlier one built. An area call inflates
 * the wheel layout, fills the province wheel and the city and cty wheels for index 0, then
 * attaches change listeners so that turning a higher wheel refills the lower ones. Confirming
 * reads each wheel's current row back into the shared AreaEntity before calling the listener.
 */
package com.example.a.petbnb.ui.wheel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.Coupon.adapter.DetailCouponAdater;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.ui.wheel.adapter.CityAdapter;
import com.example.a.petbnb.ui.wheel.adapter.CtyAdapter;
import com.example.a.petbnb.ui.wheel.adapter.ProAdapter;
import com.example.a.petbnb.ui.wheel.entity.AreaEntity;
import com.example.a.petbnb.ui.wheel.entity.CityEntity;
import com.example.a.petbnb.ui.wheel.entity.CtyEntity;
import com.example.a.petbnb.ui.wheel.entity.ProvEntity;
import com.example.a.petbnb.ui.wheel.view.OnWheelChangedListener;
import com.example.a.petbnb.ui.wheel.view.WheelView;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelUtil {

    private static WheelView pWheel;
    private static WheelView cWheel;
    private static WheelView ccWheel;
    private static View wheel;
    private static CityAdapter cityAdapter;
    private static ProAdapter proAdapter;
    private static CtyAdapter ctyAdapter;
    /**
     * The same object the caller passed in; the confirm handler writes the chosen entries into it,
     * so the caller's instance changes.
     */
    private static AreaEntity areaEntity;
    private static String currentCityCode;
    private static String currentCityName;
    /**
     * Lists currently backing each wheel; the confirm handler indexes them by the wheels' current
     * rows, so each is replaced whenever its wheel gets a new adapter.
     */
    private static List<ProvEntity> currentProList;
    private static List<CityEntity> currentCitylist;
    private static List<CtyEntity> currentCtyList;
    /**
     * One dialog shared by every show call; the cancel and confirm handlers dismiss whichever
     * dialog was built last.
     */
    private static Dialog dialog;
    /**
     * View last set as dialog content; the show methods compare it with the requested view to
     * decide whether to rebuild.
     */
    private static View dialogContent;
    public static OnWheelChooseComleterlistener comleterlistener;

    /**
     * Activity the current dialog was built for; a different activity forces a rebuild.
     */
    private static Activity context;

    public interface OnWheelChooseComleterlistener {
        public void onCompleter(AreaEntity areaEntity);
    }

    private static View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    private static View.OnClickListener affiarmlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (comleterlistener != null) {
                // A null or empty list gives a null entry instead of being indexed, so a province
                // with no cities yields a null city and a null cty.
                areaEntity.setCityEntity((currentCitylist != null) &&
                        (currentCitylist.size() > 0) ? currentCitylist.get(cWheel.getCurrentItem()) : null);
                areaEntity.setCtyEntity((currentCtyList != null) &&
                        (currentCtyList.size() > 0) ? currentCtyList.get(ccWheel.getCurrentItem()) : null);
                areaEntity.setProvEntity((currentProList != null) &&
                        (currentProList.size() > 0) ? currentProList.get(pWheel.getCurrentItem()) : null);
                comleterlistener.onCompleter(areaEntity);
            }
            // Dismisses even when no listener is set.
            dialog.dismiss();
        }
    };


    /**
     * Last selected city and province rows; being static, they carry over between wheel changes
     * and between dialogs.
     */
    private static int cityCurrentIndex = 0;
    private static int proCurrentIndex = 0;
    static OnWheelChangedListener cityChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            cityCurrentIndex = wheel.getCurrentItem();
            // Refills only the cty wheel, from the stored province and the newly selected city.
            initCtyAdapter(proCurrentIndex,cityCurrentIndex,areaEntity,ccWheel);
        }
    };

    private static OnWheelChangedListener pChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            proCurrentIndex = wheel.getCurrentItem();
            initCityAdapter(proCurrentIndex, areaEntity, cWheel);
            // Runs after the city wheel is refilled and reuses the stored city index; if that
            // index is not below the new province's city count, initCtyAdapter returns without
            // touching the cty wheel.
            initCtyAdapter(proCurrentIndex,cityCurrentIndex,areaEntity,ccWheel);
        }
    };

    // Reuses the existing dialog when called again from the same activity.
    public static void showAreaWheell(final Activity context, AreaEntity data, OnWheelChooseComleterlistener comleterlistener) {
            // Assigned before the null check, so a call with null data still replaces the entity
            // the confirm handler writes into.
            WheelUtil.areaEntity = data;
        // Rebuilds when no activity is stored, the activity differs, or the dialog content is not
        // the area layout; otherwise it shows the existing dialog again, provided the activity is
        // not finishing.
        if (WheelUtil.context == null || !WheelUtil.context.equals(context) || dialogContent != WheelUtil.wheel) {
            if (data == null) return;
            // The listener is replaced only on a rebuild; showing the dialog again keeps the
            // earlier listener.
            WheelUtil.comleterlistener = comleterlistener;
            initWheelView(context, data);
            buildeDialog(context);
        } else if (!context.isFinishing() && dialog !=null) {
            if (data == null) return;
            dialog.show();
        }
        WheelUtil.context = context;
    }

    public static void showCouponWheell(final Activity context,View wheel,List<CouponItem> couponItems, OnCouponChooseListener onCouponChooseListener) {
        // The passed view is compared with the stored content, so handing in a different layout
        // rebuilds even within the same activity.
        if (WheelUtil.context == null || !WheelUtil.context.equals(context) || dialogContent != wheel) {
            if (couponItems == null) return;
            WheelUtil.onCouponChooseListener = onCouponChooseListener;
            initCouponWheelView(context, couponItems, wheel);
            buildeDialog(context,wheel);
        } else if (!context.isFinishing() && dialog !=null) {
            if (couponItems == null) return;
            dialog.show();
        }
        WheelUtil.context = context;
    }

    private static WheelView couponWheel;
    private static OnCouponChooseListener onCouponChooseListener;

    public interface OnCouponChooseListener{
        public void onCompleter(CouponItem couponItem);
    }
    /**
     * Looks up the wheel and both buttons inside the caller's view, so that view's layout must
     * contain these ids.
     */
    private static void initCouponWheelView(Activity context, final List<CouponItem> couponItems, View wheel) {
        couponWheel = (WheelView) wheel.findViewById(R.id.wheel);
        wheel.findViewById(R.id.tv_cancel).setOnClickListener(cancelListener);
        wheel.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, confirm does nothing and the dialog stays open; it also
                // stays open when no coupon listener is set.
                if (couponItems.isEmpty()) return;
                int currentItem = couponWheel.getCurrentItem();
                CouponItem couponItem = couponItems.get(currentItem);
                if (onCouponChooseListener !=null){
                    onCouponChooseListener.onCompleter(couponItem);
                    dialog.dismiss();
                }
            }
        });
        DetailCouponAdater couponAdater = new DetailCouponAdater(couponItems, context);
        couponWheel.setViewAdapter(couponAdater);
    }

    /**
     * Uses the static layout view inflated by initWheelView, so it has to run after that method.
     */
    private static void buildeDialog(Activity context){
        // A finishing activity gets no new dialog, and the dialog field keeps its previous value.
        if ((context.isFinishing())) return;
        dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        dialog.setContentView(wheel);
        dialogContent = wheel;
        dialog.show();
        // Width is applied after show() from the stored screen width, so the dialog spans the
        // screen.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = PublicConstants.SCREEN_WIDTH;
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Same steps as the private variant, but the content view comes from the caller.
     */
    public static void buildeDialog(Activity context,View wheel) {
        if ((context.isFinishing())) return;
        dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        dialog.setContentView(wheel);
        dialogContent = wheel;
        dialog.show();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = PublicConstants.SCREEN_WIDTH;
        dialog.getWindow().setAttributes(attributes);
    }

    private static void initWheelView(Context context, AreaEntity data) {
        LoggerUtils.infoN("wheel----wheel", "-====-areaEntity:" + data.toString());
        // Each rebuild inflates a fresh layout, so wheels and listeners from an earlier build are
        // no longer used.
        wheel = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);
        pWheel = (WheelView) wheel.findViewById(R.id.p_wheel);
        cWheel = (WheelView) wheel.findViewById(R.id.c_wheel);
        ccWheel = (WheelView) wheel.findViewById(R.id.cc_wheel);
        wheel.findViewById(R.id.tv_cancel).setOnClickListener(cancelListener);
        wheel.findViewById(R.id.tv_affirm).setOnClickListener(affiarmlListener);
        // Each wheel shows three rows.
        initWheel(cWheel);
        initWheel(ccWheel);
        initWheel(pWheel);
        // The first fill uses province 0, its first city and that city's cty list; the change
        // listeners are attached only afterwards, so this setup does not pass through them.
        initProAdapter(data, pWheel);
        initCityAdapter(0, data, cWheel);
        initCtyAdapter(0,0,data,ccWheel);
        cWheel.addChangingListener(cityChangeListener);
        pWheel.addChangingListener(pChangeListener);
    }

    private static void initWheel(WheelView wheel) {
        wheel.setVisibleItems(3);
    }

    private static void initProAdapter(AreaEntity data, WheelView pWheel) {
        if (data != null) {
            currentProList = data.getResult();
            proAdapter = new ProAdapter(currentProList, pWheel.getContext());
            pWheel.setViewAdapter(proAdapter);
        }
    }


    /**
     * Replaces the city wheel's list with the chosen province's cities, using an empty list when
     * the province has none, and moves the city wheel back to its first row.
     */
    private static void initCityAdapter(int provIndex, AreaEntity data, WheelView cWheel) {
        if (data == null || data.getResult() == null) return;
        List<ProvEntity> result = data.getResult();
        if (result == null || result.get(provIndex) == null) return;
        ProvEntity provEntity = result.get(provIndex);
        if (provEntity == null) return;
        currentCitylist = provEntity.getRegionCityList() == null ? new ArrayList<CityEntity>() : provEntity.getRegionCityList();
        cityAdapter = new CityAdapter(currentCitylist, cWheel.getContext());
        cWheel.setCurrentItem(0);
        cWheel.setViewAdapter(cityAdapter);
    }

    /**
     * Fills the cty wheel for province provIndex and city cityIndex; for example (2, 1) shows the
     * cty list of the second city of the third province.
     */
    private static void initCtyAdapter(int provIndex,int cityIndex, AreaEntity data, WheelView ccWheel) {
        if (data == null || data.getResult() == null) return;
        ProvEntity provEntity = data.getResult().get(provIndex);
        if (provEntity == null) return;
        List<CityEntity> cityList = provEntity.getRegionCityList();
        if (provEntity.getProvName().equals("上海市")){
            LoggerUtils.infoN("上海市", "" + cityList);
        }
        // With no cities, the cty wheel and currentCtyList are emptied.
        if (cityList == null || cityList.size() <= 0) {
            currentCtyList = new ArrayList<CtyEntity>();
            ccWheel.setViewAdapter(new CtyAdapter(currentCtyList, ccWheel.getContext()));
            return;
        }
        // An out-of-range or null city returns early, leaving currentCtyList and the wheel as they
        // were.
        if (cityIndex >= cityList.size() || cityList.get(cityIndex) == null) return;
        CityEntity cityEntity = cityList.get(cityIndex);
        if (cityEntity == null) return;
        currentCtyList = cityEntity.getRegionCtyList() == null ? new ArrayList<CtyEntity>() : cityEntity.getRegionCtyList();
        ctyAdapter = new CtyAdapter(currentCtyList, ccWheel.getContext());
        ccWheel.setCurrentItem(0);
        ccWheel.setViewAdapter(ctyAdapter);
    }


    /**
     * Returns defultStr when obj is null and obj unchanged otherwise; for example (null, "-")
     * gives "-" and ("abc", "-") gives "abc".
     */
    public static Object objectIsNull(Object obj, String defultStr) {
        if (null == obj) {
            return defultStr;
        } else {
            return obj;
        }
    }

}
