/*
 * Maps a reply that lists orders, one Data per order with its numbers, shop, time, state, refund
 * text, freight and goods lines. State codes are text, so code compares them as strings.
 * chooseState is set only by the list screen for its own ticks.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * The type argument makes the reply's data a List of orders.
 */
public class OrderBean extends BaseBean<List<OrderBean.Data>> {
    /**
     * One order. ordersState is "1" to "7" (1 unpaid, 2 paid, 3 shipped, 4 to comment, ...);
     * backState is the refund state's text. chooseState is the list's own tick, false until set.
     */
    public static class Data {
        private String ordersId;
        private String ordersNum;
        private String storeName;
        private String storePic;
        private String addTime;
        /**
         * Compare with string literals such as "1" rather than by number; a null value matches
         * none of them.
         */
        private String ordersState;
        private String backState;
        /**
         * Text here while GoodsBean keeps freight as a float, so parse it before any sum.
         */
        private String freight;
        /**
         * One OrderGoodsBean per goods line; null until set.
         */
        private List<OrderGoodsBean> ordergoods;
        /**
         * A boolean that starts false, so every order starts unticked until the screen calls
         * setChooseState.
         */
        private boolean chooseState;

        public String getOrdersId() {
            return ordersId;
        }

        public void setOrdersId(String ordersId) {
            this.ordersId = ordersId;
        }

        public String getOrdersNum() {
            return ordersNum;
        }

        public void setOrdersNum(String ordersNum) {
            this.ordersNum = ordersNum;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStorePic() {
            return storePic;
        }

        public void setStorePic(String storePic) {
            this.storePic = storePic;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getOrdersState() {
            return ordersState;
        }

        public void setOrdersState(String ordersState) {
            this.ordersState = ordersState;
        }

        public String getBackState() {
            return backState;
        }

        public void setBackState(String backState) {
            this.backState = backState;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public List<OrderGoodsBean> getOrdergoods() {
            return ordergoods;
        }

        public void setOrdergoods(List<OrderGoodsBean> ordergoods) {
            this.ordergoods = ordergoods;
        }

        /**
         * Named with get, not is, while the field is a boolean; callers use getChooseState.
         */
        public boolean getChooseState() {
            return chooseState;
        }

        public void setChooseState(boolean chooseState) {
            this.chooseState = chooseState;
        }
    }
}
