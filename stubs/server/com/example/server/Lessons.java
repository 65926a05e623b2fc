// Part of the backend stand-in: buying video lessons (detail, prices with discounts and points, the
// 1003 orders priced the same way),
// bargains (砍价: the activities of data/lessons.json, each student's own records, their prices), and
// "my lessons" (followed teachers, watch history with remove, purchases = paid 1003 orders).
// Tutorials, teachers, follows and watch progress are those of Videos (data/videos.json).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Lessons {
    static final String ORDER_TYPE = "1003";
    private final Backend b;
    private final Orders orders;
    private final Videos videos;
    /** Each student's bargain records (by account id), copied from the data file at first use. */
    private final Map<String, JsonObject> students = new HashMap<>();
    private int nextRecord = 900;

    private Lessons(Backend b, Orders orders, Videos videos) {
        this.b = b;
        this.orders = orders;
        this.videos = videos;
    }

    static void register(Backend b, Orders orders, Videos videos) {
        Lessons l = new Lessons(b, orders, videos);
        orders.priceBy(ORDER_TYPE, l::order);
        orders.onPaid(l::paid);
        b.route("vod/tutorial/detail", l::detail);
        b.route("vod/catalog/dynamicPrice", call -> l.price(call, false));
        b.route("vod/catalog/bargain/dynamicPrice", call -> l.price(call, true));
        b.route("vod/bargain/list", l::bargains);
        b.route("vod/bargain/my/list", l::records);
        b.route("vod/bargain/join", l::join);
        b.route("vod/bargain/remove", l::remove);
        b.route("vod/bargain/act/detail", l::bargainDetail);
        b.route("vod/followed/owner", l::followed);
        b.route("vod/browse/list", l::history);
        b.route("vod/browse/remove", l::removeHistory);
        b.route("vod/tutorial/purchased", l::purchased);
    }

    // ---- tutorials (videos.json) -----------------------------------------------------------------

    private JsonArray tutorials() {
        return videos.d.getAsJsonArray("tutorials");
    }

    private static JsonArray tutorials(Backend b) {
        return b.data("videos.json").getAsJsonObject().getAsJsonArray("tutorials");
    }

    private JsonObject tutorial(String id) {
        for (JsonElement e : tutorials()) {
            if (Catalog.text(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray units(JsonObject tutorial) {
        return tutorial.getAsJsonArray("units");
    }

    /** The unit with this id and the tutorial it belongs to, or null. */
    private static JsonObject[] unit(Backend b, String id) {
        for (JsonElement t : tutorials(b)) {
            for (JsonElement u : units(t.getAsJsonObject())) {
                if (Catalog.text(u.getAsJsonObject(), "id").equals(id)) return new JsonObject[]{u.getAsJsonObject(), t.getAsJsonObject()};
            }
        }
        return null;
    }

    /**
     * A 1003 order: the units' price as dynamicPrice quotes it (with the cut of the student's
     * successful bargain that bizInfo.bizId names), less the points it uses - no more than the
     * student holds and the price allows (scale points for every full everyFull), kept as usedScore.
     */
    private double order(Backend.Call call, JsonObject account, JsonArray items, JsonObject order) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : items) ids.add(Catalog.text(e.getAsJsonObject(), "itemId"));
        JsonElement bizInfo = call.param("bizInfo") == null ? null : JsonParser.parseString(call.param("bizInfo"));
        String recordId = bizInfo != null && bizInfo.isJsonObject() ? Catalog.text(bizInfo.getAsJsonObject(), "bizId") : "";
        JsonObject quote = quote(account, String.join(",", ids), recordId.isEmpty() ? null : recordId);
        double price = quote.get("discount").getAsDouble();
        if ("1".equals(call.param("isUsedScore"))) {
            double everyFull = quote.get("everyFull").getAsDouble();
            double allowed = price > everyFull && everyFull > 0 ? Math.floor(price / everyFull) * quote.get("scale").getAsDouble() : 0;
            double used = Math.max(0, Math.min(Catalog.parse(call.param("usedScoreQty"), 0), Math.min(allowed, quote.get("score").getAsDouble())));
            if (used > 0) order.addProperty("usedScore", used);
            price -= used;
        }
        return Math.max(0, price);
    }

    /** A paid 1003 order unlocks the lessons of its units for the student (Videos' unlocked). */
    private void paid(JsonObject order) {
        if (!ORDER_TYPE.equals(order.get("orderTypeCode").getAsString())) return;
        synchronized (videos) {
            Set<Integer> mine = videos.unlocked.computeIfAbsent(order.get("studentId").getAsLong(), k -> new HashSet<>());
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject[] unit = unit(b, Catalog.text(e.getAsJsonObject(), "itemId"));
                if (unit != null) for (JsonElement l : unit[0].getAsJsonArray("lessons")) mine.add(l.getAsJsonObject().get("id").getAsInt());
            }
        }
    }

    private JsonObject detail(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject t = tutorial(call.param("id") == null ? "" : call.param("id"));
        if (t == null) return Backend.reply(500, "课程不存在", null);
        JsonObject data = new JsonObject();
        data.add("coverImg", t.get("coverImg"));
        data.add("tutorialName", t.get("tutorialName"));
        data.add("times", t.get("times"));
        return Backend.ok(data);
    }

    private JsonObject price(Backend.Call call, boolean bargain) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        try {
            return Backend.ok(quote(account, call.param("periodIds"), bargain ? String.valueOf(call.param("recordId")) : null));
        } catch (IllegalArgumentException e) {
            return Backend.reply(500, e.getMessage(), null);
        }
    }

    /**
     * The price of the chosen units (ids, comma-joined): all units of a tutorial earn its
     * wholeDiscount, the 限时折扣 its course list shows (actType 0, Videos.DISCOUNT) takes its share
     * of the rest; with a bargain record (recordId) the amount bargained off is taken instead.
     * score/scale/everyFull tell how many points may pay. A refusal throws IllegalArgumentException.
     */
    private JsonObject quote(JsonObject account, String ids, String recordId) {
        ids = ids == null ? "" : ids.trim();
        if (ids.isEmpty()) throw new IllegalArgumentException("请选择单元");
        double total = 0;
        Map<JsonObject, Integer> chosen = new HashMap<>();
        Map<JsonObject, Double> prices = new HashMap<>();
        for (String id : ids.split(",")) {
            JsonObject[] unit = unit(b, id.trim());
            if (unit == null) throw new IllegalArgumentException("单元不存在: " + id);
            total += unit[0].get("price").getAsDouble();
            chosen.merge(unit[1], 1, Integer::sum);
            prices.merge(unit[1], unit[0].get("price").getAsDouble(), Double::sum);
        }
        double whole = 0;
        double favorable = 0;
        int actType = -1;
        for (Map.Entry<JsonObject, Integer> e : chosen.entrySet()) {
            int priced = 0;
            double cut = 0;
            for (JsonElement u : units(e.getKey())) if (u.getAsJsonObject().get("price").getAsDouble() > 0) priced++;
            if (e.getValue() >= priced && e.getKey().has("wholeDiscount")) cut = e.getKey().get("wholeDiscount").getAsDouble();
            whole += cut;
            if (recordId == null && Videos.discounted(e.getKey())) {
                favorable += (prices.get(e.getKey()) - cut) * (1 - Double.parseDouble(Videos.DISCOUNT) / 10);
                actType = 0;
            }
        }
        if (recordId != null) {
            JsonObject record = record(account, recordId);
            if (record == null) throw new IllegalArgumentException("砍价记录不存在");
            if (record.get("status").getAsInt() != 1) throw new IllegalArgumentException("砍价未成功，不能解锁");
            favorable = Math.min(record.get("cut").getAsDouble(), total - whole);
            actType = 2;
        }
        favorable = Math.round(favorable * 100) / 100.0;
        JsonObject settings = b.data("lessons.json").getAsJsonObject();
        double discount = Math.round((total - whole - favorable) * 100) / 100.0;
        JsonObject data = new JsonObject();
        data.addProperty("totalPrice", total);
        data.addProperty("wholeDiscount", whole);
        data.addProperty("favorablePrice", favorable);
        data.addProperty("actType", actType);
        data.addProperty("discount", discount);
        data.addProperty("price", discount);
        data.addProperty("score", Points.score(b, account));
        data.add("scale", settings.get("scale"));
        data.add("everyFull", settings.get("everyFull"));
        return data;
    }

    // ---- bargains ----------------------------------------------------------------------------------

    private synchronized JsonObject of(JsonObject account) {
        return students.computeIfAbsent(account.get("id").getAsString(), id -> {
            JsonObject all = b.data("lessons.json").getAsJsonObject().getAsJsonObject("students");
            return all.has(id) ? all.getAsJsonObject(id) : all.getAsJsonObject("default");
        });
    }

    private JsonObject bargain(long id) {
        return Catalog.byId(b.data("lessons.json").getAsJsonObject().getAsJsonArray("bargains"), "id", id);
    }

    private synchronized JsonObject record(JsonObject account, String id) {
        return Catalog.byId(of(account).getAsJsonArray("records"), "id", Catalog.parse(id, -1));
    }

    /** A bargain as the app's HaggleItemInfo; the student's record (or none) gives joinStatus and status. */
    private JsonObject item(JsonObject bargain, JsonObject record) {
        JsonObject item = new JsonObject();
        for (String key : Arrays.asList("bizType", "title", "coverImg", "teacherName", "originalPrice", "minPrice", "bizId", "subjectId")) {
            item.add(key, bargain.get(key));
        }
        item.addProperty("id", record == null ? bargain.get("id").getAsInt() : record.get("id").getAsInt());
        item.addProperty("joinStatus", record == null ? -1 : record.get("status").getAsInt());
        item.addProperty("status", record == null ? -1 : record.get("status").getAsInt());
        item.addProperty("myRecordId", record == null ? 0 : record.get("id").getAsInt());
        item.addProperty("timeRemaining", record == null || record.get("status").getAsInt() == 0 ? bargain.get("hours").getAsLong() * 3600_000L : 0);
        return item;
    }

    private JsonObject bargains(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonElement e : b.data("lessons.json").getAsJsonObject().getAsJsonArray("bargains")) {
                JsonObject bargain = e.getAsJsonObject();
                JsonObject record = null;
                for (JsonElement r : of(account).getAsJsonArray("records")) {
                    if (r.getAsJsonObject().get("bargainId").equals(bargain.get("id"))) record = r.getAsJsonObject();
                }
                list.add(item(bargain, record));
            }
        }
        return Backend.ok(Catalog.page(list, call.param("pageIndex"), call.param("pageSize")));
    }

    /** The student's records: status 1 those still going (砍价中, 去解锁), 2 the finished ones (unlocked, timed out). */
    private JsonObject records(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        boolean finished = "2".equals(call.param("status"));
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonElement e : of(account).getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("status").getAsInt() >= 2 == finished) list.add(item(bargain(record.get("bargainId").getAsLong()), record));
            }
        }
        return Backend.ok(Catalog.page(list, call.param("pageIndex"), call.param("pageSize")));
    }

    /** Starts the student's bargain on an activity (or returns the one already started); the app opens its H5 page. */
    private JsonObject join(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject bargain = bargain(Catalog.parse(call.param("id"), -1));
        if (bargain == null) return Backend.reply(500, "活动不存在", null);
        synchronized (this) {
            JsonArray records = of(account).getAsJsonArray("records");
            for (JsonElement r : records) {
                if (r.getAsJsonObject().get("bargainId").equals(bargain.get("id"))) return Backend.ok(item(bargain, r.getAsJsonObject()));
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", ++nextRecord);
            record.add("bargainId", bargain.get("id"));
            record.addProperty("status", 0);
            record.addProperty("cut", 0);
            records.add(record);
            return Backend.ok(item(bargain, record));
        }
    }

    private JsonObject remove(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        synchronized (this) {
            JsonObject record = record(account, call.param("id"));
            if (record == null) return Backend.reply(500, "记录不存在", null);
            of(account).getAsJsonArray("records").remove(record);
        }
        return Backend.ok(null);
    }

    /** What a bargain offers before joining: its steps and the tutorial's units. */
    private JsonObject bargainDetail(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject bargain = bargain(Catalog.parse(call.param("bargainId"), -1));
        if (bargain == null) return Backend.reply(500, "活动不存在", null);
        JsonObject t = tutorial(Catalog.text(bargain, "bizId"));
        JsonArray units = new JsonArray();
        if (t != null) for (JsonObject unit : videos.unitsOf(b.account(call), t)) units.add(unit);
        JsonObject data = new JsonObject();
        data.add("items", bargain.get("items"));
        data.add("periodList", Catalog.page(units, "1", "100"));
        return Backend.ok(data);
    }

    // ---- my lessons --------------------------------------------------------------------------------

    /** The teachers the student follows, each with their tutorials. */
    private JsonObject followed(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray list = new JsonArray();
        for (JsonElement e : videos.d.getAsJsonArray("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            if (!follows(account).contains(Catalog.text(teacher, "userId"))) continue;
            JsonObject item = new JsonObject();
            item.add("id", teacher.get("userId"));
            item.add("userId", account.get("id"));
            item.add("followerId", teacher.get("userId"));
            item.add("followerName", teacher.get("nickName"));
            item.addProperty("status", 1);
            item.add("avatar", teacher.get("avatar"));
            JsonArray courses = new JsonArray();
            for (JsonElement t : tutorials()) {
                JsonObject tutorial = t.getAsJsonObject();
                if (!Catalog.text(tutorial, "createUser").equals(Catalog.text(teacher, "userId"))) continue;
                JsonObject video = tutorial.deepCopy();
                video.remove("units");
                video.add("tutorialId", tutorial.get("id"));
                video.addProperty("times", Catalog.text(tutorial, "times"));
                video.add("nickName", teacher.get("nickName"));
                video.addProperty("videoNum", lessons(tutorial).size());
                courses.add(video);
            }
            item.add("videoList", courses);
            list.add(item);
        }
        return Backend.ok(Catalog.page(list, call.param("pageIndex"), call.param("pageSize")));
    }

    /** The teachers the student follows (Videos' follows), seeded from the data file at first use. */
    private Set<String> follows(JsonObject account) {
        synchronized (videos) {
            return videos.follows.computeIfAbsent(Videos.id(account), id -> {
                Set<String> seed = new HashSet<>();
                for (JsonElement e : of(account).getAsJsonArray("follows")) seed.add(e.getAsString());
                return seed;
            });
        }
    }

    /** The lessons the student reported watching (Videos' progress), seeded from the data file at first use. */
    private LinkedHashMap<Integer, Long> watched(JsonObject account) {
        synchronized (videos) {
            return videos.progress.computeIfAbsent(Videos.id(account), id -> {
                LinkedHashMap<Integer, Long> seen = new LinkedHashMap<>();
                for (JsonElement e : of(account).getAsJsonArray("watched")) {
                    seen.put(e.getAsJsonObject().get("periodId").getAsInt(), e.getAsJsonObject().get("progress").getAsLong());
                }
                return seen;
            });
        }
    }

    /** The tutorials the student watched, newest first: the lesson reached last, its unit and the position in it. */
    private JsonObject history(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        List<Map.Entry<Integer, Long>> seen;
        synchronized (videos) {
            seen = new ArrayList<>(watched(account).entrySet());
        }
        Collections.reverse(seen);
        JsonArray list = new JsonArray();
        Set<String> listed = new HashSet<>();
        for (Map.Entry<Integer, Long> e : seen) {
            for (JsonElement t : tutorials()) {
                JsonObject tutorial = t.getAsJsonObject();
                for (JsonElement u : units(tutorial)) {
                    for (JsonElement l : u.getAsJsonObject().getAsJsonArray("lessons")) {
                        JsonObject lesson = l.getAsJsonObject();
                        if (lesson.get("id").getAsInt() != e.getKey() || !listed.add(Catalog.text(tutorial, "id"))) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("id", Catalog.text(tutorial, "id"));
                        item.addProperty("studentId", account.get("id").getAsString());
                        item.addProperty("tutorialId", Catalog.text(tutorial, "id"));
                        item.addProperty("subjectId", Catalog.text(tutorial, "subjectId"));
                        item.add("tutorialName", tutorial.get("tutorialName"));
                        item.add("periodId", lesson.get("id"));
                        item.add("periodName", lesson.get("periodName"));
                        item.addProperty("pid", Catalog.text(u.getAsJsonObject(), "id"));
                        item.add("unitName", u.getAsJsonObject().get("periodName"));
                        item.addProperty("progress", e.getValue());
                        long length = lesson.has("timeLength") ? lesson.get("timeLength").getAsLong() : 0;
                        item.addProperty("timeLength", length);
                        item.addProperty("playDuration", length > 0 ? Math.min(100, e.getValue() * 100 / length) : 0);
                        item.add("createUser", tutorial.get("createUser"));
                        item.add("coverImg", tutorial.get("coverImg"));
                        item.addProperty("videoNum", lessons(tutorial).size());
                        list.add(item);
                    }
                }
            }
        }
        return Backend.ok(Catalog.page(list, call.param("pageIndex"), call.param("pageSize")));
    }

    /** Forgets what the student watched of these tutorials (tutorialIds, comma-joined). */
    private JsonObject removeHistory(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String ids = call.param("tutorialIds") == null ? "" : call.param("tutorialIds");
        Set<String> remove = new HashSet<>(Arrays.asList(ids.split(",")));
        remove.remove("");
        if (remove.isEmpty()) return Backend.reply(500, "请选择要删除的记录", null);
        synchronized (videos) {
            LinkedHashMap<Integer, Long> seen = watched(account);
            for (JsonElement t : tutorials()) {
                if (!remove.contains(Catalog.text(t.getAsJsonObject(), "id"))) continue;
                for (JsonObject lesson : lessons(t.getAsJsonObject())) seen.remove(lesson.get("id").getAsInt());
            }
        }
        return Backend.ok(null);
    }

    private static List<JsonObject> lessons(JsonObject tutorial) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : units(tutorial)) {
            for (JsonElement l : u.getAsJsonObject().getAsJsonArray("lessons")) list.add(l.getAsJsonObject());
        }
        return list;
    }

    /** The tutorials with a unit the student has a paid 1003 order for (orders stay unpaid unless a test pays one). */
    private JsonObject purchased(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray list = new JsonArray();
        for (JsonElement t : tutorials()) {
            JsonObject tutorial = t.getAsJsonObject();
            for (JsonElement u : units(tutorial)) {
                if (orders.paid(account, ORDER_TYPE, Catalog.text(u.getAsJsonObject(), "id"))) {
                    JsonObject item = tutorial.deepCopy();
                    item.remove("units");
                    item.addProperty("videoNum", lessons(tutorial).size());
                    JsonObject teacher = videos.teacher(Catalog.text(tutorial, "createUser"));
                    item.add("nickName", teacher == null ? null : teacher.get("nickName"));
                    list.add(item);
                    break;
                }
            }
        }
        return Backend.ok(Catalog.page(list, call.param("pageIndex"), call.param("pageSize")));
    }
}
