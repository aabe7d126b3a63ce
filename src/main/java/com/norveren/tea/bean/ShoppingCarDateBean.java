/*
 * Holds one cart row in the same flat shape as ItemShoppingCarBean, except that price and goodsnum
 * are ints. Field names are all lowercase, so if Gson fills this bean it matches only keys spelled
 * the same way, such as goodsid, not goodsId.
 */
package com.norveren.tea.bean;

public class ShoppingCarDateBean {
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
    }public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public int getGoodsnum() {
        return goodsnum;
    }public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStoreid() {
        return storeid;
    }public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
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
     * price is an int beside the string prices field, so a fractional amount cannot be stored
     * here; a value like 12.5 has no exact int form.
     */
    private int price;
    private String cartid;
    private String depict;
    private int goodsnum;
    private String stock;
    private String prices;

    private String storeid;
}
