package standin;

import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Members: login (a new login key each time, which the app sends back in its mobilehead header),
 * check codes (printed to the server's log, no SMS) and registration with a check code.
 */
class MemberArea implements StandinServer.Area {
    private Data data;

    @Override
    public void register(StandinServer server) {
        data = server.data;
        server.on("/member/login/0", this::login);
        server.on("/member/checkcode/1", this::checkCode);
        server.on("/member/register/1", this::register);
    }

    private Object login(Req req) throws StandinServer.Fail {
        JsonObject member = data.find("members", "loginName", req.param("loginName"));
        if (member == null || !Data.str(member, "password").equals(req.param("password"))) {
            throw new StandinServer.Fail("用户名或密码错误");
        }
        return signIn(member);
    }

    /** A new login key for the member; the member as the app stores it (no password). */
    static JsonObject signIn(JsonObject member) {
        member.addProperty("loginKey", UUID.randomUUID().toString().replace("-", ""));
        JsonObject user = member.deepCopy();
        user.remove("password");
        return user;
    }

    /** type "1": a code for registering or binding a mobile, "2": for a forgotten password. */
    private Object checkCode(Req req) throws StandinServer.Fail {
        String mobile = req.param("mobile"), type = req.param("type");
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        JsonObject row = codeRow(data, mobile, type);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("mobile", mobile);
            row.addProperty("type", type);
            data.table("checkcodes").add(row);
        }
        row.addProperty("code", code);
        System.out.println("check code for " + mobile + " (type " + type + "): " + code);
        return null;
    }

    private Object register(Req req) throws StandinServer.Fail {
        return newMember(data, req, req.param("loginName"), req.param("mobile"));
    }

    /** A member made from the request's password with the check code (type "1") issued to the mobile, refused for a taken login name. */
    static JsonObject newMember(Data data, Req req, String loginName, String nickName) throws StandinServer.Fail {
        String mobile = req.param("mobile");
        if (data.find("members", "loginName", loginName) != null) {
            throw new StandinServer.Fail("该手机号已注册");
        }
        useCode(data, mobile, "1", req.param("checkCode"));
        JsonObject member = new JsonObject();
        member.addProperty("memberId", data.nextId("members", "memberId"));
        member.addProperty("loginName", loginName);
        member.addProperty("password", req.param("password"));
        member.addProperty("mobile", mobile);
        member.addProperty("nickName", nickName);
        member.addProperty("avatar", "");
        member.addProperty("pushSwitch", "1");
        member.addProperty("isApplyFam", "0");
        member.addProperty("famId", 0);
        member.addProperty("atteStatus", "1");
        data.table("members").add(member);
        return member;
    }

    /** Checks the code issued to the mobile for the type; a right one is used up. */
    static void useCode(Data data, String mobile, String type, String given) throws StandinServer.Fail {
        JsonObject code = codeRow(data, mobile, type);
        if (code == null || !Data.str(code, "code").equals(given)) {
            throw new StandinServer.Fail("验证码错误");
        }
        data.table("checkcodes").remove(code);
    }

    private static JsonObject codeRow(Data data, String mobile, String type) {
        for (JsonObject row : data.table("checkcodes")) {
            if (Data.str(row, "mobile").equals(mobile) && Data.str(row, "type").equals(type)) {
                return row;
            }
        }
        return null;
    }
}
