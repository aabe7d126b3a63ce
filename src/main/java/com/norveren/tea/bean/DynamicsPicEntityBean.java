/*
 * Holds a single picture address in pic, read and written through its getter and setter.
 */
package com.norveren.tea.bean;

public class DynamicsPicEntityBean {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
