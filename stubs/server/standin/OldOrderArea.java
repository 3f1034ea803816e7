package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The older order screens' paths over the same orders (OrderArea's kind): the list by the older
 * show status ("1" to pay S3, "2" to foster S4, "3" fostering S5, "4" done S6/S7, "5" cancelled
 * S2/S8/S9) for the member (type "1") or its family (type "2"), cancelling an order to pay,
 * confirming a fostering's end (fostStatus FB03) and deleting an ended order from one side.
 * Rows carry the fields the older entity reads: times in ms, payStatus, evaluation marks and
 * bookOrderDetail with both sides. An order's detail adds its show status, pet with services, refunds
 * and coupons (either side may see it); the bookings list and detail show the same orders by their
 * booking status, answered or cancelled while to confirm (S1 to confirm BR01, S2 refused BR0202, S8/S9 cancelled BR0301, else accepted BR0201).
 */
class OldOrderArea implements StandinServer.Area {
    private static final Map<String, List<String>> SHOW = Map.of("1", List.of("S3"), "2", List.of("S4"), "3", List.of("S5"),
            "4", List.of("S6", "S7"), "5", List.of("S2", "S8", "S9"));
    private static final Map<String, String> BOOK = Map.of("S1", "BR01", "S2", "BR0202", "S8", "BR0301", "S9", "BR0301");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/order/list/0", this::list);
        server.on("/order/detail/0", req -> detail(seen(req)));
        server.on("/book/order/detail/0", req -> booking(seen(req)));
        server.on("/book/member/order/list/0", req -> bookings(req, false));
        server.on("/book/fam/order/list/0", req -> bookings(req, true));
        server.on("/book/order/update/0", this::answer);
        // the app posts this one without its login header: the order number alone names the order
        server.on("/pay/order/cancel_pay/0", req -> move(order(req, null, "S3"), "orderShowStatus", "S8"));
        server.on("/order/fost_status/update/0", req -> {
            if (!"FB03".equals(req.param("fostStatus"))) {
                throw new StandinServer.Fail("状态不正确");
            }
            return move(order(req, false, "S5"), "orderShowStatus", "S6");
        });
        server.on("/order/delete/0", req -> {
            boolean fam = "2".equals(req.param("type"));
            return move(order(req, fam, "S2", "S6", "S7", "S8", "S9"), fam ? "famDeleted" : "memberDeleted", true);
        });
    }

    private Object list(Req req) throws StandinServer.Fail {
        boolean fam = "2".equals(req.param("type"));
        List<String> statuses = SHOW.getOrDefault(req.param("showStatus"), List.of());
        JsonObject member = req.member();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : server.data.table("orders")) {
            if (OrderArea.ours(server.data, order, member, fam) && statuses.contains(Data.str(order, "orderShowStatus"))) {
                rows.add(row(order));
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return FamDetailArea.page(rows, req);
    }

    /** A booking to confirm accepted (BR0201) or refused with a reason (BR0202) by its family, or cancelled by its member (BR0301). */
    private Object answer(Req req) throws StandinServer.Fail {
        String status = Map.of("BR0201", "S3", "BR0202", "S2", "BR0301", "S8").get(req.param("bookSubStatus"));
        if (status == null) {
            throw new StandinServer.Fail("状态不正确");
        }
        // the app posts this one without its login header: the order number alone names the order
        JsonObject order = order(req, null, "S1");
        if ("S2".equals(status)) {
            order.addProperty("famRemark", req.param("famRemark"));
        }
        return move(order, "orderShowStatus", status);
    }

    /** The signed-in member's bookings on the side (as its member, or as its family's member). */
    private Object bookings(Req req, boolean fam) throws StandinServer.Fail {
        JsonObject member = req.member();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : server.data.table("orders")) {
            if (OrderArea.ours(server.data, order, member, fam)) {
                JsonObject row = new JsonObject();
                JsonObject family = server.data.find("families", "famId", Data.str(order, "famId"));
                for (String field : new String[]{"orderNo", "famId", "petNickName", "pettypeName", "breedName", "weight", "createTime"}) {
                    row.add(field, order.get(field));
                }
                row.addProperty("bookSubStatus", BOOK.getOrDefault(Data.str(order, "orderShowStatus"), "BR0201"));
                row.add("surplusTime", order.get("startTime"));
                row.add("famName", family.get("famName"));
                row.add("nickName", family.get("nickName"));
                row.addProperty("avatar", server.address(Data.str(family, "avatar")));
                row.add("sex", order.get("petSex"));
                row.add("age", order.get("petAge"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return FamDetailArea.page(rows, req);
    }

    /** The order orderNo, which must be the signed-in member's as its member or as its family's. */
    private JsonObject seen(Req req) throws StandinServer.Fail {
        JsonObject order = server.data.find("orders", "orderNo", req.param("orderNo"));
        JsonObject member = req.member();
        if (order == null) {
            throw new StandinServer.Fail("订单不存在");
        } else if (!OrderArea.ours(server.data, order, member, false) && !OrderArea.ours(server.data, order, member, true)) {
            throw new StandinServer.Fail("无权操作");
        }
        return order;
    }

    /** The order as the older detail reads it: the list's row with its show status, refunds, coupons and the booking. */
    private JsonObject detail(JsonObject order) {
        JsonObject detail = row(order);
        String status = Data.str(order, "orderShowStatus");
        JsonObject booking = booking(order);
        detail.add("showStatus", booking.get("showStatus"));
        detail.addProperty("paySubStatus", List.of("S8", "S9").contains(status) ? "PA0301" : "S2".equals(status) ? "PA0302" : "PA0201");
        detail.add("refundOrderList", order.get("refundOrderList"));
        JsonObject coupons = new JsonObject();
        PayArea.coupons(server.data, order, coupons);
        detail.add("couponList", coupons.get("ableCouponList"));
        JsonArray used = new JsonArray();
        if (coupons.has("useCoupon")) {
            used.add(coupons.get("useCoupon"));
        }
        detail.add("useCouponList", used);
        detail.add("bookOrderDetail", booking);
        return detail;
    }

    /** The booking form of the order: both sides, its pet with the foster days and further services, remarks. */
    private JsonObject booking(JsonObject order) {
        JsonObject booking = row(order).getAsJsonObject("bookOrderDetail");
        for (String field : new String[]{"orderNo", "famId", "memberId", "orderAmount", "memberRemark", "famRemark", "createTime"}) {
            booking.add(field, order.get(field));
        }
        booking.addProperty("bookSubStatus", BOOK.getOrDefault(Data.str(order, "orderShowStatus"), "BR0201"));
        for (Map.Entry<String, List<String>> show : SHOW.entrySet()) {
            if (show.getValue().contains(Data.str(order, "orderShowStatus"))) {
                booking.addProperty("showStatus", show.getKey());
            }
        }
        JsonObject pet = new JsonObject();
        for (String field : new String[]{"petNickName", "breedName", "pettypeName", "weight"}) {
            pet.add(field, order.get(field));
        }
        pet.add("sex", order.get("petSex"));
        pet.add("age", order.get("petAge"));
        pet.addProperty("petImg", server.address(Data.str(order, "petAvatar")));
        pet.addProperty("startTime", millis(Data.str(order, "startTime")));
        pet.addProperty("endTime", millis(Data.str(order, "endTime")));
        JsonArray services = order.getAsJsonArray("orderPetServiceList").deepCopy();
        JsonObject stay = services.remove(0).getAsJsonObject();
        pet.add("pettypePrice", stay.get("servicePrice"));
        pet.add("unit", stay.get("unit"));
        pet.addProperty("fostDays", Data.str(stay, "count"));
        pet.add("amount", stay.get("amount"));
        pet.add("orderPetServiceList", services);
        JsonArray pets = new JsonArray();
        pets.add(pet);
        booking.add("orderPetList", pets);
        return booking;
    }

    /** The order orderNo, the signed-in member's on the side (fam null: anyone's), in one of the statuses. */
    private JsonObject order(Req req, Boolean fam, String... statuses) throws StandinServer.Fail {
        JsonObject order = server.data.find("orders", "orderNo", req.param("orderNo"));
        if (order == null) {
            throw new StandinServer.Fail("订单不存在");
        } else if (fam != null && !OrderArea.ours(server.data, order, req.member(), fam)) {
            throw new StandinServer.Fail("无权操作");
        } else if (!List.of(statuses).contains(Data.str(order, "orderShowStatus"))) {
            throw new StandinServer.Fail("订单状态已变更,请刷新");
        }
        return order;
    }

    private static Object move(JsonObject order, String field, Object value) {
        order.add(field, new com.google.gson.Gson().toJsonTree(value));
        return null;
    }

    /** The order as the older list reads it. */
    private JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        String status = Data.str(order, "orderShowStatus");
        double price = order.get("preferentialAmount").getAsDouble();
        double amount = price > 0 ? price : order.get("orderAmount").getAsDouble();
        for (String field : new String[]{"orderNo", "memberId", "famId", "createTime", "refundAmount"}) {
            row.add(field, order.get(field));
        }
        row.addProperty("orderAmount", amount);
        row.addProperty("payAmount", order.has("payTotal") && !"S3".equals(status) ? order.get("payTotal").getAsDouble() : amount);
        row.addProperty("startTime", millis(Data.str(order, "startTime")));
        row.addProperty("endTime", millis(Data.str(order, "endTime")));
        row.addProperty("payStatus", "S3".equals(status) ? "PA01" : List.of("S2", "S8", "S9").contains(status) ? "PA03" : "PA02");
        row.addProperty("isMemberEval", "S7".equals(status) ? "1" : "0");
        row.addProperty("isFamEval", "S7".equals(status) ? "1" : "0");
        JsonObject member = server.data.find("members", "memberId", Data.str(order, "memberId"));
        JsonObject family = server.data.find("families", "famId", Data.str(order, "famId"));
        JsonObject detail = new JsonObject();
        JsonObject famMember = new JsonObject();
        JsonObject fosterageFam = new JsonObject();
        for (String field : new String[]{"nickName", "mobile", "provName", "cityName", "address"}) {
            famMember.add(field, family.get(field));
            fosterageFam.add(field, family.get(field));
        }
        famMember.addProperty("avatar", server.address(Data.str(family, "avatar")));
        fosterageFam.add("avatar", famMember.get("avatar"));
        fosterageFam.add("famId", family.get("famId"));
        fosterageFam.add("famName", family.get("famName"));
        JsonObject orderMember = new JsonObject();
        for (String field : new String[]{"memberId", "nickName", "mobile", "provName", "cityName", "address"}) {
            orderMember.add(field, member == null ? null : member.get(field));
        }
        detail.add("famMember", famMember);
        detail.add("fosterageFam", fosterageFam);
        detail.add("orderMember", orderMember);
        row.add("bookOrderDetail", detail);
        return row;
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
