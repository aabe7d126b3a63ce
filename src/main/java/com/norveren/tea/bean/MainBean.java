/*
 * Groups several content values on top of BaseBean: a list of PicTopBean entries, an index picture
 * and URL, a list of news entries, a list of news types, and sum, page and max values.
 */
package com.norveren.tea.bean;

import java.util.List;

public class MainBean extends BaseBean {
    public static final String TAG = " MainBean";

    public List<PicTopBean> getTop() {
        return top;
    }

    public void setTop(List<PicTopBean> top) {
        this.top = top;
    }

    private List<PicTopBean> top;

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    private String indexPic;

    /**
     * Overrides BaseBean's sum accessors so reads and writes go through this class's own sum
     * field.
     */
    @Override
    public String getSum() {
        return sum;
    }

    @Override
    public void setSum(String sum) {
        this.sum = sum;
    }

    private String sum;
    private String indexUrl;
    /**
     * page and max are ints, so when absent from the data they read as 0.
     */
    private int page;
    private int max;
    /**
     * newsJson and newsTypeJson stay null, not empty, until set.
     */
    private List<NewsJsonEntityBean> newsJson;
    private List<NewsTypeJsonEntityBean> newsTypeJson;

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public List<NewsJsonEntityBean> getNewsJson() {
        return newsJson;
    }

    public void setNewsJson(List<NewsJsonEntityBean> newsJson) {
        this.newsJson = newsJson;
    }

    public List<NewsTypeJsonEntityBean> getNewsTypeJson() {
        return newsTypeJson;
    }

    public void setNewsTypeJson(List<NewsTypeJsonEntityBean> newsTypeJson) {
        this.newsTypeJson = newsTypeJson;
    }


}
