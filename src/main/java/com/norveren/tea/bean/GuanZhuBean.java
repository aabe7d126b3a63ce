/*
 * Adds a single isAttention value, kept as a string and null until set, on top of BaseBean.
 */
package com.norveren.tea.bean;

public class GuanZhuBean extends BaseBean {
    public static final String TAG = " GuanZhuBean";

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    private String isAttention;
}
