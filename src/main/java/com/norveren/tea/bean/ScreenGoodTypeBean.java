package com.norveren.tea.bean;

/**
 * A goods category in a goods list's reply (ScreenBean.goodType).
 */
public class ScreenGoodTypeBean extends GoodsTypeBean {
}
