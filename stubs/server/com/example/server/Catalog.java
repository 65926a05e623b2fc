// Part of the backend stand-in: the practice catalogue read from data/practice.json, papers.json,
// resources.json and area_assignments.json (books, units, lessons, papers, listening resources), the
// audio and PDF files their URLs name (generated at start, served by the stand-in), and small helpers.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Catalog {
    final JsonObject practice;
    final JsonArray books;
    final JsonArray units;
    final JsonArray fours;
    final JsonArray papers;
    final JsonArray articles;
    final JsonObject resources;
    final JsonArray areaAssignments;

    Catalog(Backend b) {
        practice = b.data("practice.json").getAsJsonObject();
        books = practice.getAsJsonArray("books");
        units = practice.getAsJsonArray("units");
        fours = practice.getAsJsonArray("fours");
        JsonObject paperData = b.data("papers.json").getAsJsonObject();
        papers = paperData.getAsJsonArray("papers");
        articles = paperData.getAsJsonArray("articles");
        resources = b.data("resources.json").getAsJsonObject();
        areaAssignments = b.data("area_assignments.json").getAsJsonArray();
        String files = b.baseUrl() + "files/";
        for (JsonElement e : new JsonElement[]{paperData, resources}) generateFiles(b, e, files);
    }

    // ---- lookups -------------------------------------------------------------------------------

    static JsonObject byId(JsonArray list, String key, long id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsLong() == id) return o;
        }
        return null;
    }

    JsonObject book(long id) {
        return byId(books, "id", id);
    }

    JsonObject unit(long id) {
        return byId(units, "id", id);
    }

    JsonObject paper(long id) {
        return byId(papers, "id", id);
    }

    /** The lesson with this id, or else the lesson whose paper has this id. */
    JsonObject fourFor(long idOrPaperId) {
        JsonObject four = byId(fours, "id", idOrPaperId);
        return four != null ? four : byId(fours, "testPaperId", idOrPaperId);
    }

    JsonObject unitOfFour(JsonObject four) {
        return unit(four.get("classificationThreeId").getAsLong());
    }

    JsonObject bookOfUnit(JsonObject unit) {
        return book(unit.get("classificationTwoId").getAsLong());
    }

    /** A paper's question groups (its own or those of the paper it is "sameAs"). */
    JsonArray groupsOf(JsonObject paper) {
        JsonObject source = paper.has("sameAs") ? paper(paper.get("sameAs").getAsLong()) : paper;
        return source.getAsJsonArray("groups");
    }

    double totalScore(JsonObject paper) {
        double total = 0;
        for (JsonElement g : groupsOf(paper)) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("threes")) total += t.getAsJsonObject().get("fraction").getAsDouble();
        }
        return total;
    }

    int topicsNum(JsonObject paper) {
        int n = 0;
        for (JsonElement g : groupsOf(paper)) n += g.getAsJsonObject().getAsJsonArray("threes").size();
        return n;
    }

    // ---- paper content in the app's QuestionListBean / TestQuestionThreeVO / TestQuestionFour shape

    /** The question groups of a paper as the app's QuestionListBean list. */
    JsonArray questionList(JsonObject paper) {
        JsonArray out = new JsonArray();
        long paperId = paper.get("id").getAsLong();
        for (JsonElement ge : groupsOf(paper)) {
            JsonObject g = ge.getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("id", g.get("id").getAsString());
            q.addProperty("testPaperId", String.valueOf(paperId));
            q.addProperty("title", text(g, "title"));
            q.addProperty("titleDescribe", text(g, "titleDescribe"));
            q.addProperty("titleDescription", text(g, "titleDescribe"));
            q.addProperty("type", num(g, "type"));
            q.addProperty("topicType", text(g, "topicType"));
            q.addProperty("mp3Url", text(g, "mp3Url"));
            q.addProperty("titleMp3Url", text(g, "titleMp3Url"));
            q.addProperty("imgUrl", text(g, "imgUrl"));
            q.addProperty("needRecord", num(g, "needRecord"));
            q.addProperty("playType", num(g, "playType"));
            q.addProperty("readyTimeLength", num(g, "readyTimeLength"));
            q.addProperty("waitTimeLength", num(g, "waitTimeLength"));
            q.addProperty("titleWaitTimeLength", num(g, "titleWaitTimeLength"));
            q.addProperty("playMp3Count", g.has("playMp3Count") ? g.get("playMp3Count").getAsInt() : 1);
            q.addProperty("isUsed", 1);
            double fraction = 0;
            JsonArray threes = new JsonArray();
            for (JsonElement te : g.getAsJsonArray("threes")) {
                JsonObject t = te.getAsJsonObject();
                fraction += t.get("fraction").getAsDouble();
                JsonObject v = new JsonObject();
                v.addProperty("id", t.get("id").getAsLong());
                v.addProperty("testQuestionOneId", g.get("id").getAsLong());
                v.addProperty("sort", num(t, "sort"));
                v.addProperty("type", num(t, "type"));
                v.addProperty("topicType", text(t, "topicType"));
                v.addProperty("fraction", t.get("fraction").getAsDouble());
                v.addProperty("questionDescribe", text(t, "questionDescribe"));
                v.addProperty("mp3Url", text(t, "mp3Url"));
                v.addProperty("imgUrl", text(t, "imgUrl"));
                v.addProperty("standardAnswer", text(t, "standardAnswer"));
                v.addProperty("keyAnswers", text(t, "keyAnswers"));
                v.addProperty("translate", text(t, "translate"));
                v.addProperty("phoneticSymbols", text(t, "phoneticSymbols"));
                v.addProperty("analysis", text(t, "analysis"));
                v.addProperty("readyTimeLength", text(t, "readyTimeLength"));
                v.addProperty("answerTime", num(t, "answerTime"));
                v.addProperty("playMp3Count", t.has("playMp3Count") ? t.get("playMp3Count").getAsInt() : 1);
                v.addProperty("isUsed", 1);
                JsonArray options = new JsonArray();
                if (t.has("fours")) {
                    for (JsonElement fe : t.getAsJsonArray("fours")) {
                        JsonObject f = fe.getAsJsonObject();
                        JsonObject o = new JsonObject();
                        o.addProperty("id", f.get("id").getAsString());
                        o.addProperty("testQuestionThreeId", t.get("id").getAsString());
                        o.addProperty("testQuestionOneId", g.get("id").getAsString());
                        o.addProperty("sort", num(f, "sort"));
                        // The option letter is the answer (compared with standardAnswer); its text is questionDescribe.
                        o.addProperty("option", String.valueOf((char) ('A' + num(f, "sort") - 1)));
                        o.addProperty("questionDescribe", text(f, "option"));
                        o.addProperty("imgUrl", text(f, "imgUrl"));
                        o.addProperty("isTrueAnswer", num(f, "isTrueAnswer"));
                        options.add(o);
                    }
                }
                v.add("testQuestionFourList", options);
                threes.add(v);
            }
            q.addProperty("fraction", fraction);
            q.add("testQuestionThreeVOList", threes);
            out.add(q);
        }
        return out;
    }

    /**
     * The reply of the paper-ready calls (the app's TestInfoBean.Data): the paper's facts both at the
     * top level and under "paper", its question types ("ones") and the number of the coming attempt.
     */
    JsonObject ready(JsonObject paper, JsonObject four, int number) {
        JsonObject p = new JsonObject();
        long paperId = paper.get("id").getAsLong();
        JsonArray ones = new JsonArray();
        for (JsonElement ge : groupsOf(paper)) {
            JsonObject g = ge.getAsJsonObject();
            double fraction = 0;
            for (JsonElement t : g.getAsJsonArray("threes")) fraction += t.getAsJsonObject().get("fraction").getAsDouble();
            JsonObject one = new JsonObject();
            one.addProperty("title", text(g, "title"));
            one.addProperty("fraction", format(fraction));
            ones.add(one);
        }
        p.addProperty("id", paperId);
        p.addProperty("name", text(paper, "name"));
        p.addProperty("illustrate", text(paper, "illustrate"));
        p.addProperty("minuteTime", num(paper, "minuteTime"));
        p.addProperty("passRate", text(paper, "passRate"));
        p.addProperty("previewSeconds", num(paper, "previewSeconds"));
        p.addProperty("topicsNum", topicsNum(paper));
        p.addProperty("totalScore", (int) Math.round(totalScore(paper)));
        p.addProperty("type", num(paper, "type"));
        p.add("oneList", ones);

        JsonObject d = new JsonObject();
        d.addProperty("id", four != null ? four.get("id").getAsLong() : paperId);
        d.addProperty("paperId", paperId);
        d.addProperty("name", text(paper, "name"));
        d.addProperty("illustrate", text(paper, "illustrate"));
        d.addProperty("minuteTime", num(paper, "minuteTime"));
        d.addProperty("passRate", text(paper, "passRate"));
        d.addProperty("previewSeconds", num(paper, "previewSeconds"));
        d.addProperty("topicsNum", topicsNum(paper));
        d.addProperty("totalScore", totalScore(paper));
        d.addProperty("type", num(paper, "type"));
        d.addProperty("paperType", num(paper, "type"));
        d.addProperty("number", number);
        d.add("ones", ones);
        d.add("paper", p);
        if (four != null) {
            JsonObject unit = unitOfFour(four);
            JsonObject book = bookOfUnit(unit);
            d.addProperty("classificationFourId", four.get("id").getAsLong());
            d.addProperty("classificationThreeId", unit.get("id").getAsLong());
            d.addProperty("classificationTwoId", book.get("id").getAsLong());
            d.addProperty("classificationType", book.get("classificationOneId").getAsInt());
            d.addProperty("classificationTypeName", text(book, "typeName"));
            d.addProperty("unitName", text(unit, "unitName") + " " + text(four, "name"));
            d.addProperty("textbookName", text(book, "textbookName"));
            d.addProperty("teachingEditionId", book.get("teachingEditionId").getAsInt());
            d.addProperty("teachingEditionName", text(book, "teachingEditionName"));
            d.addProperty("gradeId", book.get("gradeId").getAsInt());
            d.addProperty("apply", text(book, "apply"));
        } else {
            d.addProperty("unitName", text(paper, "name"));
        }
        return d;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static JsonObject notLoggedIn() {
        return Backend.reply(401, "登录已失效，请重新登录", null);
    }

    /** One page of a list; pageIndex counts from 1 (0 is taken as the first page too). */
    static JsonObject page(JsonArray all, String pageIndex, String pageSize) {
        int index = Math.max(1, (int) parse(pageIndex, 1));
        int size = (int) parse(pageSize, 10);
        if (size <= 0) size = 10;
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        data.addProperty("count", all.size());
        data.addProperty("pageIndex", index);
        data.addProperty("pageSize", size);
        return data;
    }

    static long parse(String value, long otherwise) {
        if (value == null || value.trim().isEmpty()) return otherwise;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return otherwise;
            }
        }
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** 2.0 as "2", 2.5 as "2.5". */
    static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    // ---- generated files -----------------------------------------------------------------------

    /** Every URL under the stand-in's files/ named in the data gets a file: a short tone or a one-page PDF. */
    private static void generateFiles(Backend b, JsonElement e, String files) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) generateFiles(b, m.getValue(), files);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) generateFiles(b, x, files);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(files)) {
            String name = e.getAsString().substring(files.length());
            if (name.endsWith(".wav")) b.storeAs(name, "audio/wav", tone(300 + Math.floorMod(name.hashCode(), 6) * 80));
            if (name.endsWith(".pdf")) b.storeAs(name, "application/pdf", pdf(name.replace(".pdf", "")));
        }
    }

    /** One second of a sine tone: 16 kHz, mono, 16-bit PCM WAV. */
    static byte[] tone(int hz) {
        int rate = 16000;
        int samples = rate;
        ByteBuffer buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buf.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buf.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) buf.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return buf.array();
    }

    /** A one-page PDF showing a line of text. */
    static byte[] pdf(String line) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
