package com.norveren.tea.bean;

/**
 * The reply to the order check: the member's default shipping address, or no receipt when
 * there is none. Its status is a JSON boolean, so it does not extend BaseBean.
 */
public class MakesureGoodBean {
    private boolean status;
    private AddressBean.Data receipt;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public AddressBean.Data getReceipt() {
        return receipt;
    }

    public void setReceipt(AddressBean.Data receipt) {
        this.receipt = receipt;
    }
}
