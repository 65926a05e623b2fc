// Part of the backend stand-in: creating orders (order/add, JSON RequestVipBean). Each order type is
// priced from the stand-in's own data by the class that sells it (never from the itemPrice the app
// sends); orders are kept per student and stay unpaid until a test pays one (Backend.payOrder), which
// then tells the sellers (onPaid) so that the order takes effect.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

final class Orders {
    /** Prices an order of one type (items: the order's item list); a refusal throws IllegalArgumentException with its message. */
    interface Pricer {
        double price(Backend.Call call, JsonObject account, JsonArray items, JsonObject order);
    }

    private final Backend b;
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, Pricer> pricers = new HashMap<>();
    private final List<Consumer<JsonObject>> paidListeners = new ArrayList<>();

    private Orders(Backend b) {
        this.b = b;
    }

    static Orders register(Backend b) {
        Orders o = new Orders(b);
        b.route("order/add", o::add);
        // Practice comes before Orders: its unit and book sales are priced here from its data.
        o.priceBy("2020", (call, account, items, order) -> Practice.unitsPrice(b, items));
        o.priceBy("1005", (call, account, items, order) -> Practice.unitsPrice(b, items));
        o.priceBy("2010", (call, account, items, order) -> Practice.bookPrice(b, call.param("bizId")));
        return o;
    }

    /** Who prices orders of this type. */
    void priceBy(String type, Pricer pricer) {
        pricers.put(type, pricer);
    }

    /** Called with each order as it is paid. */
    synchronized void onPaid(Consumer<JsonObject> listener) {
        paidListeners.add(listener);
    }

    /** The order with this id that this student made, or null. */
    synchronized JsonObject find(String orderId, JsonObject account) {
        for (JsonObject order : orders) {
            if (order.get("orderId").getAsString().equals(orderId) && order.get("studentId").equals(account.get("id"))) return order;
        }
        return null;
    }

    /** Marks this order paid; only a test calls it (through Backend.payOrder): no payment service exists here. */
    boolean pay(String orderId) {
        JsonObject paid = null;
        List<Consumer<JsonObject>> listeners;
        synchronized (this) {
            for (JsonObject order : orders) {
                if (order.get("orderId").getAsString().equals(orderId) && order.get("payStatus").getAsInt() == 0) paid = order;
            }
            if (paid == null) return false;
            paid.addProperty("payStatus", 1);
            paid.addProperty("payTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            listeners = new ArrayList<>(paidListeners);
        }
        for (Consumer<JsonObject> listener : listeners) listener.accept(paid);
        return true;
    }

    /** This student's paid orders, newest first. */
    synchronized List<JsonObject> paid(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get("payStatus").getAsInt() == 1 && order.get("studentId").equals(account.get("id"))) out.add(0, order);
        }
        return out;
    }

    /** How many of an item of this id (and type) this student's paid orders bought; an order without items (a whole book) buys its bizId. */
    synchronized int count(JsonObject account, String type, String itemId) {
        int n = 0;
        for (JsonObject order : paid(account)) {
            if (!type.equals(order.get("orderTypeCode").getAsString())) continue;
            if (order.getAsJsonArray("items").size() == 0 && itemId.equals(Catalog.text(order, "bizId"))) n++;
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("itemId") && itemId.equals(item.get("itemId").getAsString())) n += quantity(item);
            }
        }
        return n;
    }

    /** Whether this student has a paid order of this type with an item of this id. */
    boolean paid(JsonObject account, String type, String itemId) {
        return count(account, type, itemId) > 0;
    }

    static int quantity(JsonObject item) {
        return item.has("itemQuantity") ? Math.max(1, item.get("itemQuantity").getAsInt()) : 1;
    }

    /** A new unpaid order for the items sent, at the stand-in's price; data is the app's OrderBean.Data (orderId, payUrl, share texts). */
    private JsonObject add(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String type = call.param("orderTypeCode");
        if (type == null || type.isEmpty()) return Backend.reply(500, "订单类型不能为空", null);
        Pricer pricer = pricers.get(type);
        if (pricer == null) return Backend.reply(500, "不支持的订单类型", null);
        JsonElement items = call.param("orderItemDTOList") == null ? new JsonArray() : JsonParser.parseString(call.param("orderItemDTOList"));
        if (!items.isJsonArray()) return Backend.reply(500, "请选择要购买的内容", null);
        JsonObject order = new JsonObject();
        double amount;
        try {
            amount = pricer.price(call, account, items.getAsJsonArray(), order);
        } catch (IllegalArgumentException e) {
            return Backend.reply(500, e.getMessage(), null);
        }
        synchronized (this) {
            String id = String.format("O%d%04d", System.currentTimeMillis(), orders.size() + 1);
            order.addProperty("orderId", id);
            order.add("studentId", account.get("id"));
            order.addProperty("orderTypeCode", type);
            order.addProperty("orderName", call.param("orderName"));
            order.addProperty("bizId", call.param("bizId"));
            order.addProperty("amount", Math.round(amount * 100) / 100.0);
            order.addProperty("payStatus", 0);
            order.add("items", items);
            orders.add(order);
        }
        String name = call.param("orderName") == null ? "" : call.param("orderName");
        JsonObject data = new JsonObject();
        data.add("orderId", order.get("orderId"));
        data.addProperty("payUrl", b.baseUrl() + "pay?orderId=" + order.get("orderId").getAsString());
        data.addProperty("title", "请帮我支付：" + name);
        data.addProperty("content", String.format("订单金额 %.2f 元", amount));
        data.addProperty("image", "");
        return Backend.ok(data);
    }

    /** The sum of price(itemId) times its quantity over the items; an item it can't price (null) refuses the order. */
    static double sum(JsonArray items, Function<String, Double> price) {
        if (items.size() == 0) throw new IllegalArgumentException("请选择要购买的内容");
        double sum = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Double p = price.apply(item.has("itemId") ? item.get("itemId").getAsString() : "");
            if (p == null) throw new IllegalArgumentException("商品不存在或不能购买");
            sum += p * quantity(item);
        }
        return sum;
    }
}
