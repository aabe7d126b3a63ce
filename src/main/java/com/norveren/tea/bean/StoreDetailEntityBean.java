/*
 * Maps one picture of a shop's introduction with its pixel size and a caption, held as plain
 * values set through the setters.
 */
package com.norveren.tea.bean;

/**
 * A picture of a shop's introduction, with its size in pixels and a caption.
 */
public class StoreDetailEntityBean {
    private String pic;
    /**
     * Width and height are ints here while GoodsItemBean keeps them as text, so the two picture
     * types cannot share code.
     */
    private int width;
    /**
     * Stays 0 until set, which gives no size to draw with.
     */
    private int height;
    private String remark;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
