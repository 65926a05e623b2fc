// Part of the backend stand-in: the settings screen and the account actions it starts (change password,
// cancel the account, log out), the scoring engine kept per student, the account's profile summary
// (findAccount) and feedback (checked, then acknowledged; the request log keeps it).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Settings {
    /** Engine types as the app's picker numbers them: 1 智能分配, 2 1号引擎, 3 2号引擎. */
    private static final String[] ENGINE_NAMES = {"智能分配", "1号引擎", "2号引擎"};

    private final Backend b;
    /** Each student's chosen engine type (by account id); unset means 1 (智能分配). */
    private final Map<Long, Integer> engines = new HashMap<>();

    private Settings(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        Settings s = new Settings(b);
        b.route("user/stStudentAccount/changePassword", s::changePassword);
        b.route("sso/student/cancel", s::cancel);
        b.route("sso/student/logout", call -> {
            b.logout(call.token);
            return Backend.ok(null);
        });
        b.route("user/stStudentAccount/getEngine", s::getEngine);
        b.route("user/stStudentAccount/changeEngine", s::changeEngine);
        b.route("user/stStudentAccount/findAccount", s::findAccount);
        b.route("user/feedback/studentInsert", s::feedback);
    }

    private static JsonObject notLoggedIn() {
        return Backend.reply(401, "登录已失效，请重新登录", null);
    }

    /** The new password replaces the old one at once: the next login needs it. */
    private JsonObject changePassword(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String old = call.param("oldPassword");
        String next = call.param("newPassword");
        synchronized (b) {
            if (old == null || !old.equals(account.get("password").getAsString())) return Backend.reply(500, "原密码错误", null);
            if (next == null || next.length() < 6 || next.length() > 16) return Backend.reply(500, "新密码须为6-16位", null);
            if (!next.equals(call.param("newPasswordAgain"))) return Backend.reply(500, "两次输入的新密码不一致", null);
            account.addProperty("password", next);
        }
        return Backend.ok(null);
    }

    /** The account is removed (it can no longer log in) and this login ends. */
    private JsonObject cancel(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String reason = call.param("cancelReason");
        if (reason == null || reason.trim().isEmpty()) return Backend.reply(500, "请填写注销原因", null);
        synchronized (b) {
            JsonArray accounts = b.accounts();
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i) == account) {
                    accounts.remove(i);
                    break;
                }
            }
        }
        b.logout(call.token);
        return Backend.ok(null);
    }

    private JsonObject getEngine(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        Integer type;
        synchronized (engines) {
            type = engines.get(account.get("id").getAsLong());
        }
        return Backend.ok(engine(type == null ? 1 : type));
    }

    private JsonObject changeEngine(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        int type;
        try {
            type = Integer.parseInt(call.param("engine"));
        } catch (NumberFormatException | NullPointerException e) {
            type = 0;
        }
        if (type < 1 || type > ENGINE_NAMES.length) return Backend.reply(500, "引擎不存在", null);
        synchronized (engines) {
            engines.put(account.get("id").getAsLong(), type);
        }
        return Backend.reply(200, "设置成功", engine(type));
    }

    /** engineType is the choice; engine the engine that scores (智能分配 scores with engine 1). */
    private static JsonObject engine(int type) {
        JsonObject data = new JsonObject();
        data.addProperty("engine", type == 1 ? 1 : type - 1);
        data.addProperty("engineType", type);
        data.addProperty("engineTypeName", ENGINE_NAMES[type - 1]);
        return data;
    }

    /** The logged-in student's account in the shape of the app's BaseUserInfoBean.Data. */
    private JsonObject findAccount(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject data = new JsonObject();
        synchronized (b) {
            data.addProperty("id", account.get("id").getAsLong());
            for (String name : new String[] {"studentNo", "realname", "avatar", "telephone", "suiteEndTime", "gradeName"}) {
                JsonElement value = account.get(name);
                data.addProperty(name, value == null || value.isJsonNull() ? "" : value.getAsString());
            }
            data.addProperty("isOverdue", String.valueOf(Vip.state(account)));
            JsonElement grade = account.get("gradeId");
            String gradeId = grade == null || grade.isJsonNull() ? "" : grade.getAsString();
            data.addProperty("gradeId", gradeId.isEmpty() ? 0L : Long.parseLong(gradeId));
        }
        return Backend.ok(data);
    }

    private JsonObject feedback(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String content = call.param("ideaContent");
        if (content == null || content.trim().isEmpty()) return Backend.reply(500, "反馈内容不能为空", null);
        return Backend.ok(null);
    }
}
