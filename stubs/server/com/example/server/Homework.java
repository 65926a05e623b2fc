// Part of the backend stand-in: classes and homework (data/homework.json). A student's class is the
// account's classesId (joined here by number and teacher mobile, or through an invitation in
// Messages); the class's assignments are listed by state (1 to do, 2 done, 3 expired), checked for
// VIP, opened, deleted, and their results (kept per student) feed the report, the growth chart,
// the homework tab of the wrong-question book and the answer records.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Homework {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Backend b;
    private final Catalog c;
    private final Papers papers;
    private final JsonObject data;
    private final JsonArray classNames;
    /** Results by student id, then assignment id. */
    private final Map<Long, Map<Long, JsonObject>> results = new HashMap<>();
    /** The homework rows (HomeWork.id) each student deleted. */
    private final Map<Long, Set<String>> deleted = new HashMap<>();
    /** The wrong questions ("assignId:questionId") each student took out of the homework wrong book. */
    private final Map<Long, Set<String>> removedWrong = new HashMap<>();

    private Homework(Backend b, Catalog c, Papers papers) {
        this.b = b;
        this.c = c;
        this.papers = papers;
        data = b.data("homework.json").getAsJsonObject();
        classNames = b.data("classes.json").getAsJsonArray();
        for (JsonElement e : data.getAsJsonArray("results")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject a = assignment(seed.get("assignId").getAsLong());
            JsonObject r = scored(seed.get("studentId").getAsLong(), a, seed.getAsJsonArray("records"), seed.get("answerTime").getAsInt(),
                    LocalDate.now().plusDays(seed.get("submitDays").getAsLong()).atTime(8, 0).format(TIME));
            results.computeIfAbsent(r.get("studentId").getAsLong(), k -> new LinkedHashMap<>()).put(a.get("assignId").getAsLong(), r);
        }
    }

    static void register(Backend b, Catalog c, Papers papers) {
        Homework h = new Homework(b, c, papers);
        b.route("user/stTClasses/findMyClasses", h::myClass);
        b.route("task/stTaskAssignStudent/intoClasses", h::join);
        b.route("user/stStudent/outClasses", h::leave);
        b.route("user/stStudent/changeName", h::changeName);
        b.route("task/assignStudent/v2/queryPageByStudent", h::list);
        b.route("task/assignStudent/queryPageByStudent", h::list);
        b.route("task/assignStudent/checkRight", h::checkRight);
        b.route("task/assignStudent/delete", h::delete);
        h.routeOwn("task/assignSubject/queryDialogReady", "id", h::ready);
        h.routeOwn("task/assignSubject/queryTestQuest", "id", h::content);
        h.routeOwn("task/assignSubject/queryDialogQuest", "id", h::content);
        h.routeOwn("task/assignRecord/batchInsert", "homeworkId", h::submit);
        b.route("task/assignSubject/queryWordType", call -> h.wordTypes(call, Catalog.parse(call.param("id"), -1)));
        b.route("task/assignSubject/queryWordQuestAll", h::words);
        b.route("task/assignRecord/wordTopicType", call -> h.wordTypes(call, h.assignIdOf(call)));
        b.route("task/assignRecord/wordQuery", h::answeredWords);
        b.route("task/assignRecord/getAssignUnitsInfo", h::unitOf);
        b.route("task/assignRecord/getAnalyse", h::analyse);
        b.route("task/assignRecord/queryLearn", h::growth);
        b.route("task/student/assignments/errBag/queryPage", h::wrongPage);
        b.route("task/student/assignments/errBag/record", h::wrongRecord);
        b.route("task/student/assignments/errBag/deleteQuestionOne", call -> h.removeWrong(call, "testQuestionOneId"));
        b.route("task/student/assignments/errBag/deleteQuestionThree", call -> h.removeWrong(call, "testQuestionThreeId"));
        b.route("exercise/testRecord/queryByPaper", call -> h.answerRecords(call, false));
        b.route("exercise/testRecord/queryByMachine", call -> h.answerRecords(call, true));
    }

    /** Answers the path for class homework (its assignId in idParam); other ids (area assignments, Practice) go to the earlier route. */
    private void routeOwn(String path, String idParam, Backend.Route own) {
        Backend.Route earlier = b.routeOf(path);
        b.route(path, call -> assignment(Catalog.parse(call.param(idParam), -1)) != null || earlier == null ? own.handle(call) : earlier.handle(call));
    }

    private JsonObject classOf(JsonObject account) {
        if (!account.has("classesId") || account.get("classesId").isJsonNull()) return null;
        return Catalog.byId(data.getAsJsonArray("classes"), "classesId", account.get("classesId").getAsLong());
    }

    private String className(long classesId) {
        JsonObject named = Catalog.byId(classNames, "classesId", classesId);
        return named == null ? "" : Catalog.text(named, "classesName");
    }

    /** {classesName, classesNo, teacherName, studentName}, or no data without a class. */
    private JsonObject myClass(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject cls;
        synchronized (this) {
            cls = classOf(account);
        }
        if (cls == null) return Backend.ok(null);
        JsonObject out = new JsonObject();
        out.addProperty("classesId", cls.get("classesId").getAsLong());
        out.addProperty("classesName", className(cls.get("classesId").getAsLong()));
        out.addProperty("classesNo", Catalog.text(cls, "classesNo"));
        out.addProperty("teacherName", Catalog.text(cls, "teacherName"));
        out.addProperty("studentName", Catalog.text(account, "realname"));
        return Backend.ok(out);
    }

    private synchronized JsonObject join(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        if (classOf(account) != null) return Backend.reply(500, "你已加入班级，请先退出当前班级", null);
        for (JsonElement e : data.getAsJsonArray("classes")) {
            JsonObject cls = e.getAsJsonObject();
            if (!Catalog.text(cls, "classesNo").equals(call.param("classesNo"))) continue;
            if (!Catalog.text(cls, "teacherMobile").equals(call.param("teacherMobile"))) return Backend.reply(500, "老师手机号不正确", null);
            account.addProperty("classesId", cls.get("classesId").getAsLong());
            return Backend.reply(200, "加入班级成功", null);
        }
        return Backend.reply(500, "班级不存在", null);
    }

    private synchronized JsonObject leave(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        if (classOf(account) == null) return Backend.reply(500, "你还没有加入班级", null);
        account.remove("classesId");
        return Backend.reply(200, "已退出班级", null);
    }

    private synchronized JsonObject changeName(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String name = call.param("name");
        if (name == null || name.trim().isEmpty()) return Backend.reply(500, "姓名不能为空", null);
        account.addProperty("realname", name.trim());
        return Backend.reply(200, "修改成功", null);
    }

    private static String at(JsonObject assignment, String days) {
        return LocalDate.now().plusDays(assignment.get(days).getAsLong()).atTime(20, 0).format(TIME);
    }

    private JsonObject assignment(long assignId) {
        return Catalog.byId(data.getAsJsonArray("assignments"), "assignId", assignId);
    }

    private JsonObject assignmentByClassesId(long assignClassesId) {
        return Catalog.byId(data.getAsJsonArray("assignments"), "assignClassesId", assignClassesId);
    }

    private JsonObject result(JsonObject account, long assignId) {
        return results.getOrDefault(account.get("id").getAsLong(), new HashMap<>()).get(assignId);
    }

    private int state(JsonObject account, JsonObject a) {
        if (result(account, a.get("assignId").getAsLong()) != null) return 2;
        return LocalDateTime.parse(at(a, "receiveDays"), TIME).isBefore(LocalDateTime.now()) ? 3 : 1;
    }

    /** One assignment as the student's HomeWork row. */
    private JsonObject row(JsonObject account, JsonObject a, JsonObject cls) {
        long assignId = a.get("assignId").getAsLong();
        JsonObject out = new JsonObject();
        out.addProperty("id", assignId + "-" + account.get("id").getAsLong());
        out.addProperty("assignId", assignId);
        out.addProperty("assignClassesId", a.get("assignClassesId").getAsLong());
        out.addProperty("assignName", Catalog.text(a, "assignName"));
        out.addProperty("assignType", a.get("assignType").getAsInt());
        out.addProperty("stateName", new String[] {"", "未完成", "已完成", "已过期"}[state(account, a)]);
        out.addProperty("classesName", className(cls.get("classesId").getAsLong()));
        out.addProperty("classesNo", Catalog.text(cls, "classesNo"));
        out.addProperty("requirementName", Catalog.text(a, "requirementName"));
        out.addProperty("remark", Catalog.text(a, "remark"));
        out.addProperty("createTime", at(a, "sendDays"));
        out.addProperty("sendTime", at(a, "sendDays"));
        out.addProperty("receiveTime", at(a, "receiveDays"));
        JsonArray paper = new JsonArray();
        paper.add(a.get("paperId").getAsLong());
        out.add("paperQuest", paper);
        JsonArray big = new JsonArray();
        JsonArray small = new JsonArray();
        JsonObject p = c.paper(a.get("paperId").getAsLong());
        if (a.get("assignType").getAsInt() == 1) {
            for (JsonElement w : words(assignId)) small.add(w.getAsJsonObject().get("id").getAsLong());
        } else if (p != null) {
            for (JsonElement g : c.groupsOf(p)) big.add(g.getAsJsonObject().get("id").getAsLong());
        }
        out.add("bigQuest", big);
        out.add("smallQuest", small);
        return out;
    }

    /** ?state&pageIndex&pageSize: the student's class's assignments in that state, newest first. */
    private synchronized JsonObject list(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject cls = classOf(account);
        JsonArray all = new JsonArray();
        if (cls != null) {
            long state = Catalog.parse(call.param("state"), 0);
            Set<String> gone = deleted.getOrDefault(account.get("id").getAsLong(), new HashSet<>());
            JsonArray assignments = data.getAsJsonArray("assignments");
            for (int i = assignments.size() - 1; i >= 0; i--) {
                JsonObject a = assignments.get(i).getAsJsonObject();
                if (a.get("classesId").getAsLong() != cls.get("classesId").getAsLong()) continue;
                if (state != 0 && state(account, a) != state) continue;
                JsonObject row = row(account, a, cls);
                if (!gone.contains(row.get("id").getAsString())) all.add(row);
            }
        }
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize")));
    }

    private static boolean vip(JsonObject account) {
        return Vip.active(account);
    }

    /** assignId: {canView (1 yes), chargeType (1 VIP homework)}. */
    private JsonObject checkRight(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject a = assignment(Catalog.parse(call.param("assignId"), -1));
        if (a == null) return Backend.reply(500, "作业不存在", null);
        int chargeType = a.get("chargeType").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("canView", chargeType == 0 || vip(account) ? 1 : 0);
        out.addProperty("chargeType", chargeType);
        return Backend.ok(out);
    }

    /** ids (comma separated HomeWork ids) of done or expired homework; state names the list they are in. */
    private synchronized JsonObject delete(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String ids = call.param("ids");
        if (ids == null || ids.isEmpty()) return Backend.reply(500, "请选择要删除的作业", null);
        JsonObject cls = classOf(account);
        List<String> chosen = Arrays.asList(ids.split(","));
        for (String id : chosen) {
            JsonObject a = assignment(Catalog.parse(id.split("-")[0], -1));
            if (a == null || cls == null || !id.equals(row(account, a, cls).get("id").getAsString())) return Backend.reply(500, "作业不存在", null);
            if (state(account, a) == 1) return Backend.reply(500, "未完成的作业不能删除", null);
        }
        deleted.computeIfAbsent(account.get("id").getAsLong(), k -> new HashSet<>()).addAll(chosen);
        return Backend.reply(200, "删除成功", null);
    }

    /** id (assignId): the paper intro of the homework's paper. */
    private JsonObject ready(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject a = assignment(Catalog.parse(call.param("id"), -1));
        JsonObject paper = a == null ? null : c.paper(a.get("paperId").getAsLong());
        if (paper == null) return Backend.reply(500, "作业不存在", null);
        return Backend.ok(c.ready(paper, null, 1));
    }

    /** id (assignId): the question groups of the homework's paper. */
    private JsonObject content(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject a = assignment(Catalog.parse(call.param("id"), -1));
        JsonObject paper = a == null ? null : c.paper(a.get("paperId").getAsLong());
        if (paper == null) return Backend.reply(500, "作业不存在", null);
        return Backend.ok(c.questionList(paper));
    }

    /** JSON homeworkId, records [{testQuestionThreeId, score}], ansTime: the student's result of the homework. */
    private synchronized JsonObject submit(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject a = assignment(Catalog.parse(call.param("homeworkId"), -1));
        JsonObject cls = classOf(account);
        if (cls == null || a.get("classesId").getAsLong() != cls.get("classesId").getAsLong()) return Backend.reply(500, "不是你班级的作业", null);
        if (state(account, a) != 1) return Backend.reply(500, "该作业已完成或已过期", null);
        JsonElement records = call.param("records") == null ? new JsonArray() : com.google.gson.JsonParser.parseString(call.param("records"));
        if (!records.isJsonArray() || records.getAsJsonArray().size() == 0) return Backend.reply(500, "没有作答记录", null);
        JsonObject result = scored(account.get("id").getAsLong(), a, records.getAsJsonArray(), (int) Catalog.parse(call.param("ansTime"), 0),
                LocalDateTime.now().format(TIME));
        results.computeIfAbsent(account.get("id").getAsLong(), k -> new LinkedHashMap<>()).put(a.get("assignId").getAsLong(), result);
        return Backend.reply(200, "提交成功", null);
    }

    /** The homework's questions: its words, or the threes of its paper. */
    private JsonArray questions(JsonObject a) {
        if (a.get("assignType").getAsInt() == 1) return words(a.get("assignId").getAsLong());
        JsonArray questions = new JsonArray();
        for (JsonElement g : c.groupsOf(c.paper(a.get("paperId").getAsLong()))) questions.addAll(g.getAsJsonObject().getAsJsonArray("threes"));
        return questions;
    }

    /** A result from the answer records [{subjectSubId, score}]: the score, the homework's total and the questions below full marks. */
    private JsonObject scored(long studentId, JsonObject a, JsonArray records, int answerTime, String submitTime) {
        Map<String, Double> full = new HashMap<>();
        double total = 0;
        for (JsonElement t : questions(a)) {
            full.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject().get("fraction").getAsDouble());
            total += t.getAsJsonObject().get("fraction").getAsDouble();
        }
        double score = 0;
        int wrong = 0;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            double got = r.has("score") ? Double.parseDouble("0" + r.get("score").getAsString().replaceAll("[^0-9.]", "")) : 0;
            score += got;
            if (got < full.getOrDefault(Catalog.text(r, "subjectSubId"), 0.0)) wrong++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("studentId", studentId);
        result.addProperty("assignId", a.get("assignId").getAsLong());
        result.addProperty("score", score);
        result.addProperty("totalScore", total);
        result.addProperty("answerTime", answerTime);
        result.addProperty("wrongCount", wrong);
        result.addProperty("submitTime", submitTime);
        result.add("records", records);
        return result;
    }

    private JsonArray words(long assignId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("words")) {
            if (e.getAsJsonObject().get("assignId").getAsLong() == assignId) out.add(e);
        }
        return out;
    }

    /** The word homework's topic types: each word's topicType is the id of its tab. */
    private JsonObject wordTypes(Backend.Call call, long assignId) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonArray types = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : words(assignId)) {
            JsonObject w = e.getAsJsonObject();
            if (!seen.add(Catalog.text(w, "topicType"))) continue;
            JsonObject t = new JsonObject();
            t.addProperty("id", Integer.parseInt(Catalog.text(w, "topicType")));
            t.addProperty("name", Catalog.text(w, "topicName"));
            types.add(t);
        }
        return Backend.ok(types);
    }

    private long assignIdOf(Backend.Call call) {
        JsonObject a = assignmentByClassesId(Catalog.parse(call.param("assignClassesId"), -1));
        return a == null ? -1 : a.get("assignId").getAsLong();
    }

    /** assignClassesId: the words with the student's submitted score and recording; pass 2 is right. */
    private synchronized JsonObject answeredWords(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long assignId = assignIdOf(call);
        JsonObject r = result(account, assignId);
        if (r == null || !r.has("records")) return Backend.reply(500, "暂无作业成绩", null);
        Map<String, JsonObject> answers = new HashMap<>();
        for (JsonElement e : r.getAsJsonArray("records")) answers.put(Catalog.text(e.getAsJsonObject(), "subjectSubId"), e.getAsJsonObject());
        JsonArray out = new JsonArray();
        for (JsonElement e : words(assignId)) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            JsonObject answer = answers.get(Catalog.text(w, "id"));
            if (answer != null) {
                w.add("studentFraction", answer.get("score"));
                w.addProperty("studentMp3Url", Catalog.text(answer, "answer"));
                w.addProperty("isPass", Catalog.num(answer, "pass"));
                w.addProperty("correctType", Catalog.num(answer, "pass") == 2 ? 1 : 0);
            }
            out.add(w);
        }
        return Backend.ok(out);
    }

    /** assignId: the book and unit of the homework's paper, for practising that unit. */
    private JsonObject unitOf(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject a = assignment(Catalog.parse(call.param("assignId"), -1));
        JsonObject four = a == null ? null : c.fourFor(a.get("paperId").getAsLong());
        if (four == null) return Backend.reply(500, "作业不存在", null);
        JsonObject unit = c.unitOfFour(four);
        JsonObject book = c.bookOfUnit(unit);
        JsonObject out = new JsonObject();
        out.add("classificationOneId", book.get("classificationOneId"));
        out.add("classificationOneName", book.get("typeName"));
        out.add("classificationTwoId", book.get("id"));
        out.add("classificationTwoName", book.get("textbookName"));
        out.add("textbookName", book.get("textbookName"));
        out.add("unitId", unit.get("id"));
        out.add("unitName", unit.get("unitName"));
        out.add("semesterId", book.get("semesterId"));
        out.add("chargeType", book.get("chargeType"));
        return Backend.ok(out);
    }

    private JsonObject words(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        return Backend.ok(words(Catalog.parse(call.param("id"), -1)));
    }

    /** assignClassesId: the student's result of that homework. */
    private synchronized JsonObject analyse(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject a = assignmentByClassesId(Catalog.parse(call.param("assignClassesId"), -1));
        JsonObject r = a == null ? null : result(account, a.get("assignId").getAsLong());
        if (r == null) return Backend.reply(500, "暂无作业成绩", null);
        JsonObject cls = Catalog.byId(data.getAsJsonArray("classes"), "classesId", a.get("classesId").getAsLong());
        JsonObject out = new JsonObject();
        out.addProperty("id", a.get("assignClassesId").getAsLong());
        out.addProperty("assignId", a.get("assignId").getAsLong());
        out.addProperty("assignClassesId", a.get("assignClassesId").getAsLong());
        out.addProperty("assignName", Catalog.text(a, "assignName"));
        out.addProperty("assignType", a.get("assignType").getAsInt());
        out.addProperty("classesId", a.get("classesId").getAsLong());
        out.addProperty("classesName", className(a.get("classesId").getAsLong()));
        out.addProperty("classesNo", Catalog.text(cls, "classesNo"));
        out.addProperty("teacherName", Catalog.text(cls, "teacherName"));
        out.addProperty("studentId", account.get("id").getAsLong());
        out.addProperty("studentName", Catalog.text(account, "realname"));
        out.addProperty("score", r.get("score").getAsDouble());
        out.addProperty("totalScore", r.get("totalScore").getAsDouble());
        out.addProperty("wrongCount", r.get("wrongCount").getAsInt());
        out.addProperty("answerTime", r.get("answerTime").getAsInt());
        out.addProperty("answerTimeName", r.get("answerTime").getAsInt() / 60 + "分" + r.get("answerTime").getAsInt() % 60 + "秒");
        out.addProperty("isPass", r.get("score").getAsDouble() * 100 >= 60 * r.get("totalScore").getAsDouble() ? 2 : 1);
        out.addProperty("finishStatus", 1);
        out.addProperty("submitTime", Catalog.text(r, "submitTime"));
        out.addProperty("createTime", Catalog.text(r, "submitTime"));
        out.addProperty("startTime", at(a, "sendDays"));
        JsonObject paper = c.paper(a.get("paperId").getAsLong());
        out.add("quests", paper == null ? new JsonArray() : c.questionList(paper));
        return Backend.ok(out);
    }

    /** startTime (yyyy/MM/dd): the student's homework results of that month, with their averages. */
    private synchronized JsonObject growth(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String month;
        try {
            month = new SimpleDateFormat("yyyy-MM").format(new SimpleDateFormat("yyyy/MM/dd").parse(call.param("startTime")));
        } catch (ParseException | NullPointerException e) {
            return Backend.reply(500, "时间格式错误", null);
        }
        JsonArray list = new JsonArray();
        double scores = 0;
        double seconds = 0;
        for (JsonObject r : results.getOrDefault(account.get("id").getAsLong(), new HashMap<>()).values()) {
            if (!Catalog.text(r, "submitTime").startsWith(month)) continue;
            double score = 100 * r.get("score").getAsDouble() / r.get("totalScore").getAsDouble();
            JsonObject point = new JsonObject();
            point.addProperty("endTime", Catalog.text(r, "submitTime"));
            point.addProperty("avgScore", Math.round(score * 10) / 10.0);
            list.add(point);
            scores += score;
            seconds += r.get("answerTime").getAsDouble();
        }
        JsonObject out = new JsonObject();
        out.addProperty("studentName", Catalog.text(account, "realname"));
        out.addProperty("fixNum", list.size());
        out.addProperty("avgScore", list.size() == 0 ? 0 : Math.round(scores / list.size() * 10) / 10.0);
        out.addProperty("avgTime", list.size() == 0 ? 0 : seconds / 60 / list.size());
        out.add("list", list);
        return Backend.ok(out);
    }

    /** type (1 word homework, 2 paper homework), timeType (2 a week, 3 a month, 6 half a year): homework with wrong answers. */
    private synchronized JsonObject wrongPage(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long type = Catalog.parse(call.param("type"), 2);
        long days = new long[] {0, 0, 7, 31, 0, 0, 183}[(int) Math.min(6, Math.max(0, Catalog.parse(call.param("timeType"), 0)))];
        JsonArray all = new JsonArray();
        for (JsonObject r : results.getOrDefault(account.get("id").getAsLong(), new HashMap<>()).values()) {
            JsonObject a = assignment(r.get("assignId").getAsLong());
            if ((a.get("assignType").getAsInt() == 1 ? 1 : 2) != type || wrongGroups(account, r).size() == 0) continue;
            if (days > 0 && LocalDateTime.parse(Catalog.text(r, "submitTime"), TIME).isBefore(LocalDateTime.now().minusDays(days))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("assignId", a.get("assignId").getAsString());
            item.addProperty("assignName", Catalog.text(a, "assignName"));
            item.addProperty("type", String.valueOf(type));
            all.add(item);
        }
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize")));
    }

    /**
     * The result's questions answered below full marks and not taken out, with the student's answers,
     * in question groups: the paper's groups, or for word homework one group per topic type.
     */
    private JsonArray wrongGroups(JsonObject account, JsonObject r) {
        JsonObject a = assignment(r.get("assignId").getAsLong());
        JsonArray groups = new JsonArray();
        if (a.get("assignType").getAsInt() == 1) {
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonElement e : words(a.get("assignId").getAsLong())) {
                JsonObject w = e.getAsJsonObject();
                JsonObject g = byType.computeIfAbsent(Catalog.text(w, "topicType"), k -> new JsonObject());
                if (g.size() == 0) {
                    g.addProperty("id", Catalog.text(w, "topicType"));
                    g.addProperty("title", Catalog.text(w, "topicName"));
                    g.add("testQuestionThreeVOList", new JsonArray());
                }
                g.getAsJsonArray("testQuestionThreeVOList").add(w.deepCopy());
            }
            byType.values().forEach(groups::add);
        } else {
            groups = c.questionList(c.paper(a.get("paperId").getAsLong()));
        }
        Papers.fillAnswers(groups, r.getAsJsonArray("records"));
        Set<String> gone = removedWrong.getOrDefault(account.get("id").getAsLong(), new HashSet<>());
        JsonArray out = new JsonArray();
        for (JsonElement ge : groups) {
            JsonArray wrong = new JsonArray();
            for (JsonElement te : ge.getAsJsonObject().getAsJsonArray("testQuestionThreeVOList")) {
                JsonObject t = te.getAsJsonObject();
                if (t.has("studentFraction") && t.get("studentFraction").getAsDouble() < t.get("fraction").getAsDouble()
                        && !gone.contains(a.get("assignId").getAsString() + ":" + Catalog.text(t, "id"))) wrong.add(t);
            }
            if (wrong.size() == 0) continue;
            ge.getAsJsonObject().add("testQuestionThreeVOList", wrong);
            out.add(ge);
        }
        return out;
    }

    /** assignId: {ones}, the homework's wrong questions by group. */
    private synchronized JsonObject wrongRecord(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject r = result(account, Catalog.parse(call.param("assignId"), -1));
        if (r == null) return Backend.reply(500, "暂无作业成绩", null);
        JsonObject data = new JsonObject();
        data.add("ones", wrongGroups(account, r));
        return Backend.ok(data);
    }

    /** assignId with testQuestionOneId (a group) or testQuestionThreeId (a question): takes its wrong questions out of the book. */
    private synchronized JsonObject removeWrong(Backend.Call call, String idParam) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject r = result(account, Catalog.parse(call.param("assignId"), -1));
        String id = call.param(idParam);
        Set<String> taken = new HashSet<>();
        for (JsonElement ge : r == null ? new JsonArray() : wrongGroups(account, r)) {
            for (JsonElement te : ge.getAsJsonObject().getAsJsonArray("testQuestionThreeVOList")) {
                String three = Catalog.text(te.getAsJsonObject(), "id");
                if ((idParam.equals("testQuestionOneId") ? Catalog.text(ge.getAsJsonObject(), "id") : three).equals(id)) {
                    taken.add(r.get("assignId").getAsString() + ":" + three);
                }
            }
        }
        if (taken.isEmpty()) return Backend.reply(500, "错题不存在", null);
        removedWrong.computeIfAbsent(account.get("id").getAsLong(), k -> new HashSet<>()).addAll(taken);
        return Backend.ok(new com.google.gson.JsonPrimitive("删除成功"));
    }

    /** The student's practice attempts of written papers, or of man-machine papers (types 3 and 6), newest first. */
    private JsonObject answerRecords(Backend.Call call, boolean machine) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        List<JsonObject> mine = papers.attempts().getOrDefault(account.get("id").getAsLong(), List.of());
        JsonArray out = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject attempt = mine.get(i);
            JsonObject paper = c.paper(attempt.get("paperId").getAsLong());
            int type = paper == null ? 0 : Catalog.num(paper, "type");
            if ((type == 3 || type == 6) != machine) continue;
            JsonObject record = new JsonObject();
            for (String key : new String[] {"createTime", "classificationFourId", "number", "paperId"}) record.add(key, attempt.get(key));
            JsonObject three = new JsonObject();
            three.addProperty("unitName", Catalog.text(attempt, "name"));
            three.add("record", record);
            out.add(three);
        }
        return Backend.ok(out);
    }
}
