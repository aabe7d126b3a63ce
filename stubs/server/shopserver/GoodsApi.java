/*
 * Stand-in for the shop's backend: the catalogue calls. The home page and the news lists, the
 * categories, goods lists (filtered, searched, sorted and paged), goods detail and comments, the
 * flash-sale sessions and their goods, the stores, and the stores' dynamics.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shopserver.Shop.Request;

final class GoodsApi {

    static void register(Map<String, Shop.Handler> routes) {
        routes.put("index.do", GoodsApi::index);
        routes.put("newsList.do", GoodsApi::news);
        // the news site's list has no path of its own: http://www.news-site.example/api/
        routes.put("", GoodsApi::news);
        routes.put("goodsTypeList.do", GoodsApi::categories);
        routes.put("goodsIndexList.do", GoodsApi::recommended);
        routes.put("goodsList.do", GoodsApi::goodsList);
        routes.put("goodsDetail.do", GoodsApi::detail);
        routes.put("commentsList.do", GoodsApi::comments);
        routes.put("goodsFieldList.do", GoodsApi::sessions);
        routes.put("goodsSeckillList.do", GoodsApi::sessionGoods);
        routes.put("storeList.do", GoodsApi::stores);
        routes.put("storeDetail.do", GoodsApi::store);
        routes.put("dynamicsMyList.do", GoodsApi::dynamics);
    }

    /** The stores' dynamics (posts with pictures), newest first as in the data, a page at a time. */
    private static JSONObject dynamics(Request request) {
        JSONObject reply = Shop.ok("");
        reply.put("data", request.page(Shop.table("dynamics")));
        return reply;
    }

    /** The home page: the top news as pictures and the news, newest first. */
    private static JSONObject index(Request request) {
        List<JSONObject> news = newsSorted("1");
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject each : news) {
            if (each.getBooleanValue("top")) {
                JSONObject row = Shop.pick(each, "pic", "title");
                row.put("url", newsUrl(each));
                top.add(row);
            }
        }
        List<JSONObject> page = newsRows(request.page(news));
        JSONObject reply = Shop.ok("");
        reply.put("top", top);
        reply.put("newsJson", page);
        reply.put("newsTypeJson", Shop.table("newsTypes"));
        reply.put("page", request.page());
        reply.put("max", request.max());
        reply.put("sum", String.valueOf(page.size()));
        return reply;
    }

    /** News of a type (newsTypeId) or matching a search (title), sorted by sort: 1 latest, 2 most read. */
    private static JSONObject news(Request request) {
        String type = request.param("newsTypeId");
        String title = request.param("title");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject each : newsSorted(request.param("sort"))) {
            if ((type.isEmpty() || type.equals(each.getString("newsTypeId")))
                    && (each.getString("title") + each.getString("reveal") + each.getString("newsTagsName")).contains(title)) {
                rows.add(each);
            }
        }
        JSONObject reply = Shop.ok("");
        reply.put("newsJson", newsRows(request.page(rows)));
        return reply;
    }

    private static List<JSONObject> newsSorted(String sort) {
        List<JSONObject> news = new ArrayList<>(Shop.table("news"));
        if (sort.equals("2")) {
            news.sort(Comparator.comparing((JSONObject each) -> each.getIntValue("lookNum")).reversed());
        } else {
            news.sort(Comparator.comparing((JSONObject each) -> each.getString("addTime")).reversed());
        }
        return news;
    }

    private static List<JSONObject> newsRows(List<JSONObject> news) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject each : news) {
            JSONObject row = Shop.pick(each, "newsId", "newsTypeId", "newsTagsId", "newsTagsName", "title", "reveal",
                    "remark", "pic", "isPerfect", "lookNum", "addTime", "delSign");
            row.put("url", newsUrl(each));
            rows.add(row);
        }
        return rows;
    }

    private static String newsUrl(JSONObject news) {
        return Shop.SITE + "/news/" + news.getString("newsId") + ".html";
    }

    /** The two levels of categories. */
    private static JSONObject categories(Request request) {
        JSONObject reply = Shop.ok("");
        reply.put("data", Shop.table("categories"));
        return reply;
    }

    /** All goods, best sellers first, with the top categories and a last cell for all of them. */
    private static JSONObject recommended(Request request) {
        List<JSONObject> goods = new ArrayList<>(Shop.table("goods"));
        goods.sort(Comparator.comparing((JSONObject each) -> each.getIntValue("sellNum")).reversed());
        List<JSONObject> types = new ArrayList<>();
        for (JSONObject category : Shop.table("categories")) {
            JSONObject type = Shop.pick(category, "goodsTypeId", "typeName", "keyword", "pic");
            type.put("superior", "0");
            types.add(type);
        }
        // the app's category header opens all the categories from its last cell
        JSONObject more = new JSONObject(true);
        more.put("typeName", "更多");
        more.put("pic", "http://www.shop.example/pic/type-more.png");
        types.add(more);
        JSONObject reply = Shop.ok("");
        reply.put("data", goodsRows(request.page(goods)));
        reply.put("goodType", types);
        reply.put("goodTags", tags(goods));
        return reply;
    }

    /**
     * Goods of a category (goodsTypeId: a category, its parent, or a brand's id), of a store
     * (storeId), or matching a search or the filter panel's chosen tags (keyword, terms separated by
     * commas, each of which must match), sorted by filtratee: 1 as listed, 2 best sellers first, 3
     * cheapest first, 4 dearest first.
     */
    private static JSONObject goodsList(Request request) {
        String type = request.param("goodsTypeId");
        String storeId = request.param("storeId");
        String keyword = request.param("keyword");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject each : Shop.table("goods")) {
            String typeId = each.getString("goodsTypeId");
            String parent = categoryOf(typeId).getString("goodsTypeId");
            if ((type.isEmpty() || type.equals(typeId) || type.equals(parent) || type.equals(each.getString("brandId")))
                    && (storeId.isEmpty() || storeId.equals(each.getString("storeId")))
                    && holdsAll(searchText(each), keyword)) {
                goods.add(each);
            }
        }
        String sort = request.param("filtratee");
        if (sort.equals("2")) {
            goods.sort(Comparator.comparing((JSONObject each) -> each.getIntValue("sellNum")).reversed());
        } else if (sort.equals("3")) {
            goods.sort(Comparator.comparing((JSONObject each) -> each.getIntValue("price")));
        } else if (sort.equals("4")) {
            goods.sort(Comparator.comparing((JSONObject each) -> each.getIntValue("price")).reversed());
        }
        JSONObject reply = Shop.ok("");
        reply.put("data", goodsRows(request.page(goods)));
        reply.put("goodTags", tags(goods));
        return reply;
    }

    /** Whether the text holds each of the comma-separated terms: a search, or the filter panel's choice. */
    private static boolean holdsAll(String text, String terms) {
        for (String term : terms.split(",")) {
            if (!text.contains(term)) {
                return false;
            }
        }
        return true;
    }

    /** The title, description, brand and category names of a goods, for the search. */
    private static String searchText(JSONObject goods) {
        JSONObject type = typeOf(goods.getString("goodsTypeId"));
        return goods.getString("title") + goods.getString("depict") + type.getString("typeName")
                + categoryOf(type.getString("goodsTypeId")).getString("typeName")
                + Shop.find("brands", "brandId", goods.getString("brandId")).getString("brandName");
    }

    /** The top category that holds a second-level category. */
    private static JSONObject categoryOf(String typeId) {
        for (JSONObject category : Shop.table("categories")) {
            for (JSONObject child : category.getJSONArray("goodType").toJavaList(JSONObject.class)) {
                if (child.getString("goodsTypeId").equals(typeId)) {
                    return category;
                }
            }
        }
        throw new IllegalStateException("no category holds " + typeId);
    }

    private static JSONObject typeOf(String typeId) {
        for (JSONObject child : categoryOf(typeId).getJSONArray("goodType").toJavaList(JSONObject.class)) {
            if (child.getString("goodsTypeId").equals(typeId)) {
                return child;
            }
        }
        return null;
    }

    /** The filter groups of a list: the brands and the categories of its goods. */
    private static List<JSONObject> tags(List<JSONObject> goods) {
        Set<String> brands = new LinkedHashSet<>();
        Set<String> types = new LinkedHashSet<>();
        for (JSONObject each : goods) {
            brands.add(Shop.find("brands", "brandId", each.getString("brandId")).getString("brandName"));
            types.add(typeOf(each.getString("goodsTypeId")).getString("typeName"));
        }
        List<JSONObject> tags = new ArrayList<>();
        tags.add(tag("品牌", brands));
        tags.add(tag("品类", types));
        return tags;
    }

    private static JSONObject tag(String keyword, Set<String> names) {
        JSONObject tag = new JSONObject(true);
        tag.put("keyword", keyword);
        tag.put("goodTags", new ArrayList<>(names));
        return tag;
    }

    static List<JSONObject> goodsRows(List<JSONObject> goods) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject each : goods) {
            rows.add(Shop.pick(each, "goodsId", "title", "pic", "price"));
        }
        return rows;
    }

    private static JSONObject detail(Request request) {
        JSONObject goods = Shop.find("goods", "goodsId", request.param("goodsId"));
        if (goods == null) {
            return Shop.failure("商品不存在");
        }
        JSONObject reply = Shop.ok("");
        reply.putAll(Shop.pick(goods, "goodsId", "title", "pic", "depict", "price", "stock", "freight", "sellNum",
                "goodsDetail"));
        List<JSONObject> standards = goods.getJSONArray("goodsStandards").toJavaList(JSONObject.class);
        for (JSONObject standard : standards) {
            standard.put("goodsId", goods.getString("goodsId"));
        }
        reply.put("goodsStandards", standards);
        reply.put("store", Shop.pick(goods, "storeId"));
        return reply;
    }

    /** A goods' comments, newest first. */
    private static JSONObject comments(Request request) {
        List<JSONObject> comments = Shop.where("comments", "goodsId", request.param("goodsId"));
        comments.sort(Comparator.comparing((JSONObject each) -> each.getString("addTime")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject comment : request.page(comments)) {
            JSONObject row = Shop.pick(comment, "pic", "memberName", "addTime", "content", "commentsPic");
            if (!comment.getString("reply").isEmpty()) {
                JSONObject reply = new JSONObject();
                reply.put("storeComments", comment.getString("reply"));
                row.put("storeComments", reply);
            }
            rows.add(row);
        }
        JSONObject reply = Shop.ok("");
        reply.put("data", rows);
        return reply;
    }

    private static long startOf(JSONObject session) {
        return Shop.loadedAt + session.getLongValue("startMinutes") * 60000;
    }

    private static long endOf(JSONObject session) {
        return Shop.loadedAt + session.getLongValue("endMinutes") * 60000;
    }

    /** The flash-sale sessions; type 0 over, 1 running, 2 not started. */
    private static JSONObject sessions(Request request) {
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject session : Shop.table("seckill")) {
            JSONObject row = Shop.pick(session, "fieldId");
            row.put("title", new SimpleDateFormat("HH:mm").format(new Date(startOf(session))));
            row.put("type", now >= endOf(session) ? 0 : now >= startOf(session) ? 1 : 2);
            rows.add(row);
        }
        JSONObject reply = Shop.ok("");
        reply.put("data", rows);
        return reply;
    }

    /** A session's goods at their sale prices; start and end are the seconds left until it starts and ends. */
    private static JSONObject sessionGoods(Request request) {
        JSONObject session = Shop.find("seckill", "fieldId", request.param("fieldId"));
        if (session == null) {
            return Shop.failure("没有这个秒杀场次");
        }
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sale : session.getJSONArray("goods").toJavaList(JSONObject.class)) {
            JSONObject row = Shop.pick(Shop.find("goods", "goodsId", sale.getString("goodsId")), "goodsId", "title", "pic");
            row.put("price", sale.getString("price"));
            rows.add(row);
        }
        JSONObject reply = Shop.ok("");
        reply.put("start", Math.max(0, (startOf(session) - now) / 1000));
        reply.put("end", Math.max(0, (endOf(session) - now) / 1000));
        reply.put("data", request.page(rows));
        return reply;
    }

    /**
     * Stores matching a search (title, in the name or address), sorted by filtratee: 1 as listed,
     * 2 nearest first, 3 most followed first, 4 most praised first.
     */
    private static JSONObject stores(Request request) {
        JSONObject member = request.member();
        List<JSONObject> stores = new ArrayList<>();
        for (JSONObject store : Shop.table("stores")) {
            if ((store.getString("storeName") + store.getString("address")).contains(request.param("title"))) {
                stores.add(store);
            }
        }
        String sort = request.param("filtratee");
        if (sort.equals("2")) {
            stores.sort(Comparator.comparing((JSONObject store) -> Double.parseDouble(store.getString("distance").replace("km", ""))));
        } else if (sort.equals("3")) {
            stores.sort(Comparator.comparing(GoodsApi::followers).reversed());
        } else if (sort.equals("4")) {
            stores.sort(Comparator.comparing(MemberApi::praiseCount).reversed());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject store : request.page(stores)) {
            JSONObject row = Shop.pick(store, "storeId", "storeName", "address", "distance");
            row.put("isAttention", MemberApi.follows(member, "1", store.getString("storeId")) ? "1" : "0");
            List<JSONObject> pics = new ArrayList<>();
            for (Object pic : store.getJSONArray("storePic")) {
                JSONObject storePic = new JSONObject();
                storePic.put("pic", pic);
                pics.add(storePic);
            }
            row.put("storePic", pics);
            rows.add(row);
        }
        JSONObject reply = Shop.ok("");
        reply.put("data", rows);
        return reply;
    }

    private static int followers(JSONObject store) {
        int count = 0;
        for (JSONObject follow : Shop.where("follows", "id", store.getString("storeId"))) {
            count += follow.getString("type").equals("1") ? 1 : 0;
        }
        return count;
    }

    /** A store's page; isAttention, isPraise and the coupons' isReceive are the logged-in member's. */
    private static JSONObject store(Request request) {
        JSONObject store = Shop.find("stores", "storeId", request.param("storeId"));
        if (store == null) {
            return Shop.failure("店铺不存在");
        }
        JSONObject member = request.member();
        String storeId = store.getString("storeId");
        JSONObject reply = Shop.ok("");
        reply.putAll(Shop.pick(store, "storeId", "storeName", "storeNo", "address", "tel", "businessDate",
                "authentication", "freight", "longitude", "latitude", "addTime", "pic", "backPic", "storeTags", "storeDetail"));
        reply.put("praiseCount", MemberApi.praiseCount(store));
        reply.put("isPraise", MemberApi.praised(member, storeId) ? 1 : 0);
        reply.put("attentionCount", followers(store));
        reply.put("isAttention", MemberApi.follows(member, "1", storeId) ? 1 : 0);
        List<JSONObject> brands = new ArrayList<>();
        for (Object brandId : store.getJSONArray("brand")) {
            brands.add(Shop.find("brands", "brandId", brandId));
        }
        reply.put("brand", brands);
        List<JSONObject> coupons = new ArrayList<>();
        for (JSONObject type : store.getJSONArray("bonusType").toJavaList(JSONObject.class)) {
            JSONObject coupon = Shop.pick(type, "bonusTypeId", "title", "criteria", "cost");
            boolean held = false;
            for (JSONObject owned : member == null ? new ArrayList<JSONObject>()
                    : Shop.where("coupons", "memberId", member.getString("memberId"))) {
                held |= owned.getString("bonusTypeId").equals(type.getString("bonusTypeId"));
            }
            coupon.put("isReceive", held ? 1 : 0);
            coupons.add(coupon);
        }
        reply.put("bonusType", coupons);
        List<JSONObject> goods = Shop.where("goods", "storeId", storeId);
        reply.put("goodsCount", goods.size());
        reply.put("goodsStore", goodsRows(goods));
        reply.put("dynamics", new ArrayList<>());
        return reply;
    }
}
