package com.norveren.tea.bean;

/**
 * A picture at the top of the home page and the page it opens.
 */
public class PicTopBean {
    private String pic;
    private String url;
    private String title;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
