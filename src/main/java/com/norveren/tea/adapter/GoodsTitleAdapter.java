/*
 * Binds GoodsTypeBean items into grid cells that show a picture and a name. SeeMoreAdapter builds
 * a new one for every row it binds and hands it that row's sub-category list. The list is kept by
 * reference with no setter, so a change to it shows only after notifyDataSetChanged.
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
import com.norveren.tea.bean.GoodsTypeBean;

import java.util.List;

/**
 * A grid of goods categories, each with its picture and name: the category header of the goods
 * page and the sub-categories of the all-categories list.
 */
public class GoodsTitleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The wildcard accepts lists of any GoodsTypeBean subtype.
     */
    private List<? extends GoodsTypeBean> list;

    public GoodsTitleAdapter(Context context, List<? extends GoodsTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list, for example a category with no sub-categories, gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_title, null);
            holder = new Holder();
            holder.pic = (ImageView) convertView.findViewById(R.id.goods_title_pic);
            holder.name = (TextView) convertView.findViewById(R.id.goods_title_name);
            // The tag keeps the two looked-up views, so a recycled cell rebinds without searching
            // its layout again.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The login logo is the placeholder while loading, and the underline colour stands in when
        // loading fails.
        Glide.with(context).load(list.get(position).getPic()).placeholder(R.drawable.login_logo).error(R.color.underline).into(holder.pic);
        holder.name.setText(list.get(position).getTypeName());
        return convertView;
    }

    private class Holder {
        ImageView pic;
        TextView name;
    }
}
