// Part of the backend stand-in: the practice catalogue (types and filters, textbooks, search, units
// and lessons, what a unit or book costs), reading, contest and newspaper listening resources, and the
// teacher-pushed area assignments with the homework calls they open (state kept per student).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Practice {
    private final Backend b;
    private final Catalog c;
    /** Area assignment state by student id, then assignId: msgIsRead, finishStatus, records. */
    private final Map<Long, Map<String, JsonObject>> areaState = new HashMap<>();

    private Practice(Backend b, Catalog c) {
        this.b = b;
        this.c = c;
    }

    static void register(Backend b, Catalog c) {
        Practice p = new Practice(b, c);
        JsonObject d = c.practice;
        b.route("exercise/classificationOne/getPracticeType", call -> p.list(call, d.get("practiceTypes")));
        b.route("exercise/const/getEditionAll", call -> p.list(call, d.get("editions")));
        b.route("exercise/const/getFiltrate", call -> p.list(call, d.get("filtrates")));
        b.route("exercise/const/getSemester", call -> p.list(call, d.get("semesters")));
        b.route("exercise/const/getGradeElse", call -> p.list(call, d.get("grades")));
        b.route("exercise/common/semesterTypes", call -> p.list(call, d.get("semesters")));
        b.route("exercise/common/contestTypes", call -> p.list(call, d.get("contestTypes")));
        b.route("exercise/classificationTwo/readClass/stageTypes", call -> p.list(call, d.get("stageTypes")));
        b.route("exercise/classificationTwo/pages", p::books);
        b.route("exercise/classificationTwo/findPage", p::books);
        b.route("exercise/classificationTwo/search", p::search);
        b.route("exercise/classificationTwo/readClass/queryPage", call -> p.readClasses(call, 7));
        b.route("exercise/classificationTwo/readClass/daily/queryPage", call -> p.readClasses(call, 8));
        b.route("exercise/testQuestionOne/getRead", p::getRead);
        b.route("exercise/testQuestionOne/read/queryPage", p::articles);
        b.route("exercise/testQuestionOne/read/daily/queryPage", p::articles);
        b.route("exercise/classificationThree/pages", p::units);
        b.route("exercise/classificationThree/queryPage", p::units);
        b.route("exercise/classificationFour/queryPage", p::fours);
        b.route("exercise/testQuestionOne/queryPage", p::bigQuestions);
        b.route("exercise/classificationTwo/buyBook", p::buyBook);
        b.route("exercise/classificationThree/order/calcAmount", p::calcAmount);
        b.route("subject/comp/listen/paper/list", call -> p.list(call, c.resources.get("listenPapers")));
        b.route("subject/resource/cate", call -> p.cates(call, false));
        b.route("subject/resource/cate/2", call -> p.cates(call, true));
        b.route("subject/resource/item/list", p::items);
        b.route("task/student/area/assignments/list", p::areaList);
        b.route("task/student/area/assignments/read", p::areaRead);
        b.route("exercise/classificationThree/testpaper/canview", p::canView);
        b.route("task/assignSubject/queryDialogReady", p::homeworkReady);
        b.route("task/assignSubject/queryTestQuest", p::homeworkContent);
        b.route("task/assignSubject/queryDialogQuest", p::homeworkContent);
        b.route("task/assignRecord/batchInsert", p::homeworkSubmit);
    }

    private JsonObject list(Backend.Call call, JsonElement data) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        return Backend.ok(data.deepCopy());
    }

    // ---- textbooks -----------------------------------------------------------------------------

    /** A book in the shape of the app's BookListBean.Book (ContestPagerInfo reads id, textbookName, learnNum, price). */
    private static JsonObject book(JsonObject book, Catalog c) {
        JsonObject o = book.deepCopy();
        o.addProperty("itemType", 0);
        o.addProperty("learnRate", 0);
        JsonObject first = null;
        for (JsonElement u : c.units) {
            if (u.getAsJsonObject().get("classificationTwoId").getAsLong() != book.get("id").getAsLong()) continue;
            for (JsonElement f : c.fours) {
                if (first == null && f.getAsJsonObject().get("classificationThreeId").getAsLong() == u.getAsJsonObject().get("id").getAsLong()) {
                    first = f.getAsJsonObject();
                }
            }
        }
        o.addProperty("testPaperId", first == null ? 0 : first.get("testPaperId").getAsLong());
        return o;
    }

    /**
     * classificationTwo/pages (and findPage): books of a type (typeId), narrowed by gradeId,
     * teachingEditionId and semesterId when given; filtrateId 2 puts the most learnt first.
     */
    private JsonObject books(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.books) {
            JsonObject book = e.getAsJsonObject();
            if (!matches(call, "typeId", book, "typeId")) continue;
            if (!matches(call, "gradeId", book, "gradeId")) continue;
            if (!matches(call, "teachingEditionId", book, "teachingEditionId")) continue;
            if (!matches(call, "semesterId", book, "semesterId")) continue;
            String name = call.param("textbookName");
            if (name != null && !name.isEmpty() && !book.get("textbookName").getAsString().contains(name)) continue;
            found.add(book);
        }
        if ("2".equals(call.param("filtrateId"))) {
            found.sort(Comparator.comparingInt((JsonObject o) -> o.get("learnNum").getAsInt()).reversed());
        }
        JsonArray all = new JsonArray();
        for (JsonObject book : found) all.add(book(book, c));
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize")));
    }

    /** A filter that is absent, empty or 0 lets every book through. */
    private static boolean matches(Backend.Call call, String param, JsonObject book, String key) {
        String v = call.param(param);
        if (v == null || v.trim().isEmpty() || "0".equals(v.trim())) return true;
        return book.has(key) && book.get(key).getAsString().equals(v.trim());
    }

    /**
     * classificationTwo/search: books whose name holds q. With "type" (the search-all form) the
     * reply is one group per category; otherwise one page {list, total} (pageIndex or startPage).
     */
    private JsonObject search(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        String q = call.param("q") == null ? "" : call.param("q").trim().toLowerCase();
        JsonArray all = new JsonArray();
        for (JsonElement e : c.books) {
            JsonObject book = e.getAsJsonObject();
            if (!q.isEmpty() && book.get("textbookName").getAsString().toLowerCase().contains(q)) all.add(book(book, c));
        }
        String pageIndex = call.param("pageIndex") != null ? call.param("pageIndex") : call.param("startPage");
        if (call.param("type") == null) return Backend.ok(Catalog.page(all, pageIndex, call.param("pageSize")));
        JsonObject group = new JsonObject();
        group.addProperty("itemType", 0);
        group.addProperty("catId", 1);
        group.addProperty("catName", "练习");
        group.addProperty("rows", all.size());
        JsonArray items = new JsonArray();
        for (JsonElement e : Catalog.page(all, pageIndex, call.param("pageSize")).getAsJsonArray("list")) {
            JsonObject book = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", book.get("id"));
            item.addProperty("catId", 1);
            item.addProperty("isSync", 0);
            item.add("titlePicUrl", book.get("titlePicUrl"));
            item.add("textbookName", book.get("textbookName"));
            item.add("apply", book.get("apply"));
            item.add("learnNum", book.get("learnNum"));
            item.add("isVip", book.get("isVip"));
            items.add(item);
        }
        group.add("list", items);
        JsonArray groups = new JsonArray();
        if (items.size() > 0) groups.add(group);
        return Backend.ok(groups);
    }

    // ---- reading -------------------------------------------------------------------------------

    /**
     * readClass/queryPage (reading, classificationOneId 7) and its daily twin (8), by stageType; a
     * reading book's testPaperId is the paper its articles belong to (the tab lists that paper).
     */
    private JsonObject readClasses(Backend.Call call, int classificationOneId) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        long stage = Catalog.parse(call.param("stageType"), 0);
        JsonArray all = new JsonArray();
        for (JsonElement e : c.books) {
            JsonObject book = e.getAsJsonObject();
            if (book.get("classificationOneId").getAsInt() != classificationOneId) continue;
            if (stage > 0 && Catalog.num(book, "stageType") != stage) continue;
            JsonObject o = book(book, c);
            o.addProperty("itemType", 1);
            JsonArray articles = articles(book.get("id").getAsLong());
            if (articles.size() > 0) o.add("testPaperId", articles.get(0).getAsJsonObject().get("testPaperId"));
            all.add(o);
        }
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize") == null ? "100" : call.param("pageSize")));
    }

    /** testQuestionOne/getRead?id: the reading passages of a reading book (GetReadBean data). */
    private JsonObject getRead(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonArray list = articles(Catalog.parse(call.param("id"), -1));
        if (list.size() == 0) return Backend.reply(500, "暂无阅读内容", null);
        return Backend.ok(list);
    }

    /** testQuestionOne/read(/daily)/queryPage?testPaperId: passages of a reading book (or paper), one page. */
    private JsonObject articles(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        return Backend.ok(Catalog.page(articles(Catalog.parse(call.param("testPaperId"), -1)), call.param("pageIndex"), call.param("pageSize")));
    }

    private JsonArray articles(long bookOrPaperId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.articles) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("bookId").getAsLong() != bookOrPaperId && a.get("testPaperId").getAsLong() != bookOrPaperId) continue;
            JsonObject o = a.deepCopy();
            o.remove("bookId");
            list.add(o);
        }
        return list;
    }

    // ---- units and lessons ---------------------------------------------------------------------

    /** A unit as the app's BookThreeBean.Unit / CompleteTrainInfo, with its lessons; a free or paid unit counts as unlocked (isPaid 1). */
    private JsonObject unit(JsonObject account, JsonObject unit) {
        JsonObject book = c.bookOfUnit(unit);
        boolean free = open(b, account, unit);
        JsonObject o = unit.deepCopy();
        JsonArray fours = new JsonArray();
        for (JsonElement f : c.fours) {
            if (f.getAsJsonObject().get("classificationThreeId").getAsLong() == unit.get("id").getAsLong()) fours.add(four(account, f.getAsJsonObject()));
        }
        o.add("fours", fours);
        o.addProperty("classificationOneId", book.get("classificationOneId").getAsInt());
        o.addProperty("isPutaway", fours.size() == 1 ? 1 : 0);
        o.addProperty("size", String.valueOf(fours.size()));
        o.addProperty("learnNum", book.get("learnNum").getAsInt() / 2);
        o.addProperty("type", 0);
        o.addProperty("canView", free ? 1 : 0);
        o.addProperty("isPaid", free ? 1 : 0);
        o.addProperty("selected", false);
        o.addProperty("itemType", 0);
        o.addProperty("testPaperId", fours.size() == 0 ? 0 : fours.get(0).getAsJsonObject().get("testPaperId").getAsLong());
        return o;
    }

    /** A lesson as the app's BookFourBean.Four. */
    private JsonObject four(JsonObject account, JsonObject four) {
        JsonObject unit = c.unitOfFour(four);
        JsonObject book = c.bookOfUnit(unit);
        JsonObject paper = c.paper(four.get("testPaperId").getAsLong());
        JsonObject o = four.deepCopy();
        o.addProperty("paperId", four.get("testPaperId").getAsLong());
        o.addProperty("classificationOneId", book.get("classificationOneId").getAsInt());
        o.addProperty("type", paper.get("type").getAsInt());
        o.addProperty("canView", open(b, account, unit) ? 1 : 0);
        o.addProperty("isPutaway", 1);
        o.addProperty("learnNum", book.get("learnNum").getAsInt() / 2);
        o.addProperty("selected", false);
        o.add("datums", new JsonArray());
        return o;
    }

    /** classificationThree/pages?classificationTwoId: the book's units; dataMap holds the whole book's price. */
    private JsonObject units(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        long bookId = Catalog.parse(call.param("classificationTwoId"), -1);
        JsonObject book = c.book(bookId);
        if (book == null) return Backend.reply(500, "课本不存在", null);
        JsonArray all = new JsonArray();
        double discount = 0;
        for (JsonElement e : c.units) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("classificationTwoId").getAsLong() != bookId) continue;
            all.add(unit(b.account(call), u));
            discount += u.get("priceDiscount").getAsDouble();
        }
        JsonObject reply = Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize") == null ? "1000" : call.param("pageSize")));
        JsonObject dataMap = new JsonObject();
        dataMap.addProperty("price", book.get("price").getAsDouble());
        dataMap.addProperty("priceDiscount", Math.min(discount, book.get("price").getAsDouble()));
        reply.add("dataMap", dataMap);
        return reply;
    }

    /** classificationFour/queryPage?classificationThreeId: a unit's lessons. */
    private JsonObject fours(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        long unitId = Catalog.parse(call.param("classificationThreeId"), -1);
        if (c.unit(unitId) == null) return Backend.reply(500, "单元不存在", null);
        JsonArray all = new JsonArray();
        for (JsonElement f : c.fours) {
            if (f.getAsJsonObject().get("classificationThreeId").getAsLong() == unitId) all.add(four(b.account(call), f.getAsJsonObject()));
        }
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize") == null ? "100" : call.param("pageSize")));
    }

    /** testQuestionOne/queryPage?testPaperId: the big questions (groups) of a paper (BigQuestionBean data). */
    private JsonObject bigQuestions(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        JsonObject paper = c.paper(Catalog.parse(call.param("testPaperId"), -1));
        if (paper == null) return Backend.reply(500, "试卷不存在", null);
        JsonObject four = c.fourFor(paper.get("id").getAsLong());
        int one = four == null ? 0 : c.bookOfUnit(c.unitOfFour(four)).get("classificationOneId").getAsInt();
        for (JsonElement a : c.articles) {
            if (a.getAsJsonObject().get("testPaperId").getAsLong() == paper.get("id").getAsLong()) one = a.getAsJsonObject().get("classificationOneId").getAsInt();
        }
        JsonArray all = new JsonArray();
        for (JsonElement ge : c.groupsOf(paper)) {
            JsonObject g = ge.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.addProperty("title", Catalog.text(g, "title"));
            o.addProperty("testPaperId", paper.get("id").getAsString());
            o.addProperty("type", Catalog.num(g, "type"));
            o.addProperty("titleDescribe", Catalog.text(g, "titleDescribe"));
            o.addProperty("classificationOneId", one);
            all.add(o);
        }
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize") == null ? "100" : call.param("pageSize")));
    }

    // ---- prices --------------------------------------------------------------------------------

    /**
     * classificationTwo/buyBook?id[&ids]: how the book is sold and the price - without ids the whole
     * book (sellType "1"), with ids (unit ids, comma separated) the sum of those units (sellType "2").
     */
    private JsonObject buyBook(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject book = c.book(Catalog.parse(call.param("id"), -1));
        if (book == null) return Backend.reply(500, "课本不存在", null);
        JsonArray threes = new JsonArray();
        for (JsonElement e : c.units) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("classificationTwoId").getAsLong() == book.get("id").getAsLong() && !open(b, account, u)) threes.add(unit(account, u));
        }
        JsonObject data = new JsonObject();
        String ids = call.param("ids");
        if (ids == null || ids.trim().isEmpty()) {
            data.addProperty("sellType", "1");
            data.addProperty("price", book.get("price").getAsDouble());
        } else {
            data.addProperty("sellType", "2");
            data.addProperty("price", unitsPrice(ids));
        }
        data.add("threes", threes);
        return Backend.ok(data);
    }

    /** classificationThree/order/calcAmount (form ids): the price of the chosen units, e.g. "7.00". */
    private JsonObject calcAmount(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        String ids = call.param("ids");
        if (ids == null || ids.trim().isEmpty()) return Backend.reply(500, "请选择要解锁的单元", null);
        return Backend.ok(new JsonPrimitive(String.format("%.2f", unitsPrice(ids))));
    }

    private double unitsPrice(String ids) {
        double sum = 0;
        for (String id : ids.split(",")) {
            Double price = unitPrice(c.units, id);
            if (price != null) sum += price;
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** What unlocking one unit costs (its priceDiscount); null for a free or unknown unit. */
    private static Double unitPrice(JsonArray units, String id) {
        JsonObject u = Catalog.byId(units, "id", Catalog.parse(id, -1));
        return u == null || u.get("chargeType").getAsInt() == 1 ? null : u.get("priceDiscount").getAsDouble();
    }

    /** The price of an order of units (2020, 1005), from the units' own prices. */
    static double unitsPrice(Backend b, JsonArray items) {
        JsonArray units = b.data("practice.json").getAsJsonObject().getAsJsonArray("units");
        return Orders.sum(items, id -> unitPrice(units, id));
    }

    /** The price of a whole-book order (2010: no items, the book's id as bizId). */
    static double bookPrice(Backend b, String bookId) {
        JsonObject book = Catalog.byId(b.data("practice.json").getAsJsonObject().getAsJsonArray("books"), "id", Catalog.parse(bookId, -1));
        if (book == null || book.get("price").getAsDouble() <= 0) throw new IllegalArgumentException("请选择要购买的内容");
        return book.get("price").getAsDouble();
    }

    /** Whether the student may open a unit: it is free (chargeType 1), or a paid order bought it (2020, 1005) or its whole book (2010). */
    static boolean open(Backend b, JsonObject account, JsonObject unit) {
        String id = unit.get("id").getAsString();
        Orders orders = b.orders();
        return unit.get("chargeType").getAsInt() == 1 || orders.paid(account, "2020", id) || orders.paid(account, "1005", id)
                || orders.paid(account, "2010", unit.get("classificationTwoId").getAsString());
    }

    // ---- listening resources (contest listening, newspapers) ----------------------------------

    /** subject/resource/cate?resType: top categories; cate/2?resType&pid: the children of pid, paged. */
    private JsonObject cates(Backend.Call call, boolean children) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        long resType = Catalog.parse(call.param("resType"), -1);
        long pid = children ? Catalog.parse(call.param("pid"), -1) : 0;
        JsonArray all = new JsonArray();
        for (JsonElement e : c.resources.getAsJsonArray("cates")) {
            JsonObject cate = e.getAsJsonObject();
            if (cate.get("resType").getAsLong() != resType || cate.get("pid").getAsLong() != pid) continue;
            all.add(cate.deepCopy());
        }
        if (!children) return Backend.ok(all);
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize")));
    }

    /** subject/resource/item/list?typeId: the audio (or answer PDF) items of a category, paged. */
    private JsonObject items(Backend.Call call) {
        if (b.account(call) == null) return Catalog.notLoggedIn();
        long typeId = Catalog.parse(call.param("typeId"), -1);
        JsonArray all = new JsonArray();
        for (JsonElement e : c.resources.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("typeId").getAsLong() != typeId) continue;
            JsonObject o = item.deepCopy();
            o.addProperty("status", 1);
            o.addProperty("isDelete", 0);
            all.add(o);
        }
        return Backend.ok(Catalog.page(all, call.param("pageIndex"), call.param("pageSize")));
    }

    // ---- area assignments ----------------------------------------------------------------------

    private JsonObject assignment(String id) {
        if (id == null) return null;
        for (JsonElement e : c.areaAssignments) {
            JsonObject a = e.getAsJsonObject();
            if (id.equals(a.get("assignId").getAsString()) || id.equals(a.get("assignClassesId").getAsString())
                    || id.equals(a.get("examId").getAsString())) return a;
        }
        return null;
    }

    /** This student's state of an assignment (created unread, with the status of the data file). */
    private synchronized JsonObject state(JsonObject account, JsonObject assignment) {
        Map<String, JsonObject> mine = areaState.computeIfAbsent(account.get("id").getAsLong(), k -> new HashMap<>());
        return mine.computeIfAbsent(assignment.get("assignId").getAsString(), k -> {
            JsonObject s = new JsonObject();
            s.addProperty("msgIsRead", false);
            s.add("finishStatus", assignment.get("finishStatus"));
            return s;
        });
    }

    /** task/student/area/assignments/list?finishStatus&pageIndex&pageSize&type: the student's area assignments (MsgAreaInfo). */
    private JsonObject areaList(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        long status = Catalog.parse(call.param("finishStatus"), 0);
        JsonArray all = new JsonArray();
        for (JsonElement e : c.areaAssignments) {
            JsonObject a = e.getAsJsonObject();
            JsonObject s = state(account, a);
            synchronized (this) {
                if (status > 0 && s.get("finishStatus").getAsLong() != status) continue;
                JsonObject o = a.deepCopy();
                o.remove("buyInfo");
                o.add("msgIsRead", s.get("msgIsRead"));
                o.add("finishStatus", s.get("finishStatus"));
                all.add(o);
            }
        }
        JsonObject data = Catalog.page(all, call.param("pageIndex"), call.param("pageSize"));
        return Backend.ok(data);
    }

    /** task/student/area/assignments/read (form id: the examId the list gave, or assignId): marks it read. */
    private JsonObject areaRead(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject a = assignment(call.param("id"));
        if (a == null) return Backend.reply(500, "消息不存在", null);
        JsonObject s = state(account, a);
        synchronized (this) {
            s.addProperty("msgIsRead", true);
        }
        return Backend.ok(new JsonPrimitive("已读"));
    }

    /**
     * classificationThree/testpaper/canview?testPaperId: whether the paper may be opened (free, or its
     * unit or book paid) and, if not, what buys it (BuyInfo).
     */
    private JsonObject canView(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String paperId = call.param("testPaperId");
        JsonObject buyInfo = null;
        for (JsonElement e : c.areaAssignments) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("subjectId").getAsString().equals(paperId)) buyInfo = a.getAsJsonObject("buyInfo").deepCopy();
        }
        if (buyInfo == null) {
            JsonObject four = c.fourFor(Catalog.parse(paperId, -1));
            if (four == null) return Backend.reply(500, "试卷不存在", null);
            JsonObject unit = c.unitOfFour(four);
            JsonObject book = c.bookOfUnit(unit);
            buyInfo = new JsonObject();
            buyInfo.addProperty("chargeType", unit.get("chargeType").getAsInt() == 1 ? 1 : 3);
            buyInfo.add("price", unit.get("priceDiscount"));
            buyInfo.addProperty("bookId", book.get("id").getAsString());
            buyInfo.add("bookName", book.get("textbookName"));
            buyInfo.addProperty("unitId", unit.get("id").getAsString());
            buyInfo.add("unitName", unit.get("unitName"));
        }
        boolean free = viewable(account, buyInfo);
        JsonObject data = new JsonObject();
        data.addProperty("isCanView", free);
        data.addProperty("canView", free);
        data.add("buyInfo", buyInfo);
        return Backend.ok(data);
    }

    /** Whether what a BuyInfo sells is open to the student: free (chargeType 1), or its unit or book paid. */
    private boolean viewable(JsonObject account, JsonObject buyInfo) {
        JsonObject unit = c.unit(Catalog.parse(Catalog.text(buyInfo, "unitId"), -1));
        return buyInfo.get("chargeType").getAsInt() == 1 || unit != null && open(b, account, unit);
    }

    /** The assignment a homework call names, checked: it must exist, be open and be free or paid. */
    private JsonObject openAssignment(Backend.Call call, JsonObject account, String id) {
        JsonObject a = assignment(id);
        if (a == null) return Backend.reply(500, "作业不存在", null);
        if (!viewable(account, a.getAsJsonObject("buyInfo"))) return Backend.reply(500, "该练习需要购买后才能作答", null);
        synchronized (this) {
            if (state(account, a).get("finishStatus").getAsInt() == 3) return Backend.reply(500, "该练习已过期", null);
        }
        return a;
    }

    /** task/assignSubject/queryDialogReady?id (assignId): the intro of the assignment's paper (TestInfoBean). */
    private JsonObject homeworkReady(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject a = openAssignment(call, account, call.param("id"));
        if (a.has("code")) return a;
        JsonObject paper = c.paper(a.get("subjectId").getAsLong());
        JsonObject data = c.ready(paper, null, 1);
        data.addProperty("id", a.get("assignId").getAsLong());
        data.add("name", a.get("assignName"));
        data.addProperty("unitName", a.get("assignName").getAsString());
        String remark = Catalog.text(a, "remark");
        if (!remark.isEmpty()) data.addProperty("illustrate", remark + " " + Catalog.text(paper, "illustrate"));
        data.add("teacherName", a.get("teacherName"));
        return Backend.ok(data);
    }

    /** task/assignSubject/queryTestQuest|queryDialogQuest?id (assignId): the paper's question groups as a list. */
    private JsonObject homeworkContent(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject a = openAssignment(call, account, call.param("id"));
        if (a.has("code")) return a;
        return Backend.ok(c.questionList(c.paper(a.get("subjectId").getAsLong())));
    }

    /** task/assignRecord/batchInsert (JSON homeworkId, records, ansTime): keeps the answers, marks the assignment done. */
    private JsonObject homeworkSubmit(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject a = openAssignment(call, account, call.param("homeworkId"));
        if (a.has("code")) return a;
        JsonElement records = call.param("records") == null ? new JsonArray() : JsonParser.parseString(call.param("records"));
        if (!records.isJsonArray() || records.getAsJsonArray().size() == 0) return Backend.reply(500, "没有作答记录", null);
        JsonObject s = state(account, a);
        synchronized (this) {
            s.addProperty("finishStatus", 2);
            s.addProperty("msgIsRead", true);
            s.add("records", records);
            s.add("ansTime", call.param("ansTime") == null ? null : new JsonPrimitive(call.param("ansTime")));
        }
        return Backend.ok(null);
    }
}
