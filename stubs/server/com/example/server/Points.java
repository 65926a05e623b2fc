// Part of the backend stand-in: each student's points (学豆) balance and its earned / spent records
// (paged), the student's coupons (data/points.json; points used on a paid order are taken off and
// listed as spent), and the invitation the student shares and the promotion card (both built from
// the student's account).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Points {
    private final Backend b;
    /** Each student's points and coupons (by account id), copied from the data file at first use. */
    private final Map<String, JsonObject> students = new HashMap<>();

    private Points(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        Points p = new Points(b);
        b.route("user/account/score/balance", p::balance);
        b.route("user/account/score/record/in", call -> p.records(call, "in"));
        b.route("user/account/score/record/out", call -> p.records(call, "out"));
        b.route("user/coupon/list", p::coupons);
        b.route("user/student/share", p::share);
        b.route("user/student/generalize", p::generalize);
    }

    private static JsonObject notLoggedIn() {
        return Backend.reply(401, "登录已失效，请重新登录", null);
    }

    private synchronized JsonObject of(JsonObject account) {
        return students.computeIfAbsent(account.get("id").getAsString(), id -> {
            JsonObject all = b.data("points.json").getAsJsonObject();
            return all.has(id) ? all.getAsJsonObject(id) : all.getAsJsonObject("default");
        });
    }

    private JsonObject balance(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject mine = of(account);
        JsonObject data = new JsonObject();
        data.add("beans", mine.get("beans"));
        data.addProperty("score", Catalog.format(score(b, account)));
        return Backend.ok(data);
    }

    /** The student's points now: the data file's balance less the points used on paid orders. */
    static double score(Backend b, JsonObject account) {
        JsonObject all = b.data("points.json").getAsJsonObject();
        String id = account.get("id").getAsString();
        double score = Double.parseDouble(Catalog.text(all.has(id) ? all.getAsJsonObject(id) : all.getAsJsonObject("default"), "score"));
        for (JsonObject order : spent(b, account)) score -= order.get("usedScore").getAsDouble();
        return Math.max(0, score);
    }

    /** The student's paid orders that used points, newest first. */
    private static List<JsonObject> spent(Backend b, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : b.orders().paid(account)) if (order.has("usedScore") && order.get("usedScore").getAsDouble() > 0) out.add(order);
        return out;
    }

    /** One page (pageIndex from 1, pageSize) of the earned ("in") or spent ("out") records, newest first. */
    private JsonObject records(Backend.Call call, String kind) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        int page;
        int size;
        try {
            page = Integer.parseInt(call.param("pageIndex"));
            size = call.param("pageSize") == null ? 30 : Integer.parseInt(call.param("pageSize"));
        } catch (NumberFormatException | NullPointerException e) {
            return Backend.reply(500, "分页参数错误", null);
        }
        JsonArray all = new JsonArray();
        if (kind.equals("out")) {
            List<JsonObject> orders = spent(b, account);
            for (int i = 0; i < orders.size(); i++) {
                JsonObject order = orders.get(i);
                String used = Catalog.format(order.get("usedScore").getAsDouble());
                JsonObject record = new JsonObject();
                record.addProperty("id", 100 + orders.size() - i);
                record.addProperty("amount", used);
                record.add("bizName", order.get("orderName"));
                record.add("createTime", order.get("payTime"));
                record.addProperty("amountStr", "-" + used);
                all.add(record);
            }
        }
        all.addAll(of(account).getAsJsonArray(kind));
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        return Backend.ok(data);
    }

    private JsonObject coupons(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        return Backend.ok(of(account).getAsJsonArray("coupons"));
    }

    /** The invitation to share: its link carries the student's number as the invite code. */
    private JsonObject share(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject data = new JsonObject();
        data.addProperty("title", "一起来练英语口语吧");
        data.addProperty("url", b.baseUrl() + "invite?code=" + account.get("studentNo").getAsString());
        data.addProperty("shareText", name(account) + "邀请你一起练习英语，注册即送积分");
        data.addProperty("imgUrl", b.baseUrl() + "files/share-logo.png");
        return Backend.ok(data);
    }

    private JsonObject generalize(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String code = account.get("studentNo").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("generalizeCode", b.baseUrl() + "files/generalize-" + code + ".png");
        data.addProperty("generalizeName", "我的推广码 " + code);
        data.add("avatar", account.get("avatar"));
        data.addProperty("realname", name(account));
        data.add("telephone", account.get("telephone"));
        return Backend.ok(data);
    }

    private static String name(JsonObject account) {
        String realname = account.get("realname").getAsString();
        return realname.isEmpty() ? account.get("telephone").getAsString() : realname;
    }
}
