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
import com.norveren.tea.bean.MiaoShaChildBean;

import java.util.List;

/**
 * The goods of a flash-sale session: picture, title and price.
 */
public class MiaoShaAdapter extends BaseAdapter {
    private Context context;
    private List<MiaoShaChildBean.Data> list;

    public MiaoShaAdapter(Context context, List<MiaoShaChildBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_miaosha, null);
            holder = new Holder();
            holder.pic = (ImageView) convertView.findViewById(R.id.miaosha_pic);
            holder.title = (TextView) convertView.findViewById(R.id.miaosha_title);
            holder.price = (TextView) convertView.findViewById(R.id.miaosha_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MiaoShaChildBean.Data data = list.get(position);
        Glide.with(context).load(data.getPic()).placeholder(R.drawable.login_logo).error(R.color.underline).into(holder.pic);
        holder.title.setText(data.getTitle());
        holder.price.setText(context.getString(R.string.rmb) + data.getPrice());
        return convertView;
    }

    private class Holder {
        ImageView pic;
        TextView title;
        TextView price;
    }
}
