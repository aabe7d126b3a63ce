package com.norveren.tea.bean;

/**
 * A goods in a shop's reply (StoreBean.goodsStore); no screen reads its members.
 */
public class GoodsStoreEntityBean {
}
