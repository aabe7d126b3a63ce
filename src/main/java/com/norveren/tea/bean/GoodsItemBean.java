package com.norveren.tea.bean;

/**
 * One picture of a goods' detail, with its size in pixels (as text) and a caption.
 */
public class GoodsItemBean {
    private String pic;
    private String width;
    private String height;
    private String remark;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
