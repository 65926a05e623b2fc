// Part of the backend stand-in: the message centre (each student's notices, class invitations and
// homework messages from data/messages.json; listing a type marks it read; answering an invitation
// joins or refuses the class), the system messages (data/system_messages.json, paged), the unread
// count, the push client id upload and the beginner tutorials (their videos and covers are placeholder files).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Messages {
    private final Backend b;
    /** Each student's messages (by account id), copied from the data file at first use. */
    private final Map<Long, JsonArray> messages = new HashMap<>();
    /** Each student's push client id (by account id). */
    private final Map<Long, String> cids = new HashMap<>();

    private Messages(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        Messages m = new Messages(b);
        b.route("user/stStudentMsg/v2/findAllNoticeMsg", m::list);
        b.route("user/stStudentMsg/v2/findAllMsgNoReadCount", m::noReadCount);
        b.route("user/tClasses/joinClasses", m::joinClasses);
        b.route("user/msg/sendCidByStudent", m::sendCid);
        b.route("user/msg/list/flags", m::systemList);
        b.route("common/userNewTutorial/findAllUserNewTutorialByStudent", call -> Backend.ok(b.data("tutorials.json")));
        for (JsonElement t : b.data("tutorials.json").getAsJsonArray()) {
            b.storeData(t.getAsJsonObject().get("videoUrl").getAsString(), "tutorial.mp4", "video/mp4");
            b.storeData(t.getAsJsonObject().get("imgUrl").getAsString(), "tutorial.png", "image/png");
        }
    }

    private static JsonObject notLoggedIn() {
        return Backend.reply(401, "登录已失效，请重新登录", null);
    }

    private synchronized JsonArray of(JsonObject account) {
        return messages.computeIfAbsent(account.get("id").getAsLong(), id -> b.data("messages.json").getAsJsonArray());
    }

    /** One type's messages, newest first as stored, with the unread count before this look; they are read after it. */
    private JsonObject list(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        int type;
        try {
            type = Integer.parseInt(call.param("msgType"));
        } catch (NumberFormatException | NullPointerException e) {
            return Backend.reply(500, "消息类型错误", null);
        }
        JsonArray list = new JsonArray();
        int noRead = 0;
        String typeName = "";
        synchronized (this) {
            for (JsonElement e : of(account)) {
                JsonObject msg = e.getAsJsonObject();
                if (msg.get("msgType").getAsInt() != type) continue;
                typeName = msg.get("msgTypeName").getAsString();
                if (msg.get("studentMsgStatus").getAsInt() == 0) noRead++;
                list.add(msg.deepCopy());
                msg.addProperty("studentMsgStatus", 1);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.addProperty("msgType", type);
        data.addProperty("msgTypeName", typeName);
        data.addProperty("noRead", noRead);
        return Backend.ok(data);
    }

    /** isNoRead 1 means nothing is unread (the app hides its dot then). */
    private JsonObject noReadCount(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        int count = 0;
        synchronized (this) {
            for (JsonElement e : of(account)) {
                if (e.getAsJsonObject().get("studentMsgStatus").getAsInt() == 0) count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("msgNoReadCount", count);
        data.addProperty("isNoRead", count == 0 ? 1 : 0);
        return Backend.ok(data);
    }

    /** Answers a pending invitation (by msgId, or by classesId): isJoin 1 joins the class, 2 refuses. */
    private JsonObject joinClasses(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String isJoin = call.param("isJoin");
        if (!"1".equals(isJoin) && !"2".equals(isJoin)) return Backend.reply(500, "参数错误", null);
        synchronized (this) {
            for (JsonElement e : of(account)) {
                JsonObject msg = e.getAsJsonObject();
                if (msg.get("msgType").getAsInt() != 3) continue;
                boolean match = msg.get("msgId").getAsString().equals(call.param("msgId"))
                        || msg.get("classesId").getAsString().equals(call.param("classesId"));
                if (!match) continue;
                if (msg.get("inviteStatus").getAsInt() != 0) return Backend.reply(500, "该邀请已处理", null);
                msg.addProperty("inviteStatus", Integer.parseInt(isJoin));
                if ("1".equals(isJoin)) account.addProperty("classesId", msg.get("classesId").getAsLong());
                return Backend.reply(200, "1".equals(isJoin) ? "已加入班级" : "已拒绝邀请", null);
            }
        }
        return Backend.reply(500, "邀请不存在", null);
    }

    private JsonObject sendCid(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String cid = call.param("cid");
        if (cid == null || cid.isEmpty()) return Backend.reply(500, "cid不能为空", null);
        synchronized (this) {
            cids.put(account.get("id").getAsLong(), cid);
        }
        return Backend.ok(null);
    }

    /** One page (current from 1, size) of the system messages of msgType. */
    private JsonObject systemList(Backend.Call call) {
        if (b.account(call) == null) return notLoggedIn();
        int page;
        int size;
        try {
            page = Integer.parseInt(call.param("current"));
            size = Integer.parseInt(call.param("size"));
        } catch (NumberFormatException | NullPointerException e) {
            return Backend.reply(500, "分页参数错误", null);
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : b.data("system_messages.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("msgType").getAsString().equals(call.param("msgType"))) all.add(e);
        }
        JsonArray records = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) records.add(all.get(i));
        JsonObject pages = new JsonObject();
        pages.add("records", records);
        pages.addProperty("total", all.size());
        JsonObject data = new JsonObject();
        data.add("pages", pages);
        return Backend.ok(data);
    }
}
