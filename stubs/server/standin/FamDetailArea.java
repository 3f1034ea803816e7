package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A family's detail page: the family (families) with the full addresses of its pictures and its
 * distance from the member; the comments on a family (comments, with the good rate: the share of
 * levels 4 and 5, and each writer's name and avatar); a member's favourite families (favorites), and
 * their list. The service agreement is the seed's fam_protocol.htm.
 */
class FamDetailArea implements StandinServer.Area {
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/fosteragefam/fosteragefamedetail/0", this::detail);
        server.on("/order/evaluate/list/0", this::comments);
        server.on("/member/favorite/0", this::favorite);
        server.on("/member/query/isfavorite/0", this::isFavorite);
        server.on("/member/query/favorite/0", this::favorites);
        server.on("/app/fam_protocol.htm", this::protocol);
    }

    private Object detail(Req req) throws StandinServer.Fail {
        JsonObject family = server.data.find("families", "famId", req.param("famId"));
        if (family == null && "0".equals(req.param("famId"))) {
            family = server.data.find("fam_applies", "memberId", req.param("memberId")); // a member's application, not yet a family
        }
        if (family == null) {
            throw new StandinServer.Fail("寄养家庭不存在");
        }
        JsonObject result = family.deepCopy();
        for (JsonElement image : result.getAsJsonArray("famImgList")) {
            address(image.getAsJsonObject(), "url");
        }
        address(result, "avatar");
        address(result, "serviceProtocol");
        result.addProperty("distance", HomeArea.distance(req, family));
        return result;
    }

    /** Turns the field's address on this server ("/...") into a full one. */
    private void address(JsonObject row, String field) {
        String value = Data.str(row, field);
        if (value != null && value.startsWith("/")) {
            row.addProperty(field, server.address(value));
        }
    }

    /** The comments of evalType on famId, newest first, by page, with the good rate of them all and each writer's name and avatar. */
    private Object comments(Req req) {
        List<JsonObject> comments = new ArrayList<>();
        int good = 0;
        for (JsonObject comment : server.data.table("comments")) {
            if (!Data.str(comment, "famId").equals(req.param("famId")) || !Data.str(comment, "evalType").equals(req.param("evalType"))) {
                continue;
            }
            JsonObject shown = comment.deepCopy();
            JsonObject member = server.data.find("members", "memberId", Data.str(comment, "memberId"));
            shown.addProperty("nickName", member == null ? null : Data.str(member, "nickName"));
            shown.addProperty("avatar", member == null ? null : Data.str(member, "avatar"));
            address(shown, "avatar");
            comments.add(shown);
            good += Integer.parseInt(Data.str(comment, "evalLevel")) >= 4 ? 1 : 0;
        }
        comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        JsonObject result = page(comments, req);
        result.addProperty("rate", comments.isEmpty() ? 0 : (double) good / comments.size());
        return result;
    }

    /** page {total} and the rows of page pageNumber of pageSize. */
    static JsonObject page(List<JsonObject> rows, Req req) {
        JsonArray list = new JsonArray();
        HomeArea.page(req, rows).forEach(list::add);
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add("resultList", list);
        return result;
    }

    /** doFavorite "1" adds famId to the signed-in member's favourites, "0" removes it. */
    private Object favorite(Req req) throws StandinServer.Fail {
        JsonObject member = signedIn(req);
        if (server.data.find("families", "famId", req.param("famId")) == null) {
            throw new StandinServer.Fail("寄养家庭不存在");
        }
        JsonObject row = favoriteRow(member, req.param("famId"));
        if ("1".equals(req.param("doFavorite")) && row == null) {
            row = new JsonObject();
            row.add("memberId", member.get("memberId"));
            row.addProperty("famId", Long.parseLong(req.param("famId")));
            row.addProperty("createTime", System.currentTimeMillis());
            server.data.table("favorites").add(row);
        } else if ("0".equals(req.param("doFavorite"))) {
            server.data.table("favorites").remove(row);
        }
        return null;
    }

    /** "1" when famId is among the signed-in member's favourites, else "0". */
    private Object isFavorite(Req req) throws StandinServer.Fail {
        return favoriteRow(signedIn(req), req.param("famId")) == null ? "0" : "1";
    }

    /** The member of the login key, who must be the memberId asked about. */
    static JsonObject signedIn(Req req) throws StandinServer.Fail {
        JsonObject member = req.member();
        if (!Data.str(member, "memberId").equals(req.param("memberId"))) {
            throw new StandinServer.Fail("无权操作");
        }
        return member;
    }

    /** The signed-in member's favourite families, last collected first, by page, with the full addresses of their pictures. */
    private Object favorites(Req req) throws StandinServer.Fail {
        JsonObject member = signedIn(req);
        List<JsonObject> families = new ArrayList<>();
        for (JsonObject row : server.data.table("favorites")) {
            JsonObject family = server.data.find("families", "famId", Data.str(row, "famId"));
            if (Data.str(row, "memberId").equals(Data.str(member, "memberId")) && family != null) {
                JsonObject shown = family.deepCopy();
                address(shown, "avatar");
                address(shown, "indexImg");
                families.add(0, shown);
            }
        }
        return page(families, req);
    }

    private JsonObject favoriteRow(JsonObject member, String famId) {
        for (JsonObject row : server.data.table("favorites")) {
            if (Data.str(row, "memberId").equals(Data.str(member, "memberId")) && Data.str(row, "famId").equals(famId)) {
                return row;
            }
        }
        return null;
    }

    private Object protocol(Req req) {
        try {
            return new StandinServer.Page(Files.readString(server.seed.resolve("fam_protocol.htm")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
