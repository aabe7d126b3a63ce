/*
 * Holds a sex value as a string, plus a status flag read from the JSON key status into statusX, on
 * top of BaseBean.
 */
package com.norveren.tea.bean;

import com.google.gson.annotations.SerializedName;

public class SexBean extends BaseBean {

    private String sex;
    @SerializedName("status")
    private boolean statusX;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isStatusX() {
        return statusX;
    }

    public void setStatusX(boolean statusX) {
        this.statusX = statusX;
    }
}
