package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Uploads: a file that a signed-in member posts as multipart (part file, with an optional upload
 * type), stored in the server's files and served back under FILES (IMG_URL). The common path
 * answers in the envelope with imgId, imgName (the file's name under IMG_URL) and url (its
 * address). The older paths (member, adoption and fosterage images) answer the bare object, id and
 * url (the file's path under PIC_URL), and refuse with an HTTP status: 401 without a valid login
 * key, 400 without a file.
 */
class UploadArea implements StandinServer.Area {
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/common/image/upload/0", this::upload);
        for (String path : List.of("/popet/api/v1/member/image/upload.htm", "/popet/api/v1/adoption/image/upload.htm",
                "/popet/api/v1/fosterage/image/upload.htm")) {
            server.on(path, this::olderUpload);
        }
    }

    private JsonObject upload(Req req) throws StandinServer.Fail {
        JsonObject member = req.member();
        if (req.file == null) {
            throw new StandinServer.Fail("没有上传文件");
        }
        long id = server.data.nextId("images", "imgId");
        int dot = req.fileName.lastIndexOf('.');
        String name = id + (dot < 0 ? "" : req.fileName.substring(dot));
        try {
            Files.write(server.files.resolve(name), req.file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject image = new JsonObject();
        image.addProperty("imgId", id);
        image.addProperty("imgName", name);
        image.addProperty("url", "http://127.0.0.1:" + server.port() + StandinServer.FILES + name);
        image.addProperty("type", req.param("type"));
        image.add("memberId", member.get("memberId"));
        server.data.table("images").add(image);
        return image;
    }

    private Object olderUpload(Req req) {
        try {
            JsonObject image = upload(req);
            JsonObject reply = new JsonObject();
            reply.add("id", image.get("imgId"));
            reply.addProperty("url", "/" + Data.str(image, "imgName"));
            return new StandinServer.Bare(200, reply);
        } catch (StandinServer.Fail fail) {
            return new StandinServer.Bare(StandinServer.Fail.LOGIN_KEY.equals(fail.code) ? 401 : 400, fail.getMessage());
        }
    }
}
