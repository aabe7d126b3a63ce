/*
 * Parses a store reply the way the shop page does and checks that decimal longitude and latitude
 * survive as doubles rather than being cut to whole numbers.
 */
package com.norveren.tea.bean;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class StoreBeanTest {

    /** The shop page parses the store reply this way (BusinessFragment). */
    @Test
    public void storeReplyKeepsFractionalCoordinates() {
        StoreBean store = JSON.parseObject(
                "{\"status\":\"true\",\"storeId\":\"1\",\"longitude\":120.1551,\"latitude\":30.2412}", StoreBean.class);
        // A tolerance of 1e-9 keeps all four decimals, so a value rounded to 120.0 would fail.
        assertEquals(120.1551, store.getLongitude(), 1e-9);
        assertEquals(30.2412, store.getLatitude(), 1e-9);
    }
}
