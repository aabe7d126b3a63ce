package com.norveren.tealibrary.bean;

import java.util.List;

/**
 * The city list that ReadJsonTools reads from assets/city.json: every province in data.
 */
public class CityBean {
    private List<CityEntityBean> data;

    public List<CityEntityBean> getData() {
        return data;
    }

    public void setData(List<CityEntityBean> data) {
        this.data = data;
    }
}
