/*
 * Lists the top categories, each row showing its name over a SetHeightGridView of sub-categories.
 * Every bind gives the row's grid a fresh GoodsTitleAdapter and tags the grid with the row's
 * position. The adapter itself listens for taps on every grid. On a tap it reads the row back from
 * the grid's tag and reports both positions to the SeeMoreListener.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.bean.SeeMoreTypeBean;
import com.norveren.tea.tea.view.SetHeightGridView;

import java.util.List;

/**
 * All goods categories: each row shows a category and the grid of its sub-categories. A tap on a
 * sub-category reports the row's position and the sub-category's position in it.
 */
public class SeeMoreAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<SeeMoreTypeBean.Data> list;
    /**
     * This may stay null; taps are then ignored.
     */
    private SeeMoreListener seeMoreListener;

    public SeeMoreAdapter(Context context, List<SeeMoreTypeBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    public void setSeeMoreListener(SeeMoreListener seeMoreListener) {
        this.seeMoreListener = seeMoreListener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_see_more, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.see_more_title);
            holder.gridView = (SetHeightGridView) convertView.findViewById(R.id.see_more_grid);
            // The listener is set only once, at inflation. This works because onItemClick learns
            // the row from the grid's tag, not from the moment it was attached.
            holder.gridView.setOnItemClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getTypeName());
        // A new adapter is made for every bind, so a recycled grid always shows the current row's
        // sub-categories.
        holder.gridView.setAdapter(new GoodsTitleAdapter(context, list.get(position).getGoodType()));
        // The grid's tag is the row it shows, so a tap in a recycled row reports the right one.
        holder.gridView.setTag(position);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (seeMoreListener != null) {
            // Example: a tap on the third sub-category in the row at position 1 reports 1 and 2.
            // The caller can then index list.get(1).getGoodType().get(2).
            seeMoreListener.getSeeMoreGoodsId((int) parent.getTag(), position);
        }
    }

    public interface SeeMoreListener {
        /**
         * dadPosition is the category row and position is the index within its sub-category list.
         */
        void getSeeMoreGoodsId(int dadPosition, int position);
    }

    private class Holder {
        TextView title;
        SetHeightGridView gridView;
    }
}
