// Part of the backend stand-in: VIP plans (user/suite/item), the once-per-student trial VIP
// (user/suite/trial/student), the token refresh that reports the VIP state (isOverdue,
// suiteEndTime), and paying an order: the WeChat / Alipay native-pay QR contents and the order's
// state (order/single). No payment service exists here: orders stay unpaid until a test pays one; a
// paid plan (order 1001) opens VIP for its cycle.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

final class Vip {
    /** VIP state codes (the account's isOverdue): 1001 not opened, 1002 trial active, 1003 trial expired, 1004 paid VIP active, 1005 paid VIP expired. */
    static final int NOT_OPENED = 1001;
    static final int TRIAL = 1002;
    static final int PAID = 1004;
    static final int TRIAL_DAYS = 7;
    static final String ORDER_TYPE = "1001";

    private final Backend b;
    private final Orders orders;
    private final JsonArray plans = new JsonArray();

    private Vip(Backend b, Orders orders) {
        this.b = b;
        this.orders = orders;
        plans.add(plan("suite-year-1", "双英口语VIP会员(年卡)", 365, "398.00", "298.00", "0"));
        plans.add(plan("suite-year-2", "双英口语VIP会员(两年卡)", 730, "796.00", "498.00", "0"));
        plans.add(plan("suite-trial-7", "双英口语VIP会员(7天试用)", TRIAL_DAYS, "0.00", "0.00", "1"));
    }

    static void register(Backend b, Orders orders) {
        Vip v = new Vip(b, orders);
        orders.priceBy(ORDER_TYPE, (call, account, items, order) -> Orders.sum(items, v::price));
        orders.onPaid(v::paid);
        b.route("user/suite/item", v::plans);
        b.route("user/suite/trial/student", v::trial);
        b.route("sso/student/refresh/token", v::refreshToken);
        b.route("order/wxpay/pay/native", call -> v.payCode(call, true));
        b.route("order/alipay/native/pay", call -> v.payCode(call, false));
        b.route("order/single", v::single);
    }

    private static JsonObject plan(String id, String name, int cycle, String price, String discount, String trial) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("suiteName", name);
        p.addProperty("suiteCycle", cycle);
        p.addProperty("suitePrice", price);
        p.addProperty("discountPrice", discount);
        p.addProperty("isTrial", trial);
        p.addProperty("status", "ENABLE");
        p.addProperty("useObject", "A");
        return p;
    }

    /** The price of a plan on sale (its discountPrice); null for a trial or unknown plan. */
    private Double price(String planId) {
        for (int i = 0; i < plans.size(); i++) {
            JsonObject p = plans.get(i).getAsJsonObject();
            if (p.get("id").getAsString().equals(planId) && p.get("isTrial").getAsString().equals("0")) return p.get("discountPrice").getAsDouble();
        }
        return null;
    }

    /** A paid plan opens VIP (1004) for its cycle, from today or from the end of a VIP still running. */
    private void paid(JsonObject order) {
        if (!ORDER_TYPE.equals(order.get("orderTypeCode").getAsString())) return;
        int days = 0;
        for (int i = 0; i < plans.size(); i++) {
            JsonObject p = plans.get(i).getAsJsonObject();
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (p.get("id").getAsString().equals(e.getAsJsonObject().get("itemId").getAsString())) {
                    days += p.get("suiteCycle").getAsInt() * Orders.quantity(e.getAsJsonObject());
                }
            }
        }
        synchronized (b) {
            for (JsonElement e : b.accounts()) {
                JsonObject account = e.getAsJsonObject();
                if (!account.get("id").equals(order.get("studentId"))) continue;
                int state = state(account);
                LocalDate from = state == TRIAL || state == PAID ? LocalDate.parse(account.get("suiteEndTime").getAsString()) : LocalDate.now();
                account.addProperty("isOverdue", PAID);
                account.addProperty("suiteEndTime", from.plusDays(days).toString());
            }
        }
    }

    /** The student's VIP state now: a trial (1002) or paid VIP (1004) whose suiteEndTime has passed is expired (1003, 1005). */
    static int state(JsonObject account) {
        int state = account.has("isOverdue") ? account.get("isOverdue").getAsInt() : NOT_OPENED;
        String end = Catalog.text(account, "suiteEndTime");
        if ((state == TRIAL || state == PAID) && !end.isEmpty() && LocalDate.now().isAfter(LocalDate.parse(end))) return state + 1;
        return state;
    }

    /** Whether the student is a VIP now (an active trial or paid VIP). */
    static boolean active(JsonObject account) {
        int state = state(account);
        return state == TRIAL || state == PAID;
    }

    /** The enabled plans; isTrial (0 or 1), if sent, keeps only the bought or only the trial ones. */
    private JsonObject plans(Backend.Call call) {
        String trial = call.param("isTrial");
        JsonArray list = new JsonArray();
        for (int i = 0; i < plans.size(); i++) {
            JsonObject p = plans.get(i).getAsJsonObject();
            if (trial == null || trial.isEmpty() || trial.equals(p.get("isTrial").getAsString())) list.add(p.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        data.addProperty("pageIndex", 1);
        data.addProperty("pageSize", list.size());
        return Backend.ok(data);
    }

    /** The trial VIP: only a student who never opened VIP (isOverdue 1001) gets it, once. */
    private JsonObject trial(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        synchronized (b) {
            if (call.param("id") != null && !call.param("id").equals(account.get("id").getAsString())) {
                return Backend.reply(500, "学生信息有误", null);
            }
            if (!account.has("isOverdue") || account.get("isOverdue").getAsInt() != NOT_OPENED) {
                return Backend.reply(500, "您已领取过试用会员", null);
            }
            JsonObject suite = plans.get(2).getAsJsonObject();
            account.addProperty("isOverdue", TRIAL);
            account.addProperty("suiteEndTime", LocalDate.now().plusDays(TRIAL_DAYS).toString());
            JsonObject data = new JsonObject();
            data.addProperty("id", "T" + account.get("id").getAsString());
            data.add("suiteId", suite.get("id"));
            data.add("suiteName", suite.get("suiteName"));
            data.addProperty("userId", account.get("id").getAsString());
            return Backend.reply(200, "试用会员开通成功", data);
        }
    }

    /** A new token and the student's record, with the VIP state as it is now. */
    private JsonObject refreshToken(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        return Accounts.loggedIn(b, account);
    }

    /** The QR content to pay one of the student's unpaid orders (WeChat: {codeUrl}; Alipay: the text itself). */
    private JsonObject payCode(Backend.Call call, boolean weChat) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject order = orders.find(call.param("orderId"), account);
        if (order == null) return Backend.reply(500, "订单不存在", null);
        if (order.get("payStatus").getAsInt() != 0) return Backend.reply(500, "订单已支付", null);
        String id = order.get("orderId").getAsString();
        if (!weChat) return Backend.ok(new JsonPrimitive(b.baseUrl() + "pay/alipay?orderId=" + id));
        JsonObject data = new JsonObject();
        data.addProperty("codeUrl", "weixin://wxpay/bizpayurl?pr=" + id);
        return Backend.ok(data);
    }

    /** One of the student's orders: {orderId, status} with status 0 unpaid, 1 paid (only a test pays one). */
    private JsonObject single(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        JsonObject order = orders.find(call.param("orderId"), account);
        if (order == null) return Backend.reply(500, "订单不存在", null);
        JsonObject data = new JsonObject();
        data.add("orderId", order.get("orderId"));
        data.add("status", order.get("payStatus"));
        return Backend.ok(data);
    }
}
