package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages, for the signed-in member of the header: the chat-log list, unread messages and chat
 * history, built from what Prosody archived for the member (ProsodyArchive), with each
 * conversation's read and deleted marks (kind chatmarks: self, other, and the archive keys
 * readKey, deletedKey); the conversation with customer service (the member whose isService is "1"),
 * which the list leaves out; announcements (kind publishes, newest first; also the system messages)
 * with each member's read mark (kind publishreads).
 */
class MessageArea implements StandinServer.Area {
    private Data data;

    @Override
    public void register(StandinServer server) {
        data = server.data;
        server.on("/msg/chatloglist/get/0", this::chatLogList);
        server.on("/msg/custser_chatloglist/get/0", this::serviceChatLog);
        server.on("/msg/chatloglist/clean_unread/0", req -> mark(req, "readKey"));
        server.on("/msg/chatloglist/delete/0", req -> mark(req, "deletedKey"));
        server.on("/msg/get/chatloglist/0", this::unreadMessages);
        server.on("/common/openfire/chatlogs/0", this::chatLogs);
        server.on("/publish_push/list/last/0", this::lastPublish);
        server.on("/publish_push/list/get/0", this::publishList);
        server.on("/publish_push/list/read/0", this::readPublishes);
        server.on("/publish_push/commpush/list.htm", req -> commonPushes());
    }

    /** Conversations with the newest first; customer service only for customer service itself. */
    private Object chatLogList(Req req) throws StandinServer.Fail {
        JsonObject member = req.member();
        String self = Data.str(member, "memberId");
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, List<ProsodyArchive.Msg>> conversation : conversations(self).entrySet()) {
            if (isService(member) || !isService(data.find("members", "memberId", conversation.getKey()))) {
                items.add(logItem(self, conversation.getKey(), conversation.getValue()));
            }
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> item.get("lastMsgTime").getAsLong()).reversed());
        return page(items, req);
    }

    private Object serviceChatLog(Req req) throws StandinServer.Fail {
        JsonObject member = req.member();
        JsonObject service = data.find("members", "isService", "1");
        if (service == null || isService(member)) {
            return null;
        }
        String self = Data.str(member, "memberId"), other = Data.str(service, "memberId");
        return logItem(self, other, conversations(self).getOrDefault(other, List.of()));
    }

    /** Marks the conversation with other read (or deleted) up to its newest message. */
    private Object mark(Req req, String field) throws StandinServer.Fail {
        String self = Data.str(req.member(), "memberId"), other = req.param("other");
        List<ProsodyArchive.Msg> msgs = conversations(self).get(other);
        if (msgs != null) {
            marks(self, other).addProperty(field, msgs.get(msgs.size() - 1).key());
        }
        return null;
    }

    /** Received messages that are still unread, the newest first. */
    private Object unreadMessages(Req req) throws StandinServer.Fail {
        String self = Data.str(req.member(), "memberId");
        List<JsonObject> unread = new ArrayList<>();
        for (Map.Entry<String, List<ProsodyArchive.Msg>> conversation : conversations(self).entrySet()) {
            for (ProsodyArchive.Msg msg : unread(self, conversation.getKey(), conversation.getValue())) {
                unread.add(message(msg));
            }
        }
        unread.sort(Comparator.comparing((JsonObject msg) -> Data.str(msg, "createDate")).reversed());
        return page(unread, req);
    }

    /** The pageSize messages with the receiver before createDate (all when it is absent), oldest first. */
    private Object chatLogs(Req req) throws StandinServer.Fail {
        String self = Data.str(req.member(), "memberId"), before = req.param("createDate");
        List<JsonObject> older = new ArrayList<>();
        for (ProsodyArchive.Msg msg : conversations(self).getOrDefault(req.param("receiver"), List.of())) {
            JsonObject message = message(msg);
            if (before == null || Data.str(message, "createDate").compareTo(before) < 0) {
                older.add(message);
            }
        }
        int size = Integer.parseInt(req.param("pageSize"));
        JsonObject result = new JsonObject();
        result.add("page", total(older.size()));
        result.add("resultList", array(older.subList(Math.max(0, older.size() - size), older.size())));
        return result;
    }

    /** The newest announcement with the number the member has not read; null when there is none. */
    private Object lastPublish(Req req) throws StandinServer.Fail {
        List<JsonObject> publishes = publishes();
        if (publishes.isEmpty()) {
            return null;
        }
        long read = readTime(req.member());
        JsonObject last = publishes.get(0).deepCopy();
        last.addProperty("noReadCnt", publishes.stream().filter(p -> p.get("pushTime").getAsLong() > read).count());
        last.add("lastMsgTime", last.get("pushTime"));
        return last;
    }

    private Object publishList(Req req) throws StandinServer.Fail {
        req.member();
        return page(publishes(), req);
    }

    /** readFlag "2": every announcement up to the newest is read. */
    private Object readPublishes(Req req) throws StandinServer.Fail {
        JsonObject member = req.member();
        List<JsonObject> publishes = publishes();
        if ("2".equals(req.param("readFlag")) && !publishes.isEmpty()) {
            JsonObject mark = data.find("publishreads", "memberId", Data.str(member, "memberId"));
            if (mark == null) {
                mark = new JsonObject();
                mark.add("memberId", member.get("memberId"));
                data.table("publishreads").add(mark);
            }
            mark.add("readTime", publishes.get(0).get("pushTime"));
        }
        return null;
    }

    /** Announcements as system messages (UnreadMessageEntity): the theme as the sender's name, newest first. */
    private JsonArray commonPushes() {
        JsonArray pushes = new JsonArray();
        for (JsonObject publish : publishes()) {
            JsonObject push = new JsonObject();
            push.add("senderName", publish.get("pushTheme"));
            push.add("senderAvatar", publish.get("pushAvatarImgUrl"));
            push.add("content", publish.get("pushContent"));
            push.addProperty("createDate", date(publish.get("pushTime").getAsLong()));
            pushes.add(push);
        }
        return pushes;
    }

    private List<JsonObject> publishes() {
        List<JsonObject> publishes = new ArrayList<>(data.table("publishes"));
        publishes.sort(Comparator.comparingLong((JsonObject p) -> p.get("pushTime").getAsLong()).reversed());
        return publishes;
    }

    private long readTime(JsonObject member) {
        JsonObject mark = data.find("publishreads", "memberId", Data.str(member, "memberId"));
        return mark == null ? 0 : mark.get("readTime").getAsLong();
    }

    /** The member's archived messages by the other side, each after its deleted mark, oldest first. */
    private Map<String, List<ProsodyArchive.Msg>> conversations(String self) {
        Map<String, List<ProsodyArchive.Msg>> conversations = new LinkedHashMap<>();
        try {
            for (ProsodyArchive.Msg msg : ProsodyArchive.read(self)) {
                conversations.computeIfAbsent(msg.with(), k -> new ArrayList<>()).add(msg);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        conversations.replaceAll((other, msgs) -> after(msgs, Data.str(marks(self, other), "deletedKey")));
        conversations.values().removeIf(List::isEmpty);
        return conversations;
    }

    private static List<ProsodyArchive.Msg> after(List<ProsodyArchive.Msg> msgs, String key) {
        for (int i = msgs.size() - 1; key != null && i >= 0; i--) {
            if (key.equals(msgs.get(i).key())) {
                return msgs.subList(i + 1, msgs.size());
            }
        }
        return msgs;
    }

    private List<ProsodyArchive.Msg> unread(String self, String other, List<ProsodyArchive.Msg> msgs) {
        List<ProsodyArchive.Msg> unread = new ArrayList<>(after(msgs, Data.str(marks(self, other), "readKey")));
        unread.removeIf(msg -> msg.from().equals(self));
        return unread;
    }

    private JsonObject marks(String self, String other) {
        for (JsonObject row : data.table("chatmarks")) {
            if (self.equals(Data.str(row, "self")) && other.equals(Data.str(row, "other"))) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("self", self);
        row.addProperty("other", other);
        data.table("chatmarks").add(row);
        return row;
    }

    /** A row of the chat-log list (ChatLogListItem): both sides, the last message and the unread count. */
    private JsonObject logItem(String self, String other, List<ProsodyArchive.Msg> msgs) {
        JsonObject item = new JsonObject();
        side(item, "self", self);
        side(item, "other", other);
        item.addProperty("unReadCount", unread(self, other, msgs).size());
        item.addProperty("lastMsgTime", 0);
        if (!msgs.isEmpty()) {
            ProsodyArchive.Msg last = msgs.get(msgs.size() - 1);
            item.addProperty("lastMsg", last.body());
            item.addProperty("msgType", last.props().getOrDefault("msgType", "text"));
            item.addProperty("lastMsgSender", last.from());
            item.addProperty("lastmsgReceiver", last.to());
            item.addProperty("lastMsgTime", (long) (last.when() * 1000));
        }
        return item;
    }

    /** A message as ChatMessageEntity and UnreadMessageEntity read it; its date is the one its sender set. */
    private JsonObject message(ProsodyArchive.Msg msg) {
        JsonObject message = new JsonObject();
        message.addProperty("msgType", msg.props().getOrDefault("msgType", "text"));
        message.addProperty("content", msg.body());
        String date = msg.props().get("createDate");
        message.addProperty("createDate", date != null ? date : date((long) (msg.when() * 1000)));
        side(message, "sender", msg.from());
        side(message, "receiver", msg.to());
        return message;
    }

    /** The member's id, name, avatar and family (empty without one) under the side's names. */
    private void side(JsonObject json, String side, String memberId) {
        JsonObject member = data.find("members", "memberId", memberId);
        json.addProperty(side, memberId);
        if (member != null) {
            json.addProperty(side + "Name", Data.str(member, "nickName"));
            json.addProperty(side + "Avatar", Data.str(member, "avatar"));
            json.addProperty(side + "Fam", member.has("famId") && member.get("famId").getAsLong() > 0 ? Data.str(member, "famId") : "");
        }
    }

    private static boolean isService(JsonObject member) {
        return member != null && "1".equals(Data.str(member, "isService"));
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static JsonObject total(int total) {
        JsonObject page = new JsonObject();
        page.addProperty("total", total);
        return page;
    }

    /** Page pageNumber (from 1) of pageSize rows, with the total. */
    private static JsonObject page(List<JsonObject> rows, Req req) {
        int size = Integer.parseInt(req.param("pageSize")), from = (Integer.parseInt(req.param("pageNumber")) - 1) * size;
        JsonObject result = new JsonObject();
        result.add("page", total(rows.size()));
        result.add("resultList", array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        return result;
    }
}
