package com.norveren.tea.adapter;

import android.content.Context;

import com.norveren.tea.R;
import com.norveren.tea.bean.MiaoShaChildBean;

import java.util.List;

/**
 * The goods of a flash-sale session: the goods cells in a row with a 马上抢 label.
 */
public class MiaoShaAdapter extends CommodityAdapter {
    public MiaoShaAdapter(Context context, List<MiaoShaChildBean.Data> list) {
        super(context, list, R.layout.item_miaosha);
    }
}
