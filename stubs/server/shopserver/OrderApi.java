/*
 * Stand-in for the shop's backend: the cart and the orders. An order goes through the states
 * (ordersState) 1 unpaid, 2 paid (to ship), 3 shipped (to receive), 4 received (to comment),
 * 5 done, 6 closed, 7 refund asked for. Closing (1 to 6) gives the stock back; receipt moves 3 to
 * 4; a refund request moves 2, 3 or 4 to 7; only done and closed orders are deleted. Payment and
 * shipping are not the app's calls: ShopServer.setOrderState stands for them.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.Shop.Request;

final class OrderApi {

    static void register(Map<String, Shop.Handler> routes) {
        routes.put("cartAdd.do", OrderApi::addToCart);
        routes.put("cartList.do", OrderApi::cart);
        routes.put("cartDel.do", OrderApi::deleteFromCart);
        routes.put("ordersCheck.do", OrderApi::check);
        routes.put("ordersSubmit.do", OrderApi::submit);
        routes.put("ordersList.do", OrderApi::orders);
        routes.put("ordersNotPaidCancel.do", OrderApi::close);
        routes.put("ordersGather.do", OrderApi::receive);
        routes.put("ordersEntryCancel.do", OrderApi::refund);
        routes.put("ordersDelete.do", OrderApi::delete);
    }

    /** The goods' size (spec) named by goodsStandardId; null when none is named or it isn't the goods'. */
    private static JSONObject standard(JSONObject goods, String standardId) {
        for (JSONObject standard : goods.getJSONArray("goodsStandards").toJavaList(JSONObject.class)) {
            if (standard.getString("goodsStandardId").equals(standardId)) {
                return standard;
            }
        }
        return null;
    }

    private static int stock(JSONObject goods, JSONObject standard) {
        return standard == null ? goods.getIntValue("stock") : standard.getIntValue("standardStock");
    }

    private static int price(JSONObject goods, JSONObject standard) {
        return standard == null ? goods.getIntValue("price") : standard.getIntValue("newPrice");
    }

    /** Adds goodsNum of a goods (and size, if goodsStandardId names one) to the cart line of the same goods. */
    private static JSONObject addToCart(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.flag(Shop.notLoggedIn());
        }
        JSONObject goods = Shop.find("goods", "goodsId", request.param("goodsId"));
        if (goods == null) {
            return Shop.flag(Shop.failure("商品不存在"));
        }
        String standardId = request.param("goodsStandardId");
        JSONObject standard = standard(goods, standardId);
        if (!standardId.isEmpty() && standard == null) {
            return Shop.flag(Shop.failure("规格不存在"));
        }
        int number = Shop.parseInt(request.param("goodsNum"), 0);
        if (number < 1) {
            return Shop.flag(Shop.failure("数量不正确"));
        }
        JSONObject line = null;
        for (JSONObject each : Shop.where("cart", "memberId", member.getString("memberId"))) {
            if (each.getString("goodsId").equals(goods.getString("goodsId")) && each.getString("goodsStandardId").equals(standardId)) {
                line = each;
            }
        }
        int total = number + (line == null ? 0 : line.getIntValue("goodsNum"));
        if (total > stock(goods, standard)) {
            return Shop.flag(Shop.failure("库存不足"));
        }
        if (line == null) {
            line = new JSONObject();
            line.put("cartId", Shop.newId());
            line.put("memberId", member.getString("memberId"));
            line.put("goodsId", goods.getString("goodsId"));
            line.put("goodsStandardId", standardId);
            Shop.table("cart").add(line);
        }
        line.put("goodsNum", total);
        return Shop.flag(Shop.ok("加入购物车成功"));
    }

    /** The cart by store, in the order the stores' goods were first added. */
    private static JSONObject cart(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.flag(Shop.notLoggedIn());
        }
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        for (JSONObject line : Shop.where("cart", "memberId", member.getString("memberId"))) {
            JSONObject goods = Shop.find("goods", "goodsId", line.getString("goodsId"));
            JSONObject standard = standard(goods, line.getString("goodsStandardId"));
            JSONObject store = Shop.find("stores", "storeId", goods.getString("storeId"));
            JSONObject group = stores.get(store.getString("storeId"));
            if (group == null) {
                group = Shop.pick(store, "storeId", "storeName");
                group.put("storePic", store.getString("pic"));
                group.put("storeFreight", store.getIntValue("freight"));
                group.put("storeTotal", "0");
                group.put("defaultBonusId", "");
                group.put("bonusJson", new ArrayList<>());
                group.put("goodsInventoryJson", new ArrayList<>());
                group.put("cartJson", new ArrayList<JSONObject>());
                stores.put(store.getString("storeId"), group);
            }
            int number = line.getIntValue("goodsNum");
            JSONObject item = Shop.pick(line, "cartId", "goodsId", "goodsStandardId", "goodsNum");
            item.putAll(Shop.pick(goods, "title", "pic", "storeId"));
            item.put("storeName", store.getString("storeName"));
            item.put("storePic", store.getString("pic"));
            item.put("price", price(goods, standard));
            item.put("newPrice", price(goods, standard));
            item.put("oldPrice", standard == null ? price(goods, null) : standard.getIntValue("oldPrice"));
            item.put("stock", String.valueOf(stock(goods, standard)));
            item.put("standardTitle", standard == null ? "" : standard.getString("standardTitle"));
            item.put("prices", String.valueOf(price(goods, standard) * number));
            item.put("isSelect", "1");
            group.getJSONArray("cartJson").add(item);
            group.put("storeTotal", String.valueOf(group.getIntValue("storeTotal") + price(goods, standard) * number));
        }
        JSONObject reply = Shop.flag(Shop.ok(""));
        reply.put("data", new ArrayList<>(stores.values()));
        return reply;
    }

    private static JSONObject deleteFromCart(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        JSONObject line = Shop.find("cart", "cartId", request.param("cartId"));
        if (line == null || !line.getString("memberId").equals(member.getString("memberId"))) {
            return Shop.failure("购物车中没有这件商品");
        }
        Shop.table("cart").remove(line);
        return Shop.ok("删除成功");
    }

    /**
     * The goods lines of an orderJson ({"siteId", "data":[{"storeId", "bonusId", "matterRemark",
     * "goodsJson":[{"goodsId", "goodsStandardId", "goodsNum"}]}]}), each with its goods, size, number
     * and the store entry's remark; or the reason it can't be ordered, as a String.
     */
    private static Object lines(String orderJson) {
        JSONObject order;
        try {
            order = JSON.parseObject(orderJson);
        } catch (RuntimeException e) {
            order = null;
        }
        if (order == null || order.getJSONArray("data") == null || order.getJSONArray("data").isEmpty()) {
            return "订单中没有商品";
        }
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject entry : order.getJSONArray("data").toJavaList(JSONObject.class)) {
            if (entry.getJSONArray("goodsJson") == null) {
                return "订单中没有商品";
            }
            for (JSONObject item : entry.getJSONArray("goodsJson").toJavaList(JSONObject.class)) {
                JSONObject goods = Shop.find("goods", "goodsId", item.getString("goodsId"));
                if (goods == null) {
                    return "商品不存在";
                }
                String standardId = item.getString("goodsStandardId") == null ? "" : item.getString("goodsStandardId");
                JSONObject standard = standard(goods, standardId);
                if (!standardId.isEmpty() && standard == null) {
                    return "规格不存在";
                }
                int number = Shop.parseInt(String.valueOf(item.get("goodsNum")), 0);
                if (number < 1) {
                    return "数量不正确";
                }
                if (number > stock(goods, standard)) {
                    return goods.getString("title") + " 库存不足";
                }
                JSONObject line = new JSONObject();
                line.put("goods", goods);
                line.put("standard", standard);
                line.put("number", number);
                line.put("matterRemark", entry.getString("matterRemark") == null ? "" : entry.getString("matterRemark"));
                lines.add(line);
            }
        }
        return lines;
    }

    /** Before an order: the goods are checked, and receipt is the member's default address. */
    private static JSONObject check(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.flag(Shop.notLoggedIn());
        }
        Object lines = lines(request.param("orderJson"));
        if (lines instanceof String) {
            return Shop.flag(Shop.failure((String) lines));
        }
        JSONObject reply = Shop.flag(Shop.ok(""));
        for (JSONObject address : Shop.where("addresses", "memberId", member.getString("memberId"))) {
            if (address.getString("isDefault").equals("1")) {
                reply.put("receipt", Shop.pick(address, "receiptsiteId", "consignee", "phone", "province", "city",
                        "district", "siteName", "isDefault"));
            }
        }
        return reply;
    }

    /** Makes one unpaid order per store of the goods, to the address siteId, and takes the goods from stock. */
    @SuppressWarnings("unchecked")
    private static JSONObject submit(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        Object checked = lines(request.param("orderJson"));
        if (checked instanceof String) {
            return Shop.failure((String) checked);
        }
        JSONObject order = JSON.parseObject(request.param("orderJson"));
        JSONObject address = Shop.find("addresses", "receiptsiteId", order.getString("siteId"));
        if (address == null || !address.getString("memberId").equals(member.getString("memberId"))) {
            return Shop.failure("请选择收货地址");
        }
        Map<String, JSONObject> orders = new LinkedHashMap<>();
        int total = 0;
        int freight = 0;
        for (JSONObject line : (List<JSONObject>) checked) {
            JSONObject goods = line.getJSONObject("goods");
            JSONObject standard = line.getJSONObject("standard");
            int number = line.getIntValue("number");
            JSONObject made = orders.get(goods.getString("storeId"));
            if (made == null) {
                JSONObject store = Shop.find("stores", "storeId", goods.getString("storeId"));
                made = new JSONObject();
                made.put("ordersId", Shop.newId());
                made.put("ordersNum", Shop.now("yyyyMMddHHmmss") + made.getString("ordersId"));
                made.put("memberId", member.getString("memberId"));
                made.put("storeId", store.getString("storeId"));
                made.put("storeName", store.getString("storeName"));
                made.put("storePic", store.getString("pic"));
                made.put("addTime", Shop.now("yyyy-MM-dd HH:mm:ss"));
                made.put("ordersState", "1");
                made.put("backState", "");
                made.put("freight", "0");
                made.put("matterRemark", line.getString("matterRemark"));
                made.put("receipt", Shop.pick(address, "consignee", "phone", "province", "city", "district", "siteName"));
                made.put("ordergoods", new ArrayList<JSONObject>());
                orders.put(store.getString("storeId"), made);
            }
            JSONObject item = Shop.pick(goods, "goodsId", "pic", "title");
            item.put("goodsStandardId", standard == null ? "" : standard.getString("goodsStandardId"));
            item.put("standardTitle", standard == null ? "" : standard.getString("standardTitle"));
            item.put("price", String.valueOf(price(goods, standard)));
            item.put("goodsNum", String.valueOf(number));
            made.getJSONArray("ordergoods").add(item);
            made.put("freight", String.valueOf(Math.max(made.getIntValue("freight"), goods.getIntValue("freight"))));
            total += price(goods, standard) * number;
            takeStock(goods, standard, number);
        }
        List<String> ids = new ArrayList<>();
        List<String> numbers = new ArrayList<>();
        for (JSONObject made : orders.values()) {
            Shop.table("orders").add(made);
            ids.add(made.getString("ordersId"));
            numbers.add(made.getString("ordersNum"));
            freight += made.getIntValue("freight");
        }
        JSONObject reply = Shop.ok("下单成功");
        reply.put("ordersId", String.join(",", ids));
        reply.put("ordersNum", String.join(",", numbers));
        reply.put("total", total + freight);
        reply.put("freight", freight);
        reply.put("bonusPay", 0);
        return reply;
    }

    /** Takes a number of a goods (and size) from stock and counts it as sold; a negative number gives it back. */
    private static void takeStock(JSONObject goods, JSONObject standard, int number) {
        goods.put("stock", String.valueOf(goods.getIntValue("stock") - number));
        goods.put("sellNum", goods.getIntValue("sellNum") + number);
        if (standard != null) {
            standard.put("standardStock", String.valueOf(standard.getIntValue("standardStock") - number));
        }
    }

    /** The member's orders, newest first; ordersState is the tab: 0 all, else the orders in that state. */
    private static JSONObject orders(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        String state = request.param("ordersState");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : Shop.where("orders", "memberId", member.getString("memberId"))) {
            if (state.isEmpty() || state.equals("0") || state.equals(order.getString("ordersState"))) {
                rows.add(Shop.pick(order, "ordersId", "ordersNum", "storeName", "storePic", "addTime", "ordersState",
                        "backState", "freight", "ordergoods"));
            }
        }
        Collections.reverse(rows);
        JSONObject reply = Shop.ok("");
        reply.put("data", request.page(rows));
        return reply;
    }

    /**
     * Moves the member's order (ordersId) from one of the states in "from" to the state "to" ("" deletes
     * it). Closing gives the stock back; a refund request needs a cause and keeps it with the remark,
     * the price and isReturn (0 refund, 1 return of the goods).
     */
    private static JSONObject move(Request request, String from, String to, String done, String refused) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        JSONObject order = Shop.find("orders", "ordersId", request.param("ordersId"));
        if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
            return Shop.failure("订单不存在");
        }
        if (!from.contains(order.getString("ordersState"))) {
            return Shop.failure(refused);
        }
        if (to.equals("7")) {
            if (request.param("cause").isEmpty()) {
                return Shop.failure("请选择退款原因");
            }
            order.put("backState", request.param("isReturn").equals("1") ? "退货退款中" : "退款中");
            for (String field : new String[]{"cause", "remark", "price", "isReturn"}) {
                order.put("refund" + field, request.param(field));
            }
        } else if (to.equals("6")) {
            for (JSONObject item : order.getJSONArray("ordergoods").toJavaList(JSONObject.class)) {
                JSONObject goods = Shop.find("goods", "goodsId", item.getString("goodsId"));
                takeStock(goods, standard(goods, item.getString("goodsStandardId")), -item.getIntValue("goodsNum"));
            }
        }
        if (to.isEmpty()) {
            Shop.table("orders").remove(order);
        } else {
            order.put("ordersState", to);
        }
        return Shop.ok(done);
    }

    private static JSONObject close(Request request) {
        return move(request, "1", "6", "订单已关闭", "只有待付款的订单可以关闭");
    }

    private static JSONObject receive(Request request) {
        return move(request, "3", "4", "已确认收货", "只有待收货的订单可以确认收货");
    }

    private static JSONObject refund(Request request) {
        return move(request, "234", "7", "退款申请已提交", "该订单不能申请退款");
    }

    private static JSONObject delete(Request request) {
        return move(request, "56", "", "订单已删除", "只有已完成或已关闭的订单可以删除");
    }
}
