/*
 * Fills a shop row's picture grid from its StorePicBean list, one image per cell. The row layout's
 * root view is the image itself, so no holder is needed.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.StorePicBean;

import java.util.List;

/**
 * The pictures of a shop in a row of the shop list.
 */
public class TeaShopGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<StorePicBean> list;

    public TeaShopGridViewAdapter(Context context, List<StorePicBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A shop with no picture list gets an empty grid.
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
        if (convertView == null) {
            // The inflated root is cast straight to ImageView below, so the item_tea_shop_pic
            // layout must stay a bare ImageView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tea_shop_pic, null);
        }
        // While the picture loads it shows the login logo, and if loading fails it shows the
        // underline colour.
        Glide.with(context).load(list.get(position).getPic()).placeholder(R.drawable.login_logo).error(R.color.underline).into((ImageView) convertView);
        return convertView;
    }
}
