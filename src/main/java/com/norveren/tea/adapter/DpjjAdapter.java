/*
 * Lists store detail entries, each as a picture with an optional remark below it. The picture's
 * on-screen height follows its own height-to-width ratio. The remark view is hidden when the
 * remark is null or empty.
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
import com.norveren.tea.bean.StoreDetailEntityBean;
import com.norveren.tea.tools.Tools;

import java.util.List;

public class DpjjAdapter extends BaseAdapter {
    private List<StoreDetailEntityBean> list;
    private Context context;

    public DpjjAdapter(Context context, List<StoreDetailEntityBean> list) {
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
        // Views are looked up once per inflated row and kept in the holder stored in the row's
        // tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_init_shangjia_dojj, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.dpjj_pic);
            holder.text = (TextView) convertView.findViewById(R.id.dpjj_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // keep the picture's aspect ratio
        float bili = (float) list.get(position).getHeight() / list.get(position).getWidth();
        // Tools.getDis gets the ratio and its result is used as the height in pixels, while the
        // width always fills the parent.
        int height = Tools.getDis(bili, context);
        holder.pic.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The login_logo drawable shows while loading, and the underline colour shows if loading
        // fails.
        Glide.with(context).load(list.get(position).getPic()).placeholder(R.drawable.login_logo).error(R.color.underline).into(holder.pic);
        // FIT_XY stretches the picture to fill the box exactly; the box was sized from the same
        // ratio as the picture.
        holder.pic.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each branch sets visibility explicitly, so a recycled row does not keep the previous
        // entry's shown or hidden remark.
        if (list.get(position).getRemark() == null) {
            holder.text.setVisibility(View.GONE);
        } else {
            if (!list.get(position).getRemark().isEmpty()) {
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(list.get(position).getRemark());
            } else {
                holder.text.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    private class Holder {
        ImageView pic;
        TextView text;
    }
}
