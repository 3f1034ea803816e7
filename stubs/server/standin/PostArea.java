package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's posts on the older API (form pairs, bare replies): fosterage posts (kind fosterages) and
 * adoption posts (kind adoptions). A signed-in member publishes (create), edits his own post at its
 * path (/fosterage/<id>, /adoption/<id>) and lists his own posts (member/foslist, member/adolist,
 * paged, newest first). The images of a post are the member's uploads whose ids the form's imageList
 * names; a post answers them (id, url: the file's path under PIC_URL) as fosterageImageList, or for
 * an adoption as perImageList (which the lists read) and bgrImageList (which its edit form reads),
 * with its member. An adoption's sex is its adopter's, answered in its member. Refusals are HTTP
 * statuses: 401 without a valid login key, 403 for another member's post or list, 400 for a bad form.
 * The pet categories (category) are the seed's pet types.
 */
class PostArea implements StandinServer.Area {
    private static final String API = "/popet/api/v1";
    private static final List<String> NUMBERS = List.of("categoryId", "sex", "age", "fosterDay", "price", "status");
    private static final List<String> TEXTS = List.of("breed", "description", "specialRequest", "location");
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on(API + "/category", req -> new StandinServer.Bare(200, server.data.table("pet_types")));
        for (String kind : List.of("fosterages", "adoptions")) {
            String path = API + (kind.equals("fosterages") ? "/fosterage/" : "/adoption/");
            server.on(path + "create", req -> bare(() -> save(kind, req, null)));
            server.on(API + (kind.equals("fosterages") ? "/member/foslist" : "/member/adolist"), req -> bare(() -> list(kind, req)));
            for (JsonObject post : server.data.table(kind)) {
                route(kind, post);
            }
        }
    }

    private interface Reply {
        Object get() throws StandinServer.Fail;
    }

    private static StandinServer.Bare bare(Reply reply) {
        try {
            return new StandinServer.Bare(200, reply.get());
        } catch (StandinServer.Fail fail) {
            return new StandinServer.Bare(fail.code.equals(StandinServer.Fail.LOGIN_KEY) ? 401 : fail.code.equals("403") ? 403 : 400, fail.getMessage());
        }
    }

    /** A post is edited at its own path. */
    private void route(String kind, JsonObject post) {
        String path = API + (kind.equals("fosterages") ? "/fosterage/" : "/adoption/") + Data.str(post, "id");
        server.on(path, req -> bare(() -> save(kind, req, post)));
    }

    /** The signed-in member, who must be the memberId of the form. */
    private JsonObject self(Req req) throws StandinServer.Fail {
        JsonObject member = req.member();
        if (!Data.str(member, "memberId").equals(req.param("memberId"))) {
            throw new StandinServer.Fail("403", "无权操作");
        }
        return member;
    }

    /** Creates the post (post null) or changes it to the form's values. */
    private JsonObject save(String kind, Req req, JsonObject post) throws StandinServer.Fail {
        JsonObject member = self(req);
        if (post != null && !Data.str(post, "memberId").equals(Data.str(member, "memberId"))) {
            throw new StandinServer.Fail("403", "无权操作");
        }
        JsonObject values = new JsonObject();
        for (String field : NUMBERS) {
            String value = value(req, field);
            try {
                values.addProperty(field, value == null ? null : Integer.valueOf(value));
            } catch (NumberFormatException e) {
                throw new StandinServer.Fail(field + " 不是数字");
            }
        }
        for (String field : TEXTS) {
            values.addProperty(field, value(req, field));
        }
        JsonArray images = new JsonArray();
        for (String id : req.param("imageList") == null ? new String[0] : req.param("imageList").split(",")) {
            JsonObject image = server.data.find("images", "imgId", id.trim());
            if (!id.isBlank() && (image == null || !Data.str(image, "memberId").equals(Data.str(member, "memberId")))) {
                throw new StandinServer.Fail("图片不存在");
            }
            if (image != null) {
                images.add(image.get("imgId"));
            }
        }
        values.add("imageIds", images);
        if (post == null) {
            post = new JsonObject();
            post.addProperty("id", server.data.nextId(kind, "id"));
            post.add("memberId", member.get("memberId"));
            post.addProperty("visit", 0);
            post.addProperty("zan", 0);
            server.data.table(kind).add(post);
            route(kind, post);
        }
        for (var value : values.entrySet()) {
            post.add(value.getKey(), value.getValue());
        }
        post.addProperty("modifyTime", String.valueOf(System.currentTimeMillis()));
        return answer(kind, post);
    }

    /** A form value; the app sends an unset field as the text "null". */
    private static String value(Req req, String field) {
        String value = req.param(field);
        return value == null || value.isEmpty() || value.equals("null") ? null : value;
    }

    private List<JsonObject> list(String kind, Req req) throws StandinServer.Fail {
        String memberId = Data.str(self(req), "memberId");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : server.data.table(kind)) {
            if (Data.str(post, "memberId").equals(memberId)) {
                posts.add(answer(kind, post));
            }
        }
        posts.sort((a, b) -> Long.compare(Long.parseLong(Data.str(b, "modifyTime")), Long.parseLong(Data.str(a, "modifyTime"))));
        int page = Integer.parseInt(req.param("page")), size = Integer.parseInt(req.param("pageSize"));
        return posts.subList(Math.min(posts.size(), (page - 1) * size), Math.min(posts.size(), page * size));
    }

    /** The post as the app reads it: with its images and its member. */
    private JsonObject answer(String kind, JsonObject post) {
        JsonObject answer = post.deepCopy();
        JsonArray images = new JsonArray();
        for (var id : post.getAsJsonArray("imageIds")) {
            JsonObject image = server.data.find("images", "imgId", id.getAsString());
            JsonObject item = new JsonObject();
            item.add("id", image.get("imgId"));
            item.addProperty("url", "/" + Data.str(image, "imgName"));
            images.add(item);
        }
        JsonObject member = server.data.find("members", "memberId", Data.str(post, "memberId")).deepCopy();
        member.remove("password");
        member.remove("loginKey");
        if (kind.equals("fosterages")) {
            answer.add("fosterageImageList", images);
        } else {
            answer.add("perImageList", images);
            answer.add("bgrImageList", images);
            member.addProperty("sex", Data.str(post, "sex"));
        }
        answer.add("member", member);
        return answer;
    }
}
