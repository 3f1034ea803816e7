package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fostering orders (orders) between a member and a family, moved through the statuses S1-S9 that
 * the app shows, and the reasons a family may give for refusing one (reasons, by type).
 * A stored order holds: orderNo (text), memberId, famId, orderShowStatus (S1-S9), petHotelFlag
 * "1", createTime; startTime and endTime ("yyyy-MM-dd HH:mm"); the pet as booked (memberPetId,
 * petNickName, petSex, petAvatar as a stored file's name, breedName, pettypeCode, pettypeName,
 * weight in whole kg, petAge, immune, isecticide, sterilization, certificate);
 * orderPetServiceList [{serviceCode, serviceName, servicePrice, unit, count, amount}];
 * orderAmount (as booked), preferentialAmount (the family's changed price, 0 for none),
 * memberRemark, famRemark (the refusal reason), refundAmount, refundOrderList [{refundStatus,
 * refundAmount, modifyTime, remark}]; and memberDeleted or famDeleted once that side deleted it.
 * Answers add the status text, the amounts that follow from the price, and both sides' names,
 * avatars, addresses and phone. Only the order's member (member paths) or its family's member
 * (fam paths) may see or move it, and only in the statuses where the app offers the action.
 */
class OrderArea implements StandinServer.Area {
    private static final Map<String, String> STATUS = Map.of("S1", "待确认", "S2", "已拒绝", "S3", "待付款", "S4", "待寄养", "S5", "寄养中",
            "S6", "待评价", "S7", "已完成", "S8", "已取消", "S9", "已关闭");
    /** The statuses of each tab type's number (MT0-MT5, FT0-FT5; the arrays member_order_types and fam_order_types); 0 is all. */
    private static final List<List<String>> TABS = List.of(List.copyOf(STATUS.keySet()), List.of("S1"), List.of("S3"), List.of("S4", "S5"),
            List.of("S6", "S7"), List.of("S2", "S8", "S9"));
    /** The statuses in which either side may delete its copy. */
    private static final String[] ENDED = {"S2", "S7", "S8", "S9"};
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        for (boolean fam : new boolean[]{false, true}) {
            String side = "/fostorder/" + (fam ? "fam" : "member");
            server.on(side + "/list/0", req -> list(req, fam));
            server.on(side + "/detail/0", req -> shown(order(req, fam)));
            server.on(side + "/tab_count/0", req -> count(req, fam));
            server.on(side + "/delete_order/0", req -> move(order(req, fam, ENDED), fam ? "famDeleted" : "memberDeleted", true));
        }
        server.on("/fostorder/fam/affirm_order/0", req -> move(order(req, true, "S1"), "orderShowStatus", "S3"));
        server.on("/fostorder/fam/refuse_order/0", this::refuse);
        server.on("/fostorder/fam/modify_amount/0", this::modifyAmount);
        server.on("/fostorder/member/cancel_order/0", req -> move(order(req, false, "S1", "S3"), "orderShowStatus", "S8"));
        server.on("/fostorder/member/affirm_order_end/0", req -> move(order(req, false, "S5"), "orderShowStatus", "S6"));
        server.on("/common/get_reason/0", this::reasons);
    }

    /**
     * Stores a new order of the member at the family in S1 for the pet (a pets row), from startTime
     * to endTime ("yyyy-MM-dd HH:mm"), with its service rows, amount and remark; returns it.
     */
    static JsonObject newOrder(Data data, JsonObject member, JsonObject family, JsonObject pet, String startTime, String endTime,
                               JsonArray services, double orderAmount, String memberRemark) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", String.valueOf(data.nextId("orders", "orderNo")));
        order.add("memberId", member.get("memberId"));
        order.add("famId", family.get("famId"));
        order.addProperty("orderShowStatus", "S1");
        order.addProperty("petHotelFlag", "1");
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("startTime", startTime);
        order.addProperty("endTime", endTime);
        order.add("memberPetId", pet.get("memberPetId"));
        order.add("petNickName", pet.get("petNickName"));
        order.add("petSex", pet.get("sex"));
        order.add("petAvatar", pet.get("petAvatar"));
        for (String field : new String[]{"breedName", "pettypeCode", "pettypeName", "immune", "isecticide", "sterilization", "certificate"}) {
            order.add(field, pet.get(field));
        }
        order.addProperty("weight", Math.round(Double.parseDouble(Data.str(pet, "weight"))));
        order.add("petAge", pet.get("age"));
        order.add("orderPetServiceList", services);
        order.addProperty("orderAmount", orderAmount);
        order.addProperty("preferentialAmount", 0);
        order.addProperty("memberRemark", memberRemark);
        order.addProperty("famRemark", "");
        order.addProperty("refundAmount", 0);
        order.add("refundOrderList", new JsonArray());
        data.table("orders").add(order);
        return order;
    }

    /** The side's orders of the tab type (mTab or fTab), newest first, by page. */
    private Object list(Req req, boolean fam) throws StandinServer.Fail {
        List<String> statuses = TABS.get(Integer.parseInt(req.param(fam ? "fTab" : "mTab").substring(2)));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : mine(req, fam)) {
            if (statuses.contains(Data.str(order, "orderShowStatus"))) {
                orders.add(shown(order));
            }
        }
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return FamDetailArea.page(orders, req);
    }

    /** The number of the side's orders in each tab type; none before a sign-in (the app asks for counts then too). */
    private Object count(Req req, boolean fam) throws StandinServer.Fail {
        String key = Data.str(req.head, "loginKey");
        List<JsonObject> orders = key == null || key.isEmpty() ? List.of() : mine(req, fam);
        JsonObject counts = new JsonObject();
        for (int tab = 0; tab < TABS.size(); tab++) {
            List<String> statuses = TABS.get(tab);
            counts.addProperty((fam ? "FT" : "MT") + tab, orders.stream().filter(o -> statuses.contains(Data.str(o, "orderShowStatus"))).count());
        }
        return counts;
    }

    /** Refuses an order waiting for the family, which must give a reason (famRemark). */
    private Object refuse(Req req) throws StandinServer.Fail {
        JsonObject order = order(req, true, "S1");
        String reason = req.param("famRemark");
        if (reason == null || reason.trim().isEmpty()) {
            throw new StandinServer.Fail("请填写拒绝原因");
        }
        order.addProperty("famRemark", reason);
        return move(order, "orderShowStatus", "S2");
    }

    /** The family's new price (preferentialAmount) for an order waiting for it. */
    private Object modifyAmount(Req req) throws StandinServer.Fail {
        JsonObject order = order(req, true, "S1");
        double price;
        try {
            price = Double.parseDouble(req.param("preferentialAmount"));
        } catch (NullPointerException | NumberFormatException e) {
            price = 0;
        }
        if (price <= 0) {
            throw new StandinServer.Fail("请输入正确的价格");
        }
        return move(order, "preferentialAmount", price);
    }

    private Object reasons(Req req) {
        JsonArray reasons = new JsonArray();
        for (JsonObject reason : server.data.table("reasons")) {
            if (Data.str(reason, "type").equals(req.param("type"))) {
                reasons.add(reason);
            }
        }
        return reasons;
    }

    private static Object move(JsonObject order, String field, Object value) {
        order.add(field, new Gson().toJsonTree(value));
        return null;
    }

    /** The signed-in member's orders on the side (as its member, or as its family's member) that the side has not deleted. */
    private List<JsonObject> mine(Req req, boolean fam) throws StandinServer.Fail {
        JsonObject member = req.member();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : server.data.table("orders")) {
            if (ours(order, member, fam)) {
                orders.add(order);
            }
        }
        return orders;
    }

    private boolean ours(JsonObject order, JsonObject member, boolean fam) {
        JsonObject family = server.data.find("families", "famId", Data.str(order, "famId"));
        String owner = fam ? family == null ? null : Data.str(family, "memberId") : Data.str(order, "memberId");
        return Data.str(member, "memberId").equals(owner) && !order.has(fam ? "famDeleted" : "memberDeleted");
    }

    /** The order orderNo, which must be the signed-in member's on the side and, when statuses are given, in one of them. */
    private JsonObject order(Req req, boolean fam, String... statuses) throws StandinServer.Fail {
        JsonObject order = server.data.find("orders", "orderNo", req.param("orderNo"));
        if (order == null) {
            throw new StandinServer.Fail("订单不存在");
        } else if (!ours(order, req.member(), fam)) {
            throw new StandinServer.Fail("无权操作");
        } else if (statuses.length > 0 && !List.of(statuses).contains(Data.str(order, "orderShowStatus"))) {
            throw new StandinServer.Fail("订单状态已变更,请刷新");
        }
        return order;
    }

    /** A copy of the order with its status text, amounts, both sides and full addresses. */
    private JsonObject shown(JsonObject order) {
        JsonObject shown = order.deepCopy();
        JsonObject member = server.data.find("members", "memberId", Data.str(order, "memberId"));
        JsonObject family = server.data.find("families", "famId", Data.str(order, "famId"));
        shown.addProperty("orderShowStatusDesc", STATUS.get(Data.str(order, "orderShowStatus")));
        double amount = order.get("orderAmount").getAsDouble();
        double price = order.get("preferentialAmount").getAsDouble();
        double last = price > 0 ? price : amount;
        shown.addProperty("lastOrderAmount", last);
        shown.addProperty("payAmount", last);
        shown.addProperty("spreadOrderAmount", amount - last);
        shown.addProperty("petAvatar", address(Data.str(order, "petAvatar")));
        shown.addProperty("memberNickName", member == null ? null : Data.str(member, "nickName"));
        shown.addProperty("memberAvatar", member == null ? null : address(Data.str(member, "avatar")));
        shown.addProperty("memeberAddress", member == null ? null : Data.str(member, "address"));
        shown.add("famMemberId", family.get("memberId"));
        shown.add("famName", family.get("famName"));
        shown.add("famMemberNickName", family.get("nickName"));
        shown.addProperty("famAvatar", address(Data.str(family, "avatar")));
        shown.addProperty("famMemberAvatar", address(Data.str(family, "avatar")));
        shown.addProperty("famAddress", Data.str(family, "cityName") + Data.str(family, "ctyName") + Data.str(family, "address"));
        shown.add("famMobile", family.get("mobile"));
        shown.addProperty("fostRule", address(Data.str(family, "serviceProtocol")));
        PayArea.coupons(server.data, order, shown);
        return shown;
    }

    /** The full address of a stored file's name or of a path on this server; an empty name or a full address stays. */
    private String address(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name
                : server.address(name.startsWith("/") ? name : StandinServer.FILES + name);
    }
}
