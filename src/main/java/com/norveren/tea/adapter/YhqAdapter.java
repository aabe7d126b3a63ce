/*
 * Binds the member's coupons, YhqBean.Data items, into rows that show amount, title, rule and
 * validity period. The text views are found once per inflated row and kept in a holder on the
 * view's tag. The list is held by reference, so changes need notifyDataSetChanged.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.bean.YhqBean;

import java.util.List;

/**
 * My coupons: amount, title, rule and the dates it is valid between.
 */
public class YhqAdapter extends BaseAdapter {
    private Context context;
    private List<YhqBean.Data> list;

    public YhqAdapter(Context context, List<YhqBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null coupon list shows as an empty list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_yhq, null);
            holder = new Holder();
            holder.cost = (TextView) convertView.findViewById(R.id.yhq_cost);
            holder.title = (TextView) convertView.findViewById(R.id.yhq_title);
            holder.criteria = (TextView) convertView.findViewById(R.id.yhq_criteria);
            holder.date = (TextView) convertView.findViewById(R.id.yhq_date);
            // Recycled rows read their four text views back from this holder instead of searching
            // the layout again.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        YhqBean.Data data = list.get(position);
        // The rmb string comes before the cost, and the cost is appended exactly as sent.
        holder.cost.setText(context.getString(R.string.rmb) + data.getCost());
        holder.title.setText(data.getTitle());
        // The criteria text is shown as given; it is not turned into a rule here.
        holder.criteria.setText(data.getCriteria());
        // Both dates are joined around 至 as raw text: a start of "a" and an end of "b" show as "a
        // 至 b".
        holder.date.setText(data.getStdate() + " 至 " + data.getIndate());
        return convertView;
    }

    private class Holder {
        TextView cost;
        TextView title;
        TextView criteria;
        TextView date;
    }
}
