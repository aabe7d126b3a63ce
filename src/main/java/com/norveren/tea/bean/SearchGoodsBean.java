package com.norveren.tea.bean;

import java.util.List;

/**
 * The goods found by a search. Its status is a JSON boolean, so it does not extend BaseBean.
 */
public class SearchGoodsBean {
    private boolean status;
    private List<DataBean> data;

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
     * The same goods item as in the other goods lists.
     */
    public static class DataBean extends ScreenBean.Data {
    }
}
