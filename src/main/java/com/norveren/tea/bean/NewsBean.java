/*
 * Maps a news reply whose articles come in newsJson, one NewsJsonEntityBean each.
 */
package com.norveren.tea.bean;

import java.util.List;

public class NewsBean extends BaseBean {
    private List<NewsJsonEntityBean> newsJson;

    public List<NewsJsonEntityBean> getNewsJson() {
        return newsJson;
    }

    public void setNewsJson(List<NewsJsonEntityBean> newsJson) {
        this.newsJson = newsJson;
    }
}
