/*
 * Builds and shows the app's modal dialogs. They cover choosing a photo source, changing an order
 * price, contacting the other party of an order, login prompts, sharing, entering a pet weight,
 * refusing an order, choosing a payment method and showing web pages. Each method follows the same
 * steps: create a Dialog with R.style.dialog, dim what is behind it, set its gravity and inflate a
 * layout. It then wires click listeners that dismiss the dialog and hand work to another helper,
 * sets the content, shows it, and last resizes the window from the PublicConstants screen sizes.
 * No state is kept between calls: each dialog lives only through the final locals its listeners
 * capture. The share dialog gets its entries from initShareList and then addQQShareList, and
 * ShareAdapter renders them in that order, so a grid position is also the list index.
 */
package com.example.a.petbnb.main.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseListAdapter;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.IShareBaseEntity;
import com.example.a.petbnb.entity.NewOrderDetailEntity;
import com.example.a.petbnb.entity.NewOrderListEntity;
import com.example.a.petbnb.entity.QQShareEntity;
import com.example.a.petbnb.entity.RefuseEntity;
import com.example.a.petbnb.entity.ShareEntity;
import com.example.a.petbnb.entity.WXshareEntity;
import com.example.a.petbnb.entity.WeiboShareEntity;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.module.account.fragment.activity.LocalPhotoActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.message.entity.ChatToEntity;
import com.example.a.petbnb.module.message.ui.ChatActivity;
import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.server.listener.IBaseObseveListener;
import com.example.a.petbnb.ui.CustomShareLayout;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.crop.newCrop.Crop;
import com.example.a.petbnb.ui.custom.BaseWebView;
import com.example.a.petbnb.ui.listener.NumberFormatListener;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.CallPhoneUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.example.a.petbnb.utils.photoPick.CropParams;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import framework.util.DisplayUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and only static members, so every call builds an independent dialog; two quick
 * calls show two stacked dialogs.
 */
public class ChooseDialogUtil {

    /**
     * Bottom sheet from tack_pic_layout. The gallery row hands the activity and 5002 to
     * Crop.pickImage and then closes the sheet; the cancel row only closes it.
     */
    public static void showChoosePickDialog(final Activity activity, final PhotoPickUtil pickUtil) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        // FLAG_DIM_BEHIND darkens the activity under the dialog and BOTTOM gravity pins the window
        // to the screen's lower edge; the other bottom-sheet methods repeat this pair.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        // Inflating with a null parent drops the layout_ params of the XML root, which is why
        // several methods size the window by hand after show().
        View view = LayoutInflater.from(activity).inflate(R.layout.tack_pic_layout, null);
        View capture = view.findViewById(R.id.tv_capture);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View tvGallery = view.findViewById(R.id.tv_gallery);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crop.pickImage(activity, 5002);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Same sheet as the overload above, but both rows route through CustoCropHandler.pick, with
     * GET_CRAME for the camera and GET_PHOTO for the gallery. Java picks the overload by the
     * static type of the second argument, so a bare null there does not compile; it must be cast
     * to PhotoPickUtil or CropParams.
     */
    public static void showChoosePickDialog(final Activity activity, final CropParams mCropParams) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(activity).inflate(R.layout.tack_pic_layout, null);
        View capture = view.findViewById(R.id.tv_capture);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pick runs before dismiss, while the sheet is still attached; the captured
                // activity is what CustoCropHandler receives.
                CustoCropHandler.pick(CustoCropHandler.GET_CRAME, activity);
                dialog.dismiss();
            }
        });
        View tvGallery = view.findViewById(R.id.tv_gallery);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustoCropHandler.pick(CustoCropHandler.GET_PHOTO, activity);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Camera pick that skips cropping (GET_CRAME_NO_CROP), while the gallery opens
     * LocalPhotoActivity. The caller's bundle is handed to IntentUtils as received, so any extras
     * LocalPhotoActivity reads must already be in it.
     */
    public static void showChooseLocPickDialog(final Activity activity,final Bundle bundle) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(activity).inflate(R.layout.tack_pic_layout, null);
        View capture = view.findViewById(R.id.tv_capture);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustoCropHandler.pick(CustoCropHandler.GET_CRAME_NO_CROP, activity);
                dialog.dismiss();
            }
        });
        View tvGallery = view.findViewById(R.id.tv_gallery);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle captured at call time is used on every click, so the same bundle
                // object is reused if the sheet were somehow clicked twice before dismissing.
                IntentUtils.startActivity(activity,LocalPhotoActivity.class,bundle);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

     /**
      * Shows the current amount in tv_price and sends the text typed in edt, together with
      * orderNo, to NewOrderService.modifyPrice. The dialog stays open while the request runs and
      * closes on either the ok() or the error() callback.
      */
     public static void showModifyPriceDialog(final Activity activity,String amount,final String orderNo,final NewOrderService.IModifyPriceListener iModifyPriceListener){
         final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(activity).inflate(R.layout.modify_price_layout, null);
        final TextView tv_price=(TextView)view.findViewById(R.id.tv_price);
        final ClearEditText edt = (ClearEditText)view.findViewById(R.id.edt);
        // The anonymous subclass only calls super, so all input formatting is whatever
        // NumberFormatListener does.
        edt.addTextChangedListener(new NumberFormatListener(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so it is whatever the formatter left in the
                // field, passed on as a string; an empty field is sent as an empty string.
                String string = edt.getText().toString();
                NewOrderService.newInstance().modifyPrice(activity, string, orderNo, new IBaseObseveListener() {
                    @Override
                    public void ok() {
                        dialog.dismiss();
                    }

                    @Override
                    public void error() {
                        dialog.dismiss();
                    }
                });
            }
        });
        // The amount is set before the dialog is shown, so the first frame already shows it.
        tv_price.setText(amount);
        dialog.setContentView(view);
        dialog.show();
        // Width is the full screen and height is SCREEN_HIGHT*2/5, multiplied before dividing so
        // integer math keeps precision. With 1920 that is 3840/5 = 768 px, whereas 2/5 first would
        // be 0.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width= PublicConstants.SCREEN_WIDTH;
        attributes.height=PublicConstants.SCREEN_HIGHT*2/5;
        dialog.getWindow().setAttributes(attributes);


     }


    /**
     * Three rows: ll_1 opens a chat, ll_2 calls the family's mobile and ll_3 calls the customer's
     * mobile. isFam only decides whose identity the chat targets; the phone rows ignore it.
     */
    public static void showContactDialog(final Activity activity, final NewOrderListEntity entity, final boolean isFam) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(activity).inflate(R.layout.muti_choose_layout, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFam is false the chat target is the family member (avatar, id and name
                // from the Fam* getters). When it is true the target is the order's member
                // (nickname used as name). Both branches carry the order's famId and put isFromFam
                // as false.
                if(!isFam){
                    Bundle bundle = new Bundle();
                    ChatToEntity chatToEntity = new ChatToEntity();
                    chatToEntity.setAvatar(entity.getFamMemberAvatar());
                    chatToEntity.setMemberId(entity.getFamMemberId());
                    chatToEntity.setName(entity.getFamName());
                    chatToEntity.setFamId(entity.getFamId());
                    bundle.putBoolean("isFromFam",false);
                    // The ChatToEntity travels as its toString() text under "chat_to", so
                    // ChatActivity receives a string rather than a Parcelable and must read that
                    // same text form.
                    bundle.putString("chat_to",chatToEntity.toString());
                    IntentUtils.startActivity(activity,ChatActivity.class,bundle);
                }else{
                    Bundle bundle = new Bundle();
                    ChatToEntity chatToEntity = new ChatToEntity();
                    chatToEntity.setAvatar(entity.getMemberAvatar());
                    chatToEntity.setMemberId(entity.getMemberId());
                    chatToEntity.setName(entity.getMemberNickName());
                    chatToEntity.setFamId(entity.getFamId());
                    bundle.putBoolean("isFromFam",false);
                    bundle.putString("chat_to",chatToEntity.toString());
                    IntentUtils.startActivity(activity,ChatActivity.class,bundle);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes straight from the entity; what happens on null or empty is up
                // to CallPhoneUtils.showCallPhone.
                CallPhoneUtils.showCallPhone(entity.getFamMobile(),activity);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtils.showCallPhone(entity.getCusterMobile(),activity);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = PublicConstants.SCREEN_WIDTH;
        // Height is a fixed 200 dp turned into pixels for this activity's display, for example 600
        // px where 1 dp equals 3 px, while width is the full screen.
        attributes.height = DisplayUtils.convertDIP2PX(activity, 200);
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Centered confirm dialog from basic_login_dialog. Cancel just closes it; affirm closes it and
     * then opens LoginActivity with no extras.
     */
    public static void showNoLoginDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(activity).inflate(R.layout.basic_login_dialog, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvAffirm = (TextView) view.findViewById(R.id.tv_affirm);
        tvAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog from lingering over the activity transition;
                // the activity reference stays valid because it is captured, not looked up from
                // the dialog.
                dialog.dismiss();
                IntentUtils.startActivity(activity, LoginActivity.class, null);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 80% of screen width, truncated by the int cast: 1080 becomes 864 px. Height stays as the
        // layout wraps it.
        attributes.width = (int) (PublicConstants.SCREEN_WIDTH * 0.8);
        dialog.getWindow().setAttributes(attributes);
    }
    /**
     * Shows the same basic_login_dialog layout with no button listeners, so its buttons do
     * nothing. The dialog keeps Dialog's default cancelable setting, so the back key closes it. No
     * Dialog reference is returned.
     */
    public static void showLogingDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(activity).inflate(R.layout.basic_login_dialog, null);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int)(PublicConstants.SCREEN_WIDTH*.8);
        dialog.getWindow().setAttributes(attributes);
    }
    /**
     *title 标题
     * */
    public static void SimpleChooseDialog(String title,final Context activity,final View.OnClickListener onClickListener){

        // activity is typed as Context, but a Dialog window needs an Activity context to be shown;
        // an application context fails when show() is called.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(activity).inflate(R.layout.basic_login_dialog, null);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
        // The title replaces whatever text the layout sets for tv_title; a null title clears it.
        tvTitle.setText(title);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvAffirm = (TextView) view.findViewById(R.id.tv_affirm);
        tvAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the listener safely open another dialog. The
                // listener receives the affirm TextView as v, and a null listener makes affirm act
                // like cancel.
                dialog.dismiss();
                if(onClickListener!=null)onClickListener.onClick(v);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Set after show(); from then on the back key no longer closes the dialog, and neither
        // does an outside touch, so only the two buttons can close it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (PublicConstants.SCREEN_WIDTH * 0.8);
        dialog.getWindow().setAttributes(attributes);
    }




    /**
     * Bottom share sheet. The grid holds six targets in fixed order: WeChat moments, session and
     * favorite, then Weibo, QZone and QQ friend. A tap closes the sheet and then calls share() on
     * the entry at the tapped position. tencent and iUiListener reach only the two QQ entries.
     */
    public static void shareDialog(final ShareEntity shareEntity, final Context activity, Tencent tencent, IUiListener iUiListener) {

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        // The content view is a CustomShareLayout built in code rather than inflated, so its grid
        // and close icon come from that class's getters.
        final CustomShareLayout view = new CustomShareLayout(activity);
        view.setIvCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Order matters: initShareList creates the list and addQQShareList appends to the same
        // instance, so indices 0–3 are WeChat/Weibo and 4–5 are QQ. The click handler reads this
        // same list, so adapter rows and click positions stay aligned.
        final List<IShareBaseEntity> entities = initShareList(shareEntity, activity);
        addQQShareList(activity, shareEntity, entities, tencent, iUiListener);
        ShareAdapter shareAdapter = new ShareAdapter(entities, activity);
        view.getGv().setAdapter(shareAdapter);
        view.getGv().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                IShareBaseEntity iShareBaseEntity = entities.get(position);
                // The null check guards a null list element; share() runs after dismiss, so any UI
                // it opens is not covered by this sheet.
                if (iShareBaseEntity != null) iShareBaseEntity.share();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // setCanceledOnTouchOutside(true) right after setCancelable(false) turns the cancelable
        // flag back on (Dialog does this when enabling outside-touch cancel). The net effect is
        // that both the back key and a touch outside close the sheet.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = PublicConstants.SCREEN_WIDTH;
        // Same 2/5 height rule as the price dialog: 1920 gives 768 px.
        attributes.height = PublicConstants.SCREEN_HIGHT * 2 / 5;
        dialog.getWindow().setAttributes(attributes);

    }

    /**
     * Appends QZone, then QQ friend, to the given list in place. Icon and label are set through
     * public fields after construction, unlike Weibo, which gets them in its constructor. Labels
     * come from string resources, so they follow the device locale.
     */
    private static void addQQShareList(Context activity, ShareEntity shareEntity, List<IShareBaseEntity> entities, Tencent tencent, IUiListener iUiListener) {
        QQShareEntity qqZone = getQQshareEntity(activity, shareEntity, tencent, iUiListener, QQShareEntity.QQ_ZONE);
        qqZone.iconId = R.drawable.qq_zone;
        qqZone.name = activity.getString(R.string.qq_zone);
        entities.add(qqZone);
        QQShareEntity qqFriend = getQQshareEntity(activity, shareEntity, tencent, iUiListener, QQShareEntity.QQ_FRIEND);
        qqFriend.iconId = R.drawable.qq_login;
        qqFriend.name = activity.getString(R.string.qq_friend);
        entities.add(qqFriend);
    }


    /**
     * Thin wrapper that only reorders arguments into the QQShareEntity constructor's order; type
     * selects QQ_ZONE or QQ_FRIEND.
     */
    private static QQShareEntity getQQshareEntity(Context activity, ShareEntity shareEntity, Tencent tencent, IUiListener iUiListener, int type) {
        return new QQShareEntity(iUiListener, tencent, type, shareEntity, activity);
    }


    /**
     * Returns a new mutable ArrayList of four entries, three WeChat scenes then Weibo, so callers
     * may append to it. Each WeChat entry gets its icon through the constructor and its localized
     * label afterward.
     */
    private static List<IShareBaseEntity> initShareList(ShareEntity shareEntity, Context context) {
        List<IShareBaseEntity> entities = new ArrayList<>();
        // 微信分享场景：1 朋友圈，0 会话，2 收藏
        WXshareEntity wXshareEntityTimeline = new WXshareEntity(shareEntity, 1, R.drawable.circle_of_friends, context);
        wXshareEntityTimeline.name = context.getString(R.string.wechatmoments);
        WXshareEntity wXshareEntitySession = new WXshareEntity(shareEntity, 0, R.drawable.weixin_login, context);
        wXshareEntitySession.name = context.getString(R.string.wechat);
        WXshareEntity wXshareEntityFavorite = new WXshareEntity(shareEntity, 2, R.drawable.collection, context);
        wXshareEntityFavorite.name = context.getString(R.string.wechatfavorite);
        entities.add(wXshareEntityTimeline);
        entities.add(wXshareEntitySession);
        entities.add(wXshareEntityFavorite);
        WeiboShareEntity weiboShareEntity = new WeiboShareEntity(shareEntity, context.getString(R.string.sinaweibo), R.drawable.weibo_login, context);
        entities.add(weiboShareEntity);
        return entities;
    }

    /**
     * Integer.valueOf parses an optional sign and decimal digits only. "12" and "+3" give true;
     * "0" and "-3" give false. "2.5", " 5", "" and null all throw NumberFormatException and so
     * give false, as does a value above 2147483647.
     */
    private static boolean isPositiveInt(String s) {
        try {
            return Integer.valueOf(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Centered weight-entry dialog. The Dialog is returned so the caller can close it: a
     * successful save leaves it open, while a network failure closes it. jsonHttpHandler is told
     * only about responses whose error code is "0".
     */
    public static Dialog addPetWeight(final FragmentActivity activity, final PetItemEntity entity, final AsyncDownloadUtils.JsonHttpHandler jsonHttpHandler) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(activity).inflate(R.layout.add_pet_dialog_layout, null);
        final ClearEditText clearEditText = (ClearEditText) view.findViewById(R.id.edt_weight);


        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = clearEditText.getText().toString();
                // Only whole numbers above zero go to the server: "5" is sent, while "0", "5.5" or
                // an empty field show the enter_pet_weight hint and keep the dialog open.
                if (!TextUtils.isEmpty(string) && isPositiveInt(string)) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("memberPetId", entity.getMemberPetId());
                        // The weight is sent as the typed string, not the parsed int, so "+5"
                        // would be sent with its sign.
                        json.put("weight", string);
                        AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.PET_MEMBER_PET_UPDATE_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {
                                // optString returns "" for a missing key, so equals cannot throw;
                                // a response without an error code is handled as a failure.
                                if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                                    ToastUtils.show(activity, activity.getString(R.string.add_weight_ok));
                                    if (jsonHttpHandler != null) jsonHttpHandler.onSuccess(statusCode, response);
                                } else {
                                    // On a non-zero code the server's errorMessage is toasted only
                                    // when present, and the dialog stays open for another try.
                                    String msg = response.optString("errorMessage");
                                    if (!TextUtils.isEmpty(msg)) ToastUtils.show(activity, msg);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                // super.onFailure runs first so JsonHttpHandler's own failure
                                // handling still happens before the dialog closes.
                                super.onFailure(error, content);
                                dialog.dismiss();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.enter_pet_weight));
                }
            }
        });


        dialog.setContentView(view);
        dialog.show();
        // With cancelable off after show(), only cancel, or a failure, closes the dialog; back and
        // outside touches are ignored.
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 70% of screen width, truncated: 1080 gives 756 px.
        attributes.width = (int) (PublicConstants.SCREEN_WIDTH * 0.7);
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * Bottom sheet for refusing an order. It asks NewOrderService for the refuse reasons right
     * away and fills ll_container whenever they arrive, which may be after the sheet is shown.
     * Tapping a reason appends its text to the edit field. Affirm posts the order number and that
     * text, and the sheet closes on either ok() or error().
     */
    public static void showFamRefuseDialog(final Context context,final NewOrderListEntity entity){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        // ref is shared by the callback across deliveries and holds the reasons currently shown.
        final List<RefuseEntity> ref= new ArrayList<>();
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(R.layout.refuse_layout, null);
        final LinearLayout ll_container = (LinearLayout)view.findViewById(R.id.ll_container);
        final ClearEditText clearEditText =(ClearEditText)view.findViewById(R.id.edt);
        // If the request fails, onError does nothing, so the container keeps whatever the layout
        // defines and the user can still type a reason.
        NewOrderService.newInstance().getRefuseList(context, new NewOrderService.RefuseListCallBack() {
            @Override
            public void getRefuselist(List<RefuseEntity> refuseEntities) {
                // Clearing both the views and ref first means a second delivery replaces the rows
                // instead of doubling them.
                ll_container.removeAllViews();
                ref.clear();
                ref.addAll(refuseEntities);
                for (int i = 0;i<ref.size();i++){
                    final RefuseEntity refuseEntity = ref.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.refuse_item,null);
                    TextView tv_reason = (TextView)view.findViewById(R.id.tv_reason);
                    tv_reason.setText(refuseEntity.getReason());
                    final ImageView view1 = (ImageView)view.findViewById(R.id.iv);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reasons are appended with no separator, so tapping "A" then "B"
                            // gives "AB", and tapping one row twice repeats it.
                            clearEditText.getText().append(refuseEntity.getReason());

                        }
                    });
                    ll_container.addView(view);
                }
            }

            @Override
            public void onError() {

            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is read as is when affirm is tapped, so it may be empty or
                // hand-edited text.
                String edtTextStr =clearEditText.getText().toString();
                JSONObject json = new JSONObject();

                try {
                    json.put("orderNo", entity.getOrderNo());
                    json.put("famRemark",edtTextStr);
                    NewOrderService.newInstance().refuseOrder(json, context, new IBaseObseveListener() {
                        @Override
                        public void ok() {
                            dialog.dismiss();
                        }

                        @Override
                        public void error() {
                            dialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(false);
        // As in shareDialog, this call turns cancelable back on, so back and outside touches also
        // close the sheet.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = PublicConstants.SCREEN_WIDTH;
        // Taller than the other sheets, at 3/5 of the screen: 1920*3/5 = 5760/5 = 1152 px.
        attributes.height = PublicConstants.SCREEN_HIGHT * 3/5;
        dialog.getWindow().setAttributes(attributes);

    }

    /**
     * Payment-method sheet. ll_1 passes "zhifubao" and ll_2 passes "weixin" to PayOrderUtil.pay,
     * each with the order number and the coupon as the caller passed it, which may be null. The
     * payment starts before the sheet closes.
     */
    public static void showPayDialog(final Context context,final NewOrderDetailEntity entity,final CouponItem currentCoupon){

        final Dialog dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(R.layout.muti_pay_type_layout, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayOrderUtil.pay(entity.getOrderNo(), context,currentCoupon,"zhifubao");
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayOrderUtil.pay(entity.getOrderNo(),context, currentCoupon, "weixin");
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = PublicConstants.SCREEN_WIDTH;
        attributes.height = PublicConstants.SCREEN_HIGHT * 2/5;
        dialog.getWindow().setAttributes(attributes);
    }


    /**
     * Centered popup showing a web page in BaseWebView. It fades in on show, and the close icon
     * plays a fade-out and dismisses only when that animation ends. Cancelable is off, so the
     * close icon is the only way out.
     */
    public static void showWebPage(final FragmentActivity activity,String serviceProtocol){
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        final View view = LayoutInflater.from(activity).inflate(R.layout.server_protocol_layout,null);
        ImageView ivClose = (ImageView)view.findViewById(R.id.iv_close);
        BaseWebView webView =(BaseWebView)view.findViewById(R.id.wb);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached just after startAnimation and still catches the end,
                // because the animation runs on later frames.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_fade_out);
                view.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        // The URL is loaded before the dialog is shown, so loading can start while the window is
        // still being laid out.
        webView.loadUrl(serviceProtocol);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width =(int) (PublicConstants.SCREEN_WIDTH *0.9);
        // Fixed 640:760 aspect: at 1080 px the width is 972 and the height is 972*760/640 =
        // 738720/640 = 1154 after integer truncation.
        attributes.height = attributes.width*760/640;
        dialog.getWindow().setAttributes(attributes);
        // Making the decor background transparent leaves only the inflated layout's own background
        // visible, so the fade animation is not framed by the theme's window background.
        window.getDecorView().getBackground().setAlpha(0);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_fade_in);
        view.startAnimation(animation);


    }

    /**
     * Same flow and sizing as showWebPage but with order_hint_layout; that layout must also
     * contain iv_close and wb, or the casts below fail, and a change to either method usually
     * belongs in both.
     */
    public static void showHintWebPage(final FragmentActivity activity,String serviceProtocol){
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        final View view = LayoutInflater.from(activity).inflate(R.layout.order_hint_layout,null);
        ImageView ivClose = (ImageView)view.findViewById(R.id.iv_close);
        BaseWebView webView =(BaseWebView)view.findViewById(R.id.wb);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_fade_out);
                view.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        webView.loadUrl(serviceProtocol);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width =(int) (PublicConstants.SCREEN_WIDTH *0.9);
        // Same 640:760 ratio as showWebPage: 972 px wide gives 1154 px high.
        attributes.height = attributes.width*760/640;
        dialog.getWindow().setAttributes(attributes);
        window.getDecorView().getBackground().setAlpha(0);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_fade_in);
        view.startAnimation(animation);


    }


    /**
     * Grid adapter for the share sheet. list and context come from BaseListAdapter, and each cell
     * shows one entry's icon and name.
     */
    static class ShareAdapter extends BaseListAdapter<IShareBaseEntity> {
        public ShareAdapter(List<IShareBaseEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position indexes the list the adapter was given, the same list whose order the click
            // handler in shareDialog relies on.
            IShareBaseEntity entity = list.get(position);
            // View-holder pattern: a cell is inflated and injected only when there is no recycled
            // view, and the holder is kept in the view's tag.
            if (convertView == null) {
                ViewHodle viewHodle = new ViewHodle();
                convertView = LayoutInflater.from(context).inflate(R.layout.base_img_text_item, null);
                ViewUtils.inject(viewHodle, convertView);
                convertView.setTag(viewHodle);
            }
            // Every view this adapter creates carries a ViewHodle tag, so the cast holds for any
            // recycled view it gets back.
            ViewHodle viewHodle = (ViewHodle) convertView.getTag();
            viewHodle.iv.setImageResource(entity.getIconId());
            viewHodle.tv_name.setText(entity.getName());
            return convertView;
        }

        class ViewHodle {
            @ViewInject(R.id.iv)
            ImageView iv;
            @ViewInject(R.id.tv_name)
            TextView tv_name;
        }
    }
}
