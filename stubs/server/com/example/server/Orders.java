// Part of the backend stand-in: creating orders (order/add, JSON RequestVipBean). Orders are kept
// per student and stay unpaid: nothing here takes a payment.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Orders {
    private final Backend b;
    private final List<JsonObject> orders = new ArrayList<>();

    private Orders(Backend b) {
        this.b = b;
    }

    static Orders register(Backend b) {
        Orders o = new Orders(b);
        b.route("order/add", o::add);
        return o;
    }

    /** The order with this id that this student made, or null. */
    synchronized JsonObject find(String orderId, JsonObject account) {
        for (JsonObject order : orders) {
            if (order.get("orderId").getAsString().equals(orderId) && order.get("studentId").equals(account.get("id"))) return order;
        }
        return null;
    }

    /** Marks this order paid; only a test calls it (through Backend.payOrder): no payment service exists here. */
    synchronized boolean pay(String orderId) {
        for (JsonObject order : orders) {
            if (order.get("orderId").getAsString().equals(orderId)) {
                order.addProperty("payStatus", 1);
                return true;
            }
        }
        return false;
    }

    /** Whether this student has a paid order of this type with an item of this id. */
    synchronized boolean paid(JsonObject account, String type, String itemId) {
        for (JsonObject order : orders) {
            if (order.get("payStatus").getAsInt() != 1 || !order.get("studentId").equals(account.get("id")) || !type.equals(order.get("orderTypeCode").getAsString())) continue;
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("itemId") && itemId.equals(item.get("itemId").getAsString())) return true;
            }
        }
        return false;
    }

    /** A new unpaid order for the items sent; data is the app's OrderBean.Data (orderId, payUrl, share texts). */
    private JsonObject add(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return Catalog.notLoggedIn();
        String type = call.param("orderTypeCode");
        if (type == null || type.isEmpty()) return Backend.reply(500, "订单类型不能为空", null);
        JsonElement items = call.param("orderItemDTOList") == null ? new JsonArray() : JsonParser.parseString(call.param("orderItemDTOList"));
        // A whole-set unlock (2010) sends no items, only the book's id as bizId: it costs the book's price.
        JsonObject book = Catalog.byId(b.data("practice.json").getAsJsonObject().getAsJsonArray("books"), "id", Catalog.parse(call.param("bizId"), -1));
        if (!items.isJsonArray() || items.getAsJsonArray().size() == 0 && book == null) return Backend.reply(500, "请选择要购买的内容", null);
        double amount = items.getAsJsonArray().size() == 0 ? book.get("price").getAsDouble() : 0;
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            int quantity = item.has("itemQuantity") ? item.get("itemQuantity").getAsInt() : 1;
            amount += (PaperShop.ORDER_TYPE.equals(type) ? PaperShop.price(b, item) : Lessons.ORDER_TYPE.equals(type) ? Lessons.price(b, item) : price(item)) * quantity;
        }
        if (Lessons.ORDER_TYPE.equals(type)) amount = Lessons.charge(b, call, account, amount);
        JsonObject order = new JsonObject();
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

    private static double price(JsonObject item) {
        try {
            return item.has("itemPrice") ? Double.parseDouble(item.get("itemPrice").getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
