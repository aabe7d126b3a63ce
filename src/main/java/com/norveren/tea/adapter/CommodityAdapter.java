/*
 * Feeds a goods grid from a list of ScreenBean.Data items. getCount, getItem and getView all read
 * the list passed to the constructor. The adapter keeps that list by reference and has no setter,
 * so whoever owns the list must call notifyDataSetChanged after changing it. Subclasses keep this
 * binding and only swap the row layout through the protected constructor, so any such layout must
 * contain commodity_pic, commodity_title and commodity_price.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.ScreenBean;

import java.util.List;

/**
 * The goods grid of the goods lists: each cell shows the goods' picture, title and price.
 */
public class CommodityAdapter extends BaseAdapter {
    private Context context;
    /**
     * The wildcard type lets subclasses pass lists of ScreenBean.Data subtypes, such as
     * MiaoShaChildBean.Data or SearchGoodsBean.DataBean, without copying them.
     */
    private List<? extends ScreenBean.Data> list;
    private int layout;

    public CommodityAdapter(Context context, List<? extends ScreenBean.Data> list) {
        this(context, list, R.layout.item_commodity);
    }

    /** The same cells in another row layout, which holds the same ids. */
    protected CommodityAdapter(Context context, List<? extends ScreenBean.Data> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows empty and getItem and getView are
        // never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, null);
            holder = new Holder();
            holder.pic = (ImageView) convertView.findViewById(R.id.commodity_pic);
            holder.title = (TextView) convertView.findViewById(R.id.commodity_title);
            holder.price = (TextView) convertView.findViewById(R.id.commodity_price);
            // The holder rides on the recycled view, so the three findViewById lookups run once
            // per inflated cell, not once per bind.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ScreenBean.Data data = list.get(position);
        // The login logo shows while the picture loads, and the underline colour replaces it if
        // loading fails.
        Glide.with(context).load(data.getPic()).placeholder(R.drawable.login_logo).error(R.color.underline).into(holder.pic);
        holder.title.setText(data.getTitle());
        // The price text is put after the rmb string as it comes, with no number formatting.
        holder.price.setText(context.getString(R.string.rmb) + data.getPrice());
        return convertView;
    }

    private class Holder {
        ImageView pic;
        TextView title;
        TextView price;
    }
}
