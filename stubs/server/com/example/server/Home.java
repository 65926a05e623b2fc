// Part of the backend stand-in: the home page (common/index/content: banners, feature icons, cards),
// the recommended videos (paged, each marked followed as Videos keeps the student's follows), pop-up notices (each student's newest unread one; setRead marks it),
// the grade change, the latest app version with its download (common/app/getNewStu), the web-client
// scan login and video share codes (vod/share/code/parse), from data/home.json; the banner's activity
// page is a placeholder file.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Home {
    private final Backend b;
    private final JsonObject d;
    private final Videos videos;
    /** Each student's read notice ids (by account id). */
    private final Map<Long, Set<Integer>> readNotices = new HashMap<>();

    private Home(Backend b, Videos videos) {
        this.b = b;
        this.videos = videos;
        this.d = b.data("home.json").getAsJsonObject();
        for (JsonElement banner : d.getAsJsonArray("banner")) {
            String url = banner.getAsJsonObject().get("jumpUrl").getAsString();
            if (url.endsWith(".html")) b.storeData(url, "activity.html", "text/html;charset=UTF-8");
        }
    }

    /** Publishes a newer app version: getNewStu offers it and its file is served for download. */
    synchronized void release(int versionCode, String versionName, boolean mustUpdate) {
        JsonObject update = d.getAsJsonObject("update");
        update.addProperty("versionCode", versionCode);
        update.addProperty("versionName", versionName);
        update.addProperty("mustUpdate", mustUpdate);
        String url = b.baseUrl() + "files/" + update.get("appName").getAsString() + "-" + versionName + ".apk";
        update.addProperty("downloadUrl", url);
        b.storeAs(url.substring(url.lastIndexOf('/') + 1), "application/vnd.android.package-archive",
                ("APK " + versionName).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JsonObject latest() {
        return Backend.ok(d.get("update").deepCopy());
    }

    static Home register(Backend b, Videos videos) {
        Home h = new Home(b, videos);
        b.route("common/index/content", h::content);
        b.route("vod/catalog/rec", h::recommended);
        b.route("user/sysNotice/getNewNotice", h::newNotice);
        b.route("user/sysNotice/setRead", h::setRead);
        b.route("user/stStudentAccount/changeGrade", h::changeGrade);
        b.route("common/app/getNewStu", call -> h.latest());
        b.route("user/student/sendLoginState", h::webLogin);
        b.route("vod/share/code/parse", h::shareCode);
        return h;
    }

    private static JsonObject notLoggedIn() {
        return Backend.reply(401, "登录已失效，请重新登录", null);
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private static JsonObject section(JsonElement list) {
        JsonObject s = new JsonObject();
        s.add("indexList", list.deepCopy());
        return s;
    }

    /** The student client (client=1) gets the three sections; other clients have no home page here. */
    private JsonObject content(Backend.Call call) {
        if (number(call.param("client"), 0) != 1) return Backend.reply(500, "客户端类型错误", null);
        JsonObject data = new JsonObject();
        data.add("banner", section(d.get("banner")));
        data.add("ico", section(d.get("ico")));
        data.add("background", section(d.get("background")));
        return Backend.ok(data);
    }

    private JsonObject recommended(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        Set<String> followed = videos.followsOf(account);
        JsonArray all = d.getAsJsonArray("videos");
        int size = Math.max(1, number(call.param("pageSize"), 50));
        int from = (Math.max(1, number(call.param("pageIndex"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject video = all.get(i).getAsJsonObject().deepCopy();
            video.addProperty("isFollowed", followed.contains(video.get("createUser").getAsString()) ? 1 : 0);
            list.add(video);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        return Backend.ok(data);
    }

    /** The first notice this student hasn't read; no data when all are read. */
    private JsonObject newNotice(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        synchronized (this) {
            Set<Integer> read = readNotices.computeIfAbsent(account.get("id").getAsLong(), id -> new HashSet<>());
            for (JsonElement e : d.getAsJsonArray("notices")) {
                if (!read.contains(e.getAsJsonObject().get("noticeId").getAsInt())) return Backend.ok(e.deepCopy());
            }
        }
        return Backend.ok(null);
    }

    private JsonObject setRead(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        int id = number(call.param("noticeId"), -1);
        for (JsonElement e : d.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("noticeId").getAsInt() == id) {
                synchronized (this) {
                    readNotices.computeIfAbsent(account.get("id").getAsLong(), k -> new HashSet<>()).add(id);
                }
                return Backend.ok(new com.google.gson.JsonPrimitive("已读"));
            }
        }
        return Backend.reply(500, "通知不存在", null);
    }

    private JsonObject changeGrade(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String gradeId = call.param("gradeId");
        for (JsonElement e : b.data("grades.json").getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("gradeId").getAsString().equals(gradeId)) {
                synchronized (b) {
                    account.addProperty("gradeId", gradeId);
                    account.addProperty("gradeName", g.get("gradeName").getAsString());
                }
                return Backend.ok(new com.google.gson.JsonPrimitive("修改成功"));
            }
        }
        return Backend.reply(500, "年级不存在", null);
    }

    /** Confirms the web client's login request (id from its QR code) for this student. */
    private JsonObject webLogin(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String id = call.param("id");
        if (id == null || id.isEmpty()) return Backend.reply(500, "二维码无效", null);
        if (!"1".equals(call.param("loginState"))) return Backend.reply(500, "登录状态错误", null);
        return Backend.reply(200, "扫码登录成功", null);
    }

    private JsonObject shareCode(Backend.Call call) {
        if (b.account(call) == null) return notLoggedIn();
        String code = call.param("code");
        JsonElement item = code == null ? null : d.getAsJsonObject("shareCodes").get(code);
        if (item == null) return Backend.reply(500, "分享码无效", null);
        return Backend.ok(item.deepCopy());
    }
}
