/*
 * Holds one brand: its id, name and logo url. LogoAdapter reads the logo and name from it.
 */
package com.norveren.tea.bean;

/**
 * A brand a shop carries; pic is its logo.
 */
public class BrandEntityBean {
    /**
     * Kept for identifying the brand; the shown adapter displays only the name and logo.
     */
    private String brandId;
    private String brandName;
    private String pic;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
