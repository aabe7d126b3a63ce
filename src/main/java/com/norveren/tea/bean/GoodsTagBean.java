package com.norveren.tea.bean;

import com.norveren.tea.data.CheckedData;
import java.util.List;

/**
 * A filter group of the goods lists: keyword names it, goodTags are its choices. checkedDatas
 * is kept by the screen dialog and not sent by the server.
 */
public class GoodsTagBean {
    private String keyword;
    private List<String> goodTags;
    private List<CheckedData> checkedDatas;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<String> getGoodTags() {
        return goodTags;
    }

    public void setGoodTags(List<String> goodTags) {
        this.goodTags = goodTags;
    }

    public List<CheckedData> getCheckedDatas() {
        return checkedDatas;
    }

    public void setCheckedDatas(List<CheckedData> checkedDatas) {
        this.checkedDatas = checkedDatas;
    }
}
