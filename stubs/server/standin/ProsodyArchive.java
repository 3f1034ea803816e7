package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What Prosody archived for one chat account (mod_mam with internal storage): the file
 * prosody/localhost/archive/<user>.list in the folder of the setting standin.prosody, a list of
 * item({...}); entries in Lua's table syntax, each a message stanza with the archive's key, when
 * (seconds) and with (the other side). Read in the archive's order, oldest first; an entry that is
 * still being written is left out.
 */
final class ProsodyArchive {
    /** One archived message: body, the properties that Smack sends, and the local parts of from, to and with. */
    record Msg(String key, double when, String from, String to, String with, String body, Map<String, String> props) {
    }

    /** A Lua table: its keyed fields and its list items. */
    private static final class Table {
        final Map<String, Object> fields = new HashMap<>();
        final List<Object> items = new ArrayList<>();

        String text(String child) {
            for (Object item : items) {
                if (item instanceof Table t && child.equals(t.fields.get("name")) && !t.items.isEmpty()) {
                    return String.valueOf(t.items.get(0));
                }
            }
            return null;
        }
    }

    private final String s;
    private int i;

    private ProsodyArchive(String s) {
        this.s = s;
    }

    static List<Msg> read(String user) throws IOException {
        List<Msg> msgs = new ArrayList<>();
        String prosody = System.getProperty("standin.prosody");
        Path file = prosody == null ? null : Paths.get(prosody, "prosody", "localhost", "archive", user + ".list");
        if (file == null || !Files.isRegularFile(file)) {
            return msgs;
        }
        ProsodyArchive in = new ProsodyArchive(Files.readString(file, StandardCharsets.ISO_8859_1));
        try {
            while (in.s.startsWith("item(", in.skip())) {
                in.i += 5;
                Table item = (Table) in.value();
                in.i = in.s.indexOf(';', in.i) + 1;
                if (in.i == 0) {
                    break;
                }
                msgs.add(msg(item));
            }
        } catch (RuntimeException partial) {
            // the last entry is still being written
        }
        return msgs;
    }

    private static Msg msg(Table item) {
        Table attr = (Table) item.fields.get("attr");
        Map<String, String> props = new HashMap<>();
        for (Object child : item.items) {
            if (child instanceof Table t && "properties".equals(t.fields.get("name"))) {
                for (Object prop : t.items) {
                    if (prop instanceof Table p) {
                        props.put(p.text("name"), p.text("value"));
                    }
                }
            }
        }
        return new Msg((String) item.fields.get("key"), (Double) item.fields.get("when"), local(attr.fields.get("from")),
                local(attr.fields.get("to")), local(item.fields.get("with")), item.text("body"), props);
    }

    private static String local(Object jid) {
        String address = String.valueOf(jid);
        int at = address.indexOf('@');
        return at < 0 ? address : address.substring(0, at);
    }

    private int skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private Object value() {
        char c = s.charAt(skip());
        if (c == '{') {
            i++;
            Table table = new Table();
            while (s.charAt(skip()) != '}') {
                if (s.charAt(i) == '[') {
                    i++;
                    Object key = value();
                    i = s.indexOf('=', s.indexOf(']', i)) + 1;
                    table.fields.put(String.valueOf(key), value());
                } else {
                    table.items.add(value());
                }
                if (s.charAt(skip()) == ';' || s.charAt(i) == ',') {
                    i++;
                }
            }
            i++;
            return table;
        } else if (c == '"') {
            return string();
        }
        int start = i;
        while (i < s.length() && "{}[];,=".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        String word = s.substring(start, i);
        return word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : word.equals("nil") ? null : Double.valueOf(word);
    }

    /** A quoted string: the file's characters are its bytes; \ddd, \n and the like are escapes. */
    private String string() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (i++; s.charAt(i) != '"'; i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                if (Character.isDigit(c)) {
                    int end = i;
                    while (end < i + 3 && Character.isDigit(s.charAt(end))) {
                        end++;
                    }
                    c = (char) Integer.parseInt(s.substring(i, end));
                    i = end - 1;
                } else {
                    int simple = "ntr".indexOf(c);
                    c = simple < 0 ? c : "\n\t\r".charAt(simple);
                }
            }
            bytes.write(c);
        }
        i++;
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
