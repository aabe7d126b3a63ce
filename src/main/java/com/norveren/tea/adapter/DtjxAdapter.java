/*
 * Shows a feed of dynamics entries, each with a round avatar, name, remark, time and up to three
 * pictures. The three picture slots are made square once, when a row is inflated. Every bind loads
 * the avatar and texts, then fills or hides the picture slots by the size of the entry's picture
 * list. Recycled rows keep their holder in the view tag, so only new rows pay for the layout
 * lookups and sizing.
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
import com.norveren.tea.bean.DynamicsEntityBean;
import com.norveren.tea.bean.DynamicsPicEntityBean;
import com.norveren.tea.tea.view.CircleImageView;

import java.util.List;

public class DtjxAdapter extends BaseAdapter {
    private List<DynamicsEntityBean> list;
    private Context context;
    public static final String TAG = " DtjxAdapter";

    public DtjxAdapter(Context context, List<DynamicsEntityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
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
        // The square sizing below runs only here, at inflation, because a recycled row already has
        // it.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_init_shangjia_dtjx, null);
            holder.pic = (CircleImageView) convertView.findViewById(R.id.dtjx_main_pic);
            holder.name = (TextView) convertView.findViewById(R.id.dtjx_main_name);
            holder.ifo = (TextView) convertView.findViewById(R.id.dtjx_main_information);
            holder.time = (TextView) convertView.findViewById(R.id.dtjx_main_time);
            holder.dtjxLayout = (LinearLayout) convertView.findViewById(R.id.dtjx_pic_layout);
            // make the pictures square
            holder.pic1 = (ImageView) convertView.findViewById(R.id.dtjx_pic1);
            // The width from the inflated layout params is reused as the height, so a slot with a
            // fixed width in the layout becomes a square of that width.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.pic1.getLayoutParams();
            holder.pic1.setLayoutParams(new LinearLayout.LayoutParams(lp.width, lp.width));
            holder.pic2 = (ImageView) convertView.findViewById(R.id.dtjx_pic2);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.pic1.getLayoutParams();
            holder.pic2.setLayoutParams(new LinearLayout.LayoutParams(lp2.width, lp2.width));
            holder.pic3 = (ImageView) convertView.findViewById(R.id.dtjx_pic3);
            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.pic3.getLayoutParams();
            holder.pic3.setLayoutParams(new LinearLayout.LayoutParams(lp3.width, lp3.width));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The avatar goes into the round CircleImageView, and the name, remark and time are
        // rebound for every position.
        Glide.with(context).load(list.get(position).getPic()).into(holder.pic);
        holder.name.setText(list.get(position).getName());
        holder.ifo.setText(list.get(position).getRemark());
        holder.time.setText(list.get(position).getAddTime());

        // Sizes 1 and 2 hide the unused slots with INVISIBLE, so they keep their space and the
        // filled slots stay in place; the filled slots and the area are shown again on a recycled
        // row. A size of 0 or more than 3 matches no case and leaves the slots as they were. A
        // null list hides the whole picture area with GONE.
        if (list.get(position).getDynamicsPic() != null) {
            // The area is shown again because this recycled row may have been set to GONE for an
            // earlier entry with a null list.
            holder.dtjxLayout.setVisibility(View.VISIBLE);
            List<DynamicsPicEntityBean> piclist = list.get(position).getDynamicsPic();
            // The pic1 slot is never hidden, and each matching case loads it; e.g. two pictures
            // fill pic1 and pic2 and make pic3 invisible.
            switch (list.get(position).getDynamicsPic().size()) {
                case 1:
                    Glide.with(context).load(piclist.get(0).getPic()).into(holder.pic1);
                    holder.pic2.setVisibility(View.INVISIBLE);
                    holder.pic3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    Glide.with(context).load(piclist.get(0).getPic()).into(holder.pic1);
                    Glide.with(context).load(piclist.get(1).getPic()).into(holder.pic2);
                    holder.pic2.setVisibility(View.VISIBLE);
                    holder.pic3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    Glide.with(context).load(piclist.get(0).getPic()).into(holder.pic1);
                    Glide.with(context).load(piclist.get(1).getPic()).into(holder.pic2);
                    Glide.with(context).load(piclist.get(2).getPic()).into(holder.pic3);
                    holder.pic2.setVisibility(View.VISIBLE);
                    holder.pic3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            holder.dtjxLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Views of one row, looked up once; pic1 to pic3 are the picture slots in list order.
     */
    private class Holder {
        CircleImageView pic;
        TextView name;
        TextView ifo;
        TextView time;
        LinearLayout dtjxLayout;
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
    }
}
