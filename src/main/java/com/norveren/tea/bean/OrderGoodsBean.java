/*
 * Maps one goods line of an order: picture, title, unit price, count and chosen size. Price and
 * count are text, so a line total needs both parsed.
 */
package com.norveren.tea.bean;

/**
 * One goods line of an order.
 */
public class OrderGoodsBean {
    private String pic;
    private String title;
    /**
     * Text; parse it before multiplying it by goodsNum.
     */
    private String price;
    /**
     * The count is text too, so "2" must be parsed to give 2.
     */
    private String goodsNum;
    /**
     * The title of the size chosen for this line.
     */
    private String standardTitle;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getStandardTitle() {
        return standardTitle;
    }

    public void setStandardTitle(String standardTitle) {
        this.standardTitle = standardTitle;
    }
}
