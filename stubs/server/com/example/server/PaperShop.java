// Part of the backend stand-in: the paper download shop (exam/down/selOpt, all, detail, times).
// A paper's file (stubs/server/data/paper_shop.pdf) is served only for a free paper or one whose
// order 1004 was paid; orders stay unpaid unless a test pays one (Backend.payOrder).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

final class PaperShop {
    static final String ORDER_TYPE = "1004";
    private final Backend b;
    private final Orders orders;
    private final Map<Integer, Integer> downloads = new HashMap<>();

    private PaperShop(Backend b, Orders orders) {
        this.b = b;
        this.orders = orders;
    }

    static void register(Backend b, Orders orders) {
        PaperShop s = new PaperShop(b, orders);
        try {
            b.storeAs("paper_shop.pdf", "application/pdf", Files.readAllBytes(Paths.get("stubs/server/data/paper_shop.pdf")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.route("exam/down/selOpt", call -> Backend.ok(b.data("paper_shop.json").getAsJsonObject().get("subjects")));
        b.route("exam/down/all", s::all);
        b.route("exam/down/detail", s::detail);
        b.route("exam/down/times", s::times);
    }

    /** The shop's price of a paper ordered as an item (its itemId), 0 for an unknown paper. */
    static double price(Backend b, JsonObject item) {
        JsonObject paper = Catalog.byId(papers(b), "id", Catalog.parse(item.has("itemId") ? item.get("itemId").getAsString() : null, -1));
        return paper == null ? 0 : paper.get("price").getAsDouble();
    }

    private static JsonArray papers(Backend b) {
        return b.data("paper_shop.json").getAsJsonObject().getAsJsonArray("papers");
    }

    /** A page of papers; ids of 0 or less, an empty city or "00" and an empty name filter nothing. */
    private JsonObject all(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String city = call.param("cityId") == null || call.param("cityId").equals("00") ? "" : call.param("cityId");
        String name = call.param("paperName") == null ? "" : call.param("paperName");
        String isFree = call.param("isFree");
        JsonArray found = new JsonArray();
        for (JsonElement e : papers(b)) {
            JsonObject p = e.getAsJsonObject();
            if (matches(p, "subjectId", call.param("subjectId")) && matches(p, "gradeId", call.param("gradeId"))
                    && matches(p, "periodId", call.param("periodId"))
                    && (isFree == null || isFree.isEmpty() || isFree.equals(p.get("isFree").getAsString()))
                    && (city.isEmpty() || city.equals(p.get("cityId").getAsString()))
                    && p.get("paperName").getAsString().contains(name)) {
                found.add(view(p, account));
            }
        }
        int index = (int) Math.max(1, Catalog.parse(call.param("pageIndex"), 1));
        int size = (int) Math.max(1, Catalog.parse(call.param("pageSize"), 30));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) page.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("total", found.size());
        data.addProperty("count", found.size());
        return Backend.ok(data);
    }

    private JsonObject detail(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject paper = Catalog.byId(papers(b), "id", Catalog.parse(call.param("id"), -1));
        return paper == null ? Backend.reply(500, "试卷不存在", null) : Backend.ok(view(paper, account));
    }

    /** Counts a download of a paper the student may download. */
    private JsonObject times(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject paper = Catalog.byId(papers(b), "id", Catalog.parse(call.param("id"), -1));
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        if (!paid(paper, account)) return Backend.reply(500, "请先购买试卷", null);
        synchronized (downloads) {
            downloads.merge(paper.get("id").getAsInt(), 1, Integer::sum);
        }
        return Backend.ok(null);
    }

    private static boolean matches(JsonObject paper, String field, String value) {
        long id = Catalog.parse(value, 0);
        return id <= 0 || paper.get(field).getAsInt() == id;
    }

    private boolean paid(JsonObject paper, JsonObject account) {
        return paper.get("isFree").getAsInt() == 1 || orders.paid(account, ORDER_TYPE, paper.get("id").getAsString());
    }

    /** The paper as this student sees it: isPaid, the download count, and the file's address only once it may be downloaded. */
    private JsonObject view(JsonObject paper, JsonObject account) {
        JsonObject v = paper.deepCopy();
        boolean paid = paid(paper, account);
        v.addProperty("isPaid", paid ? 1 : 0);
        synchronized (downloads) {
            v.addProperty("downloadTimes", paper.get("downloadTimes").getAsInt() + downloads.getOrDefault(paper.get("id").getAsInt(), 0));
        }
        v.addProperty("paperAddr", paid ? b.baseUrl() + "files/paper_shop.pdf" : "");
        return v;
    }
}
