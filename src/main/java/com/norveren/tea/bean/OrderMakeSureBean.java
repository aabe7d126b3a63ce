/*
 * Carries order values on top of BaseBean: order id and order number as strings, total, freight
 * and bonusPay as ints, and a status flag.
 */
package com.norveren.tea.bean;

import com.google.gson.annotations.SerializedName;

public class OrderMakeSureBean extends BaseBean {

    /**
     * total, freight and bonusPay are whole ints, so fractional amounts cannot be held and absent
     * ones read 0.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int total;
    /**
     * Maps the JSON key status onto statusX, the same way MemberCenterBean and SexBean do.
     */
    @SerializedName("status")
    private boolean statusX;

    public boolean isStatusX() {
        return statusX;
    }

    public void setStatusX(boolean statusX) {
        this.statusX = statusX;
    }

    public String getOrdersNum() {
        return ordersNum;
    }

    public void setOrdersNum(String ordersNum) {
        this.ordersNum = ordersNum;
    }

    private String ordersNum;

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public int getBonusPay() {
        return bonusPay;
    }

    public void setBonusPay(int bonusPay) {
        this.bonusPay = bonusPay;
    }

    private int freight;
    private int bonusPay;

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    private String ordersId;
}
