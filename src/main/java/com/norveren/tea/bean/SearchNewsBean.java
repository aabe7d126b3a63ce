/*
 * Maps the articles found by a search, each a NewsJsonBean in the same shape as
 * NewsJsonEntityBean.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * The articles found by a search.
 */
public class SearchNewsBean extends BaseBean {
    private List<NewsJsonBean> newsJson;

    public List<NewsJsonBean> getNewsJson() {
        return newsJson;
    }

    public void setNewsJson(List<NewsJsonBean> newsJson) {
        this.newsJson = newsJson;
    }

    /**
     * Adds nothing, so each found article has exactly NewsJsonEntityBean's members.
     */
    public static class NewsJsonBean extends NewsJsonEntityBean {
    }
}
