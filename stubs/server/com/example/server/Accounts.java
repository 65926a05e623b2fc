// Part of the backend stand-in: the account endpoints used before a login (codes, login, register,
// password reset) and the agreement texts.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Accounts {
    private Accounts() {
    }

    static void register(Backend b) {
        b.route("sso/student/code/send", call -> {
            String phone = call.param("telephone");
            if (!isPhone(phone)) return Backend.reply(500, "手机号格式错误", null);
            b.issueCode(phone);
            return Backend.ok(null);
        });
        b.route("sso/student/password/code/send", call -> {
            String phone = call.param("telephone");
            if (find(b, phone) == null) return Backend.reply(500, "该手机号未注册", null);
            b.issueCode(phone);
            return Backend.ok(null);
        });
        b.route("sso/student/login/password", call -> {
            JsonObject account = find(b, call.param("account"));
            if (account == null || !account.get("password").getAsString().equals(call.param("password"))) {
                return Backend.reply(500, "账号或密码错误", null);
            }
            return loggedIn(b, account);
        });
        b.route("sso/student/login/code", call -> {
            String phone = call.param("telephone");
            if (!b.useCode(phone, call.param("code"))) return Backend.reply(500, "验证码错误", null);
            JsonObject account = find(b, phone);
            if (account == null) return Backend.reply(500, "该手机号未注册", null);
            return loggedIn(b, account);
        });
        b.route("sso/student/register", call -> {
            String phone = call.param("telephone");
            if (find(b, phone) != null) return Backend.reply(500, "该手机号已注册", null);
            if (!b.useCode(phone, call.param("code"))) return Backend.reply(500, "验证码错误", null);
            JsonObject account = new JsonObject();
            synchronized (b) {
                account.addProperty("id", 1000L + b.accounts().size() + 1);
                account.addProperty("telephone", phone);
                account.addProperty("studentNo", "S" + (1000 + b.accounts().size() + 1));
                account.addProperty("password", call.param("password"));
                account.addProperty("realname", "");
                account.addProperty("isImprove", 0);
                account.addProperty("isOverdue", Vip.NOT_OPENED);
                account.addProperty("accountType", 2);
                b.accounts().add(account);
            }
            return loggedIn(b, account);
        });
        b.route("sso/student/password/reset", call -> {
            String phone = call.param("telephone");
            JsonObject account = find(b, phone);
            if (account == null) return Backend.reply(500, "该手机号未注册", null);
            if (!b.useCode(phone, call.param("code"))) return Backend.reply(500, "验证码错误", null);
            account.addProperty("password", call.param("password"));
            return Backend.ok(null);
        });
        b.route("common/content/queryPage", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement text : b.texts()) {
                if (text.getAsJsonObject().get("title").getAsString().equals(call.param("title"))) list.add(text);
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", list.size());
            return Backend.ok(page);
        });
    }

    /** The account whose phone or student number is given. */
    static JsonObject find(Backend b, String account) {
        if (account == null) return null;
        synchronized (b) {
            for (JsonElement e : b.accounts()) {
                JsonObject a = e.getAsJsonObject();
                if (account.equals(a.get("telephone").getAsString()) || account.equals(a.get("studentNo").getAsString())) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The login reply: a new token and the student's record (without the password), with the VIP state as it is now. */
    static JsonObject loggedIn(Backend b, JsonObject account) {
        JsonObject student = account.deepCopy();
        student.remove("password");
        student.addProperty("isOverdue", Vip.state(account));
        JsonObject data = new JsonObject();
        data.addProperty("token", b.login(account));
        data.addProperty("expirationTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        data.add("studentDTO", student);
        return Backend.ok(data);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
