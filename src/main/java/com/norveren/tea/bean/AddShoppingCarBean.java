package com.norveren.tea.bean;

/**
 * The reply to adding goods to the cart. Its status is a JSON boolean, so it does not extend
 * BaseBean.
 */
public class AddShoppingCarBean {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
