/*
 * Carries one goods category as plain fields: its id, name, keyword, picture, a superior value and
 * a list of goodType strings. Getters return the stored references directly, so a caller that
 * edits the returned list edits this bean's own list.
 */
package com.norveren.tea.bean;

import java.util.List;

public class GoodsTypeBean {
    private String superior;
    /**
     * Here goodType holds plain strings, while SeeMoreTypeBean.Data holds GoodsTypeBean objects
     * under the same name, so this bean is the leaf level of that nesting.
     */
    private List<String> goodType;
    private String pic;
    private String goodsTypeId;

    public List<String> getGoodType() {
        return goodType;
    }

    public void setGoodType(List<String> goodType) {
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

    private String keyword;
    private String typeName;
}
