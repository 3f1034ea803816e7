package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state: for each kind (members, checkcodes, versions...) a list of JSON
 * objects, loaded at start from the seed folder's <kind>.json (a JSON array) and changed by the
 * requests. A kind without a seed file starts empty.
 */
class Data {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    Data(Path seed) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(seed, "*.json")) {
            for (Path file : files) {
                List<JsonObject> rows = table(file.getFileName().toString().replaceFirst("\\.json$", ""));
                for (JsonElement row : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
    }

    List<JsonObject> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The first row whose field, as text, equals the value; or null. */
    JsonObject find(String kind, String field, String value) {
        for (JsonObject row : table(kind)) {
            if (value != null && value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric field of the kind's rows (1 for none). */
    long nextId(String kind, String field) {
        long max = 0;
        for (JsonObject row : table(kind)) {
            max = Math.max(max, row.has(field) ? row.get(field).getAsLong() : 0);
        }
        return max + 1;
    }

    /** A field as text, or null when it is absent or null. */
    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
