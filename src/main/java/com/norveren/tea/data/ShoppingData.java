/*
 * Holds one cart row as Strings: business fields for the shop and init fields for one item in it.
 * The 4-argument constructor fills only the business fields and leaves every init field null; the
 * no-argument one leaves all fields null for setters to fill. Quantity and price are Strings, so
 * totals need parsing.
 */
package com.norveren.tea.data;

public class ShoppingData {
    private String businessId;
    private String businessName;
    private String businessPic;
    /**
     * The selection state is kept as text, as is initSelected, so comparisons must match the exact
     * strings callers use.
     */
    private String businessSelected;
    private String initId;
    private String initTitle;
    private String initPic;
    private String initSelected;
    private String initGoodsNum;
    private String initDepict;
    private String initPrice;

    /**
     * All 11 parameters are Strings, so passing them in the wrong order still compiles; the order
     * is business id, name, picture, selected, then item id, title, picture, selected, count,
     * description, price.
     */
    public ShoppingData(String businessId, String businessName, String businessPic, String businessSelected, String initId, String initTitle, String initPic, String initSelected, String initGoodsNum, String initDepict, String initPrice) {
        this.businessId = businessId;
        this.businessName = businessName;
        this.businessPic = businessPic;
        this.businessSelected = businessSelected;
        this.initId = initId;
        this.initTitle = initTitle;
        this.initPic = initPic;
        this.initSelected = initSelected;
        this.initGoodsNum = initGoodsNum;
        this.initDepict = initDepict;
        this.initPrice = initPrice;
    }

    public ShoppingData() {
    }

    /**
     * Leaves the seven init fields null, which getInitPrice and the other init getters then
     * return.
     */
    public ShoppingData(String businessId, String businessName, String businessPic, String businessSelected) {
        this.businessId = businessId;
        this.businessName = businessName;
        this.businessPic = businessPic;
        this.businessSelected = businessSelected;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessPic() {
        return businessPic;
    }

    public void setBusinessPic(String businessPic) {
        this.businessPic = businessPic;
    }

    public String getBusinessSelected() {
        return businessSelected;
    }

    public void setBusinessSelected(String businessSelected) {
        this.businessSelected = businessSelected;
    }

    public String getInitId() {
        return initId;
    }

    public void setInitId(String initId) {
        this.initId = initId;
    }

    public String getInitTitle() {
        return initTitle;
    }

    public void setInitTitle(String initTitle) {
        this.initTitle = initTitle;
    }

    public String getInitPic() {
        return initPic;
    }

    public void setInitPic(String initPic) {
        this.initPic = initPic;
    }

    public String getInitSelected() {
        return initSelected;
    }

    public void setInitSelected(String initSelected) {
        this.initSelected = initSelected;
    }

    public String getInitGoodsNum() {
        return initGoodsNum;
    }

    public void setInitGoodsNum(String initGoodsNum) {
        this.initGoodsNum = initGoodsNum;
    }

    /**
     * Holds the item's description text, stored as given.
     */
    public String getInitDepict() {
        return initDepict;
    }

    public void setInitDepict(String initDepict) {
        this.initDepict = initDepict;
    }

    /**
     * Returns the price as stored text, or null when only the business constructor was used.
     */
    public String getInitPrice() {
        return initPrice;
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }
}
