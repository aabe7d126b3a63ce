/*
 * Carries one review: its text, pictures, rating values, the reviewer's name and the order and
 * goods ids it belongs to. It has no logic: each setter stores its argument and the matching
 * getter returns it unchanged.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * Content：获取某商品的店铺评论
 */
public class StoreCommentsBean {
    public static final String TAG = " StoreCommentsBean";

    /**
     * A different field from commentsId below; the two names differ by one letter, so take care to
     * pick the right accessor.
     */
    private String commentsIds;//店铺评论id
    /**
     * Read as an int; 0 when never set.
     */
    private int goodsLevel;//商品评价等级
    private String addTime;//添加时间
    private List<CommentsPicBean> commentsPic;//图片集
    private String pic;//图片
    private String goodsId;//商品id
    private String content;//评价内容
    private String commentsId;//商品评价ID
    /**
     * Kept as text, not a number, so any arithmetic or sorting needs parsing first.
     */
    private String storeComments;//店铺评分
    private String ordersId;//订单id
    private String memberName;//会员名称


    public void setCommentsIds(String commentsIds) {
        this.commentsIds = commentsIds;
    }

    public String getCommentsIds() {
        return commentsIds;
    }

    public void setGoodsLevel(int goodsLevel) {
        this.goodsLevel = goodsLevel;
    }

    public int getGoodsLevel() {
        return goodsLevel;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setCommentsPic(List<CommentsPicBean> commentsPic) {
        this.commentsPic = commentsPic;
    }

    /**
     * Returns the stored list reference or null when never set.
     */
    public List<CommentsPicBean> getCommentsPic() {
        return commentsPic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public String getCommentsId() {
        return commentsId;
    }

    public void setStoreComments(String storeComments) {
        this.storeComments = storeComments;
    }

    public String getStoreComments() {
        return storeComments;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberName() {
        return memberName;
    }
}
