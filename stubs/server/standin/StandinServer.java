package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the hosts in PetbnbUrl), which can't be had here: a small HTTP
 * server on 127.0.0.1 that answers the app's paths from its own data in memory (Data), loaded from
 * the seed files and changed by each request. Each area of endpoints is one class in AREAS.
 * Replies carry the envelope that the app parses: errorCode "0" with result, or another code with
 * errorMessage.
 * Files are served from the uploads folder, else from the seed folder's static/ (the seed's images).
 * Settings (system properties): standin.seed (seed folder, default stubs/server/seed),
 * standin.files (uploaded files, default <build.dir>/standin/files), standin.prosody (the folder
 * in which stubs/servers.sh started Prosody; chat accounts are made there).
 */
public class StandinServer {

    /** Every area of endpoints; a new area adds its class here. */
    static final List<Area> AREAS = List.of(new CommonArea(), new MemberArea(), new UploadArea(), new HomeArea(), new FamListArea(),
            new SignInArea(), new AccountArea(), new FamDetailArea(), new PostArea(), new PetArea(),
            new OrderArea(), new BookArea(), new CommentArea(), new MessageArea(), new PayArea(), new OldOrderArea(),
            new FamApplyArea());

    /** Paths under /service/ (NEW_URL) are routed without that prefix; stored files are served under FILES (IMG_URL). */
    static final String SERVICE = "/service", FILES = "/popet/static/";

    /** One area of endpoints: it adds its paths with on(). */
    interface Area {
        void register(StandinServer server);
    }

    /** Answers one request with the result that goes into the envelope, or a Page. */
    interface Endpoint {
        Object handle(Req req) throws Fail;
    }

    /** A reply other than the envelope: an HTML page. */
    record Page(String html) {
    }

    /** A reply of the older API: the object alone, without the envelope, with an HTTP status. */
    record Bare(int status, Object body) {
    }

    /** An error reply: errorCode and errorMessage. */
    static class Fail extends Exception {
        /** Unknown or stale login key: the app logs out. */
        static final String LOGIN_KEY = "10214";
        /** A login key that a later login of the member replaced: the app logs out. */
        static final String LOGIN_ELSEWHERE = "10216";
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this("1", message);
        }
    }

    final Data data;
    final Path seed;
    final Path files;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private HttpServer http;

    StandinServer() throws IOException {
        seed = Paths.get(System.getProperty("standin.seed", "stubs/server/seed"));
        files = Paths.get(System.getProperty("standin.files", System.getProperty("build.dir", "target") + "/standin/files")).toAbsolutePath().normalize();
        Files.createDirectories(files);
        data = new Data(seed);
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Starts a server with fresh data on 127.0.0.1 at the port (0: any free port). */
    public static StandinServer start(int port) throws IOException {
        StandinServer server = new StandinServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /**
     * Starts a server at the port that the app's setting petbnb.host names, or at a free port that
     * it then writes into that setting. The app reads the setting once, so every server of one run
     * takes the same port.
     */
    public static StandinServer startAtSetting() throws IOException {
        String host = System.getProperty("petbnb.host");
        StandinServer server = start(host == null ? 0 : Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        System.setProperty("petbnb.host", "127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The full address of a path on this server ("/popet/static/...", as the seed's image fields hold them). */
    String address(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server alone: java standin.StandinServer [port]. */
    public static void main(String[] args) throws IOException {
        StandinServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The app joins NEW_URL, which ends in "/", to keys that start with "/".
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.startsWith(SERVICE + "/")) {
            path = path.substring(SERVICE.length());
        }
        Endpoint endpoint = routes.get(path);
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        Path file = path.startsWith(FILES) ? files.resolve(path.substring(FILES.length())).normalize() : null;
        if (file != null && !Files.isRegularFile(file)) {
            file = seed.resolve("static").resolve(path.substring(FILES.length())).normalize();
        }
        if (file != null && (file.startsWith(files) || file.startsWith(seed.resolve("static"))) && Files.isRegularFile(file)) {
            type = Files.probeContentType(file);
            out = Files.readAllBytes(file);
        } else if (endpoint == null) {
            status = 404;
            out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject envelope = new JsonObject();
            Object result = null;
            try {
                result = endpoint.handle(new Req(exchange, data));
                envelope.addProperty("errorCode", "0");
                envelope.add("result", new Gson().toJsonTree(result));
            } catch (Fail fail) {
                envelope.addProperty("errorCode", fail.code);
                envelope.addProperty("errorMessage", fail.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.addProperty("errorCode", "500");
                envelope.addProperty("errorMessage", String.valueOf(e));
            }
            if (result instanceof Page page) {
                type = "text/html;charset=UTF-8";
                out = page.html().getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof Bare bare) {
                status = bare.status();
                out = new Gson().toJson(bare.body()).getBytes(StandardCharsets.UTF_8);
            } else {
                out = envelope.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }
}
