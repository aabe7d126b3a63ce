/*
 * Pairs a tag name with a picture for display; each getter returns what its setter stored.
 */
package com.norveren.tea.bean;

/**
 * 店铺标签
 */
public class StoreTagsBean {

    private String pic;//图片
    private String storeTagsName;//名称

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStoreTagsName() {
        return storeTagsName;
    }

    public void setStoreTagsName(String storeTagsName) {
        this.storeTagsName = storeTagsName;
    }
}
