/*
 * The shop-list reply, with a list of Data entries as its BaseBean data. Each entry carries one
 * shop's id, name, address, distance, follow flag and pictures. The pictures go to
 * TeaShopGridViewAdapter for that shop's picture grid.
 */
package com.norveren.tea.bean;

import java.util.List;

public class BusinessListBean extends BaseBean<List<BusinessListBean.Data>> {
    /**
     * One tea shop. isAttention is "1" when the member follows it, "0" when not.
     */
    public static class Data {
        private String storeId;
        private String storeName;
        private String address;
        /**
         * The distance is kept as the string the server sends, with no number parsing here.
         */
        private String distance;
        /**
         * This is a text flag, so callers compare it with "1" or "0", not as a boolean.
         */
        private String isAttention;
        /**
         * This may be null, and TeaShopGridViewAdapter then shows no pictures.
         */
        private List<StorePicBean> storePic;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public List<StorePicBean> getStorePic() {
            return storePic;
        }

        public void setStorePic(List<StorePicBean> storePic) {
            this.storePic = storePic;
        }
    }
}
