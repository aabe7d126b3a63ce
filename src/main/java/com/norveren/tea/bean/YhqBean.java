/*
 * Models a paged coupon list response, with the item type Data given as BaseBean's type argument.
 * Paging values sum, page and max are Strings, so callers must parse them before doing arithmetic.
 * Each Data entry describes one coupon: amount, discount, dates, usage rule and optional goods
 * details.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * The type argument List<YhqBean.Data> ties the parent's generic payload to the inner coupon class
 * below.
 */
public class YhqBean extends BaseBean<List<YhqBean.Data>> {
    private String sum;
    private String page;
    private String max;

    @Override
    public String getSum() {
        return sum;
    }

    /**
     * Writes only this class's sum field; calls made through a BaseBean reference also land here.
     */
    @Override
    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    /**
     * A non-static inner class, so by Java rules an instance needs an enclosing YhqBean, which
     * tools that create objects by reflection must supply.
     */
    public class Data {
        private String bonusId;//店铺优惠券ID
        private String bonusTypeId;
        private String cost;//金额
        /**
         * An int, so an unset coupon reads 0, which is neither of the two listed rule types.
         */
        private int criteriaType;//使用规则类型，1 - 仅本品牌可用，2 - 指定商品可用
        private String discount;//折扣，符合使用规则时，自动计算折扣
        /**
         * Only filled when criteriaType is 2; for type 1 expect null here and in goodsTypeName.
         */
        private String goodsName;//商品名称  当 criteriaType = 2 时，goodsName有值
        private String goodsTypeName;//商品类别名称  当 criteriaType = 2 时，goodsTypeName有值
        private String indate;//有效期
        /**
         * Kept as a String like cost and discount, so any check or arithmetic on it needs parsing
         * first.
         */
        private String isDisCost;
        private String pic;//图片
        private String remark;//描述
        private String stdate;//开始时间
        private String title;//标题
        private String criteria;//推荐语

        public String getCriteria() {
            return criteria;
        }

        public void setCriteria(String criteria) {
            this.criteria = criteria;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public int getCriteriaType() {
            return criteriaType;
        }

        public void setCriteriaType(int criteriaType) {
            this.criteriaType = criteriaType;
        }

        public String getStdate() {
            return stdate;
        }

        public void setStdate(String stdate) {
            this.stdate = stdate;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Declared between methods but is an ordinary field of Data, read and written by
         * getBonusPay and setBonusPay.
         */
        private String bonusPay;
        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }



        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public String getIsDisCost() {
            return isDisCost;
        }

        public void setIsDisCost(String isDisCost) {
            this.isDisCost = isDisCost;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBonusPay() {
            return bonusPay;
        }

        public void setBonusPay(String bonusPay) {
            this.bonusPay = bonusPay;
        }

        public String getBonusTypeId() {
            return bonusTypeId;
        }

        public void setBonusTypeId(String bonusTypeId) {
            this.bonusTypeId = bonusTypeId;
        }

        public String getBonusId() {
            return bonusId;
        }

        public void setBonusId(String bonusId) {
            this.bonusId = bonusId;
        }
    }
}
