package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Booking a family: the member's pets as the family takes them (/book/workorder_fampet_list/0:
 * whether the family takes the pet's type, its price there, the family's open services, the
 * insurance's price per day, and whether the pet's weight is still needed) and the order's commit
 * (/fostorder/member/commit/0), stored through OrderArea.newOrder in S1 with a row for the stay
 * (the nights at the family's price for the pet's type) and one for each service counted, and the
 * amount that follows from them and the insurance; the app's amount must agree with it.
 * The insurance's rules are the seed's static/insur_rule.htm.
 */
class BookArea implements StandinServer.Area {
    /** The insurance's price per day (the platform's, the same for every family). */
    private static final double INSUR_PRICE = 2;
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/book/workorder_fampet_list/0", this::pets);
        server.on("/fostorder/member/commit/0", this::commit);
    }

    /** The pets of memberId, by page, each with what booking it at famId takes. */
    private Object pets(Req req) throws StandinServer.Fail {
        JsonObject family = family(req.param("famId"));
        List<JsonObject> pets = new ArrayList<>();
        for (JsonObject pet : server.data.table("pets")) {
            if (Data.str(pet, "memberId").equals(req.param("memberId"))) {
                JsonObject shown = pet.deepCopy();
                String avatar = Data.str(pet, "petAvatar");
                shown.addProperty("petImg", avatar == null || avatar.isEmpty() ? "" : server.address(StandinServer.FILES + avatar));
                JsonObject type = open(family, "famPetTypeList", "pettypeCode", Data.str(pet, "pettypeCode"));
                shown.addProperty("isSupport", type != null ? "1" : "2");
                shown.addProperty("isNeed", weighed(pet) ? "0" : "1");
                shown.addProperty("price", type != null ? type.get("price").getAsDouble() : 0);
                shown.addProperty("unit", "晚");
                JsonArray services = new JsonArray();
                for (JsonElement service : family.getAsJsonArray("famServiceList")) {
                    if (service.getAsJsonObject().get("status").getAsInt() == 1) {
                        JsonObject row = service.getAsJsonObject().deepCopy();
                        row.addProperty("unit", "次");
                        services.add(row);
                    }
                }
                shown.add("ffamServiceOrderList", services);
                shown.addProperty("insurPrice", INSUR_PRICE);
                shown.addProperty("insurUnit", "天");
                pets.add(shown);
            }
        }
        JsonObject result = FamDetailArea.page(pets, req);
        result.addProperty("insurRule", server.address(StandinServer.FILES + "insur_rule.htm"));
        result.addProperty("fostRule", server.address(Data.str(family, "serviceProtocol")));
        return result;
    }

    /** The signed-in member's order of one of its pets at a family that takes it, from today on; answers its orderNo. */
    private Object commit(Req req) throws StandinServer.Fail {
        JsonObject member = FamDetailArea.signedIn(req);
        JsonObject family = family(req.param("famId"));
        JsonArray sent = req.params.has("memberPetFamList") ? req.params.getAsJsonArray("memberPetFamList") : new JsonArray();
        if (!"1".equals(Data.str(family, "isStartFam"))) {
            throw new StandinServer.Fail("该家庭已满,暂不接受预约");
        } else if (sent.isEmpty()) {
            throw new StandinServer.Fail("您还没有选择需要寄养的宠物!");
        }
        JsonObject booked = sent.get(0).getAsJsonObject();
        JsonObject pet = server.data.find("pets", "memberPetId", Data.str(booked, "memberPetId"));
        if (pet == null || !Data.str(pet, "memberId").equals(Data.str(member, "memberId"))) {
            throw new StandinServer.Fail("宠物不存在");
        }
        JsonObject type = open(family, "famPetTypeList", "pettypeCode", Data.str(pet, "pettypeCode"));
        long start = booked.has("startTime") ? booked.get("startTime").getAsLong() : 0;
        long end = booked.has("endTime") ? booked.get("endTime").getAsLong() : 0;
        if (type == null) {
            throw new StandinServer.Fail("不支持该宠物寄养哦~~！");
        } else if (!weighed(pet)) {
            throw new StandinServer.Fail("请填写宠物体重");
        } else if (day(start).isBefore(LocalDate.now()) || day(end).isBefore(day(start))) {
            throw new StandinServer.Fail("寄养时间有误");
        }
        int days = (int) ChronoUnit.DAYS.between(day(start), day(end)) + 1;
        int nights = days > 1 ? days - 1 : 1;
        double amount = nights * type.get("price").getAsDouble();
        // the stay is the first row, as OrderArea keeps it
        JsonArray services = new JsonArray();
        JsonObject stay = new JsonObject();
        stay.addProperty("serviceCode", "0");
        stay.addProperty("serviceName", Data.str(type, "pettypeName") + "寄养");
        stay.add("servicePrice", type.get("price"));
        stay.addProperty("unit", days > 1 ? "晚" : "天");
        stay.addProperty("count", nights);
        stay.addProperty("amount", amount);
        services.add(stay);
        for (JsonElement element : booked.has("ffamServiceOrderList") ? booked.getAsJsonArray("ffamServiceOrderList") : new JsonArray()) {
            int count = element.getAsJsonObject().get("count").getAsInt();
            JsonObject service = open(family, "famServiceList", "serviceCode", Data.str(element.getAsJsonObject(), "serviceCode"));
            if (count <= 0) {
                continue;
            } else if (service == null || count > 100) {
                throw new StandinServer.Fail("服务有误");
            }
            JsonObject row = new JsonObject();
            row.add("serviceCode", service.get("serviceCode"));
            row.add("serviceName", service.get("serviceName"));
            row.add("servicePrice", service.get("servicePrice"));
            row.addProperty("unit", "次");
            row.addProperty("count", count);
            row.addProperty("amount", count * service.get("servicePrice").getAsDouble());
            amount += count * service.get("servicePrice").getAsDouble();
            services.add(row);
        }
        if ("1".equals(Data.str(booked, "isBuyInsur"))) {
            amount += days * INSUR_PRICE;
        }
        if (!req.params.has("orderAmount") || Math.abs(req.params.get("orderAmount").getAsDouble() - amount) > 0.005) {
            throw new StandinServer.Fail("订单金额有误,请重新下单");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonObject order = OrderArea.newOrder(server.data, member, family, pet, format.format(new Date(start)), format.format(new Date(end)),
                services, amount, req.param("memberRemark"));
        JsonObject result = new JsonObject();
        result.add("orderNo", order.get("orderNo"));
        return result;
    }

    private JsonObject family(String famId) throws StandinServer.Fail {
        JsonObject family = server.data.find("families", "famId", famId);
        if (family == null) {
            throw new StandinServer.Fail("寄养家庭不存在");
        }
        return family;
    }

    /** The family's open (status 1) row of the list whose field is the value, or null. */
    private static JsonObject open(JsonObject family, String list, String field, String value) {
        for (JsonElement element : family.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("status").getAsInt() == 1 && Data.str(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Whether the pet's weight is known (a number above 0). */
    private static boolean weighed(JsonObject pet) {
        try {
            return Double.parseDouble(Data.str(pet, "weight")) > 0;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }

    private static LocalDate day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
