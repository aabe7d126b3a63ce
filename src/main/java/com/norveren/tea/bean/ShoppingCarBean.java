/*
 * Models a whole cart response without BaseBean: a message, a status flag and a data list of
 * DataBean entries, each holding store fields and a cartJson list of CartJsonBean items. Data is
 * reached top-down only, so an item needs getData(), then an entry's getCartJson(), then the item;
 * for example JSON {"data":[{"storeId":"7","cartJson":[{"goodsNum":2}]}]} gives
 * getData().get(0).getCartJson().get(0).getGoodsNum() == 2. None of the lists is created here, so
 * each is null until set.
 */
package com.norveren.tea.bean;

import java.util.List;

public class ShoppingCarBean {

    /**
     * message holds whatever text was set; nothing here interprets it.
     */
    private String message;
    /**
     * status is a plain boolean field named status, so Gson needs no annotation here, unlike the
     * statusX beans.
     */
    private boolean status;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no enclosing ShoppingCarBean and Gson can build them
     * directly.
     */
    public static class DataBean {

        private String storePic;
        private String storeName;
        private String defaultBonusId;
        /**
         * storeTotal is a string while storeFreight is an int, so combining them needs the caller
         * to parse storeTotal first.
         */
        private String storeTotal;

        public String getStorePic() {
            return storePic;
        }

        public void setStorePic(String storePic) {
            this.storePic = storePic;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getStoreFreight() {
            return storeFreight;
        }

        public void setStoreFreight(int storeFreight) {
            this.storeFreight = storeFreight;
        }

        private int storeFreight;

        public String getStoreTotal() {
            return storeTotal;
        }

        public void setStoreTotal(String storeTotal) {
            this.storeTotal = storeTotal;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        private String storeId;
        public String getDefaultBonusId() {
            return defaultBonusId;
        }

        public void setDefaultBonusId(String defaultBonusId) {
            this.defaultBonusId = defaultBonusId;
        }

        private List<CartJsonBean> cartJson;

        public List<CartJsonBean> getCartJson() {
            return cartJson;
        }

        public void setCartJson(List<CartJsonBean> cartJson) {
            this.cartJson = cartJson;
        }

        /**
         * bonusJson and goodsInventoryJson have no element type, so Gson fills them with generic
         * values (maps for objects, strings, numbers as doubles) that callers must cast or
         * inspect.
         */
        private List<?> bonusJson;
        private List<?> goodsInventoryJson;

        public List<?> getBonusJson() {
            return bonusJson;
        }

        public void setBonusJson(List<?> bonusJson) {
            this.bonusJson = bonusJson;
        }

        public List<?> getGoodsInventoryJson() {
            return goodsInventoryJson;
        }

        public void setGoodsInventoryJson(List<?> goodsInventoryJson) {
            this.goodsInventoryJson = goodsInventoryJson;
        }

        /**
         * One cart item: ids for cart, goods, standard and store, title, picture, standard title,
         * store name and picture, a selection flag, and price values.
         */
        public static class CartJsonBean {

            private String cartId;
            private String pic;
            /**
             * isSelect is a string, not a boolean, so a selection check compares text; null means
             * never set.
             */
            private String isSelect;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            private String title;
            private String stock;
            /**
             * price, newPrice, oldPrice and goodsNum are ints, so a missing value reads 0 and a
             * fractional amount such as 9.9 cannot be held, while prices and stock stay strings
             * and need parsing.
             */
            private int price;
            private int goodsNum;
            private String storePic;
            private String standardTitle;
            private String prices;
            private String storeName;
            private String goodsId;

            public int getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(int oldPrice) {
                this.oldPrice = oldPrice;
            }

            public String getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public int getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(int newPrice) {
                this.newPrice = newPrice;
            }

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }



            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }


            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStorePic() {
                return storePic;
            }

            public void setStorePic(String storePic) {
                this.storePic = storePic;
            }



            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getStandardTitle() {
                return standardTitle;
            }

            public void setStandardTitle(String standardTitle) {
                this.standardTitle = standardTitle;
            }

            public String getPrices() {
                return prices;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public String getGoodsStandardId() {
                return goodsStandardId;
            }

            public void setGoodsStandardId(String goodsStandardId) {
                this.goodsStandardId = goodsStandardId;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            /**
             * These fields are declared after the accessors; Gson maps by field name, not
             * position, so their place in the class does not matter.
             */
            private String storeId;
            private int newPrice;
            private int oldPrice;
            private String goodsStandardId;


        }
    }
}
