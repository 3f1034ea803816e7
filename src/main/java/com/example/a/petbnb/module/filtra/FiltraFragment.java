/*
 * Side panel for filtering by a price range on a RangeBar and by pet category in a grid, which
 * hands a shared static condition entity to registered listeners on confirm. completer calls
 * getCityCode, and getCityCode calls loadData when the city code changes. loadData posts the code
 * and uses the returned maxPrice to reset the entity and then build the bar, the listeners and the
 * grid. Reset calls loadData again, which rebuilds everything and clears the selections. Confirm
 * joins the selected pet ids into the entity, then calls onCondition on each registered listener.
 */
package com.example.a.petbnb.module.filtra;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.FiltraCondtionEntity;
import com.example.a.petbnb.entity.PetFiltraEntity;
import com.example.a.petbnb.main.Area.fragment.CitysListFragment;
import com.example.a.petbnb.main.HomeFragment;
import com.example.a.petbnb.module.entrust.EntFragment;
import com.example.a.petbnb.module.entrust.listener.OnCoditionClickListner;
import com.example.a.petbnb.module.filtra.adapter.PetFiltraAdapter;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.umeng.analytics.MobclickAgent;

import framework.ui.rangebar.RangeBar;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 侧滑筛选
 *
 */
public class FiltraFragment extends BaseImageFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CitysListFragment.OnCityChangeListener, EntFragment.OninitFiltraEntity {

    @ViewInject(R.id.filtra_fragment)
    ViewGroup viewGroup;

    @ViewInject(R.id.price_layout)
    FrameLayout priveLayout;

    private RangeBar rangeBar;

    /**
     * minTick is the price step per bar tick and maxTickValue the top price from the server. count
     * holds the number of ticks built from them.
     */
    private int minTick = 10, maxTickValue = 1000;
    private int count;

    @ViewInject(R.id.tv_min_price)
    TextView tvMinPrice;

    @ViewInject(R.id.tv_max_price)
    TextView tvMaxPrice;

    @ViewInject(R.id.iv_close)
    ImageView ivClose;

    @ViewInject(R.id.grid_view)
    GridView gridView;

    @ViewInject(R.id.tv_affirm)
    TextView tvAffirm;

    @ViewInject(R.id.tv_reset)
    TextView tvReset;

    /**
     * Static and replaced on each onCreateView, so listeners receive whatever instance is current
     * when confirm is pressed.
     */
    public static FiltraCondtionEntity condtionEntity;

    /**
     * Static, so registrations outlive the fragment until removeCondition is called.
     */
    public static List<OnCoditionClickListner> condtionEntityList = new ArrayList<OnCoditionClickListner>();

    /**
     * Five category icons; initPetFiltra reads pet_name with the same index, so that array needs
     * at least five entries.
     */
    private int[] imageId = new int[]{

            R.drawable.smail_dog,
            R.drawable.middle_dog,
            R.drawable.big_dog,
            R.drawable.cat,
            R.drawable.other_pet};

    private PetFiltraAdapter filtraAdapter;

    List<PetFiltraEntity> petEntits = new ArrayList<PetFiltraEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        condtionEntity = new FiltraCondtionEntity();
        return injectView(inflater, R.layout.filtra_fragment, true, this);
    }

    @Override
    public void initView() {
        CitysListFragment.registOnCityChangeListener(this);
    }

    /**
     * Stays null until getCityCode runs, and loadData calls toString on it, so loadData requires
     * getCityCode to have run first.
     */
    private CityCodeEntity codeEntity = null;

    int minPrice, maxPrice;
    private int miPrice;

    @Override
    public void loadData(boolean isReflash) {
        super.loadData(isReflash);

        LoggerUtils.infoN("cityCode==", codeEntity.toString());

        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_PETTYPEPRICE_INTERVAL), codeEntity, new AsyncDownloadUtils.JsonHttpHandler() {


            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    String errorCode = response.optString("errorCode");
                    // Only errorCode "0" rebuilds the panel. completeLoad runs for any non-null
                    // response, and a null response calls neither completeLoad nor onException.
                    if (errorCode.equals("0")) {
                        JSONObject result = response.optJSONObject("result");
                        // optInt returns 0 when maxPrice is missing, and initRangbar then replaces
                        // any value below 2 with 100.
                        maxTickValue = result.optInt("maxPrice");
                        LoggerUtils.infoN("maxPrice-----", "maxTickValue:" + maxTickValue + " miPrice:" + miPrice);
                        // miPrice keeps its default 0 in this code, so the range starts at 0 and
                        // ends at the server's maximum.
                        condtionEntity.setMinPrice(miPrice * 1);
                        condtionEntity.setMaxPrice(maxTickValue);
                        condtionEntity.setPetType("");
                        setPrice();
                        initRangbar();
                        setListenter();
                        // The response can arrive after the fragment has left its activity, and
                        // building the grid needs getActivity and resources.
                        if (getActivity() != null) {
                            initPetFiltra();
                            setGridView();
                        }


                    }
                    completeLoad();
                }
            }


            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the error state, whose excpetionClick retries with loadData.
                onException();
            }
        });
    }

    public static void regisCondition(OnCoditionClickListner entity) {
        if (!condtionEntityList.contains(entity)) {
            condtionEntityList.add(entity);
        }
    }

    @Override
    public void excpetionClick() {
        super.excpetionClick();
        loadData(false);
    }

    public static void removeCondition(OnCoditionClickListner entity) {
        condtionEntityList.remove(entity);
    }

    private void setGridView() {
        filtraAdapter = new PetFiltraAdapter(petEntits, getActivity());
        gridView.setAdapter(filtraAdapter);
    }

    private void initPetFiltra() {
        // Clearing first lets reset rebuild the list without duplicate entries, which also drops
        // any earlier selection.
        petEntits.clear();
        String[] pet_names = getResources().getStringArray(R.array.pet_name);

        for (int i = 0; i < imageId.length; i++) {
            PetFiltraEntity filtraEntity = new PetFiltraEntity();
            // Ids run from 100 to 104, and setTypeIds joins the selected ones into petType.
            filtraEntity.setId(i + 100);
            filtraEntity.setName(pet_names[i]);
            filtraEntity.setImageId(imageId[i]);
            petEntits.add(filtraEntity);
        }
    }

    private void setListenter() {
        ivClose.setOnClickListener(this);
        // rangeBar is null when initRangbar found no activity, so only the bar listener is
        // skipped.
        if (rangeBar != null) {
            rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                @Override
                public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                    // With minTick 10, left index 0 gives 0 and left index 2 gives 20. Right index
                    // 4 gives 50.
                    minPrice = (leftThumbIndex + 1) * minTick - 10;
                    maxPrice = (rightThumbIndex + 1) * minTick;
                    // On the last tick the remainder is added back: maxTickValue 1005 gives 100
                    // ticks, and right index 99 gives 1000 + 5 = 1005.
                    if (rightThumbIndex + 1 == count) {
                        int tick = maxTickValue % minTick;
                        maxPrice = maxPrice + tick;

                    }
                    condtionEntity.setMinPrice(minPrice);
                    condtionEntity.setMaxPrice(maxPrice);
                    setPrice();
                }
            });
        }
        gridView.setOnItemClickListener(this);
        tvAffirm.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }

    private void setPrice() {
        tvMinPrice.setText("¥" + condtionEntity.getMinPrice());
        tvMaxPrice.setText("¥" + condtionEntity.getMaxPrice());
    }

    private void initRangbar() {
        if (getActivity() != null) {
            rangeBar = new RangeBar(getActivity());

            // A maximum below 2 is replaced with 100, which makes the entity and labels show 10 to
            // 100 and count 10.
            if (maxTickValue == 0 || maxTickValue < 2) {
                maxTickValue = 100;
                condtionEntity.setMinPrice(minTick);
                condtionEntity.setMaxPrice(maxTickValue);
                setPrice();
            }
            // 1000 / 10 gives 100 ticks, while 15 / 10 gives 1, which is raised to the minimum of
            // 2 ticks.
            count = (maxTickValue / minTick);
            if (count < 2) {
                count = 2;
            }

            rangeBar.setTickCount(count);
            rangeBar.setTickHeight(0);
            rangeBar.setBarWeight(20);
            rangeBar.setBarColor(Color.WHITE);
            rangeBar.setConnectingLineWeight(5);
            rangeBar.setConnectingLineColor(Color.RED);
            // Each reload creates a new bar, so clearing the layout first keeps it from stacking
            // bars.
            priveLayout.removeAllViews();
            priveLayout.addView(rangeBar);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the range bar log an analytics event, and every touch still goes to the
        // base handler.
        if (v.equals(rangeBar)) {

            MobclickAgent.onEvent(getActivity(), "find_care_sift_price", "找寄养_筛选_价格条操作");
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onClick(View v) {
        // Confirm and close both call showMenu on the sliding content, and only confirm goes on to
        // notify listeners below. Reset re-fetches the maximum price, which resets the entity and
        // the grid.
        if (v.equals(tvAffirm) || v.equals(ivClose)) {
            HomeFragment.slidingContent.showMenu();
        } else if (v.equals(tvReset)) {

            //umeng点击事件自定义key的统计
            MobclickAgent.onEvent(getActivity(), "find_care_sift_new", "找寄养_筛选_点击重置");

            loadData(false);
        }


        if (v.equals(tvAffirm)) {
            //umeng点击事件自定义key的统计
            MobclickAgent.onEvent(getActivity(), "find_care_sift_yes", "找寄养_筛选_点击确定");

            // Must run before notifying so that petType matches the current grid selection.
            setTypeIds();
            Iterator<OnCoditionClickListner> iterator = condtionEntityList.iterator();
            while (iterator.hasNext()) {
                OnCoditionClickListner next = iterator.next();
                next.onCondition(condtionEntity);
            }

        }

    }

    private void setTypeIds() {
        StringBuffer stringBuffer = new StringBuffer();
        // Selected ids 100 and 103 build "100,103,", and cutting the last comma leaves "100,103";
        // with no selection petType becomes "".
        for (int i = 0, j = petEntits.size(); i < j; i++) {
            PetFiltraEntity entity = petEntits.get(i);
            if (entity.isSelect()) {
                stringBuffer.append(entity.getId() + ",");
            }
        }
        String petTypes = stringBuffer.toString();
        if (petTypes.length() > 0) {
            petTypes = petTypes.substring(0, petTypes.length() - 1);
            condtionEntity.setPetType(petTypes);
        } else {
            condtionEntity.setPetType("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        //umeng点击事件自定义key的统计
        MobclickAgent.onEvent(getActivity(), "find_care_sift_kind", "找寄养_筛选_品类筛选操作");

        // Only the tapped entry is toggled and the others keep their state, so several categories
        // can be selected at once.
        for (int i = 0, j = petEntits.size(); i < j; i++) {
            PetFiltraEntity entity = petEntits.get(i);
            if (i == position) {
                entity.setSelect(!entity.isSelect());
            }
        }
        filtraAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCityChange(City province) {
    }

    @Override
    public void completer() {
        // Passing null makes getCityCode read the city code from EntFragment.FiltraEntity.
        getCityCode(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the city listener that initView registered.
        CitysListFragment.removeOnCityChangeListener(this);
    }

    public void getCityCode(String cityCode) {

        if (TextUtils.isEmpty(cityCode)) {
            cityCode = EntFragment.FiltraEntity.getCityCode();
        }
        if (codeEntity == null) {
            codeEntity = new CityCodeEntity();
        }
        // A request is sent only when the stored code is empty or differs, so the same code twice
        // triggers one load. A null code with an empty store is stored as null and still loads.
        if (TextUtils.isEmpty(codeEntity.getCityCode()) || !codeEntity.getCityCode().equals(cityCode)) {
            codeEntity.setCityCode(cityCode);
            loadData(false);
        }
    }


    /**
     * Request entity for loadData holding only the city code, and toString renders it as JSON with
     * fastjson for the log line.
     */
    class CityCodeEntity {
        /**
         * 城市cityCode
         */
        String cityCode;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }


    }
}
