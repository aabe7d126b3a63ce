/*
 * Maps a goods-list reply: the page's items as a List of Data, plus the categories and filter
 * groups that the list screen shows. Data is also the base of the flash-sale and search goods
 * items, so they share its fields.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * A page of goods with the categories (goodType) and filter groups (goodTags) that go with it.
 */
public class ScreenBean extends BaseBean<List<ScreenBean.Data>> {
    /**
     * The categories that go with this page; null until set.
     */
    private List<ScreenGoodTypeBean> goodType;
    /**
     * The filter groups; each GoodsTagBean's checkedDatas is kept by the screen, not read from
     * here.
     */
    private List<GoodsTagBean> goodTags;

    public List<ScreenGoodTypeBean> getGoodType() {
        return goodType;
    }

    public void setGoodType(List<ScreenGoodTypeBean> goodType) {
        this.goodType = goodType;
    }

    public List<GoodsTagBean> getGoodTags() {
        return goodTags;
    }

    public void setGoodTags(List<GoodsTagBean> goodTags) {
        this.goodTags = goodTags;
    }

    /**
     * MiaoShaChildBean.Data and SearchGoodsBean.DataBean extend this class, so a field added or
     * removed here changes those items too.
     */
    public static class Data {
        private String goodsId;
        private String title;
        private String pic;
        /**
         * Text, so parse it before any sum.
         */
        private String price;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
