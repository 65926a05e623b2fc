// Part of the backend stand-in: the paper download shop (exam/down/selOpt, all, detail, times).
// A paper's file (stubs/server/data/paper_shop.pdf) is served only at an address of its own for each
// student, handed out (paperAddr) once the paper is free or its order 1004 was paid; orders are priced
// from data/paper_shop.json and stay unpaid unless a test pays one (Backend.payOrder).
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
import java.util.UUID;

final class PaperShop {
    static final String ORDER_TYPE = "1004";
    private final Backend b;
    private final Orders orders;
    private final Map<Integer, Integer> downloads = new HashMap<>();
    /** The address of the paper's file handed to each student (by "studentId/paperId"). */
    private final Map<String, String> files = new HashMap<>();
    private final byte[] pdf;

    private PaperShop(Backend b, Orders orders) {
        this.b = b;
        this.orders = orders;
        try {
            pdf = Files.readAllBytes(Paths.get("stubs/server/data/paper_shop.pdf"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(Backend b, Orders orders) {
        PaperShop s = new PaperShop(b, orders);
        orders.priceBy(ORDER_TYPE, (call, account, items, order) -> Orders.sum(items, id -> s.price(id)));
        b.route("exam/down/selOpt", call -> Backend.ok(b.data("paper_shop.json").getAsJsonObject().get("subjects")));
        b.route("exam/down/all", s::all);
        b.route("exam/down/detail", s::detail);
        b.route("exam/down/times", s::times);
    }

    /** The shop's price of a paper ordered (by its id); null for an unknown or free paper. */
    private Double price(String id) {
        JsonObject paper = Catalog.byId(papers(b), "id", Catalog.parse(id, -1));
        return paper == null || paper.get("isFree").getAsInt() == 1 ? null : paper.get("price").getAsDouble();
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

    /** The address of the paper's file for this student: the file is kept under a random name made only once the paper may be downloaded. */
    private String file(JsonObject paper, JsonObject account) {
        synchronized (files) {
            return files.computeIfAbsent(account.get("id").getAsString() + "/" + paper.get("id").getAsString(),
                    k -> b.storeAs("paper-" + UUID.randomUUID().toString().replace("-", "") + ".pdf", "application/pdf", pdf));
        }
    }

    /** The paper as this student sees it: isPaid, the download count, and the file's address only once it may be downloaded. */
    private JsonObject view(JsonObject paper, JsonObject account) {
        JsonObject v = paper.deepCopy();
        boolean paid = paid(paper, account);
        v.addProperty("isPaid", paid ? 1 : 0);
        synchronized (downloads) {
            v.addProperty("downloadTimes", paper.get("downloadTimes").getAsInt() + downloads.getOrDefault(paper.get("id").getAsInt(), 0));
        }
        v.addProperty("paperAddr", paid ? file(paper, account) : "");
        return v;
    }
}
