/*
 * Holds one standard entry for a goods item as plain string fields: its own id, the owning goods
 * id, a title, old and new prices, and stock. Nothing is parsed or checked here, so each value is
 * exactly what was set or deserialized, and an absent one stays null.
 */
package com.norveren.tea.bean;

public class GoodsInitStanderdBean {
    private String goodsStandardId;
    /**
     * Prices are kept as text, not numbers, so any arithmetic or comparison needs parsing by the
     * caller; a value such as "12.50" stays exactly as written.
     */
    private String oldPrice;
    private String newPrice;
    private String standardTitle;

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getStandardStock() {
        return standardStock;
    }

    public void setStandardStock(String standardStock) {
        this.standardStock = standardStock;
    }

    /**
     * Stock is also a string, so a caller checking it must parse it first; null means it was never
     * set.
     */
    private String standardStock;
    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getStandardTitle() {
        return standardTitle;
    }

    public void setStandardTitle(String standardTitle) {
        this.standardTitle = standardTitle;
    }

    public String getGoodsStandardId() {
        return goodsStandardId;
    }

    public void setGoodsStandardId(String goodsStandardId) {
        this.goodsStandardId = goodsStandardId;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * Static label constant, so it is no part of any instance's state, and Gson skips static
     * fields when mapping JSON.
     */
    public static final String TAG = " GoodsInitStanderdBean";
}
