package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Sign-in beside login and registration: a forgotten password reset with a check code (type "2"),
 * the service agreement (its address, and the page from the seed's member_protocol.htm), and
 * third-party accounts (QQ, WeChat, Weibo: type and openId) bound to a member, either an existing
 * one (bind) or a new one (third_register), both with a check code (type "1") for the mobile, then
 * signed in by their openId (third_login).
 */
class SignInArea implements StandinServer.Area {
    private StandinServer server;
    private Data data;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        data = server.data;
        server.on("/member/forget_passwd/0", this::forgetPassword);
        server.on("/common/member_protocol/0", req -> "http://127.0.0.1:" + server.port() + StandinServer.SERVICE + "/app/member_protocol.htm");
        server.on("/app/member_protocol.htm", this::protocolPage);
        server.on("/member/exist/0", req -> data.find("members", "mobile", req.param("mobile")) == null ? 0 : 1);
        server.on("/member/bind/0", this::bind);
        server.on("/member/third_register/0", this::thirdRegister);
        server.on("/member/third_login/0", this::thirdLogin);
    }

    private Object forgetPassword(Req req) throws StandinServer.Fail {
        JsonObject member = data.find("members", "mobile", req.param("mobile"));
        if (member == null) {
            throw new StandinServer.Fail("该手机号未注册");
        }
        MemberArea.useCode(data, req.param("mobile"), "2", req.param("checkCode"));
        member.addProperty("password", req.param("password"));
        return null;
    }

    private Object protocolPage(Req req) {
        try {
            return new StandinServer.Page(Files.readString(server.seed.resolve("member_protocol.htm")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Binds the account to the member of the mobile; the result is the memberId. */
    private Object bind(Req req) throws StandinServer.Fail {
        JsonObject member = data.find("members", "mobile", req.param("mobile"));
        if (member == null) {
            throw new StandinServer.Fail("该手机号未注册");
        }
        refuseBound(req);
        MemberArea.useCode(data, req.param("mobile"), "1", req.param("checkCode"));
        return bindTo(member, req);
    }

    /** A new member of the mobile, with the account's nickname and avatar, bound to it; the result is the memberId. */
    private Object thirdRegister(Req req) throws StandinServer.Fail {
        refuseBound(req);
        JsonObject member = MemberArea.newMember(data, req, req.param("mobile"), req.param("nickName"));
        member.addProperty("avatarName", req.param("avatarName"));
        return bindTo(member, req);
    }

    private void refuseBound(Req req) throws StandinServer.Fail {
        if (bound(req) != null) {
            throw new StandinServer.Fail("该账号已绑定");
        }
    }

    private Object bindTo(JsonObject member, Req req) {
        JsonObject bind = new JsonObject();
        bind.addProperty("type", req.param("type"));
        bind.addProperty("openId", req.param("openId"));
        bind.add("memberId", member.get("memberId"));
        data.table("thirdbinds").add(bind);
        return member.get("memberId");
    }

    private Object thirdLogin(Req req) throws StandinServer.Fail {
        JsonObject bind = bound(req);
        if (bind == null) {
            throw new StandinServer.Fail("该账号未绑定");
        }
        return MemberArea.signIn(data.find("members", "memberId", Data.str(bind, "memberId")));
    }

    /** The binding of the request's type and openId, or null. */
    private JsonObject bound(Req req) {
        for (JsonObject row : data.table("thirdbinds")) {
            if (Data.str(row, "type").equals(req.param("type")) && Data.str(row, "openId").equals(req.param("openId"))) {
                return row;
            }
        }
        return null;
    }
}
