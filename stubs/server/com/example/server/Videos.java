// Part of the backend stand-in: the micro-lessons (data/videos.json): the filtered, paged course
// lists, categories and subjects, a course's catalogue of units and lessons with each student's paid
// state (free, unlocked or locked), the teachers with each student's follows, a teacher's courses and
// their search, related courses, the trial recheck and the watch progress reports.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Videos {
    final Backend b;
    final JsonObject d;
    /** Each student's followed teacher ids (by account id). */
    final Map<Long, Set<String>> follows = new HashMap<>();
    /** Each student's unlocked lesson ids (by account id); paid 1003 orders add to it (Lessons). */
    final Map<Long, Set<Integer>> unlocked = new HashMap<>();
    /** Each student's last reported position in seconds per lesson id, in report order (by account id). */
    final Map<Long, LinkedHashMap<Integer, Long>> progress = new HashMap<>();

    /** The 限时折扣 (in tenths: "8" is 8折) of a course whose actType is "0"; Lessons prices with it. */
    static final String DISCOUNT = "8";

    private Videos(Backend b) {
        this.b = b;
        this.d = b.data("videos.json").getAsJsonObject();
    }

    static Videos register(Backend b) {
        Videos v = new Videos(b);
        b.route("vod/cat/list", call -> v.plain(call, v.d.get("categories")));
        b.route("vod/cat/tsd", v::lastFilters);
        b.route("common/subject/findAllSubject", call -> v.plain(call, v.d.get("subjects")));
        b.route("exercise/const/getGrade", call -> v.plain(call, b.data("practice.json").getAsJsonObject().get("grades")));
        b.route("vod/tutorial/list", v::courses);
        b.route("vod/catalog/more", v::moreCourses);
        b.route("vod/tutorial/relation/video", v::related);
        b.route("vod/tutorial/creator/video", v::teacherCourses);
        b.route("vod/auth/info", v::authOfCourse);
        b.route("vod/auth/profile", v::authProfile);
        b.route("vod/auth/followed", v::follow);
        b.route("vod/catalog/v2/detail/list", v::catalogue);
        b.route("vod/catalog/detail/list", v::units);
        b.route("vod/catalog/list", v::lessons);
        b.route("vod/catalog/trial/check/qty", v::checkLesson);
        b.route("vod/browse/buried", v::report);
        return v;
    }

    static JsonObject notLoggedIn() {
        return Backend.reply(401, "登录已失效，请重新登录", null);
    }

    static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    static long id(JsonObject account) {
        return account.get("id").getAsLong();
    }

    private JsonObject plain(Backend.Call call, JsonElement data) {
        if (b.account(call) == null) return notLoggedIn();
        return Backend.ok(data.deepCopy());
    }

    List<JsonObject> tutorials(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("tutorials")) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject tutorial(int id) {
        List<JsonObject> list = tutorials(t -> t.get("id").getAsInt() == id);
        return list.isEmpty() ? null : list.get(0);
    }

    JsonObject teacher(String userId) {
        for (JsonElement e : d.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    synchronized Set<Integer> unlockedOf(JsonObject account) {
        return unlocked.computeIfAbsent(id(account), k -> new HashSet<>());
    }

    /** 0 free, 1 unlocked, 2 locked. */
    int paidState(JsonObject account, JsonObject lesson) {
        if (lesson.get("free").getAsBoolean()) return 0;
        return unlockedOf(account).contains(lesson.get("id").getAsInt()) ? 1 : 2;
    }

    /** Whether a filter value picks this field: empty, "0" and "-1" mean all. */
    private static boolean matches(String wanted, JsonObject t, String field) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals("-1")
                || wanted.equals(t.get(field).getAsString());
    }

    /** One page (pageIndex from 1) of a list, as the app's ResponseList {list, total}. */
    static JsonObject page(List<JsonObject> all, Backend.Call call, int defaultSize) {
        int index = Math.max(1, number(call.param("pageIndex"), 1));
        int size = Math.max(1, number(call.param("pageSize"), defaultSize));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", all.size());
        return page;
    }

    private JsonObject teacherName(JsonObject o, JsonObject t) {
        JsonObject teacher = teacher(t.get("createUser").getAsString());
        o.addProperty("createUser", t.get("createUser").getAsString());
        o.addProperty("nickName", teacher == null ? null : teacher.get("nickName").getAsString());
        return o;
    }

    private static int lessonCount(JsonObject t) {
        int n = 0;
        for (JsonElement u : t.getAsJsonArray("units")) n += u.getAsJsonObject().getAsJsonArray("lessons").size();
        return n;
    }

    /** A course as the app's RecommendItemInfo. */
    private JsonObject recommendItem(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsString());
        o.addProperty("subjectId", t.get("subjectId").getAsString());
        o.addProperty("tutorialName", t.get("tutorialName").getAsString());
        o.add("coverImg", t.get("coverImg"));
        o.addProperty("times", t.get("times").getAsInt());
        o.addProperty("videoNum", lessonCount(t));
        return teacherName(o, t);
    }

    /** vod/tutorial/list: a category's courses, filtered by subject, edition and grade (the micro-lesson list). */
    private JsonObject courses(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tutorials(t -> matches(call.param("categoryId"), t, "categoryId")
                && matches(call.param("subjectId"), t, "subjectId") && matches(call.param("editionId"), t, "editionId")
                && matches(call.param("gradeId"), t, "gradeId"))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "tutorialName", "coverImg", "times", "price", "subjectId", "subjectName",
                    "gradeId", "gradeName", "editionId", "editionName", "tutorialIntroduct", "actType", "isSync"}) {
                o.add(f, t.get(f));
            }
            JsonObject first = t.getAsJsonArray("units").get(0).getAsJsonObject().getAsJsonArray("lessons").get(0).getAsJsonObject();
            o.addProperty("defaultVideo", videoUrl(first));
            o.add("defaultTitle", first.get("periodName"));
            found.add(teacherName(o, t));
        }
        return Backend.ok(page(found, call, 10));
    }

    /** vod/cat/tsd: the list filters the student starts with. */
    private JsonObject lastFilters(Backend.Call call) {
        if (b.account(call) == null) return notLoggedIn();
        JsonObject o = new JsonObject();
        o.addProperty("category", "1-微课同步");
        o.addProperty("edition", "0-全部教材");
        o.addProperty("grade", "0-全部年级");
        o.addProperty("subject", "3-英语");
        return Backend.ok(o);
    }

    /** vod/catalog/more: every course, newest first, by grade and subject (the "more videos" page). */
    private JsonObject moreCourses(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tutorials(t -> matches(call.param("gradeId"), t, "gradeId") && matches(call.param("subjectId"), t, "subjectId"))) {
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.addProperty("tutorialId", t.get("id").getAsString());
            for (String f : new String[]{"tutorialName", "subjectId", "subjectName", "times", "coverImg"}) o.add(f, t.get(f));
            o.add("coverImageUrl", t.get("coverImg"));
            o.addProperty("videoNum", lessonCount(t));
            o.addProperty("isFollowed", followsOf(account).contains(t.get("createUser").getAsString()) ? 1 : 0);
            found.add(teacherName(o, t));
        }
        found.sort((x, y) -> tutorial(y.get("id").getAsInt()).get("createTime").getAsString()
                .compareTo(tutorial(x.get("id").getAsInt()).get("createTime").getAsString()));
        return Backend.ok(page(found, call, 20));
    }

    /** vod/tutorial/relation/video: the courses of a subject. */
    private JsonObject related(Backend.Call call) {
        if (b.account(call) == null) return notLoggedIn();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tutorials(t -> matches(call.param("subjectId"), t, "subjectId"))) found.add(recommendItem(t));
        return Backend.ok(page(found, call, 30));
    }

    /** vod/tutorial/creator/video: a teacher's courses by grade and edition, hottest first when sorted=2, searched by name. */
    private JsonObject teacherCourses(Backend.Call call) {
        if (b.account(call) == null) return notLoggedIn();
        String name = call.param("tutorialName");
        List<JsonObject> courses = tutorials(t -> t.get("createUser").getAsString().equals(call.param("createUser"))
                && matches(call.param("gradeId"), t, "gradeId") && matches(call.param("editionId"), t, "editionId")
                && (name == null || t.get("tutorialName").getAsString().contains(name)));
        if ("2".equals(call.param("sorted"))) courses.sort((x, y) -> y.get("times").getAsInt() - x.get("times").getAsInt());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : courses) found.add(recommendItem(t));
        return Backend.ok(page(found, call, 30));
    }

    synchronized Set<String> followsOf(JsonObject account) {
        return follows.computeIfAbsent(id(account), k -> new HashSet<>());
    }

    private JsonObject auth(JsonObject account, JsonObject teacher, JsonObject t) {
        JsonObject o = teacher.deepCopy();
        o.addProperty("isFollowed", followsOf(account).contains(teacher.get("userId").getAsString()) ? 1 : 0);
        if (t != null) {
            o.add("tutorialName", t.get("tutorialName"));
            o.add("subjectId", t.get("subjectId"));
        }
        return o;
    }

    /** vod/auth/info: the teacher of a course, with whether the student follows them. */
    private JsonObject authOfCourse(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject t = tutorial(number(call.param("tutorialId"), -1));
        if (t == null) return Backend.reply(500, "课程不存在", null);
        JsonObject teacher = teacher(t.get("createUser").getAsString());
        return Backend.ok(teacher == null ? null : auth(account, teacher, t));
    }

    /** vod/auth/profile: a teacher by id. */
    private JsonObject authProfile(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject teacher = teacher(call.param("createUser"));
        if (teacher == null) return Backend.reply(500, "讲师不存在", null);
        return Backend.ok(auth(account, teacher, null));
    }

    /** vod/auth/followed: follows the teacher, or unfollows one already followed; status 1 = now followed. */
    private JsonObject follow(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String userId = call.param("followerId");
        if (teacher(userId) == null) return Backend.reply(500, "讲师不存在", null);
        Set<String> mine = followsOf(account);
        boolean now;
        synchronized (this) {
            now = mine.add(userId) || !mine.remove(userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("status", now ? 1 : 0);
        return Backend.ok(o);
    }

    String videoUrl(JsonObject lesson) {
        return b.baseUrl() + "files/lesson-" + lesson.get("id").getAsInt() + ".mp4";
    }

    /** A lesson as the app's VideoLessonItemInfo, with this student's paid state. */
    JsonObject lesson(JsonObject account, JsonObject t, JsonObject unit, JsonObject lesson) {
        JsonObject o = new JsonObject();
        o.add("id", lesson.get("id"));
        o.add("tutorialId", t.get("id"));
        o.add("tutorialName", t.get("tutorialName"));
        o.add("periodName", lesson.get("periodName"));
        o.addProperty("videoUrl", videoUrl(lesson));
        o.addProperty("price", unit.get("price").getAsString());
        o.addProperty("pid", unit.get("id").getAsString());
        o.add("content", t.get("tutorialIntroduct"));
        o.add("tutorialIntroduct", t.get("tutorialIntroduct"));
        o.addProperty("times", t.get("times").getAsString());
        o.addProperty("isPaid", paidState(account, lesson));
        o.addProperty("createUser", t.get("createUser").getAsLong());
        o.add("freeTimeLength", lesson.get("freeTimeLength"));
        o.addProperty("isPreSale", lesson.has("isPreSale") ? lesson.get("isPreSale").getAsInt() : 0);
        return o;
    }

    /** A unit as the app's VideoUnitItemInfo: locked (2) while any of its lessons is locked. */
    JsonObject unit(JsonObject account, JsonObject t, JsonObject unit) {
        JsonObject o = new JsonObject();
        o.add("id", unit.get("id"));
        o.add("periodName", unit.get("periodName"));
        o.add("price", unit.get("price"));
        JsonArray children = new JsonArray();
        int state = 0;
        for (JsonElement l : unit.getAsJsonArray("lessons")) {
            JsonObject lesson = lesson(account, t, unit, l.getAsJsonObject());
            state = Math.max(state, lesson.get("isPaid").getAsInt());
            children.add(lesson);
        }
        o.addProperty("isPaid", state);
        o.add("childList", children);
        return o;
    }

    List<JsonObject> unitsOf(JsonObject account, JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : t.getAsJsonArray("units")) list.add(unit(account, t, u.getAsJsonObject()));
        return list;
    }

    /** vod/catalog/v2/detail/list: a course's units and lessons, with its limited-time discount (actType 0). */
    private JsonObject catalogue(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject t = tutorial(number(call.param("tutorialId"), -1));
        if (t == null) return Backend.reply(500, "课程不存在", null);
        JsonObject o = new JsonObject();
        o.add("basePage", page(unitsOf(account, t), call, 100));
        if (discounted(t)) {
            JsonObject discount = new JsonObject();
            discount.addProperty("title", "限时折扣");
            discount.addProperty("discount", DISCOUNT);
            discount.addProperty("endTime", "2099-12-31");
            o.add("discountInfo", discount);
        }
        o.add("bargainItems", new JsonArray());
        return Backend.ok(o);
    }

    static boolean discounted(JsonObject t) {
        return t.get("actType").isJsonPrimitive() && t.get("actType").getAsString().equals("0");
    }

    /** vod/catalog/detail/list: a course's units and lessons. */
    private JsonObject units(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject t = tutorial(number(call.param("tutorialId"), -1));
        if (t == null) return Backend.reply(500, "课程不存在", null);
        return Backend.ok(page(unitsOf(account, t), call, 100));
    }

    /** vod/catalog/list: a course's lessons in one list (pid, when given, keeps one unit's). */
    private JsonObject lessons(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject t = tutorial(number(call.param("tutorialId"), -1));
        if (t == null) return Backend.reply(500, "课程不存在", null);
        String pid = call.param("pid");
        JsonArray list = new JsonArray();
        for (JsonObject u : unitsOf(account, t)) {
            if (pid != null && !pid.isEmpty() && !pid.equals(u.get("id").getAsString())) continue;
            for (JsonElement l : u.getAsJsonArray("childList")) list.add(l);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    JsonObject findLesson(int tutorialId, int periodId) {
        JsonObject t = tutorial(tutorialId);
        if (t == null) return null;
        for (JsonElement u : t.getAsJsonArray("units")) {
            for (JsonElement l : u.getAsJsonObject().getAsJsonArray("lessons")) {
                if (l.getAsJsonObject().get("id").getAsInt() == periodId) return l.getAsJsonObject();
            }
        }
        return null;
    }

    /** vod/catalog/trial/check/qty: the lesson's paid state for this student now. */
    private JsonObject checkLesson(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        JsonObject lesson = findLesson(number(call.param("tutorialId"), -1), number(call.param("periodId"), -1));
        if (lesson == null) return Backend.reply(500, "课时不存在", null);
        return Backend.ok(new com.google.gson.JsonPrimitive(paidState(account, lesson)));
    }

    /** vod/browse/buried: keeps the position (seconds) the student reached in a lesson. */
    private JsonObject report(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        int periodId = number(call.param("periodId"), -1);
        long seconds;
        try {
            seconds = Long.parseLong(call.param("progress"));
        } catch (NumberFormatException | NullPointerException e) {
            return Backend.reply(500, "进度错误", null);
        }
        boolean known = false;
        for (JsonObject t : tutorials(t -> true)) known |= findLesson(t.get("id").getAsInt(), periodId) != null;
        if (!known) return Backend.reply(500, "课时不存在", null);
        synchronized (this) {
            LinkedHashMap<Integer, Long> mine = progress.computeIfAbsent(id(account), k -> new LinkedHashMap<>());
            mine.remove(periodId);
            mine.put(periodId, seconds);
        }
        return Backend.ok(new com.google.gson.JsonPrimitive("成功"));
    }
}
