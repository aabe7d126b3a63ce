/*
 * Maps the detail reply of one goods: its id, title, main picture, description, price, stock,
 * freight and number sold, the shop that sells it, its detail pictures and its sizes. Price, stock
 * and sellNum arrive as text and must be parsed before any sum. Freight is the only number and is
 * what the buy screens pass on.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * One goods' detail. freight is a float because the buy screens hand it on as a float extra
 * ("kuaidifei"); goodsDetail holds the detail pictures, goodsStandards the sizes on offer.
 */
public class GoodsBean extends BaseBean {
    private String goodsId;
    private String title;
    private String pic;
    private String depict;
    /**
     * Text, not a number; parse it before adding it to freight or multiplying it by a count.
     */
    private String price;
    /**
     * Stock is also text, so any check against a chosen count needs a parse first.
     */
    private String stock;
    /**
     * A float field is 0 until set, so a reply with no freight gives free postage rather than
     * null.
     */
    private float freight;
    private String sellNum;
    /**
     * Null until set; only the shop's storeId is held.
     */
    private GoodsInitStoreBean store;
    /**
     * One GoodsItemBean per detail picture, each with its size as text.
     */
    private List<GoodsItemBean> goodsDetail;
    /**
     * The sizes on offer; null until set, so check for null before listing them.
     */
    private List<GoodsInitStanderdBean> goodsStandards;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public GoodsInitStoreBean getStore() {
        return store;
    }

    public void setStore(GoodsInitStoreBean store) {
        this.store = store;
    }

    public List<GoodsItemBean> getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(List<GoodsItemBean> goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public List<GoodsInitStanderdBean> getGoodsStandards() {
        return goodsStandards;
    }

    public void setGoodsStandards(List<GoodsInitStanderdBean> goodsStandards) {
        this.goodsStandards = goodsStandards;
    }
}
