package com.norveren.tea.bean;

/**
 * The shop that sells a goods.
 */
public class GoodsInitStoreBean {
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
