/*
 * Has the same two fields as StoreTagsBean; StoreBean's storeTags list holds this type, not that
 * one.
 */
package com.norveren.tea.bean;

/**
 * Content：店铺标签
 */
public class StoreTagsEntityBean {

    private String pic;
    private String storeTagsName;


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
