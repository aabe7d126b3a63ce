/*
 * Holds one goods entry for the confirm-order page: goods fields kept as strings, a float freight,
 * a nested store bean, and the sellNum count the adapter edits. The adapter reads only goodsName,
 * goodsPrice, goodsPic and sellNum; the other fields are stored and returned as given, with no
 * parsing or checks. Instances start either empty or from the three display fields and are then
 * filled through setters.
 */
package com.norveren.tea.mychange;

import com.norveren.tea.bean.GoodsInitStoreBean;

public class MakesureBean {

    private String addtime;
    private String title;
    private String commentsCount;
    /**
     * Separate from goodsPic; the list row loads its image from goodsPic, so a value set only here
     * does not show there.
     */
    private String pic;
    private String keyword;
    /**
     * A primitive, so it reads 0 rather than null when never set.
     */
    private float freight;
    private String tagsName;
    private String norms;
    /**
     * Kept apart from goodsPrice, which is what the list row prints after "¥"; setting one leaves
     * the other unchanged.
     */
    private String price;
    private String url;
    private String lookNum;
    private String goodsNo;
    /**
     * Held as text, like commentsCount and lookNum, so callers have to parse it themselves before
     * doing any arithmetic.
     */
    private String stock;
    private String goodsId;
    private String depict;
    private String imagetext;
    private String typeName;
    private String isAttention;

    /**
     * The nested store object is held by reference; getStore returns that same object.
     */
    private GoodsInitStoreBean store;
    private String goodstypeId;
    private String natureId;
    /**
     * Stored as text next to price; nothing in this class relates the two.
     */
    private String oldPrice;
    /**
     * The row's count: starts at 1, and the adapter writes 1 or more here when its add or reduce
     * buttons are tapped.
     */
    private int  sellNum = 1;
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNatureId() {
        return natureId;
    }

    public void setNatureId(String natureId) {
        this.natureId = natureId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSellNum() {
        return sellNum;
    }

    /**
     * Stores any int as given; the values of 1 and up come from the adapter's own checks on its
     * reduce button.
     */
    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public String getTagsName() {
        return tagsName;
    }

    public void setTagsName(String tagsName) {
        this.tagsName = tagsName;
    }

    public String getNorms() {
        return norms;
    }

    public void setNorms(String norms) {
        this.norms = norms;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getImagetext() {
        return imagetext;
    }

    public void setImagetext(String imagetext) {
        this.imagetext = imagetext;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public GoodsInitStoreBean getStore() {
        return store;
    }

    public void setStore(GoodsInitStoreBean store) {
        this.store = store;
    }

    public String getGoodstypeId() {
        return goodstypeId;
    }

    public void setGoodstypeId(String goodstypeId) {
        this.goodstypeId = goodstypeId;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * Leaves every field null, with freight at 0 and sellNum at 1.
     */
    public MakesureBean(){};
    /**
     * Sets only the three fields the confirm-order row displays. Everything else stays null or
     * zero, with sellNum at 1.
     */
    public MakesureBean(String goodsName,String goodsPrice,String goodsPic){
        // The three values are stored as given, null included; a null price would print in the row
        // as "¥null".
        this.goodsName=goodsName;
        this.goodsPrice=goodsPrice;
        this.goodsPic=goodsPic;

    }
    private String goodsName;
    private String goodsPrice;


    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * Setter and getter for the image address the list row hands to Glide.
     */
    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    private String goodsPic;
}
