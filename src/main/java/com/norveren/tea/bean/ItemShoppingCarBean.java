/*
 * Holds one shopping-cart row as a flat set of string fields: cart, goods and store ids, title,
 * picture, description, count, price, prices and stock, plus store name and picture. No field is
 * converted or validated, so every numeric-looking value, including price and goodsnum, must be
 * parsed by whoever uses it.
 */
package com.norveren.tea.bean;

public class ItemShoppingCarBean {
   /**
    * The selection flag is a string rather than a boolean, so callers compare its text; an unset
    * flag is null, not false.
    */
   private String isselect;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }public void setIsselect(String isselect) {
        this.isselect = isselect;
    }

    public String getIsselect() {
        return isselect;
    }public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getStorename() {
        return storename;
    }public void setStorepic(String storepic) {
        this.storepic = storepic;
    }

    public String getStorepic() {
        return storepic;
    }public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsid() {
        return goodsid;
    }public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getDepict() {
        return depict;
    }public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getGoodsnum() {
        return goodsnum;
    }public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStoreid() {
        return storeid;
    }public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getCartid() {
        return cartid;
    }public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getPrices() {
        return prices;
    }public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStock() {
        return stock;
    }

    private String pic;
    private String storename;
    private String storepic;
    private String goodsid;

    /**
     * Both price and prices exist as separate strings; neither is derived from the other here, so
     * setting one leaves the other unchanged.
     */
    private String price;
    private String cartid;
    private String depict;
    private String goodsnum;
    private String stock;
    private String prices;

    private String storeid;
}
