/*
 * Shows one row per store in the shopping cart, with the store name, the store picture loaded
 * through Glide, and a nested list of that store's cart lines. Data arrives only through setList,
 * which replaces the list and redraws the rows; until then the count is 0. Each bind gives the
 * nested list a new ShoppingCarInitAdapter over that store's cart lines, so a recycled row never
 * shows another store's items.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.ShoppingCarBean;
import com.norveren.tea.tea.view.SetHighListView;

import java.util.List;
import java.util.Map;

/**
 * @Description 购物车
 */

public class ShoppingCarAdapter extends BaseAdapter {

    /**
     * Store entries, each holding its cart lines; null until setList is called.
     */
    private List<ShoppingCarBean.DataBean> list;
    private Context context;
    private ShoppingCarInitAdapter shoppingCarInitAdapter;
    private Map<Integer, Boolean> ischecked;

    public ShoppingCarAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the given list itself rather than a copy, so later changes to it show after the next
     * refresh.
     */
    public void setList(List<ShoppingCarBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Log.i("getCount()", "" + list);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; only valid for positions below getCount.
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
            holder = new Holder();
            // Inflating against parent without attaching lets the row's layout parameters apply
            // while the list view attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_car, parent, false);
            holder.pic = (ImageView) convertView.findViewById(R.id.business_pic);
            holder.name = (TextView) convertView.findViewById(R.id.business_business_name);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.look_business);
            holder.listView = (SetHighListView) convertView.findViewById(R.id.shopping_listView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.shopping_car_checkbox);
            convertView.setTag(holder);


        } else {
            // A recycled row reuses the views cached in its Holder, so only the data below is
            // rebound.
            holder = (ShoppingCarAdapter.Holder) convertView.getTag();
        }
        //初始adapter: the store's own lines on every bind, so a recycled row shows this store's items
        shoppingCarInitAdapter = new ShoppingCarInitAdapter(context, list.get(position).getCartJson());
        holder.listView.setAdapter(shoppingCarInitAdapter);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        //设置名字
        holder.name.setText(list.get(position).getStoreName());

        //设置图片
        Glide.with(context).load(list.get(position).getStorePic()).into(holder.pic);

        return convertView;
    }

    /**
     * Caches one store row's views so findViewById runs only when a row is first inflated.
     */
    private class Holder {
        private ImageView pic;
        private TextView name;
        private LinearLayout linearLayout;
        private SetHighListView listView;
        private CheckBox checkBox;
    }
}
