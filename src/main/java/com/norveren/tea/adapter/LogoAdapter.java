/*
 * Binds a shop's BrandEntityBean list into cells that show a logo and a brand name. It uses the
 * same holder-on-tag recycling as the other picture adapters. The list is held by reference, so
 * the caller must call notifyDataSetChanged after changing it.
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
import com.norveren.tea.bean.BrandEntityBean;

import java.util.List;

/**
 * The brands a shop carries: logo and name.
 */
public class LogoAdapter extends BaseAdapter {
    private Context context;
    private List<BrandEntityBean> list;

    public LogoAdapter(Context context, List<BrandEntityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null brand list shows as no cells rather than failing.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logo, null);
            holder = new Holder();
            holder.pic = (ImageView) convertView.findViewById(R.id.logo_pic);
            holder.name = (TextView) convertView.findViewById(R.id.logo_name);
            // The holder is stored as the cell's tag, so a recycled cell reuses the image and text
            // views it found when it was inflated.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each bind starts a new Glide load into the same ImageView. The placeholder is the login
        // logo and the error image is the underline colour.
        Glide.with(context).load(list.get(position).getPic()).placeholder(R.drawable.login_logo).error(R.color.underline).into(holder.pic);
        // The brand id is not used here; only the name is shown.
        holder.name.setText(list.get(position).getBrandName());
        return convertView;
    }

    private class Holder {
        ImageView pic;
        TextView name;
    }
}
