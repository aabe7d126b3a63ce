/*
 * Holds one store's profile as plain fields: identity, contact, location, counters, the viewer's
 * praise and follow flags, and lists of related brands, images, tags, goods, coupons and posts.
 * Values arrive through setters and are read back unchanged through the matching getters, with no
 * checks or conversion. Fields never set keep Java defaults, so the lists are null rather than
 * empty and the int flags and counters read 0. Callers should therefore null-check a list before
 * iterating it.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * Content：店铺基本信息
 */
public class StoreBean extends BaseBean {
    /**
     * The string starts with a space, so it will show that way in any log or label that uses it.
     */
    public static final String TAG = " StoreBean";

    /**
     * Plain int field separate from goodsStore; setting one does not update the other, so the
     * count and the list size can differ.
     */
    private int goodsCount;//商品数量

    private List<DynamicsEntityBean> dynamics;//店铺动态信息

    /**
     * Typed as Object, so whatever value was set comes back as is; check its runtime type before
     * casting it.
     */
    private Object addTime;//发布时间
    private int attentionCount;//关注人数
    private String pic;//头像
    private String backPic;//背景图
    private String address;//店铺地址
    /**
     * An unset bean reads 0 here, which by the field's own rule means not certified.
     */
    private int authentication;//认证，0未认证，1已认证
    private int freight;//起运金额-运费，起送价
    /**
     * Longitude and latitude are separate doubles with default 0.0, so an unset store reports the
     * point 0,0 rather than "no location".
     */
    private double longitude;//经
    private String storeId;//店铺ID
    /**
     * Defaults to 0, the "not praised" state, until set.
     */
    private int isPraise;//是否点赞，1已点赞，0未点赞
    private String tel;//电话
    private String businessDate;//营业时间
    /**
     * Stored on its own and not changed by setIsPraise; keeping this count in line with the flag
     * is up to the caller.
     */
    private int praiseCount;//点赞数
    private String storeName;//店铺名称
    private String storeNo;//店铺编号
    /**
     * Like isPraise, 0 unless set; attentionCount is not changed when this flag changes.
     */
    private int isAttention;//是否关注，1已关注，0未关注
    private double latitude;//纬

    /**
     * All list fields start null and hold whatever list reference the setter was given.
     */
    private List<BrandEntityBean> brand;//品牌列表
    private List<StoreDetailEntityBean> storeDetail;//店铺详情图片集
    private List<StoreTagsEntityBean> storeTags;//店铺标签集
    private List<GoodsStoreEntityBean> goodsStore;//店铺商品列表

    private List<BonusTypeEntityBean> bonusType;//优惠券列表


    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public Object getAddTime() {
        return addTime;
    }

    public void setAddTime(Object addTime) {
        this.addTime = addTime;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the returned list change this
     * bean's data.
     */
    public List<BrandEntityBean> getBrand() {
        return brand;
    }

    public void setBrand(List<BrandEntityBean> brand) {
        this.brand = brand;
    }

    public List<DynamicsEntityBean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<DynamicsEntityBean> dynamics) {
        this.dynamics = dynamics;
    }

    public List<StoreDetailEntityBean> getStoreDetail() {
        return storeDetail;
    }

    public void setStoreDetail(List<StoreDetailEntityBean> storeDetail) {
        this.storeDetail = storeDetail;
    }

    public List<StoreTagsEntityBean> getStoreTags() {
        return storeTags;
    }

    public void setStoreTags(List<StoreTagsEntityBean> storeTags) {
        this.storeTags = storeTags;
    }

    public List<GoodsStoreEntityBean> getGoodsStore() {
        return goodsStore;
    }

    public void setGoodsStore(List<GoodsStoreEntityBean> goodsStore) {
        this.goodsStore = goodsStore;
    }


    /**
     * Returns null when no coupon list was set, so test before reading its size.
     */
    public List<BonusTypeEntityBean> getBonusType() {
        return bonusType;
    }

    public void setBonusType(List<BonusTypeEntityBean> bonusType) {
        this.bonusType = bonusType;
    }
}
