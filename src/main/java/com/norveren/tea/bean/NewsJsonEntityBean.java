/*
 * Describes one news item as plain fields: ids for the item, its type and its tag, a tag name,
 * title, picture, URL, remark, reveal text, add time, a look count and two int flags. It does not
 * extend BaseBean, and every accessor only reads or writes its own field.
 */
package com.norveren.tea.bean;

public class NewsJsonEntityBean {
    /**
     * Static label, so Gson leaves it out when reading or writing this bean.
     */
    public static final String TAG = " NewsJsonEntityBean";

    /**
     * addTime is kept as an unparsed string, so ordering items by it compares text, not moments in
     * time.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    private String addTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public int getNewsTagsId() {
        return newsTagsId;
    }

    public void setNewsTagsId(int newsTagsId) {
        this.newsTagsId = newsTagsId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getDelSign() {
        return delSign;
    }

    public void setDelSign(int delSign) {
        this.delSign = delSign;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public void setNewsTypeId(int newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public String getNewsTagsName() {
        return newsTagsName;
    }

    public void setNewsTagsName(String newsTagsName) {
        this.newsTagsName = newsTagsName;
    }

    public String getReveal() {
        return reveal;
    }

    public void setReveal(String reveal) {
        this.reveal = reveal;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    /**
     * The ids, delSign, isPerfect and lookNum are ints, so an item missing any of them reads 0 for
     * it, and a JSON value with a fraction such as 3.5 cannot be placed in them.
     */
    private int newsTagsId;
    private int delSign;
    private int isPerfect;
    private int newsId;
    private int newsTypeId;
    private String newsTagsName;
    private String reveal;
    private String pic;
    private String remark;
    private String url;
    private int lookNum;
}
