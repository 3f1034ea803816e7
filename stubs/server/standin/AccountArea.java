package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The account centre: a member's own data (member_info), changes to it (update_member: the profile,
 * the avatar by the name of an image the member uploaded, the push and booking switches), the
 * real-name certification (apply_atte: the ID photo must be the member's upload; the state becomes
 * "2", pending), feedback (update_suggestion) and the password change, which needs the old password
 * and ends the login key (modify_passwd/0; the old API modify_passwd/1 takes form pairs and answers
 * success and error).
 */
class AccountArea implements StandinServer.Area {
    /** The fields that update_member takes from the request when it carries them. */
    private static final List<String> FIELDS = List.of("nickName", "sex", "qualification", "birthdate", "address",
            "provCode", "provName", "cityCode", "cityName", "ctyCode", "ctyName", "latitude", "longitude", "isStartFam", "pushSwitch");
    private Data data;

    @Override
    public void register(StandinServer server) {
        data = server.data;
        server.on("/member/member_info/0", this::memberInfo);
        server.on("/member/update_member/0", this::updateMember);
        server.on("/member/apply_atte/0", this::applyAtte);
        server.on("/member/update_suggestion", this::suggestion);
        server.on("/member/modify_passwd/0", this::modifyPasswd);
        server.on("/popet/api/v1/member/modify_passwd/1", this::modifyPasswdForm);
    }

    /** The member of the login key; the memberId asked for must be his own. */
    private JsonObject self(Req req, String idParam) throws StandinServer.Fail {
        JsonObject member = req.member();
        if (!Data.str(member, "memberId").equals(req.param(idParam))) {
            throw new StandinServer.Fail("无权操作");
        }
        return member;
    }

    private Object memberInfo(Req req) throws StandinServer.Fail {
        JsonObject user = self(req, "memberId").deepCopy();
        user.remove("password");
        return user;
    }

    private Object updateMember(Req req) throws StandinServer.Fail {
        JsonObject member = self(req, "memberId");
        String avatarName = req.param("avatarName");
        if (avatarName != null) {
            avatarName = avatarName.replaceFirst("^/", ""); // the older upload's path under PIC_URL
            member.addProperty("avatarName", avatarName);
            member.add("avatar", ownImage(member, "imgName", avatarName).get("url"));
        }
        for (String field : FIELDS) {
            JsonElement value = req.params.get(field);
            if (value != null && !value.isJsonNull()) {
                member.add(field, value);
            }
        }
        JsonObject family = data.find("families", "famId", Data.str(member, "famId"));
        if (family != null && req.params.has("isStartFam")) {
            family.add("isStartFam", req.params.get("isStartFam")); // the families list and detail follow the booking switch
        }
        return null;
    }

    /** An uploaded image of the member's whose field has the value. */
    private JsonObject ownImage(JsonObject member, String field, String value) throws StandinServer.Fail {
        JsonObject image = data.find("images", field, value);
        if (image == null || !Data.str(image, "memberId").equals(Data.str(member, "memberId"))) {
            throw new StandinServer.Fail("图片不存在");
        }
        return image;
    }

    /** Not yet certified ("1") or refused ("3") members may apply; the state becomes "2". */
    private Object applyAtte(Req req) throws StandinServer.Fail {
        JsonObject member = self(req, "memberId");
        String status = Data.str(member, "atteStatus");
        JsonObject img = req.params.has("memberAtteImg") ? req.params.getAsJsonObject("memberAtteImg") : null;
        if (!"1".equals(status) && !"3".equals(status)) {
            throw new StandinServer.Fail("已提交过实名认证");
        } else if (isEmpty(req.param("realName")) || isEmpty(req.param("identityNo"))) {
            throw new StandinServer.Fail("姓名和身份证号码不能为空");
        } else if (img == null) {
            throw new StandinServer.Fail("请上传照片");
        }
        JsonObject image = ownImage(member, "imgId", Data.str(img, "imgId"));
        for (String field : List.of("realName", "identityNo", "email", "weixin", "qq")) {
            member.addProperty(field, req.param(field));
        }
        JsonObject atteImg = new JsonObject();
        for (String field : List.of("imgId", "imgName", "url")) {
            atteImg.add(field, image.get(field));
        }
        member.add("memberAtteImg", atteImg);
        member.addProperty("atteStatus", "2");
        member.addProperty("atteRemark", "");
        return null;
    }

    private Object suggestion(Req req) throws StandinServer.Fail {
        JsonObject member = self(req, "memberId");
        if (isEmpty(req.param("content"))) {
            throw new StandinServer.Fail("反馈内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.add("memberId", member.get("memberId"));
        row.addProperty("content", req.param("content"));
        data.table("suggestions").add(row);
        return null;
    }

    private Object modifyPasswd(Req req) throws StandinServer.Fail {
        changePassword(self(req, "memberId"), req.param("password"), req.param("newPassword"));
        return null;
    }

    private Object modifyPasswdForm(Req req) {
        JsonObject reply = new JsonObject();
        try {
            changePassword(self(req, "id"), req.param("password"), req.param("newPassword"));
            reply.addProperty("success", true);
        } catch (StandinServer.Fail fail) {
            reply.addProperty("success", false);
            reply.addProperty("error", fail.getMessage());
        }
        return new StandinServer.Bare(200, reply);
    }

    /** The old password must match; the new one takes its place and the login key ends. */
    private static void changePassword(JsonObject member, String password, String newPassword) throws StandinServer.Fail {
        if (!Data.str(member, "password").equals(password)) {
            throw new StandinServer.Fail("旧密码错误");
        } else if (isEmpty(newPassword)) {
            throw new StandinServer.Fail("新密码不能为空");
        }
        member.addProperty("password", newPassword);
        member.remove("loginKey");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
