package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The home tab: the feed (every focus item, and the themes a page at a time), the families of a
 * theme, and the click counts of focus items (clickCount, which the carousel shows) and themes.
 * Themes of type 2 recommend one family (famId), themes of type 3 list families (famIds); the
 * family's name, district, avatar, comment count and distance from the app's location come from
 * the families. Addresses in the data that start with "/" are this server's.
 */
class HomeArea implements StandinServer.Area {
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/app/index/theme/list.htm", this::themeList);
        server.on("/app/index/theme/fams/list.htm", this::themeFams);
        server.on("/app/index/focus/click.htm", this::focusClick);
        server.on("/app/index/theme/click.htm", this::themeClick);
    }

    private Object themeList(Req req) throws StandinServer.Fail {
        JsonArray focus = new JsonArray();
        for (JsonObject row : server.data.table("focus")) {
            JsonObject item = row.deepCopy();
            address(item, "url", "imgUrl", "videoUrl");
            focus.add(item);
        }
        JsonArray themes = new JsonArray();
        for (JsonObject row : page(req, server.data.table("themes"))) {
            JsonObject theme = row.deepCopy();
            address(theme, "imageUrl", "activityUrl");
            if ("2".equals(Data.str(theme, "type"))) {
                JsonObject family = family(Data.str(theme, "famId"));
                theme.add("famName", family.get("famName"));
                theme.add("ctyName", family.get("ctyName"));
                theme.addProperty("avatarUrl", Data.str(family, "avatar"));
                theme.add("evalCount", family.get("evalCount"));
                theme.addProperty("distance", String.valueOf(distance(req, family)));
                address(theme, "avatarUrl");
            } else if ("3".equals(Data.str(theme, "type"))) {
                theme.addProperty("famCnt", theme.remove("famIds").getAsJsonArray().size());
            }
            themes.add(theme);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", server.data.table("themes").size());
        JsonObject index = new JsonObject();
        index.add("page", page);
        index.add("resultList", themes);
        JsonObject result = new JsonObject();
        result.add("focus", focus);
        result.add("index", index);
        return result;
    }

    /** The families of a type 3 theme, a page at a time, as the families list shows them. */
    private Object themeFams(Req req) throws StandinServer.Fail {
        JsonObject theme = server.data.find("themes", "themeNo", req.param("themeNo"));
        if (theme == null || !theme.has("famIds")) {
            throw new StandinServer.Fail("专题不存在");
        }
        List<JsonElement> famIds = theme.getAsJsonArray("famIds").asList();
        JsonArray families = new JsonArray();
        for (JsonElement famId : page(req, famIds)) {
            JsonObject family = family(famId.getAsString()).deepCopy();
            family.addProperty("distance", distance(req, family));
            address(family, "avatar", "indexImg");
            families.add(family);
        }
        return families;
    }

    private Object focusClick(Req req) throws StandinServer.Fail {
        return count(server.data.find("focus", "id", req.param("id")));
    }

    private Object themeClick(Req req) throws StandinServer.Fail {
        return count(server.data.find("themes", "themeNo", req.param("themeNo")));
    }

    private Object count(JsonObject row) throws StandinServer.Fail {
        if (row == null) {
            throw new StandinServer.Fail("内容不存在");
        }
        row.addProperty("clickCount", (row.has("clickCount") ? row.get("clickCount").getAsInt() : 0) + 1);
        return null;
    }

    /** The rows of page pageNumber (from 1) of pageSize rows. */
    static <T> List<T> page(Req req, List<T> rows) {
        int size = Integer.parseInt(req.param("pageSize")), number = Integer.parseInt(req.param("pageNumber"));
        int from = Math.min(rows.size(), (number - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private JsonObject family(String famId) throws StandinServer.Fail {
        JsonObject family = server.data.find("families", "famId", famId);
        if (family == null) {
            throw new StandinServer.Fail("家庭不存在");
        }
        return family;
    }

    /** Kilometres, to one decimal, from the request's current location to the family's. */
    static double distance(Req req, JsonObject family) {
        double lat1 = Math.toRadians(Double.parseDouble(req.param("currentLatitude")));
        double lat2 = Math.toRadians(family.get("famLatitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(family.get("famLongitude").getAsDouble() - Double.parseDouble(req.param("currentLongitude")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    /** Turns the fields' addresses on this server ("/...") into full ones. */
    private void address(JsonObject row, String... fields) {
        for (String field : fields) {
            String value = Data.str(row, field);
            if (value != null && value.startsWith("/")) {
                row.addProperty(field, "http://127.0.0.1:" + server.port() + value);
            }
        }
    }
}
