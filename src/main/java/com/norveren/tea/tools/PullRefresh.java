/*
 * Two pull directions with the int codes 1 and 2. setPullType changes a shared enum constant, so
 * every user of that constant sees the new code.
 */
package com.norveren.tea.tools;

public enum PullRefresh {
    REFRESH_UP(1), REFRESH_DOWN(2);
    private int pullType;

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    PullRefresh(int pullType) {
        this.pullType = pullType;
    }

}
