package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The family side: a member's application to become a foster family (apply_fosteragefame: kept in
 * fam_applies, one per member, pending: the member's checkStatus becomes "1"; an approved family's
 * member sends the same form to change the family itself), the review, which is the backend's own
 * and no app's call (/standin/fam_review: checkStatus "3" makes the application a family in
 * families, which then lists, "4" refuses it with checkRemark), the family's phone switch
 * (cancel/mobile) and the foster log (fosteragelog/list: the family's orders being fostered now,
 * as OrderArea keeps them, with the day of the stay).
 */
class FamApplyArea implements StandinServer.Area {
    /** The fields of the form that the application and the family keep. */
    private static final List<String> FIELDS = List.of("famName", "address", "provCode", "provName", "cityCode", "cityName", "ctyCode",
            "ctyName", "famLongitude", "famLatitude", "profStatus", "residType", "residArea", "experience", "fostForm", "personalDesc",
            "famPetTypeList", "famServiceList");
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/fosteragefam/apply_fosteragefame/0", this::apply);
        server.on("/standin/fam_review", this::review);
        server.on("/fosteragefam/cancel/mobile/0", this::openMobile);
        server.on("/fosteragelog/list/0", this::log);
    }

    /** The signed-in member's application or, when his family is approved, his family's new information. */
    private Object apply(Req req) throws StandinServer.Fail {
        JsonObject member = FamDetailArea.signedIn(req);
        boolean approved = "3".equals(Data.str(member, "checkStatus"));
        if ("1".equals(Data.str(member, "checkStatus"))) {
            throw new StandinServer.Fail("申请正在审核中");
        } else if (isEmpty(req.param("famName")) || isEmpty(req.param("cityName")) || isEmpty(req.param("address"))) {
            throw new StandinServer.Fail("家庭资料不完整");
        }
        for (JsonObject fam : server.data.table("families")) {
            if (req.param("famName").equals(Data.str(fam, "famName")) && !Data.str(fam, "memberId").equals(Data.str(member, "memberId"))) {
                throw new StandinServer.Fail("家庭名称已存在");
            }
        }
        if (count(req.params.getAsJsonArray("famPetTypeList")) == 0) {
            throw new StandinServer.Fail("至少开启一项种类服务");
        }
        JsonObject row = approved ? server.data.find("families", "famId", Data.str(member, "famId"))
                : server.data.find("fam_applies", "memberId", Data.str(member, "memberId"));
        JsonArray images = new JsonArray();
        for (JsonElement element : req.params.has("famImgList") ? req.params.getAsJsonArray("famImgList") : new JsonArray()) {
            String imgId = Data.str(element.getAsJsonObject(), "imgId");
            JsonObject kept = row == null ? null : kept(row.getAsJsonArray("famImgList"), imgId);
            JsonObject image = server.data.find("images", "imgId", imgId);
            if (kept != null) {
                images.add(kept);
            } else if (image == null || !Data.str(image, "memberId").equals(Data.str(member, "memberId"))) {
                throw new StandinServer.Fail("图片不存在");
            } else {
                JsonObject shown = new JsonObject();
                shown.add("imgId", image.get("imgId"));
                shown.add("imgName", image.get("imgName"));
                shown.addProperty("url", StandinServer.FILES + Data.str(image, "imgName"));
                images.add(shown);
            }
        }
        if (images.isEmpty()) {
            throw new StandinServer.Fail("至少上传一张图片");
        }
        if (row == null) {
            row = new JsonObject();
            row.add("memberId", member.get("memberId"));
            server.data.table("fam_applies").add(row);
        }
        for (String field : FIELDS) {
            row.add(field, req.params.get(field));
        }
        row.add("famImgList", images);
        row.add("indexImg", images.get(0).getAsJsonObject().get("url"));
        row.addProperty("imgCount", images.size());
        if (!approved) {
            member.addProperty("isApplyFam", "1");
            member.addProperty("checkStatus", "1");
        }
        return null;
    }

    /** The picture imgId that the application or family already has, or null. */
    private static JsonObject kept(JsonArray images, String imgId) {
        for (JsonElement image : images) {
            if (Data.str(image.getAsJsonObject(), "imgId").equals(imgId)) {
                return image.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pet types that are on (status 1). */
    private static int count(JsonArray list) {
        int on = 0;
        for (JsonElement element : list == null ? new JsonArray() : list) {
            on += element.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
        }
        return on;
    }

    /** The review of memberId's pending application: checkStatus "3" approves it, "4" refuses it with checkRemark. */
    private Object review(Req req) throws StandinServer.Fail {
        JsonObject member = server.data.find("members", "memberId", req.param("memberId"));
        JsonObject application = server.data.find("fam_applies", "memberId", req.param("memberId"));
        String status = String.valueOf(req.param("checkStatus"));
        if (member == null || application == null || !"1".equals(Data.str(member, "checkStatus"))) {
            throw new StandinServer.Fail("没有待审核的申请");
        } else if (!status.equals("3") && !status.equals("4")) {
            throw new StandinServer.Fail("审核结果有误");
        }
        member.addProperty("checkStatus", status);
        member.addProperty("checkRemark", status.equals("4") ? req.param("checkRemark") : "");
        if (status.equals("3")) {
            server.data.table("fam_applies").remove(application);
            long famId = server.data.nextId("families", "famId");
            application.addProperty("famId", famId);
            for (String field : List.of("nickName", "mobile", "atteStatus")) {
                application.add(field, member.get(field));
            }
            application.add("avatar", application.get("indexImg"));
            application.add("sendWords", application.get("personalDesc"));
            application.addProperty("evalCount", "0");
            application.addProperty("evalRate", 0);
            application.addProperty("isStartFam", "1");
            application.addProperty("openMobile", "1");
            application.addProperty("visitAtteStatus", "1");
            application.addProperty("serviceProtocol", "/service/app/fam_protocol.htm");
            server.data.table("families").add(application);
            member.addProperty("famId", famId);
            member.addProperty("isStartFam", "1");
            member.addProperty("openMobile", "1");
        }
        return null;
    }

    /** openMobile "1" shows the family's phone number, "0" hides it; only the family's own member may switch it. */
    private Object openMobile(Req req) throws StandinServer.Fail {
        JsonObject member = req.member();
        JsonObject family = ownFamily(member, req.param("famId"));
        String open = String.valueOf(req.param("openMobile"));
        if (!open.equals("0") && !open.equals("1")) {
            throw new StandinServer.Fail("参数有误");
        }
        family.addProperty("openMobile", open);
        member.addProperty("openMobile", open);
        return null;
    }

    private JsonObject ownFamily(JsonObject member, String famId) throws StandinServer.Fail {
        JsonObject family = server.data.find("families", "famId", famId);
        if (family == null || !Data.str(family, "memberId").equals(Data.str(member, "memberId"))) {
            throw new StandinServer.Fail("无权操作");
        }
        return family;
    }

    /** The family's orders that are being fostered now (S5), by page, as BookOrderDetail with the day of the stay. */
    private Object log(Req req) throws StandinServer.Fail {
        JsonObject family = ownFamily(req.member(), req.param("famId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : server.data.table("orders")) {
            if (Data.str(order, "famId").equals(Data.str(family, "famId")) && "S5".equals(Data.str(order, "orderShowStatus"))) {
                rows.add(logRow(order));
            }
        }
        return FamDetailArea.page(rows, req);
    }

    /** An order as the log shows it: its days, its member and its pet. */
    private JsonObject logRow(JsonObject order) {
        LocalDate start = LocalDate.parse(Data.str(order, "startTime").substring(0, 10));
        LocalDate end = LocalDate.parse(Data.str(order, "endTime").substring(0, 10));
        long days = Math.max(1, ChronoUnit.DAYS.between(start, end));
        JsonObject pet = new JsonObject();
        pet.add("petNickName", order.get("petNickName"));
        pet.add("breedName", order.get("breedName"));
        pet.add("pettypeName", order.get("pettypeName"));
        pet.add("sex", order.get("petSex"));
        pet.add("age", order.get("petAge"));
        String avatar = Data.str(order, "petAvatar");
        pet.addProperty("petImg", isEmpty(avatar) ? "" : server.address(StandinServer.FILES + avatar));
        JsonArray pets = new JsonArray();
        pets.add(pet);
        JsonObject member = server.data.find("members", "memberId", Data.str(order, "memberId"));
        JsonObject orderMember = new JsonObject();
        for (String field : List.of("memberId", "nickName", "avatar")) {
            orderMember.add(field, member.get(field));
        }
        JsonObject detail = new JsonObject();
        detail.add("orderNo", order.get("orderNo"));
        detail.add("famId", order.get("famId"));
        detail.add("orderMember", orderMember);
        detail.add("orderPetList", pets);
        JsonObject row = new JsonObject();
        row.add("orderNo", order.get("orderNo"));
        row.add("famId", order.get("famId"));
        row.add("memberId", order.get("memberId"));
        row.addProperty("fostDays", days);
        row.addProperty("currDays", Math.min(days, Math.max(1, ChronoUnit.DAYS.between(start, LocalDate.now()) + 1)));
        row.addProperty("isReport", "0");
        row.add("bookOrderDetail", detail);
        return row;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
