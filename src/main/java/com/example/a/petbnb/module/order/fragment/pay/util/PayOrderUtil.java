/*
 * Runs order actions from a screen: cancelling a payment, deleting an order, confirming
 * completion, and paying by Alipay or WeChat. Each action first shows a confirm dialog, then posts
 * JSON to the server, and only when errorCode is "0" passes the result to static listener lists
 * that screens register and unregister themselves. Payment uses shared static state: the request
 * body, the last context passed to pay, and a handler that receives the Alipay result from a
 * worker thread and shows toasts on that stored context. pay stores the context before the Alipay
 * thread starts, so the handler's toasts have a context when the result arrives.
 */
package com.example.a.petbnb.module.order.fragment.pay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.module.pay.PayResult;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayOrderUtil {

    /**
     * The type argument of pay is compared against these two values both to pick the server path
     * and to pick the SDK that runs after the server answers.
     */
    public final static String ZHIBUBAO="zhifubao";
    public final static String WEIXIN="weixin";


    /**
     * onPaySuccsess fires from paySuccsess, and onpayCancel fires after cancelPay gets errorCode
     * "0"; both pass the order number that was acted on.
     */
    public interface PayListener{
        void onPaySuccsess(String orderNo);
        void onPayFailure();
        void onpayCancel(String orderNo);
    }
    public interface DeleteOrderListener{
        void onDeleteSuccsess(String orderNo);
        void onDeleteFailure();
    }
    public interface OrderFostListenr{
        void onOrderFost(String orderNo);
    }

    /**
     * These three are shared by every call: request and orderFostStatus are created once and
     * refilled on each use, and activity holds the context from the most recent pay confirmation.
     */
    private static OrderRequest request;
    private static OrderFostStatus orderFostStatus;
    private static Context activity;

    /**
     * Listener lists live for the whole process. The register methods skip an object the list
     * already contains (by equals), so it is notified once per event. Screens must unregister
     * themselves to leave the list.
     */
    private static List<PayListener> payListeners=new ArrayList<>();
    private static List<DeleteOrderListener> deleteOrderListeners=new ArrayList<>();
    private static List<OrderFostListenr> orderFostListenrs=new ArrayList<>();


    /**
     * 取消支付
     */
    public static void cancelPay(final String orderNo,final FragmentActivity activity) {
        // Nothing is sent unless the user confirms the dialog; dismissing it leaves the order
        // unchanged and notifies no one.
        ChooseDialogUtil.SimpleChooseDialog("确定取消么?", activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body is built by hand, with orderNo placed between quotes as given: order A1
                // gives {"orderNo":"A1"}.
                AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl("/pay/order/cancel_pay/0"), "{\"orderNo\":\""+orderNo+"\"}", new AsyncDownloadUtils.JsonHttpHandler(){
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        LoggerUtils.infoN("orderNoParam", "response:" + response.toString());
                        // optString returns "" for a missing key, so a reply without errorCode
                        // takes the else branch and shows errorMessage, which may itself be empty.
                        if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                            ToastUtils.show(activity,"取消订单成功");
                            for (PayListener listener:payListeners){
                                listener.onpayCancel(orderNo);
                            }
                        } else {
                            String errorMsg = response.optString("errorMessage");
                            ToastUtils.show(activity, errorMsg);
                        }
                    }
                });
            }
        });
    }
    /**
     * 删除订单
     *
     */
    public static void deteleOrder(final DeleteOrderRequest deleteOrderRequest, final Context context) {
        ChooseDialogUtil.SimpleChooseDialog("确定删除么?", context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller fills the DeleteOrderRequest, and that object is posted as the body.
                // Its getOrderNo is read again after success to tell the listeners which order
                // went away.
                AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/order/delete/0"), deleteOrderRequest, new AsyncDownloadUtils.JsonHttpHandler(){
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        LoggerUtils.infoN("orderNoParam", "response:" + response.toString());
                        if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                            ToastUtils.show(context,"删除订单成功");
                            for (DeleteOrderListener listener:deleteOrderListeners){
                                listener.onDeleteSuccsess(deleteOrderRequest.getOrderNo());
                            }
                        } else {
                            String errorMsg = response.optString("errorMessage");
                            ToastUtils.show(context, errorMsg);
                        }
                    }
                });
            }
        });

    }
    /**
     * 完成订单
     * @param orderNo
     */
    public static void completeOrder(final String orderNo, final Context activity) {
        // The status object is filled before the dialog is shown, but it is posted only when the
        // user confirms, so the body holds whatever it contains at that moment.
        if (null==orderFostStatus){
            orderFostStatus=new OrderFostStatus();
        }
        orderFostStatus.setOrderNo(orderNo);
        // The status code is sent as given. The dialog text warns that confirming releases the fee
        // to the foster family, so this request cannot be undone from this class.
        orderFostStatus.setFostStatus("FB03");
        ChooseDialogUtil.SimpleChooseDialog("一旦确认订单完成，平台会将寄养费用支付给寄养家庭，请确定您已接回宠物并已完成寄养", activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl("/order/fost_status/update/0"), orderFostStatus, new AsyncDownloadUtils.JsonHttpHandler(){
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                            ToastUtils.show(activity,"确认完成成功!");
                            for(OrderFostListenr orderFostListenr:orderFostListenrs){
                                orderFostListenr.onOrderFost(orderNo);
                            }
                        } else {
                            String msg = response.optString("errorMessage");
                            ToastUtils.show(activity,msg);
                        }
                    }
                });
            }
        });
    }

    public static void regisPayListener(PayListener payListener){
        if (!payListeners.contains(payListener)){
            payListeners.add(payListener);
        }

    }
    public static void unRegisPayListener(PayListener payListener){
        payListeners.remove(payListener);
    }
    public static void regisDelteOrderListener(DeleteOrderListener deleteOrderListener){
        if (!deleteOrderListeners.contains(deleteOrderListener)){
            deleteOrderListeners.add(deleteOrderListener);
        }

    }
    public static void unRegisDelteOrderListener(DeleteOrderListener deleteOrderListener){
        deleteOrderListeners.remove(deleteOrderListener);
    }
    public static void regisOrderFostListener(OrderFostListenr orderFostListenr){
        if (!orderFostListenrs.contains(orderFostListenr)){
            orderFostListenrs.add(orderFostListenr);
        }

    }
    public static void unRegisOrderFostListener(OrderFostListenr orderFostListenr){
         orderFostListenrs.remove(orderFostListenr);
    }

    public static void pay(final String orderNo, FragmentActivity activity) {

    }
    /**
     *
     * @param orderNo
     * @param activity
     * @param couponItem
     * @param type "zhifubao" :支付宝  "weixin"微信支付
     */
    public static void pay(final String orderNo, final Context activity, CouponItem couponItem,final String type) {
        // isOpen stays true for Alipay. Only the WeChat branch can make it false, and then only
        // the toast is shown and no request is made.
        boolean isOpen =true;//代表是否安装微信
        final String url;
        switch (type){
            case ZHIBUBAO:
                url="/pay/order/gen_pay_str/0";
                break;
            case WEIXIN:
                isOpen=PetbnbApplication.getWxapi().isWXAppInstalled();
                url="/pay/order/gen_pay_str/1";
                break;
            default:
                url=null;
                break;
        }
        if (!isOpen){
            ToastUtils.show(activity,activity.getString(R.string.no_install_weixin));
        }else {
            ChooseDialogUtil.SimpleChooseDialog("确定支付？", activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is saved here because mHandler has no context of its own and
                    // uses this field for its Alipay result toasts.
                    PayOrderUtil.activity=activity;
                    // initParame must run before the post because request is the body sent on the
                    // next line.
                    PayOrderUtil.initParame(orderNo,couponItem);
                    AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl(url), request, new AsyncDownloadUtils.JsonHttpHandler(){
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            LoggerUtils.infoN("orderNoParam", "response:" + response.toString());
                            String errorCode = response.optString(PetbnbUrl.ERROR_CODE);
                            // An empty errorCode ends the flow with no toast and no callback. A
                            // non-empty code other than "0" shows the server's errorMessage.
                            if (!TextUtils.isEmpty(errorCode)){
                                if (errorCode.equals("0")){
                                    switch (type){
                                        case ZHIBUBAO:
                                            zhiFuBaoPay(response,activity,orderNo);
                                            break;
                                        case WEIXIN:
                                            // The order number is saved in a static field on the
                                            // WeChat entry screen before the request goes out;
                                            // paySuccsess sets it back to null.
                                            WXPayEntryActivity.orderNo=orderNo;
                                            weixinPay(response);
                                            break;
                                    }
                                }else {
                                    String errorMsg = response.optString("errorMessage");
                                    ToastUtils.show(activity, errorMsg);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private static void weixinPay(JSONObject response) {
        // The server's result object carries the WeChat fields under lowercase keys, and each one
        // is copied as a string. If result is missing, no request is sent and the user sees
        // nothing.
        JSONObject jsonObject = response.optJSONObject("result");
        if (jsonObject != null) {
            PayReq req = new PayReq();
            req.appId          = jsonObject.optString("appid");
            req.partnerId      = jsonObject.optString("partnerid");
            req.prepayId       = jsonObject.optString("prepayid");
            req.packageValue   = jsonObject.optString("package");
            req.nonceStr       = jsonObject.optString("noncestr");
            req.timeStamp      = jsonObject.optString("timestamp");
            req.sign           = jsonObject.optString("sign");
            PetbnbApplication.getWxapi().registerApp("YOUR_WEIXIN_APP_ID");
            PetbnbApplication.getWxapi().sendReq(req);
        }
    }

    private static void zhiFuBaoPay(JSONObject response, final Context activity, final String orderNo) {
        // For Alipay the server's result is the signed order string, which is handed to the SDK
        // unchanged.
        final String payInfo = response.optString("result");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The context must be an Activity here, or the cast fails on the worker thread.
                // PayTask.pay blocks until the user leaves the Alipay flow, which is why it runs
                // on a new thread and returns its result through mHandler.
                PayTask alipay = new PayTask((Activity) activity);
                String result = alipay.pay(payInfo);
                // The order number travels with the raw SDK string in one object, so the handler
                // can tell which order was paid.
                PayResultEntity payResult=new PayResultEntity();
                payResult.setOrderNo(orderNo);
                payResult.setResult(result);
                Message msg = new Message();
                msg.what = PayOrderUtil.SDK_PAY_FLAG;
                msg.obj = payResult;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * This method is public and is not tied to one SDK. It asks EventBus subscribers to refresh a
     * count, notifies each pay listener, and then clears the WeChat order number so a later
     * callback does not reuse it.
     */
    public static void paySuccsess(String orderNo){
        EventBus.getDefault().post("refreshCount");
        for (PayListener listener:payListeners){
            listener.onPaySuccsess(orderNo);
        }
        WXPayEntryActivity.orderNo=null;
    }


    // 支付宝
    private static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;


    /**
     * This handler receives the result that zhiFuBaoPay's thread sends and runs the toasts and
     * listener calls outside that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResultEntity e= (PayResultEntity) msg.obj;
                    // PayResult is built from the raw SDK string and gives back the status code
                    // and info that are checked below.
                    PayResult payResult = new PayResult(e.getResult());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LoggerUtils.infoN("orderNoParam", "resultInfo:" + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only status 9000 reaches the listeners, through paySuccsess, together
                        // with the order number carried in the message.
                        PayOrderUtil.paySuccsess(e.getOrderNo());


                    } else {
                        // "8000"代表支付结果还在确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status 8000 shows a toast only. No listener is told, so listening
                            // screens keep their previous state.
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {

                            // Any status other than 9000 or 8000 shows the failure toast and calls
                            // no listener.
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // The toast shows msg.obj through string concatenation, so any object sent
                    // with this code is shown by its toString.
                    Toast.makeText(activity, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Fills the shared request before it is posted; a payment without a coupon clears the last one.
     */
    private static void initParame(String orderNo,CouponItem couponItem) {
        // The request is created on first use and then reused, so each payment overwrites both
        // fields. A null coupon replaces the last payment's coupon.
        if (null==request){
            request=new OrderRequest();
        }
        request.setOrderNo(orderNo);
        request.setCoupon(couponItem);
        LoggerUtils.infoN("orderNoParam","request参数:"+request.toString());

    }

    /**
     * This is the body for the delete call and is built by callers outside this class. fastjson
     * serializes it through its getters, so orderNo and type are the fields sent.
     */
    public static class DeleteOrderRequest{
        private String orderNo;
        private String type;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }
     /**
      * This is the body for the payment-string request. The coupon is both a public field and a
      * getter property, and toString shows the same JSON that fastjson produces for logging.
      */
     static class OrderRequest{
        private String orderNo;
        public CouponItem coupon;


        public CouponItem getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponItem coupon) {
            this.coupon = coupon;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
         @Override
         public String toString() {
             return JSON.toJSONString(this);
         }
     }
    /**
     * Carries one Alipay outcome from the worker thread to mHandler as the message object. result
     * is the SDK's raw string, and orderNo identifies the order.
     */
    static class PayResultEntity{
         private String orderNo;
         private String result;

         public String getResult() {
             return result;
         }

         public void setResult(String result) {
             this.result = result;
         }

         public String getOrderNo() {
             return orderNo;
         }

         public void setOrderNo(String orderNo) {
             this.orderNo = orderNo;
         }
         @Override
         public String toString() {
             return JSON.toJSONString(this);
         }
     }
    /**
     * This is the body for the completion update. It holds the order number and the status code
     * that completeOrder sets before the dialog is shown.
     */
    static class OrderFostStatus{
        private String orderNo;
        private String fostStatus;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getFostStatus() {
            return fostStatus;
        }

        public void setFostStatus(String fostStatus) {
            this.fostStatus = fostStatus;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }
}
