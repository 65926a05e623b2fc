// Part of the backend stand-in: contests (exam/v2/..., and the teacher mock exams on exam/v4/...):
// contest and stage lists, registration with its entry fee (an order of type 1002 that stays unpaid,
// so the stage waits for payment), paper groups with their attempts (each paid retake, order 2002 at
// the paper's timesOfPrice, adds one), the paper-ready and paper calls (written, and the oral paper's
// question list), written answers and oral recordings scored against the stand-in's own paper key,
// their results and analysis, score query, promotion list and the contest documents (admission
// ticket, award certificates as generated PDFs; a missing one answers 404). Data:
// stubs/server/data/contests.json; registrations and answers are kept per student.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

final class Contests {
    static final String ORDER_TYPE = "1002";
    static final String RETAKE = "2002";
    private final Backend b;
    private final Catalog c;
    private final Orders orders;
    private final JsonObject data;
    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();

    private Contests(Backend b, Catalog c, Orders orders) {
        this.b = b;
        this.c = c;
        this.orders = orders;
        data = b.data("contests.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("registrations")) registrations.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("records")) records.add(e.getAsJsonObject());
    }

    static Contests register(Backend b, Catalog c, Orders orders) {
        Contests s = new Contests(b, c, orders);
        orders.priceBy(ORDER_TYPE, (call, account, items, order) -> Orders.sum(items, id -> s.fee(account, id)));
        orders.priceBy(RETAKE, (call, account, items, order) -> Orders.sum(items, id -> s.retakePrice(id)));
        b.route("common/banner/findByType", s::banners);
        for (String v : new String[]{"v2", "v4"}) {
            boolean teacher = v.equals("v4");
            b.route("exam/" + v + "/exam/list", call -> s.exams(call, teacher));
            b.route("exam/" + v + "/stage/list", call -> s.stages(call, teacher));
            b.route("exam/" + v + "/student/detail", call -> s.detail(call, teacher));
            b.route("exam/" + v + "/student/join", call -> s.join(call, teacher));
            b.route("exam/" + v + "/paper/group/list", call -> s.groups(call, teacher));
            b.route("exam/" + v + "/paper/ready", call -> s.ready(call, teacher));
            b.route("exam/" + v + "/paper/get", s::paper);
            b.route("exam/" + v + "/paper/one", s::oralPaper);
            b.route("exam/" + v + "/record/save/written", call -> s.save(call, teacher));
            b.route("exam/" + v + "/record/list/group", s::results);
        }
        b.route("exam/eval", s::eval);
        b.route("exam/v2/paper/analysis", s::analysis);
        b.route("exam/v2/stage/has/list", s::scoredStages);
        b.route("exam/v2/student/score", s::score);
        b.route("exam/v2/student/promotion", s::promotion);
        b.route("exam/v2/student/preInfo", s::preInfo);
        b.route("exam/v2/student/update/avatar", s::avatar);
        b.route("exam/v2/student/off", s::admissionTicket);
        b.route("exam/v2/win/year/list", s::awardYears);
        b.route("exam/v2/win/gold/list", s::awards);
        b.route("exam/v2/win/cert", s::awardCertificate);
        b.route("exam/v2/cert/list", s::yearCertificates);
        return s;
    }

    // ---- contests and stages -------------------------------------------------------------------

    private JsonObject banners(Backend.Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            if (String.valueOf(e.getAsJsonObject().get("type").getAsInt()).equals(call.param("type"))) out.add(e);
        }
        return Backend.ok(out);
    }

    private JsonObject exams(Backend.Call call, boolean teacher) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (exam.get("teacher").getAsBoolean() != teacher) continue;
            JsonObject current = currentStage(exam);
            JsonObject item = exam.deepCopy();
            item.remove("examDetail");
            item.addProperty("status", current == null ? 3 : current.get("status").getAsInt());
            item.addProperty("currentStage", current == null ? "已结束" : current.get("stageName").getAsString());
            out.add(item);
        }
        return Backend.ok(out);
    }

    /** exam/v2/stage/list?examId: the exam with its stages and the student's state in each. */
    private JsonObject stages(Backend.Call call, boolean teacher) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject exam = exam(call.param("examId"), teacher);
        if (exam == null) return Backend.reply(500, "竞赛不存在", null);
        JsonArray list = new JsonArray();
        for (JsonObject stage : stagesOf(exam)) {
            JsonObject item = stage.deepCopy();
            JsonObject reg = registration(account, stage.get("id").getAsLong());
            int status = stage.get("status").getAsInt();
            int joinSts = reg == null ? 1 : paid(account, reg) ? 4 : 3;
            JsonObject score = score(account, stage.get("id").getAsLong());
            item.addProperty("examName", exam.get("examName").getAsString());
            item.addProperty("joinSts", joinSts);
            item.addProperty("circleStatus", status < 3 ? status : score == null ? 6 : score.get("isPromotion").getAsInt() == 1 ? 4 : 5);
            item.addProperty("showText", status == 3 ? "查看成绩" : joinSts == 1 ? "立即报名" : joinSts == 3 ? "继续报名" : status == 2 ? "开始考试" : "已报名");
            list.add(item);
        }
        JsonObject current = currentStage(exam);
        JsonObject info = new JsonObject();
        info.add("examName", exam.get("examName"));
        info.add("examDetail", exam.get("examDetail"));
        info.add("stage", exam.get("stage"));
        info.add("stageName", exam.get("stageName"));
        info.addProperty("stageDetailId", current == null ? "" : current.get("id").getAsString());
        info.addProperty("cost", current == null ? 0 : current.get("cost").getAsDouble());
        info.addProperty("isAllow", current == null ? 0 : teacher ? 2 : 1);
        info.addProperty("isAllowEditInfo", current != null && current.get("status").getAsInt() != 3);
        info.add("detailStageList", list);
        return Backend.ok(info);
    }

    // ---- registration --------------------------------------------------------------------------

    /** exam/v2/student/detail?examId&stageDetailId: the student's form for the stage, or null before joining. */
    private JsonObject detail(Backend.Call call, boolean teacher) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject stage = stage(call.param("stageDetailId"), teacher);
        if (stage == null) return Backend.reply(500, "竞赛阶段不存在", null);
        JsonObject reg = registration(account, stage.get("id").getAsLong());
        return Backend.ok(reg == null ? JsonNull.INSTANCE : view(account, reg));
    }

    /** exam/v2/student/join (query map): saves the form; a fee-free stage is complete at once. */
    private JsonObject join(Backend.Call call, boolean teacher) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject stage = stage(call.param("stageDetailId"), teacher);
        if (stage == null) return Backend.reply(500, "竞赛阶段不存在", null);
        if (stage.get("status").getAsInt() == 3) return Backend.reply(500, "该阶段已结束", null);
        if (stage.get("isLock").getAsInt() == 1) return Backend.reply(500, "该阶段尚未开放报名", null);
        if (blank(call.param("realname"))) return Backend.reply(500, "请填写姓名", null);
        if (blank(call.param("telephone"))) return Backend.reply(500, "请填写手机号码", null);
        if (blank(call.param("regionDistrictId")) || Catalog.parse(call.param("schoolId"), 0) <= 0) return Backend.reply(500, "请选择地区和学校", null);
        if (!teacher && blank(call.param("gradeId"))) return Backend.reply(500, "请选择年级", null);
        JsonObject reg;
        synchronized (this) {
            reg = registration(account, stage.get("id").getAsLong());
            if (reg == null) {
                reg = new JsonObject();
                reg.add("studentId", account.get("id"));
                reg.add("stageDetailId", stage.get("id"));
                reg.addProperty("id", 88000 + registrations.size() + 1);
                reg.addProperty("examNo", String.format("KS%d%03d", stage.get("id").getAsLong(), registrations.size() + 1));
                registrations.add(reg);
            } else if (reg.has("updateTime") && reg.has("gradeId") && call.param("gradeId") != null
                    && !call.param("gradeId").equals(reg.get("gradeId").getAsString())) {
                return Backend.reply(500, "年级已确认，不能修改", null);
            }
            for (String key : new String[]{"realname", "pid", "telephone", "regionProvinceCode", "regionProvinceName", "regionCityCode",
                    "regionCityName", "regionDistrictId", "regionDistrictName", "schoolName", "gradeId", "gradeName", "classisId",
                    "classisName", "teacherName", "teacherPhone", "avatar"}) {
                if (call.param(key) != null) reg.addProperty(key, call.param(key));
            }
            reg.addProperty("schoolId", Catalog.parse(call.param("schoolId"), 0));
        }
        return Backend.ok(view(account, reg));
    }

    /** A registration as the app's ExamUserInfoBean.Data; status 4 once the fee is paid (or none is due). */
    private JsonObject view(JsonObject account, JsonObject reg) {
        JsonObject stage = stage(reg.get("stageDetailId").getAsString(), null);
        JsonObject exam = exam(stage.get("examId").getAsString(), null);
        JsonObject out = reg.deepCopy();
        out.remove("studentId");
        out.add("examName", exam.get("examName"));
        out.add("cost", stage.get("cost"));
        out.addProperty("status", paid(account, reg) ? 4 : 1);
        out.addProperty("flagJoin", 1);
        return out;
    }

    /** The entry fee of the student's registration with this id (its stage's cost); null if none is due. */
    private Double fee(JsonObject account, String regId) {
        for (JsonObject reg : mine(account)) {
            if (!reg.get("id").getAsString().equals(regId)) continue;
            double cost = stage(reg.get("stageDetailId").getAsString(), null).get("cost").getAsDouble();
            return cost > 0 ? cost : null;
        }
        return null;
    }

    /** The price of one more attempt at a group's paper (its timesOfPrice); null if none is sold. */
    private Double retakePrice(String groupId) {
        JsonObject group = groupOf(Catalog.parse(groupId, -1));
        double price = group == null ? 0 : group.getAsJsonArray("papers").get(0).getAsJsonObject().get("timesOfPrice").getAsDouble();
        return price > 0 ? price : null;
    }

    /** The attempts the student may make at a group: its paper's times and one for each paid retake. */
    private int allowed(JsonObject account, JsonObject group) {
        return group.getAsJsonArray("papers").get(0).getAsJsonObject().get("times").getAsInt()
                + orders.count(account, RETAKE, group.get("id").getAsString());
    }

    private boolean paid(JsonObject account, JsonObject reg) {
        JsonObject stage = stage(reg.get("stageDetailId").getAsString(), null);
        return stage.get("cost").getAsDouble() <= 0 || (reg.has("status") && reg.get("status").getAsInt() == 4)
                || orders.paid(account, ORDER_TYPE, reg.get("id").getAsString());
    }

    // ---- papers, answers and results -----------------------------------------------------------

    /** exam/v2/paper/group/list?examId&stageDetailId: the stage's paper groups with the student's attempts. */
    private JsonObject groups(Backend.Call call, boolean teacher) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject stage = stage(call.param("stageDetailId"), teacher);
        if (stage == null) return Backend.reply(500, "竞赛阶段不存在", null);
        JsonObject reg = registration(account, stage.get("id").getAsLong());
        if (reg == null || !paid(account, reg)) return Backend.reply(500, "请先完成报名", null);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("stageDetailId").getAsLong() != stage.get("id").getAsLong()) continue;
            JsonObject g = group.deepCopy();
            g.remove("papers");
            g.add("examId", stage.get("examId"));
            boolean any = false;
            JsonArray papers = new JsonArray();
            for (JsonElement pe : group.getAsJsonArray("papers")) {
                JsonObject p = pe.getAsJsonObject().deepCopy();
                JsonObject paper = c.paper(p.get("testPaperId").getAsLong());
                int done = attempts(account, stage.get("id").getAsLong(), group.get("id").getAsLong()).size();
                int left = Math.max(0, allowed(account, group) - done);
                any |= done > 0;
                p.add("examId", stage.get("examId"));
                p.add("stageDetailId", stage.get("id"));
                p.add("groupId", group.get("id"));
                p.addProperty("testPaperName", Catalog.text(paper, "name"));
                p.add("time", paper.get("minuteTime"));
                p.addProperty("score", stage.get("totalScore").getAsDouble());
                p.addProperty("count", left);
                p.addProperty("isLock", stage.get("status").getAsInt() == 2 ? 0 : 1);
                p.addProperty("hasExam", left > 0 ? 1 : 3);
                p.addProperty("hasExamText", left > 0 ? "开始考试" : "已完成");
                p.addProperty("isLook", done > 0 ? 1 : 0);
                p.addProperty("isLookText", "查看成绩");
                p.addProperty("isTimesPurchase", p.get("timesOfPrice").getAsDouble() > 0 ? 1 : 0);
                if (done > 0) p.addProperty("isPromotion", 0);
                p.addProperty("resultId", group.get("id").getAsLong());
                papers.add(p);
            }
            g.addProperty("isLook", any ? 1 : 0);
            g.addProperty("isLookText", "查看成绩");
            g.addProperty("isShowCircle", 0);
            g.add("paperList", papers);
            out.add(g);
        }
        return Backend.ok(out);
    }

    /** exam/v2/paper/ready?id&stageDetailId&testPaperId: the intro of a registered student's next attempt. */
    private JsonObject ready(Backend.Call call, boolean teacher) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject stage = stage(call.param("stageDetailId"), teacher);
        JsonObject paper = c.paper(Catalog.parse(call.param("testPaperId"), -1));
        JsonObject group = null;
        for (JsonElement e : data.getAsJsonArray("groups")) {
            for (JsonElement pe : e.getAsJsonObject().getAsJsonArray("papers")) {
                if (pe.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) group = e.getAsJsonObject();
            }
        }
        if (stage == null || paper == null || group == null) return Backend.reply(500, "试卷不存在", null);
        JsonObject reg = registration(account, stage.get("id").getAsLong());
        if (reg == null || !paid(account, reg)) return Backend.reply(500, "请先完成报名", null);
        if (stage.get("status").getAsInt() != 2) return Backend.reply(500, "考试未开始或已结束", null);
        int done = attempts(account, stage.get("id").getAsLong(), group.get("id").getAsLong()).size();
        if (done >= allowed(account, group)) return Backend.reply(500, "没有考试次数", null);
        JsonObject ready = c.ready(paper, null, done + 1);
        ready.add("examId", stage.get("examId"));
        ready.add("stageDetailId", stage.get("id"));
        ready.add("realname", reg.get("realname"));
        return Backend.ok(ready);
    }

    private JsonObject paper(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject paper = c.paper(Catalog.parse(call.param("testPaperId"), -1));
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        JsonObject out = new JsonObject();
        out.addProperty("name", Catalog.text(paper, "name"));
        out.add("datums", c.questionList(paper));
        return Backend.ok(out);
    }

    /** exam/v2|v4/paper/one?testPaperId: the oral paper's questions, one entry per recording (as exercise/v2/paper/one). */
    private JsonObject oralPaper(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject paper = c.paper(Catalog.parse(call.param("testPaperId"), -1));
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        return Backend.ok(Papers.onePerRecording(c.questionList(paper)));
    }

    /** exam/v2/record/save/written (JSON SubmitWriteExamBean): scores the answers against the paper's own key and keeps the attempt. */
    private JsonObject save(Backend.Call call, boolean teacher) {
        return attempt(call, teacher, (question, answer) -> !answer.isEmpty()
                && answer.equalsIgnoreCase(Catalog.text(question, "standardAnswer").trim()));
    }

    /** exam/eval (JSON SubmitExamBean, a contest's oral part): each question whose recording, held here, has speech in it earns its points. */
    private JsonObject eval(Backend.Call call) {
        return attempt(call, false, (question, answer) -> voiced(b.uploaded(answer.substring(answer.lastIndexOf('/') + 1))));
    }

    /**
     * Keeps an attempt at a group's paper (stageId, groupId, paperId, examPaperId, records) of a
     * registered student whose fee is paid; each record (testQuestionThreeId, ownerAnswer)
     * earns its question's fraction in the stand-in's own key when right says so. Replies the score.
     */
    private JsonObject attempt(Backend.Call call, boolean teacher, BiPredicate<JsonObject, String> right) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject stage = stage(call.param("stageId"), teacher);
        JsonObject group = groupOf(Catalog.parse(call.param("groupId"), -1));
        if (stage == null || group == null) return Backend.reply(500, "考试不存在", null);
        JsonObject reg = registration(account, stage.get("id").getAsLong());
        if (reg == null || !paid(account, reg)) return Backend.reply(500, "请先完成报名", null);
        JsonObject paper = null;
        for (JsonElement pe : group.getAsJsonArray("papers")) {
            if (pe.getAsJsonObject().get("testPaperId").getAsString().equals(call.param("paperId"))) paper = c.paper(Catalog.parse(call.param("paperId"), -1));
        }
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        Map<String, JsonObject> key = new HashMap<>();
        for (JsonElement ge : c.groupsOf(paper)) {
            for (JsonElement te : ge.getAsJsonObject().getAsJsonArray("threes")) key.put(te.getAsJsonObject().get("id").getAsString(), te.getAsJsonObject());
        }
        double score = 0;
        JsonArray scored = new JsonArray();
        JsonElement sent = call.param("records") == null ? new JsonArray() : JsonParser.parseString(call.param("records"));
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject question = key.get(Catalog.text(e.getAsJsonObject(), "testQuestionThreeId"));
            if (question == null) continue;
            String answer = Catalog.text(e.getAsJsonObject(), "ownerAnswer").trim();
            double points = right.test(question, answer) ? question.get("fraction").getAsDouble() : 0;
            score += points;
            JsonObject r = new JsonObject();
            r.add("testQuestionThreeId", question.get("id"));
            r.addProperty("ownerAnswer", answer);
            r.addProperty("score", points);
            scored.add(r);
        }
        synchronized (this) {
            JsonObject record = new JsonObject();
            record.add("studentId", account.get("id"));
            record.add("stageDetailId", stage.get("id"));
            record.add("groupId", group.get("id"));
            record.add("testPaperId", paper.get("id"));
            record.addProperty("examPaperId", call.param("examPaperId"));
            record.addProperty("number", attempts(account, stage.get("id").getAsLong(), group.get("id").getAsLong()).size() + 1);
            record.addProperty("score", score);
            record.add("records", scored);
            records.add(record);
        }
        return Backend.ok(new com.google.gson.JsonPrimitive(String.valueOf(score)));
    }

    /** Whether a recording (16-bit PCM WAV, as the app records) has speech in it: a sample above -45 dBFS. */
    private static boolean voiced(byte[] wav) {
        if (wav == null) return false;
        for (int at = 44; at + 1 < wav.length; at += 2) {
            if (Math.abs((short) ((wav[at] & 0xff) | (wav[at + 1] << 8))) > 184) return true;
        }
        return false;
    }

    /** exam/v2/paper/analysis?testPaperId&examPaperId&stageDetailId&number: the paper's questions with that attempt's answers and points. */
    private JsonObject analysis(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject attempt = null;
        synchronized (this) {
            for (JsonObject r : records) {
                if (r.get("studentId").equals(account.get("id")) && r.get("stageDetailId").getAsString().equals(call.param("stageDetailId"))
                        && r.get("testPaperId").getAsString().equals(call.param("testPaperId"))
                        && Catalog.text(r, "examPaperId").equals(call.param("examPaperId")) && r.get("number").getAsString().equals(call.param("number"))) attempt = r;
            }
        }
        if (attempt == null) return Backend.reply(500, "没有这次答题", null);
        JsonObject paper = c.paper(attempt.get("testPaperId").getAsLong());
        JsonArray groups = c.questionList(paper);
        Papers.fillAnswers(groups, attempt.has("records") ? attempt.getAsJsonArray("records") : new JsonArray());
        JsonObject out = new JsonObject();
        out.addProperty("name", Catalog.text(paper, "name"));
        out.add("datums", groups);
        return Backend.ok(out);
    }

    /** exam/v2/record/list/group?examId&stageDetailId&groupId: the student's attempts and best score. */
    private JsonObject results(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        List<JsonObject> mine = attempts(account, Catalog.parse(call.param("stageDetailId"), -1), Catalog.parse(call.param("groupId"), -1));
        double max = 0;
        JsonArray list = new JsonArray();
        for (JsonObject r : mine) {
            max = Math.max(max, r.get("score").getAsDouble());
            JsonObject item = new JsonObject();
            item.addProperty("testPaperId", r.get("testPaperId").getAsString());
            item.addProperty("examPaperId", r.get("examPaperId").isJsonNull() ? "" : r.get("examPaperId").getAsString());
            item.addProperty("stageDetailId", r.get("stageDetailId").getAsString());
            item.addProperty("number", r.get("number").getAsString());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("maxScore", mine.isEmpty() ? "0" : Catalog.format(max));
        out.add("list", list);
        return Backend.ok(out);
    }

    // ---- scores and documents ------------------------------------------------------------------

    /** exam/v2/stage/has/list: the finished stages the student took part in. */
    private JsonObject scoredStages(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray out = new JsonArray();
        for (JsonObject reg : mine(account)) {
            JsonObject stage = stage(reg.get("stageDetailId").getAsString(), null);
            if (stage.get("status").getAsInt() != 3 || stage.get("resultPublicStatus").getAsInt() != 1) continue;
            JsonObject item = new JsonObject();
            item.add("id", stage.get("id"));
            item.add("examId", stage.get("examId"));
            item.addProperty("examName", exam(stage.get("examId").getAsString(), null).get("examName").getAsString() + " " + stage.get("stageName").getAsString());
            out.add(item);
        }
        return Backend.ok(out);
    }

    /** exam/v2/student/score?stageDetailId&examId: the student's published scores in a stage. */
    private JsonObject score(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long stageId = Catalog.parse(call.param("stageDetailId"), -1);
        JsonObject reg = registration(account, stageId);
        JsonObject score = score(account, stageId);
        if (reg == null || score == null) return Backend.reply(500, "暂无成绩", null);
        JsonObject stage = stage(String.valueOf(stageId), null);
        JsonObject out = score.deepCopy();
        out.remove("studentId");
        for (String key : new String[]{"realname", "avatar", "examNo", "telephone", "gradeName"}) out.add(key, reg.get(key));
        out.add("examId", stage.get("examId"));
        out.add("examName", exam(stage.get("examId").getAsString(), null).get("examName"));
        return Backend.ok(out);
    }

    private JsonObject promotion(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long stageId = Catalog.parse(call.param("stageDetailId"), -1);
        JsonObject reg = registration(account, stageId);
        JsonObject score = score(account, stageId);
        JsonArray out = new JsonArray();
        if (reg != null && score != null) {
            JsonObject item = new JsonObject();
            item.add("avatar", reg.get("avatar"));
            item.add("realname", reg.get("realname"));
            item.add("isPromotion", score.get("isPromotion"));
            out.add(item);
        }
        return Backend.ok(out);
    }

    /** exam/v2/student/preInfo: the stage of the student's admission ticket (the latest open paid registration). */
    private JsonObject preInfo(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject ticket = ticket(account);
        if (ticket == null) return Backend.reply(500, "暂无准考证", null);
        JsonObject out = new JsonObject();
        out.add("examId", stage(ticket.get("stageDetailId").getAsString(), null).get("examId"));
        out.add("stageDetailId", ticket.get("stageDetailId"));
        return Backend.ok(out);
    }

    private JsonObject avatar(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject reg = registration(account, Catalog.parse(call.param("stageDetailId"), -1));
        if (reg == null) return Backend.reply(500, "未报名该阶段", null);
        if (blank(call.param("avatar"))) return Backend.reply(500, "请上传照片", null);
        synchronized (this) {
            reg.addProperty("avatar", call.param("avatar"));
        }
        return Backend.ok(new com.google.gson.JsonPrimitive("ok"));
    }

    /** exam/v2/student/off: the admission ticket as a PDF (raw bytes); none (no paid registration of a running stage) answers 404. */
    private JsonObject admissionTicket(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject ticket = ticket(account);
        if (ticket == null) return NO_FILE;
        JsonObject stage = stage(ticket.get("stageDetailId").getAsString(), null);
        return pdf("ticket_" + ticket.get("id").getAsString() + ".pdf", "Admission Ticket",
                "Exam No: " + ticket.get("examNo").getAsString(), "Student: " + account.get("id").getAsString(),
                "Stage: " + stage.get("id").getAsString() + "  " + stage.get("startTime").getAsString());
    }

    private JsonObject awardYears(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject award : of(account, "awards")) {
            String year = award.get("joinYear").getAsString();
            if (seen.contains(year)) continue;
            seen.add(year);
            JsonObject item = new JsonObject();
            item.addProperty("joinYear", year);
            out.add(item);
        }
        return Backend.ok(out);
    }

    private JsonObject awards(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray out = new JsonArray();
        for (JsonObject award : of(account, "awards")) {
            if (!award.get("joinYear").getAsString().equals(call.param("joinYear"))) continue;
            JsonObject item = new JsonObject();
            item.add("id", award.get("id"));
            item.add("goldName", award.get("goldName"));
            out.add(item);
        }
        return Backend.ok(out);
    }

    private JsonObject awardCertificate(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        for (JsonObject award : of(account, "awards")) {
            if (award.get("id").getAsString().equals(call.param("id"))) {
                return pdf("award_" + award.get("id").getAsString() + ".pdf", "Award Certificate",
                        "Student: " + account.get("id").getAsString(), "Year: " + award.get("joinYear").getAsString(), "Award No: " + award.get("id").getAsString());
            }
        }
        return NO_FILE;
    }

    private JsonObject yearCertificates(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonArray list = new JsonArray();
        for (JsonObject cert : of(account, "yearCertificates")) {
            JsonObject item = cert.deepCopy();
            item.remove("studentId");
            item.add("studentName", account.get("realname"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", list.size());
        out.add("list", list);
        return Backend.ok(out);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A file reply naming nothing stored: the server answers 404, which the app's downloads take as the error. */
    private static final JsonObject NO_FILE = Backend.file("");

    /** A one-page PDF with these lines, kept under name and sent as the reply's raw bytes. */
    private JsonObject pdf(String name, String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td 24 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("(", "[").replace(")", "]")).append(") ' ");
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        b.storeAs(name, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return Backend.file(name);
    }

    private JsonObject exam(String id, Boolean teacher) {
        JsonObject exam = Catalog.byId(data.getAsJsonArray("exams"), "id", Catalog.parse(id, -1));
        return exam == null || teacher != null && exam.get("teacher").getAsBoolean() != teacher ? null : exam;
    }

    private JsonObject stage(String id, Boolean teacher) {
        JsonObject stage = Catalog.byId(data.getAsJsonArray("stages"), "id", Catalog.parse(id, -1));
        return stage == null || exam(stage.get("examId").getAsString(), teacher) == null ? null : stage;
    }

    private List<JsonObject> stagesOf(JsonObject exam) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stages")) {
            if (e.getAsJsonObject().get("examId").getAsLong() == exam.get("id").getAsLong()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The running stage, else the next one, else null (all finished). */
    private JsonObject currentStage(JsonObject exam) {
        JsonObject next = null;
        for (JsonObject stage : stagesOf(exam)) {
            int status = stage.get("status").getAsInt();
            if (status == 2) return stage;
            if (status == 1 && next == null) next = stage;
        }
        return next;
    }

    private JsonObject groupOf(long groupId) {
        return Catalog.byId(data.getAsJsonArray("groups"), "id", groupId);
    }

    private synchronized JsonObject registration(JsonObject account, long stageId) {
        for (JsonObject reg : registrations) {
            if (reg.get("studentId").equals(account.get("id")) && reg.get("stageDetailId").getAsLong() == stageId) return reg;
        }
        return null;
    }

    private synchronized List<JsonObject> mine(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject reg : registrations) if (reg.get("studentId").equals(account.get("id"))) out.add(reg);
        return out;
    }

    private JsonObject ticket(JsonObject account) {
        JsonObject ticket = null;
        for (JsonObject reg : mine(account)) {
            if (paid(account, reg) && stage(reg.get("stageDetailId").getAsString(), false) != null
                    && stage(reg.get("stageDetailId").getAsString(), null).get("status").getAsInt() != 3) ticket = reg;
        }
        return ticket;
    }

    private synchronized List<JsonObject> attempts(JsonObject account, long stageId, long groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            if (r.get("studentId").equals(account.get("id")) && r.get("stageDetailId").getAsLong() == stageId && r.get("groupId").getAsLong() == groupId) out.add(r);
        }
        return out;
    }

    private JsonObject score(JsonObject account, long stageId) {
        for (JsonObject s : of(account, "scores")) if (s.get("stageDetailId").getAsLong() == stageId) return s;
        return null;
    }

    private List<JsonObject> of(JsonObject account, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("studentId").equals(account.get("id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
