package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Common endpoints: the start page, the upgrade check (from the seed's versions), device
 * activation, and the chat account check, which makes sure that the member's Prosody account
 * (memberId, password memberId) exists. The image upload is in UploadArea.
 */
class CommonArea implements StandinServer.Area {
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/app/start.htm", this::startPage);
        server.on("/common/upgrade/0", this::upgrade);
        server.on("/common/activate/0", this::activate);
        server.on("/common/openfire/user/check/0", this::openfireUserCheck);
    }

    private Object startPage(Req req) {
        try {
            return new StandinServer.Page(Files.readString(server.seed.resolve("start.htm")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The newest version above the app's appCode (header), or upgradeFlag "0" when there is none. */
    private Object upgrade(Req req) {
        String appCode = Data.str(req.head, "appCode");
        long newest = appCode == null ? 0 : Long.parseLong(appCode);
        JsonObject version = null;
        for (JsonObject row : server.data.table("versions")) {
            if (row.get("appCode").getAsLong() > newest) {
                newest = row.get("appCode").getAsLong();
                version = row;
            }
        }
        if (version == null) {
            version = new JsonObject();
            version.addProperty("upgradeFlag", "0");
            version.addProperty("appVersion", Data.str(req.head, "appVersion"));
        }
        return version;
    }

    /** Records the device of the header once. */
    private Object activate(Req req) {
        if (server.data.find("devices", "devSn", Data.str(req.head, "devSn")) == null) {
            JsonObject device = req.head.deepCopy();
            device.remove("memberId");
            device.remove("loginKey");
            server.data.table("devices").add(device);
        }
        return null;
    }

    private Object openfireUserCheck(Req req) throws StandinServer.Fail {
        String memberId = req.param("memberId");
        String prosody = System.getProperty("standin.prosody");
        if (server.data.find("members", "memberId", memberId) == null) {
            throw new StandinServer.Fail("会员不存在");
        } else if (prosody == null) {
            throw new StandinServer.Fail("聊天服务未启动");
        }
        try {
            Process register = new ProcessBuilder("stubs/servers.sh", "register", prosody, memberId, memberId).inheritIO().start();
            if (register.waitFor() != 0) {
                throw new StandinServer.Fail("聊天账号创建失败");
            }
        } catch (IOException | InterruptedException e) {
            throw new StandinServer.Fail("聊天账号创建失败: " + e);
        }
        return "1";
    }
}
