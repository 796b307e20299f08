// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * VIP cards: the cards on sale and the guardian's due date; an order per purchase attempt (Alipay or
 * WeChat), unpaid until Alipay's paid notice arrives, which marks it paid and moves the due date on.
 */
final class VipRoutes {
    private VipRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/api/courseact/vip/card_course/", r -> {
            JsonObject user = signedIn(r);
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.store.list("vip_cards")) {
                if (Json.str(e.getAsJsonObject(), "school_id").equals(Json.str(user, "center_id"))) cards.add(e);
            }
            JsonObject member = s.store.find("vip_members", "user_id", Json.str(user, "user_id"));
            String due = member == null ? "" : Json.str(member, "due_date");
            return Json.obj("status", 1, "date", due, "data", Json.obj("cards_list", cards));
        });

        s.route("POST", "/api/estore/ali/app_pay/", r -> {
            JsonObject order = newOrder(s, r, "alipay");
            if (order == null) return Json.obj("status", 0, "error", "会员卡不存在");
            JsonObject biz = Json.obj("out_trade_no", Json.str(order, "invoiceNo"),
                    "total_amount", Json.str(order, "balance"), "subject", Json.str(order, "description"));
            // The sign value here is fixed text, not an RSA2 signature over the other parameters,
            // which Alipay's app payment requires, so this order string can't open a real Alipay
            // payment.
            String orderString = "app_id=" + enc(Json.str(r.json(), "appid")) + "&method=alipay.trade.app.pay"
                    + "&biz_content=" + enc(biz.toString())
                    + "&notify_url=" + enc("http://" + r.header("Host") + "/api/estore/ali/notify/")
                    + "&sign_type=RSA2&sign=stand-in";
            return Json.obj("status", 1, "data", Json.obj("order_string", orderString));
        });

        s.route("POST", "/api/estore/we_chat/app_pay/", r -> {
            JsonObject order = newOrder(s, r, "wechat");
            if (order == null) return Json.obj("status", 0, "error", "会员卡不存在");
            // The partnerid and sign values are fixed, and the prepayid is made from the local
            // invoice number rather than obtained from WeChat Pay, so a real WeChat payment can't
            // start from this reply.
            return Json.obj("status", 1, "data", Json.obj("appid", Json.str(r.json(), "appid"),
                    "partnerid", "1900000109", "prepayid", "wx" + Json.str(order, "invoiceNo"), "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(s.store.nextId()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
        });

        // Alipay's asynchronous paid notice (form fields, answered "success").
        s.route("POST", "/api/estore/ali/notify/", r -> {
            JsonObject order = s.store.find("vip_orders", "invoiceNo", r.form().get("out_trade_no"));
            if (order == null || !"TRADE_SUCCESS".equals(r.form().get("trade_status"))) return "failure";
            if (!order.get("paid").getAsBoolean()) {
                order.addProperty("paid", true);
                order.addProperty("paidDate", LocalDateTime.now(ZoneOffset.UTC).withNano(0) + "Z");
                JsonObject card = s.store.find("vip_cards", "card_id", Json.str(order, "card_id"));
                JsonObject member = s.store.find("vip_members", "user_id", Json.str(order, "user_id"));
                if (member == null) {
                    member = Json.obj("user_id", order.get("user_id"), "due_date", "");
                    s.store.list("vip_members").add(member);
                }
                String due = Json.str(member, "due_date");
                LocalDate from = due == null || due.isEmpty() || LocalDate.parse(due).isBefore(LocalDate.now())
                        ? LocalDate.now() : LocalDate.parse(due);
                member.addProperty("due_date", from.plusDays(card.get("days").getAsLong()).toString());
            }
            return "success";
        });
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }

    /** Stores an unpaid order for one card, priced by the card on sale (null for an unknown card). */
    private static JsonObject newOrder(StubServer s, Req r, String payWay) {
        JsonObject user = signedIn(r), body = r.json();
        JsonObject card = s.store.find("vip_cards", "card_id", Json.str(body, "id"));
        if (card == null) return null;
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 1;
        String price = Json.str(card, "vip_lowprice");
        String total = String.format("%.2f", Double.parseDouble(price) * quantity);
        long id = s.store.nextId();
        JsonObject line = Json.obj("description", Json.str(card, "card_name"), "quantity", String.valueOf(quantity), "unitPrice", price);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = Json.obj("id", id, "user_id", user.get("user_id"), "card_id", card.get("card_id"),
                "order_type", Json.str(body, "order_type"), "pay_way", payWay,
                "invoiceNo", "VIP" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id,
                "description", Json.str(body, "desc"), "balance", total, "originBalance", total, "paid", false,
                "productList", lines, "studentName", Json.str(user, "full_name"),
                "dateCreated", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "paidDate", null);
        s.store.list("vip_orders").add(order);
        return order;
    }

    private static String enc(String v) {
        return URLEncoder.encode(v == null ? "" : v, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
