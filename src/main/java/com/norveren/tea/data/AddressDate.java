/*
 * Wraps one AddressBean.Data in an object that can be serialized, so an address can be passed
 * around as a Serializable value.
 */
package com.norveren.tea.data;

import com.norveren.tea.bean.AddressBean;

import java.io.Serializable;

public class AddressDate implements Serializable {
    public static final String TAG = " AddressDate";
    /**
     * Java serialization writes this field too, so it only succeeds if the stored Data object is
     * itself serializable.
     */
    private AddressBean.Data data;

    public AddressBean.Data getData() {
        return data;
    }

    public void setData(AddressBean.Data data) {
        this.data = data;
    }
}
