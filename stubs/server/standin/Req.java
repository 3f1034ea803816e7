package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in server: its parameters (query, then the JSON body, the form or the
 * multipart parts) and the app's "mobilehead" header (memberId, loginKey, devSn, appCode, appVersion...).
 */
class Req {
    final JsonObject params = new JsonObject();
    final JsonObject head;
    /** The file part of a multipart request, and its file name (or null). */
    byte[] file;
    String fileName;
    private final Data data;

    Req(HttpExchange exchange, Data data) throws IOException {
        this.data = data;
        readForm(exchange.getRequestURI().getRawQuery());
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(new String(bytes, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        } else if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        } else if (type != null && type.contains("form-urlencoded")) {
            readForm(body);
        }
        // Header values arrive as ISO-8859-1 characters; the app sends UTF-8.
        String mobilehead = exchange.getRequestHeaders().getFirst("mobilehead");
        head = mobilehead == null ? new JsonObject()
                : JsonParser.parseString(new String(mobilehead.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** Text parts go into params, a part with a file name into file; bytes stay as ISO-8859-1 characters until then. */
    private void readMultipart(String body, String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(3) != null) {
                file = value;
                fileName = name.group(3);
            } else {
                params.addProperty(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A parameter as text, or null. */
    String param(String name) {
        return Data.str(params, name);
    }

    /**
     * The member that the header's memberId and loginKey name; a missing or unknown key fails with
     * 10214, a key other than the member's current one (a later login replaced it) with 10216.
     */
    JsonObject member() throws StandinServer.Fail {
        JsonObject member = data.find("members", "memberId", Data.str(head, "memberId"));
        String key = Data.str(head, "loginKey");
        if (member == null || key == null || key.isEmpty()) {
            throw new StandinServer.Fail(StandinServer.Fail.LOGIN_KEY, "登录已失效,请重新登录");
        } else if (!key.equals(Data.str(member, "loginKey"))) {
            throw new StandinServer.Fail(StandinServer.Fail.LOGIN_ELSEWHERE, "您的账号已在别处登录,请重新登录");
        }
        return member;
    }
}
