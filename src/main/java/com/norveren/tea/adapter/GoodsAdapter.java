/*
 * Lists goods, each as a picture sized from the item's own height and width with an optional
 * remark under it. The remark view is hidden when the remark is empty.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.GoodsItemBean;
import com.norveren.tea.tools.Tools;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private List<GoodsItemBean> goodsList;
    private Context context;
    public static final String TAG = " GoodsAdapter";

    public GoodsAdapter(Context context, List<GoodsItemBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are looked up once per inflated row; a recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_goods, null);
            holder = new Holder();
            holder.pic = (ImageView) convertView.findViewById(R.id.item_list_goods_pic);
            holder.text = (TextView) convertView.findViewById(R.id.item_list_goods_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //商品高度
        float bili = (float) Integer.parseInt(goodsList.get(position).getHeight()) / Integer.parseInt(goodsList.get(position).getWidth());
        // Both sizes come from Tools.getDis: the width from a ratio of 1.0 and the height from the
        // picture's ratio.
        holder.pic.setLayoutParams(new LinearLayout.LayoutParams(Tools.getDis(1.0F, context.getApplicationContext()), Tools.getDis(bili, context.getApplicationContext())));


        // The remark must not be null here; an empty one hides the view and any other shows it,
        // and both cases are set on every bind for recycled rows.
        if (goodsList.get(position).getRemark().isEmpty()) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(goodsList.get(position).getRemark());
        }
        // If loading fails, the underline colour is shown; no placeholder is set while loading.
        Glide.with(context).load(goodsList.get(position).getPic()).error(R.color.underline).into(holder.pic);
        return convertView;
    }

    private class Holder {
        ImageView pic;
        TextView text;
    }
}
