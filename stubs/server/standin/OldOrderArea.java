package standin;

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
 * bookOrderDetail with both sides.
 */
class OldOrderArea implements StandinServer.Area {
    private static final Map<String, List<String>> SHOW = Map.of("1", List.of("S3"), "2", List.of("S4"), "3", List.of("S5"),
            "4", List.of("S6", "S7"), "5", List.of("S2", "S8", "S9"));
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/order/list/0", this::list);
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
            if (ours(order, member, fam) && statuses.contains(Data.str(order, "orderShowStatus"))) {
                rows.add(row(order));
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return FamDetailArea.page(rows, req);
    }

    private boolean ours(JsonObject order, JsonObject member, boolean fam) {
        JsonObject family = server.data.find("families", "famId", Data.str(order, "famId"));
        String owner = fam ? family == null ? null : Data.str(family, "memberId") : Data.str(order, "memberId");
        return Data.str(member, "memberId").equals(owner) && !order.has(fam ? "famDeleted" : "memberDeleted");
    }

    /** The order orderNo, the signed-in member's on the side (fam null: anyone's), in one of the statuses. */
    private JsonObject order(Req req, Boolean fam, String... statuses) throws StandinServer.Fail {
        JsonObject order = server.data.find("orders", "orderNo", req.param("orderNo"));
        if (order == null) {
            throw new StandinServer.Fail("订单不存在");
        } else if (fam != null && !ours(order, req.member(), fam)) {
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
        famMember.add("nickName", family.get("nickName"));
        famMember.addProperty("avatar", server.address(Data.str(family, "avatar")));
        JsonObject fosterageFam = new JsonObject();
        fosterageFam.add("famId", family.get("famId"));
        fosterageFam.add("famName", family.get("famName"));
        JsonObject orderMember = new JsonObject();
        orderMember.add("nickName", member == null ? null : member.get("nickName"));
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
