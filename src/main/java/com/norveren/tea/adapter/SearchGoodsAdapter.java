package com.norveren.tea.adapter;

import android.content.Context;

import com.norveren.tea.bean.SearchGoodsBean;

import java.util.List;

/**
 * The goods a search found, shown in the same cells as the other goods grids.
 */
public class SearchGoodsAdapter extends CommodityAdapter {
    public SearchGoodsAdapter(List<SearchGoodsBean.DataBean> list, Context context) {
        super(context, list);
    }
}
