// Part of the backend stand-in: the wrong-question book and the rankings, both read from the practice
// attempts Papers keeps (a question answered below full marks is in the book until removed).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WrongBook {
    private final Backend b;
    private final Catalog c;
    private final Papers papers;
    /** Removed questions: "student:paper:question" to the student's attempt count at removal. */
    private final Map<String, Integer> removed = new HashMap<>();

    private WrongBook(Backend b, Catalog c, Papers papers) {
        this.b = b;
        this.c = c;
        this.papers = papers;
    }

    static void register(Backend b, Catalog c, Papers papers) {
        WrongBook w = new WrongBook(b, c, papers);
        b.route("exercise/testRecord/recordType", w::recordTypes);
        b.route("task/assignRecord/assignmentsType", w::homeworkTypes);
        b.route("exercise/testRecord/v2/tscs/queryPageBagNew", w::pageByType);
        b.route("exercise/testRecord/v2/paper/queryPageBagNew", w::pageByType);
        b.route("exercise/testRecord/queryPageBagNew", w::oldPage);
        b.route("exercise/testRecord/queryBag", w::group);
        b.route("exercise/testRecord/v2/tscs/queryBagForWords", w::words);
        b.route("exercise/testRecord/v2/deleteBagQuestionOne", w::removeGroup);
        b.route("exercise/testRecord/v2/deleteBagQuestionThree", w::removeQuestion);
        b.route("exercise/testRecord/deleteBagMain", w::removePaper);
        b.route("exercise/ranking/exercise", w::paperRanking);
        b.route("exercise/ranking/main", w::totalRanking);
    }

    /** One wrong question: where it is and the latest attempt that got it wrong. */
    private static final class Wrong {
        JsonObject paper;
        JsonObject group;
        JsonObject three;
        JsonObject attempt;
        int index;
        int type;
    }

    /** The student's wrong questions still in the book, by paper then group, in answering order. */
    private synchronized List<Wrong> wrongs(JsonObject account) {
        long student = account.get("id").getAsLong();
        List<JsonObject> mine = papers.attempts().getOrDefault(student, new ArrayList<>());
        Map<String, Wrong> found = new LinkedHashMap<>();
        for (int i = 0; i < mine.size(); i++) {
            JsonObject attempt = mine.get(i);
            JsonObject paper = c.paper(attempt.get("paperId").getAsLong());
            if (paper == null) continue;
            for (JsonElement re : attempt.getAsJsonArray("records")) {
                JsonObject r = re.getAsJsonObject();
                String threeId = r.has("testQuestionThreeId") ? r.get("testQuestionThreeId").getAsString()
                        : r.has("subjectSubId") ? r.get("subjectSubId").getAsString() : "";
                for (JsonElement ge : c.groupsOf(paper)) {
                    for (JsonElement te : ge.getAsJsonObject().getAsJsonArray("threes")) {
                        JsonObject t = te.getAsJsonObject();
                        if (!t.get("id").getAsString().equals(threeId)) continue;
                        double score = r.has("score") && !r.get("score").isJsonNull() ? Double.parseDouble("0" + r.get("score").getAsString().replaceAll("[^0-9.]", "")) : 0;
                        if (score >= t.get("fraction").getAsDouble()) continue;
                        Wrong w = new Wrong();
                        w.paper = paper;
                        w.group = ge.getAsJsonObject();
                        w.three = t;
                        w.attempt = attempt;
                        w.index = i;
                        w.type = typeOf(attempt, paper);
                        found.remove(key(student, paper, t));
                        found.put(key(student, paper, t), w);
                    }
                }
            }
        }
        List<Wrong> out = new ArrayList<>();
        for (Map.Entry<String, Wrong> e : found.entrySet()) {
            Integer mark = removed.get(e.getKey());
            if (mark == null || e.getValue().index >= mark) out.add(e.getValue());
        }
        return out;
    }

    private static String key(long student, JsonObject paper, JsonObject three) {
        return student + ":" + paper.get("id").getAsLong() + ":" + three.get("id").getAsLong();
    }

    /** The practice type (classificationOneId) of the attempt's lesson, or of the reading article. */
    private int typeOf(JsonObject attempt, JsonObject paper) {
        JsonObject four = c.fourFor(attempt.get("classificationFourId").getAsLong());
        if (four != null) return c.bookOfUnit(c.unitOfFour(four)).get("classificationOneId").getAsInt();
        JsonObject article = Catalog.byId(c.articles, "testPaperId", paper.get("id").getAsLong());
        return article == null ? 0 : article.get("classificationOneId").getAsInt();
    }

    /** Word and sentence read-aloud questions (types 22-24): what KeyWordActivity shows. */
    private static boolean readAloud(Wrong w) {
        int type = Catalog.num(w.three, "type");
        return type >= 22 && type <= 24;
    }

    /** timeType 2: this week, 3: this month, 6: this term (half a year); none: all. */
    private static boolean inTime(Wrong w, String timeType) {
        long days;
        switch ((int) Catalog.parse(timeType, 0)) {
            case 2: days = 7; break;
            case 3: days = 31; break;
            case 6: days = 183; break;
            default: return true;
        }
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Catalog.text(w.attempt, "createTime")).getTime();
            return System.currentTimeMillis() - at <= days * 24L * 3600 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Papers with wrong questions, each with its groups as son: {id, name, pid, tag, son[{id, name, pid, tag, topicType}]}. */
    private static JsonArray byPaper(List<Wrong> wrongs) {
        Map<Long, JsonObject> papers = new LinkedHashMap<>();
        Map<String, Boolean> groups = new HashMap<>();
        for (Wrong w : wrongs) {
            long paperId = w.paper.get("id").getAsLong();
            JsonObject item = papers.get(paperId);
            if (item == null) {
                item = new JsonObject();
                item.addProperty("id", paperId);
                item.addProperty("name", Catalog.text(w.paper, "name"));
                item.addProperty("pid", w.attempt.get("classificationFourId").getAsLong());
                item.addProperty("tag", w.type);
                item.add("son", new JsonArray());
                papers.put(paperId, item);
            }
            if (groups.put(paperId + ":" + w.group.get("id").getAsLong(), true) != null) continue;
            JsonObject son = new JsonObject();
            son.addProperty("id", w.group.get("id").getAsLong());
            son.addProperty("name", Catalog.text(w.group, "title"));
            son.addProperty("pid", paperId);
            son.addProperty("tag", w.type);
            son.addProperty("topicType", Catalog.num(w.group, "type"));
            item.getAsJsonArray("son").add(son);
        }
        JsonArray out = new JsonArray();
        papers.values().forEach(out::add);
        return out;
    }

    // ---- book ----------------------------------------------------------------------------------

    /** exercise/testRecord/recordType: the practice types as tabs {typeId, typeName}. */
    private JsonObject recordTypes(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonArray out = new JsonArray();
        for (JsonElement e : c.practice.getAsJsonArray("practiceTypes")) {
            JsonObject t = new JsonObject();
            t.add("typeId", e.getAsJsonObject().get("id"));
            t.add("typeName", e.getAsJsonObject().get("name"));
            out.add(t);
        }
        return Backend.ok(out);
    }

    /** task/assignRecord/assignmentsType: homework tabs (the wrong questions themselves are in Homework). */
    private JsonObject homeworkTypes(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonArray out = new JsonArray();
        String[] names = {"词汇作业", "试卷作业"};
        for (int i = 0; i < names.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("typeId", i + 1);
            t.addProperty("typeName", names[i]);
            out.add(t);
        }
        return Backend.ok(out);
    }

    /**
     * exercise/testRecord/v2/{tscs|paper}/queryPageBagNew?classiOneId&timeType&pageIndex&pageSize: papers of that type.
     * The app opens every group of type 3 (听说训练) in KeyWordActivity, so that type lists read-aloud questions only.
     */
    private JsonObject pageByType(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long type = Catalog.parse(call.param("classiOneId"), -1);
        List<Wrong> chosen = new ArrayList<>();
        for (Wrong w : wrongs(account)) if (w.type == type && (type != 3 || readAloud(w)) && inTime(w, call.param("timeType"))) chosen.add(w);
        return Backend.ok(Catalog.page(byPaper(chosen), call.param("pageIndex"), call.param("pageSize")));
    }

    /**
     * exercise/testRecord/queryPageBagNew?paperType&timeType&pageIndex&pageSize (the older book):
     * paperType 1 重点词汇 (read-aloud questions, opened in KeyWordActivity), 2 模拟考试 (written papers), 3 人机对话 (paper type 3 or 6).
     * Replies {count (wrong questions), list, pageIndex, pageSize}.
     */
    private JsonObject oldPage(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long paperType = Catalog.parse(call.param("paperType"), 2);
        List<Wrong> chosen = new ArrayList<>();
        for (Wrong w : wrongs(account)) {
            int type = Catalog.num(w.paper, "type");
            long kind = readAloud(w) ? 1 : type == 3 || type == 6 ? 3 : 2;
            if (kind == paperType && inTime(w, call.param("timeType"))) chosen.add(w);
        }
        JsonObject data = Catalog.page(byPaper(chosen), call.param("pageIndex"), call.param("pageSize"));
        data.addProperty("count", chosen.size());
        return Backend.ok(data);
    }

    /** The wrong questions of one group in the app's QuestionListBean shape, with the student's answers. */
    private JsonObject groupContent(List<Wrong> wrongs, String oneId, String paperId) {
        Wrong latest = null;
        for (Wrong w : wrongs) {
            if (!w.group.get("id").getAsString().equals(oneId)) continue;
            if (paperId != null && !paperId.isEmpty() && !w.paper.get("id").getAsString().equals(paperId)) continue;
            if (latest == null || w.index >= latest.index) latest = w;
        }
        if (latest == null) return null;
        JsonArray groups = c.questionList(latest.paper);
        Papers.fillAnswers(groups, latest.attempt.getAsJsonArray("records"));
        for (JsonElement ge : groups) {
            JsonObject g = ge.getAsJsonObject();
            if (!g.get("id").getAsString().equals(oneId)) continue;
            JsonArray threes = new JsonArray();
            for (JsonElement te : g.getAsJsonArray("testQuestionThreeVOList")) {
                for (Wrong w : wrongs) {
                    if (w.paper == latest.paper && w.three.get("id").getAsString().equals(te.getAsJsonObject().get("id").getAsString())) {
                        threes.add(te);
                        break;
                    }
                }
            }
            g.add("testQuestionThreeVOList", threes);
            return g;
        }
        return null;
    }

    /** exercise/testRecord/queryBag?testQuestionOneId: the group's wrong questions to redo. */
    private JsonObject group(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject g = groupContent(wrongs(account), call.param("testQuestionOneId"), null);
        return g == null ? Backend.reply(500, "错题不存在", null) : Backend.ok(g);
    }

    /** exercise/testRecord/v2/tscs/queryBagForWords?testQuestionOneId&paperId: {threes} of the group. */
    private JsonObject words(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject g = groupContent(wrongs(account), call.param("testQuestionOneId"), call.param("paperId"));
        JsonObject data = new JsonObject();
        data.add("threes", g == null ? new JsonArray() : g.getAsJsonArray("testQuestionThreeVOList"));
        return Backend.ok(data);
    }

    // ---- removal -------------------------------------------------------------------------------

    /** Takes the matching questions out of the book; answering one wrong again puts it back. */
    private JsonObject remove(Backend.Call call, String paperId, String oneId, String threeId) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long student = account.get("id").getAsLong();
        int count = papers.attempts().getOrDefault(student, new ArrayList<>()).size();
        int n = 0;
        for (Wrong w : wrongs(account)) {
            if (paperId != null && !w.paper.get("id").getAsString().equals(paperId)) continue;
            if (oneId != null && !w.group.get("id").getAsString().equals(oneId)) continue;
            if (threeId != null && !w.three.get("id").getAsString().equals(threeId)) continue;
            synchronized (this) {
                removed.put(key(student, w.paper, w.three), count);
            }
            n++;
        }
        if (n == 0) return Backend.reply(500, "错题不存在", null);
        return Backend.ok(new JsonPrimitive("删除成功"));
    }

    /** exercise/testRecord/v2/deleteBagQuestionOne (testQuestionOneId with testPaperId, or mainId): a group. */
    private JsonObject removeGroup(Backend.Call call) {
        String paperId = call.param("testPaperId") != null ? call.param("testPaperId") : call.param("mainId");
        return remove(call, paperId, call.param("testQuestionOneId"), null);
    }

    /** exercise/testRecord/v2/deleteBagQuestionThree (testQuestionThreeId, testPaperId): one question. */
    private JsonObject removeQuestion(Backend.Call call) {
        return remove(call, call.param("testPaperId"), null, call.param("testQuestionThreeId"));
    }

    /** exercise/testRecord/deleteBagMain (paperId, mainId): a whole paper. */
    private JsonObject removePaper(Backend.Call call) {
        return remove(call, call.param("paperId"), null, null);
    }

    // ---- rankings ------------------------------------------------------------------------------

    private JsonObject student(long id) {
        return Catalog.byId(b.accounts(), "id", id);
    }

    private static JsonObject rankItem(JsonObject account, int rank, double score, double avgScore, long avgTime) {
        JsonObject o = new JsonObject();
        String name = account == null ? "" : Catalog.text(account, "realname");
        if (name.isEmpty() && account != null) name = Catalog.text(account, "telephone");
        o.addProperty("rankNumber", rank);
        o.addProperty("studentName", name);
        o.addProperty("score", Catalog.format(score));
        o.addProperty("avgScore", Catalog.format(avgScore));
        o.addProperty("avgTime", avgTime);
        o.addProperty("avgTimeName", avgTime / 60 + "分" + avgTime % 60 + "秒");
        o.addProperty("avatar", account == null ? "" : Catalog.text(account, "avatar"));
        return o;
    }

    /** Ranks rows {student, score, avgScore, avgTime} by score (higher first), then time (shorter first). */
    private JsonObject ranking(Backend.Call call, JsonObject account, List<double[]> rows, String paperName) {
        rows.sort((x, y) -> x[1] != y[1] ? Double.compare(y[1], x[1]) : Double.compare(x[3], y[3]));
        JsonArray all = new JsonArray();
        JsonObject self = rankItem(account, 0, 0, 0, 0);
        for (int i = 0; i < rows.size(); i++) {
            double[] r = rows.get(i);
            JsonObject item = rankItem(student((long) r[0]), i + 1, r[1], r[2], (long) r[3]);
            all.add(item);
            if ((long) r[0] == account.get("id").getAsLong()) self = item;
        }
        JsonObject reply = Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize")));
        JsonObject dataMap = new JsonObject();
        dataMap.add("stuRank", self);
        dataMap.addProperty("testPaperName", paperName);
        reply.add("dataMap", dataMap);
        return reply;
    }

    /** exercise/ranking/exercise?paperId&pageIndex&pageSize: students by their best score on the paper (or lesson). */
    private JsonObject paperRanking(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long id = Catalog.parse(call.param("paperId"), -1);
        JsonObject paper = c.paper(id);
        List<double[]> rows = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : papers.attempts().entrySet()) {
            double[] best = null;
            double sum = 0;
            int n = 0;
            for (JsonObject a : e.getValue()) {
                if (a.get("paperId").getAsLong() != id && a.get("classificationFourId").getAsLong() != id) continue;
                if (paper == null) paper = c.paper(a.get("paperId").getAsLong());
                double score = a.get("score").getAsDouble();
                sum += score;
                n++;
                if (best == null || score > best[1]) best = new double[]{e.getKey(), score, 0, a.get("answerTime").getAsLong()};
            }
            if (best == null) continue;
            best[2] = sum / n;
            rows.add(best);
        }
        return ranking(call, account, rows, paper == null ? "" : Catalog.text(paper, "name"));
    }

    /** exercise/ranking/main?pageIndex&pageSize: students by the sum of their best scores over all papers. */
    private JsonObject totalRanking(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        List<double[]> rows = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : papers.attempts().entrySet()) {
            if (e.getValue().isEmpty()) continue;
            Map<Long, Double> best = new HashMap<>();
            long time = 0;
            for (JsonObject a : e.getValue()) {
                best.merge(a.get("classificationFourId").getAsLong(), a.get("score").getAsDouble(), Math::max);
                time += a.get("answerTime").getAsLong();
            }
            double total = 0;
            for (double s : best.values()) total += s;
            rows.add(new double[]{e.getKey(), total, total / best.size(), time / e.getValue().size()});
        }
        return ranking(call, account, rows, "");
    }
}
