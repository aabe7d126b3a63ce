/*
 * Extends BaseBean with its type parameter set to a list of Data, so the payload is a list of
 * categories, each listing its own child categories as GoodsTypeBean objects.
 */
package com.norveren.tea.bean;

import java.util.List;

public class SeeMoreTypeBean extends BaseBean<List<SeeMoreTypeBean.Data>> {


    /**
     * Data is an inner, not static, class, so creating one with new in Java needs an enclosing
     * SeeMoreTypeBean instance.
     */
    public class Data {
        /**
         * Each child GoodsTypeBean has its own goodType list of strings, so the nesting ends
         * there: list of Data, then GoodsTypeBean, then strings.
         */
        private List<GoodsTypeBean> goodType;
        private String goodsTypeId;
        private String keyword;
        private String pic;
        private String superior;
        private String typeName;

        public List<GoodsTypeBean> getGoodType() {
            return goodType;
        }

        public void setGoodType(List<GoodsTypeBean> goodType) {
            this.goodType = goodType;
        }

        public String getGoodsTypeId() {
            return goodsTypeId;
        }

        public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSuperior() {
            return superior;
        }

        public void setSuperior(String superior) {
            this.superior = superior;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }


    }
}
