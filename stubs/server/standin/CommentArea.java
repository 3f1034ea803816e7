package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Writing a comment (comments) on a finished order: the order's member comments on its family
 * (evalType "1") once the order waits for it (S6), with the images that member uploaded (images);
 * the order becomes S7 and the family's comment count (evalCount) and rating (evalRate, the
 * rounded mean of its levels) follow. FamDetailArea lists the comments.
 */
class CommentArea implements StandinServer.Area {
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/order/evaluate/add/0", this::add);
    }

    private Object add(Req req) throws StandinServer.Fail {
        JsonObject member = FamDetailArea.signedIn(req);
        JsonObject order = server.data.find("orders", "orderNo", req.param("orderNo"));
        if (order == null || !Data.str(order, "memberId").equals(Data.str(member, "memberId")) || !"1".equals(req.param("evalType"))) {
            throw new StandinServer.Fail("无权操作");
        } else if (!"S6".equals(Data.str(order, "orderShowStatus"))) {
            throw new StandinServer.Fail("订单状态已变更,请刷新");
        }
        String content = req.param("evalContent");
        int level;
        try {
            level = Integer.parseInt(req.param("evalLevel"));
        } catch (NumberFormatException e) {
            level = 0;
        }
        if (content == null || content.trim().isEmpty() || level < 1 || level > 5) {
            throw new StandinServer.Fail("请填写评价内容和星级");
        }
        JsonArray images = new JsonArray();
        JsonArray sent = req.params.has("evaluateImgs") ? req.params.getAsJsonArray("evaluateImgs") : new JsonArray();
        for (JsonElement sentImage : sent) {
            JsonObject image = server.data.find("images", "imgId", Data.str(sentImage.getAsJsonObject(), "imgId"));
            if (image == null || !Data.str(image, "memberId").equals(Data.str(member, "memberId"))) {
                throw new StandinServer.Fail("图片不存在");
            }
            JsonObject shown = new JsonObject();
            for (String field : new String[]{"imgId", "imgName", "url"}) {
                shown.add(field, image.get(field));
            }
            images.add(shown);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("evalId", server.data.nextId("comments", "evalId"));
        comment.add("famId", order.get("famId"));
        comment.add("memberId", member.get("memberId"));
        comment.add("orderNo", order.get("orderNo"));
        comment.addProperty("evalType", "1");
        comment.addProperty("evalLevel", String.valueOf(level));
        comment.addProperty("evalContent", content);
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.add("evaluateImgs", images);
        server.data.table("comments").add(comment);

        JsonObject family = server.data.find("families", "famId", Data.str(order, "famId"));
        int count = Integer.parseInt(Data.str(family, "evalCount"));
        family.addProperty("evalRate", Math.round((family.get("evalRate").getAsDouble() * count + level) / (count + 1)));
        family.addProperty("evalCount", String.valueOf(count + 1));
        order.addProperty("orderShowStatus", "S7");
        return null;
    }
}
