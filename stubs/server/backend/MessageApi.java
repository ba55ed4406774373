/* Part of the backend stand-in (see StubServer): messages, notices, push ids. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Personal messages (messages.json, one row per message with its owner's userId and read flag)
 * and system notices (notices.json, shared by all users, each with the userIds that have read or
 * deleted it). Rows flagged "pop" are important: they pop up until read. Lists come newest first,
 * ten to a page; a page past the end has no rows ("object" null, which the app takes as the end).
 */
public class MessageApi {

    static final int PAGE_SIZE = 10;
    static final String PATH = "direct-selling-front/message/";

    static void register() {
        StubServer.route(PATH + "findAllAppMessageInfo", req -> {
            JsonObject user = req.user();
            return page(messagesOf(user), req, row -> rowOf(row, "Y".equals(row.get("isRead").getAsString())));
        });
        StubServer.route(PATH + "queryNoticeList", req -> {
            String userId = req.user().get("userId").getAsString();
            return page(noticesFor(userId), req, row -> rowOf(row, has(row, "readBy", userId)));
        });
        StubServer.route(PATH + "findAppMessageInfoDetail", req -> {
            JsonObject message = message(req.user(), req.need("messageId", "消息id"));
            message.addProperty("isRead", "Y");
            return detailOf(message, "MESSAGE");
        });
        StubServer.route(PATH + "noticeDetail", req -> {
            String userId = req.user().get("userId").getAsString();
            JsonObject notice = notice(userId, req.need("noticeId", "通知id"));
            mark(notice, "readBy", userId);
            return detailOf(notice, "NOTICE");
        });
        StubServer.route(PATH + "findUnReadCount", req -> {
            JsonObject user = req.user();
            String userId = user.get("userId").getAsString();
            int messages = 0, notices = 0;
            for (JsonObject m : messagesOf(user)) if (!"Y".equals(m.get("isRead").getAsString())) messages++;
            for (JsonObject n : noticesFor(userId)) if (!has(n, "readBy", userId)) notices++;
            JsonObject data = new JsonObject();
            data.addProperty("messageCount", messages);
            data.addProperty("noticeCount", notices);
            return data;
        });
        StubServer.route(PATH + "updateIsRead", req -> {
            JsonObject user = req.user();
            List<JsonObject> found = new ArrayList<>();
            for (String id : ids(req)) found.add(message(user, id));
            for (JsonObject m : found) m.addProperty("isRead", "Y");
            return null;
        });
        StubServer.route(PATH + "readNotice", req -> {
            String userId = req.user().get("userId").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (String id : ids(req)) found.add(notice(userId, id));
            for (JsonObject n : found) mark(n, "readBy", userId);
            return null;
        });
        // the important rows the user has not read yet, personal messages first
        StubServer.route(PATH + "findPopList", req -> {
            JsonObject user = req.user();
            String userId = user.get("userId").getAsString();
            JsonArray pops = new JsonArray();
            for (JsonObject m : messagesOf(user)) {
                if (isPop(m) && !"Y".equals(m.get("isRead").getAsString())) pops.add(popOf(m, "MESSAGE"));
            }
            for (JsonObject n : noticesFor(userId)) {
                if (isPop(n) && !has(n, "readBy", userId)) pops.add(popOf(n, "NOTICE"));
            }
            return pops;
        });
        StubServer.route(PATH + "deleteMessage", req -> {
            JsonObject message = message(req.user(), req.need("messageId", "消息id"));
            StubServer.State.array("messages").remove(message);
            return null;
        });
        StubServer.route(PATH + "deleteNotice", req -> {
            String userId = req.user().get("userId").getAsString();
            mark(notice(userId, req.need("noticeId", "通知id")), "deletedBy", userId);
            return null;
        });
        // a device's push id goes to the account logged in on it (and leaves any other)
        StubServer.route(PATH + "registerPush", req -> {
            JsonObject user = req.user();
            String pushId = req.need("pushId", "推送id");
            for (JsonElement u : StubServer.State.array("users")) {
                JsonObject other = u.getAsJsonObject();
                if (other.has("pushId") && pushId.equals(other.get("pushId").getAsString())) other.remove("pushId");
            }
            user.addProperty("pushId", pushId);
            return null;
        });
        // the push id the backend holds for a user ("" for none), as the push sender would read it
        StubServer.route("stub/pushId", req -> {
            JsonObject user = StubServer.State.userByPhone(req.p("userName"));
            String pushId = user != null && user.has("pushId") ? user.get("pushId").getAsString() : "";
            return new StubServer.Raw("text/plain", pushId.getBytes(StandardCharsets.UTF_8));
        });
    }

    interface RowMaker {
        JsonObject make(JsonObject row);
    }

    static JsonObject page(List<JsonObject> all, StubServer.Req req, RowMaker maker) {
        int page;
        try {
            page = Integer.parseInt(req.need("currentPage", "页码"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("1001", "页码错误");
        }
        if (page < 1) throw new StubServer.Fail("1001", "页码错误");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            rows.add(maker.make(all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("object", rows.size() == 0 ? JsonNull.INSTANCE : rows);
        return data;
    }

    static List<JsonObject> messagesOf(JsonObject user) {
        String userId = user.get("userId").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : StubServer.State.array("messages")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) list.add(e.getAsJsonObject());
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    static List<JsonObject> noticesFor(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : StubServer.State.array("notices")) {
            if (!has(e.getAsJsonObject(), "deletedBy", userId)) list.add(e.getAsJsonObject());
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed();

    static JsonObject message(JsonObject user, String id) {
        for (JsonObject m : messagesOf(user)) {
            if (m.get("id").getAsString().equals(id)) return m;
        }
        throw new StubServer.Fail("1001", "消息不存在");
    }

    static JsonObject notice(String userId, String id) {
        for (JsonObject n : noticesFor(userId)) {
            if (n.get("id").getAsString().equals(id)) return n;
        }
        throw new StubServer.Fail("1001", "通知不存在");
    }

    /** The ids field: a JSON array of ids, e.g. ["M1001"]; empty is allowed. */
    static List<String> ids(StubServer.Req req) {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.need("ids", "id")).getAsJsonArray()) ids.add(e.getAsString());
        } catch (RuntimeException e) {
            if (e instanceof StubServer.Fail) throw e;
            throw new StubServer.Fail("1001", "id格式错误");
        }
        return ids;
    }

    static boolean has(JsonObject row, String list, String userId) {
        return row.has(list) && row.getAsJsonArray(list).contains(new JsonPrimitive(userId));
    }

    static void mark(JsonObject row, String list, String userId) {
        if (!row.has(list)) row.add(list, new JsonArray());
        if (!has(row, list, userId)) row.getAsJsonArray(list).add(userId);
    }

    static boolean isPop(JsonObject row) {
        return row.has("pop") && row.get("pop").getAsBoolean();
    }

    static JsonObject rowOf(JsonObject row, boolean read) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "briefContent", "createTime"}) out.add(key, row.get(key));
        out.addProperty("isRead", read ? "Y" : "N");
        return out;
    }

    /** noticeType is the kind, with "_JUMP" when the row links somewhere. */
    static JsonObject detailOf(JsonObject row, String kind) {
        JsonArray jumps = row.has("jumps") ? row.getAsJsonArray("jumps") : new JsonArray();
        JsonObject out = new JsonObject();
        for (String key : new String[]{"title", "createTime", "content"}) out.add(key, row.get(key));
        out.addProperty("noticeType", jumps.size() > 0 ? kind + "_JUMP" : kind);
        out.add("jumps", jumps);
        return out;
    }

    static JsonObject popOf(JsonObject row, String type) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.addProperty("type", type);
        out.add("content", row.get("content"));
        return out;
    }
}
