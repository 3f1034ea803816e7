package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment and coupons. A member's coupons (coupons): couponNo, memberId, couponType ("1" money
 * off, "2" free of charge), couponTypeName, couponName, couponPrice (what it takes off),
 * minOrderAmount, minDays (the fostering days it needs), isUse "0"/"1", startTime and endTime (ms);
 * a red packet also has redPacketId, redPacketName and redPacketAmount. A pay request for an order
 * to pay (S3) with one of its usable coupons, or none, answers Alipay's pay string (or WeChat's
 * fields) for the amount less the coupon and keeps them on the order (payCouponNo, payTotal);
 * Alipay's notice of that payment moves the order to S4 (to foster) and uses the coupon
 * (useCouponNo).
 */
class PayArea implements StandinServer.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/coupon/member/list/1", this::coupons);
        server.on("/pay/order/gen_pay_str/0", req -> alipay(payment(req)));
        server.on("/pay/order/gen_pay_str/1", req -> weixin(payment(req)));
        server.on("/pay/notify/0", this::notice);
    }

    /** The signed-in member's coupons, newest first, each marked due or not, by page. */
    private Object coupons(Req req) throws StandinServer.Fail {
        String memberId = Data.str(req.member(), "memberId");
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonObject coupon : server.data.table("coupons")) {
            if (memberId.equals(Data.str(coupon, "memberId"))) {
                coupons.add(shown(coupon));
            }
        }
        coupons.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return FamDetailArea.page(coupons, req);
    }

    /** Adds to an order's answer the coupons usable for it while it is to pay, and the coupon that paid it with the amount paid. */
    static void coupons(Data data, JsonObject order, JsonObject shown) {
        if ("S3".equals(Data.str(order, "orderShowStatus"))) {
            JsonArray able = new JsonArray();
            usable(data, order).forEach(able::add);
            shown.add("ableCouponList", able);
        }
        JsonObject used = data.find("coupons", "couponNo", Data.str(order, "useCouponNo"));
        if (used != null) {
            shown.add("useCoupon", shown(used));
            shown.addProperty("payAmount", order.get("payTotal").getAsDouble());
        }
    }

    /** The order's member's coupons, unused and in date, that the order's amount and days meet. */
    private static List<JsonObject> usable(Data data, JsonObject order) {
        double amount = last(order);
        long days = Duration.between(LocalDateTime.parse(Data.str(order, "startTime"), TIME), LocalDateTime.parse(Data.str(order, "endTime"), TIME)).toDays();
        List<JsonObject> able = new ArrayList<>();
        for (JsonObject coupon : data.table("coupons")) {
            JsonObject shown = shown(coupon);
            if (Data.str(coupon, "memberId").equals(Data.str(order, "memberId")) && "0".equals(Data.str(coupon, "isUse"))
                    && "0".equals(Data.str(shown, "isDue")) && coupon.get("startTime").getAsLong() <= System.currentTimeMillis()
                    && amount >= coupon.get("minOrderAmount").getAsDouble() && days >= Long.parseLong(Data.str(coupon, "minDays"))) {
                able.add(shown);
            }
        }
        return able;
    }

    private static double last(JsonObject order) {
        double price = order.get("preferentialAmount").getAsDouble();
        return price > 0 ? price : order.get("orderAmount").getAsDouble();
    }

    private static JsonObject shown(JsonObject coupon) {
        JsonObject shown = coupon.deepCopy();
        shown.addProperty("isDue", coupon.get("endTime").getAsLong() < System.currentTimeMillis() ? "1" : "0");
        return shown;
    }

    /** The signed-in member's order to pay (orderNo) with the coupon sent (or none), which must be usable for it; kept on the order. */
    private JsonObject payment(Req req) throws StandinServer.Fail {
        JsonObject order = server.data.find("orders", "orderNo", req.param("orderNo"));
        if (order == null) {
            throw new StandinServer.Fail("订单不存在");
        } else if (!Data.str(req.member(), "memberId").equals(Data.str(order, "memberId"))) {
            throw new StandinServer.Fail("无权操作");
        } else if (!"S3".equals(Data.str(order, "orderShowStatus"))) {
            throw new StandinServer.Fail("订单状态已变更,请刷新");
        }
        double total = last(order);
        order.remove("payCouponNo");
        if (req.params.has("coupon") && req.params.get("coupon").isJsonObject()) {
            String couponNo = Data.str(req.params.getAsJsonObject("coupon"), "couponNo");
            JsonObject coupon = usable(server.data, order).stream().filter(c -> Data.str(c, "couponNo").equals(couponNo)).findFirst()
                    .orElseThrow(() -> new StandinServer.Fail("优惠券不可用"));
            total = Math.max(0, total - coupon.get("couponPrice").getAsDouble());
            order.addProperty("payCouponNo", couponNo);
        }
        order.addProperty("payTotal", total);
        return order;
    }

    /** Alipay's pay string for the order; Alipay sends its notice of the payment to notify_url. */
    private Object alipay(JsonObject order) {
        String orderNo = Data.str(order, "orderNo");
        return "partner=\"standin\"&out_trade_no=\"" + orderNo + "\"&subject=\"寄养订单" + orderNo + "\"&total_fee=\"" + Data.str(order, "payTotal")
                + "\"&notify_url=\"" + server.address(StandinServer.SERVICE + "/pay/notify/0") + "\"&service=\"mobile.securitypay.pay\"";
    }

    /** WeChat's fields for the order's payment. */
    private Object weixin(JsonObject order) {
        JsonObject fields = new JsonObject();
        fields.addProperty("appid", "YOUR_WEIXIN_APP_ID");
        fields.addProperty("partnerid", "standin");
        fields.addProperty("prepayid", "wx" + Data.str(order, "orderNo") + "_" + System.currentTimeMillis());
        fields.addProperty("package", "Sign=WXPay");
        fields.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        fields.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        fields.addProperty("sign", "");
        return fields;
    }

    /** Alipay's notice: the order to pay, for the total of its last pay request, is paid. */
    private Object notice(Req req) throws StandinServer.Fail {
        JsonObject order = server.data.find("orders", "orderNo", req.param("out_trade_no"));
        if (order == null || !"S3".equals(Data.str(order, "orderShowStatus")) || !"TRADE_SUCCESS".equals(req.param("trade_status"))
                || !order.has("payTotal") || !Data.str(order, "payTotal").equals(req.param("total_fee"))) {
            throw new StandinServer.Fail("支付通知无效");
        }
        JsonObject coupon = server.data.find("coupons", "couponNo", Data.str(order, "payCouponNo"));
        if (coupon != null) {
            coupon.addProperty("isUse", "1");
            order.addProperty("useCouponNo", Data.str(coupon, "couponNo"));
        }
        order.addProperty("orderShowStatus", "S4");
        return null;
    }
}
