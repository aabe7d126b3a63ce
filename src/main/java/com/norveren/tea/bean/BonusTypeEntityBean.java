package com.norveren.tea.bean;

/**
 * A shop's coupon: "满{criteria}减{cost}". isReceive is 0 while the member has not taken it.
 */
public class BonusTypeEntityBean {
    private String criteria;
    private String cost;
    private int isReceive;

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
