// Part of the backend stand-in: practice papers - the intro ("ready"), the content, the submitted
// answers (kept per student and shown by the score, record list and analysis calls), the Qiniu upload
// token and upload, and the exam log upload.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Papers {
    private final Backend b;
    private final Catalog c;
    /** Submitted attempts by student id, oldest first. */
    private final Map<Long, List<JsonObject>> attempts = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();

    private Papers(Backend b, Catalog c) {
        this.b = b;
        this.c = c;
    }

    static Papers register(Backend b, Catalog c) {
        Papers p = new Papers(b, c);
        b.route("exercise/testRecord/ready", p::ready);
        b.route("exercise/testQuestionOne/paper/content", call -> p.content(call, "id", true));
        b.route("exercise/v2/paper/get", call -> p.content(call, "testPaperId", true));
        b.route("exercise/v2/paper/one", call -> p.content(call, "testPaperId", false));
        b.route("exam/testQuestionThree/findByPaperId", call -> p.content(call, "id", false));
        b.route("exercise/testRecord/batchInsert", p::submit);
        b.route("exercise/testRecord/getAchievement", p::achievement);
        b.route("exercise/testRecord/getAchievementList", p::records);
        b.route("exercise/testQuestionOne/getAnalyse", p::analysis);
        b.route("common/file/getUpToken", p::upToken);
        b.route("qiniu/upload", p::qiniu);
        b.route("qiniu/upload/", p::qiniu);
        b.route("common/file/uploadShort/log/exam", p::logUpload);
        b.route("common/file/uploadShort/log/examRecord", p::logUpload);
        return p;
    }

    /** Every student's submitted attempts (student id to attempts, oldest first), copied. */
    synchronized Map<Long, List<JsonObject>> attempts() {
        Map<Long, List<JsonObject>> copy = new HashMap<>();
        for (Map.Entry<Long, List<JsonObject>> e : attempts.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        return copy;
    }

    /** Whether a lesson's unit must be bought first (it is neither free nor paid). */
    private boolean locked(JsonObject account, JsonObject four) {
        return four != null && !Practice.open(b, account, c.unitOfFour(four));
    }

    // ---- paper ---------------------------------------------------------------------------------

    /** exercise/testRecord/ready?id&paperId: id is the lesson's paper id (or the lesson id). */
    private JsonObject ready(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject paper = c.paper(Catalog.parse(call.param("paperId"), -1));
        JsonObject four = c.fourFor(Catalog.parse(call.param("id"), -1));
        if (four == null && paper != null) four = c.fourFor(paper.get("id").getAsLong());
        if (paper == null && four != null) paper = c.paper(four.get("testPaperId").getAsLong());
        if (paper == null && four == null) paper = c.paper(Catalog.parse(call.param("id"), -1));
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        if (locked(account, four)) return Backend.reply(500, "该单元需要购买后才能练习", null);
        int number;
        synchronized (this) {
            number = of(account, key(four, paper)).size() + 1;
        }
        return Backend.ok(c.ready(paper, four, number));
    }

    /** The question groups of a paper; grouped: {name, datums}, else the plain list. */
    private JsonObject content(Backend.Call call, String idParam, boolean grouped) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long id = Catalog.parse(call.param(idParam), -1);
        JsonObject paper = c.paper(id);
        JsonObject four = c.fourFor(id);
        if (paper == null && four != null) paper = c.paper(four.get("testPaperId").getAsLong());
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        if (four == null) four = c.fourFor(paper.get("id").getAsLong());
        if (locked(account, four)) return Backend.reply(500, "该单元需要购买后才能练习", null);
        JsonArray groups = c.questionList(paper);
        if (!grouped) return Backend.ok(onePerRecording(groups));
        JsonObject data = new JsonObject();
        data.addProperty("name", Catalog.text(paper, "name"));
        data.add("datums", groups);
        return Backend.ok(data);
    }

    /**
     * The speaking screens (plain list) record the first question of a page: a recorded group with
     * several questions comes as one entry per question, each with the group's id and fields.
     */
    static JsonArray onePerRecording(JsonArray groups) {
        JsonArray out = new JsonArray();
        for (JsonElement ge : groups) {
            JsonObject g = ge.getAsJsonObject();
            JsonArray threes = g.getAsJsonArray("testQuestionThreeVOList");
            if (g.get("needRecord").getAsInt() != 1 || threes.size() < 2) {
                out.add(g);
                continue;
            }
            for (JsonElement t : threes) {
                JsonObject one = g.deepCopy();
                JsonArray only = new JsonArray();
                only.add(t);
                one.add("testQuestionThreeVOList", only);
                out.add(one);
            }
        }
        return out;
    }

    // ---- answers -------------------------------------------------------------------------------

    /** A practice paper's answers (JSON: classificationFourId, number, paperId, records[]). */
    private JsonObject submit(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject four = c.fourFor(Catalog.parse(call.param("classificationFourId"), -1));
        JsonObject paper = c.paper(Catalog.parse(call.param("paperId"), -1));
        if (four == null && paper != null) four = c.fourFor(paper.get("id").getAsLong());
        if (paper == null && four != null) paper = c.paper(four.get("testPaperId").getAsLong());
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        JsonElement parsed = call.param("records") == null ? new JsonArray() : JsonParser.parseString(call.param("records"));
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) return Backend.reply(500, "没有作答记录", null);
        JsonArray records = parsed.getAsJsonArray();
        double score = 0;
        long seconds = 0;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            score += r.has("score") ? number(r.get("score")) : 0;
            if (r.has("answerTime")) seconds = Math.max(seconds, (long) number(r.get("answerTime")));
        }
        double total = c.totalScore(paper);
        int passRate = (int) Catalog.parse(Catalog.text(paper, "passRate"), 60);
        JsonObject attempt = new JsonObject();
        synchronized (this) {
            List<JsonObject> list = of(account, key(four, paper));
            attempt.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            attempt.addProperty("number", list.size() + 1);
            attempt.addProperty("classificationFourId", key(four, paper));
            attempt.addProperty("paperId", paper.get("id").getAsLong());
            attempt.addProperty("name", Catalog.text(paper, "name"));
            attempt.addProperty("score", Math.round(score * 100) / 100.0);
            attempt.addProperty("totalScore", total);
            attempt.addProperty("passRate", passRate);
            attempt.addProperty("isPass", total > 0 && 100 * score / total >= passRate ? 1 : 0);
            attempt.addProperty("answerTime", seconds);
            attempt.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            attempt.add("createDate", attempt.get("createTime"));
            attempt.add("records", records);
            list.add(attempt);
        }
        JsonObject data = new JsonObject();
        data.add("id", attempt.get("id"));
        data.add("number", attempt.get("number"));
        data.add("score", attempt.get("score"));
        return Backend.ok(data);
    }

    /**
     * exercise/testRecord/getAchievement?classificationFourId (or paperId) [&number]: the score of
     * that attempt (the latest when number names none), passes, attempts, average, full score.
     */
    private JsonObject achievement(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String idParam = call.param("classificationFourId") != null ? call.param("classificationFourId") : call.param("paperId");
        long id = Catalog.parse(idParam, -1);
        JsonObject four = c.fourFor(id);
        JsonObject paper = four != null ? c.paper(four.get("testPaperId").getAsLong()) : c.paper(id);
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        long key = key(four, paper);
        JsonObject data = new JsonObject();
        synchronized (this) {
            List<JsonObject> mine = of(account, key);
            if (mine.isEmpty()) return Backend.reply(500, "暂无成绩", null);
            int passed = 0;
            for (JsonObject a : mine) passed += a.get("isPass").getAsInt();
            double sum = 0;
            int n = 0;
            for (List<JsonObject> list : attempts.values()) {
                for (JsonObject a : list) {
                    if (a.get("classificationFourId").getAsLong() == key) {
                        sum += a.get("score").getAsDouble();
                        n++;
                    }
                }
            }
            JsonObject shown = mine.get(mine.size() - 1);
            long number = Catalog.parse(call.param("number"), 0);
            for (JsonObject a : mine) if (a.get("number").getAsLong() == number) shown = a;
            data.add("score", shown.get("score"));
            data.addProperty("passNumber", passed);
            data.addProperty("countNumber", mine.size());
            data.addProperty("avgScore", Math.round(sum / n * 100) / 100.0);
            data.addProperty("totalScore", c.totalScore(paper));
        }
        return Backend.ok(data);
    }

    /** exercise/testRecord/getAchievementList?classificationFourId&pageIndex&pageSize: the student's attempts, newest first. */
    private JsonObject records(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long id = Catalog.parse(call.param("classificationFourId"), -1);
        JsonObject four = c.fourFor(id);
        JsonObject paper = four != null ? c.paper(four.get("testPaperId").getAsLong()) : c.paper(id);
        JsonArray all = new JsonArray();
        synchronized (this) {
            if (paper != null) {
                List<JsonObject> mine = of(account, key(four, paper));
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject a = mine.get(i).deepCopy();
                    a.remove("records");
                    all.add(a);
                }
            }
        }
        JsonObject data = Catalog.page(all, call.param("pageIndex"), call.param("pageSize"));
        data.add("datums", data.get("list"));
        return Backend.ok(data);
    }

    /**
     * exercise/testQuestionOne/getAnalyse?classificationFourId&number&paperId: the paper with the
     * standard answers and analysis, and the student's answers and scores of that attempt (the
     * latest when number names none).
     */
    private JsonObject analysis(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject four = c.fourFor(Catalog.parse(call.param("classificationFourId"), -1));
        JsonObject paper = c.paper(Catalog.parse(call.param("paperId"), -1));
        if (paper == null && four != null) paper = c.paper(four.get("testPaperId").getAsLong());
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        if (four == null) four = c.fourFor(paper.get("id").getAsLong());
        JsonObject attempt = null;
        synchronized (this) {
            List<JsonObject> mine = of(account, key(four, paper));
            long number = Catalog.parse(call.param("number"), 0);
            for (JsonObject a : mine) if (a.get("number").getAsLong() == number) attempt = a;
            if (attempt == null && !mine.isEmpty()) attempt = mine.get(mine.size() - 1);
        }
        JsonArray groups = c.questionList(paper);
        if (attempt != null) fillAnswers(groups, attempt.getAsJsonArray("records"));
        JsonObject data = new JsonObject();
        data.addProperty("name", Catalog.text(paper, "name"));
        data.add("datums", groups);
        return Backend.ok(data);
    }

    /** Puts each record's answer and score on its question (matched by testQuestionThreeId). */
    static void fillAnswers(JsonArray groups, JsonArray records) {
        for (JsonElement ge : groups) {
            for (JsonElement te : ge.getAsJsonObject().getAsJsonArray("testQuestionThreeVOList")) {
                JsonObject t = te.getAsJsonObject();
                for (JsonElement re : records) {
                    JsonObject r = re.getAsJsonObject();
                    String threeId = r.has("testQuestionThreeId") ? r.get("testQuestionThreeId").getAsString()
                            : r.has("subjectSubId") ? r.get("subjectSubId").getAsString() : "";
                    if (!threeId.equals(t.get("id").getAsString())) continue;
                    String answer = r.has("ownerAnswer") ? r.get("ownerAnswer").getAsString()
                            : r.has("answer") ? r.get("answer").getAsString() : "";
                    double score = r.has("score") ? number(r.get("score")) : 0;
                    if (answer.startsWith("http")) t.addProperty("studentMp3Url", answer);
                    else t.addProperty("studentAnswers", answer);
                    t.addProperty("studentFraction", score);
                    t.addProperty("hasresult", true);
                    t.addProperty("isShowStudentAnsWer", true);
                    t.addProperty("isShowAnalysis", true);
                    t.addProperty("isAnsWerQuestion", true);
                    boolean right = score >= t.get("fraction").getAsDouble();
                    t.addProperty("correctType", right ? 1 : 2);
                    t.addProperty("isPass", right ? 1 : 0);
                }
            }
        }
    }

    // ---- uploads -------------------------------------------------------------------------------

    /**
     * common/file/getUpToken: a token the Qiniu upload below accepts, shaped as Qiniu's are (the SDK
     * parses it before uploading): accessKey:sign:urlsafe-base64 of the policy {scope, deadline}.
     */
    private JsonObject upToken(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "recordings");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        synchronized (this) {
            uploadTokens.add(token);
        }
        return Backend.ok(new JsonPrimitive(token));
    }

    /**
     * Stand-in for Qiniu's form upload (multipart: token, key, file). Replies as Qiniu does,
     * {key, hash}; the file is kept under its key and served at files/<key>.
     */
    private JsonObject qiniu(Backend.Call call) {
        JsonObject reply = new JsonObject();
        boolean known;
        synchronized (this) {
            known = uploadTokens.contains(call.param("token"));
        }
        Backend.Upload file = call.files.get("file");
        if (!known) {
            reply.addProperty("error", "bad token");
            return reply;
        }
        if (file == null || file.bytes.length == 0) {
            reply.addProperty("error", "file is empty");
            return reply;
        }
        String key = call.param("key") == null || call.param("key").isEmpty()
                ? UUID.randomUUID().toString().replace("-", "") : call.param("key");
        b.storeAs(key, file.contentType, file.bytes);
        reply.addProperty("key", key);
        reply.addProperty("hash", sha1(file.bytes));
        return reply;
    }

    /**
     * common/file/uploadShort/log/exam (and log/examRecord): keeps the file sent as part "file";
     * its address is in dataMap.url (the app's UploadResponse) and data.
     */
    private JsonObject logUpload(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        Backend.Upload file = call.files.get("file");
        if (file == null || file.bytes.length == 0) return Backend.reply(500, "请选择要上传的文件", null);
        String url = b.store(file);
        JsonObject reply = Backend.ok(new JsonPrimitive(url));
        JsonObject dataMap = new JsonObject();
        dataMap.addProperty("url", url);
        reply.add("dataMap", dataMap);
        return reply;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Attempts are kept by lesson id, or by paper id for a paper outside the lessons. */
    private static long key(JsonObject four, JsonObject paper) {
        return four != null ? four.get("id").getAsLong() : paper.get("id").getAsLong();
    }

    private List<JsonObject> of(JsonObject account, long key) {
        return new View(attempts.computeIfAbsent(account.get("id").getAsLong(), k -> new ArrayList<>()), key);
    }

    /** The attempts of one paper; adding appends to the student's whole list. */
    private static final class View extends ArrayList<JsonObject> {
        private final List<JsonObject> all;

        View(List<JsonObject> all, long key) {
            this.all = all;
            for (JsonObject a : all) if (a.get("classificationFourId").getAsLong() == key) super.add(a);
        }

        @Override
        public boolean add(JsonObject a) {
            all.add(a);
            return super.add(a);
        }
    }

    private static double number(JsonElement e) {
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
