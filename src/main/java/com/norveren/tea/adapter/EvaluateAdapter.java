/*
 * Lists comments, each with a user picture, name, time, optional text, up to three comment
 * pictures and an optional store reply. Each bind refills every part and sets visibility both
 * ways, since rows are recycled. The picture slots get new click listeners on every bind. A tap
 * opens MyPhotoActivity with all of the comment's picture URLs and the tapped slot's index.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.activity.MyPhotoActivity;
import com.norveren.tea.bean.CommentsPicBean;
import com.norveren.tea.bean.EvaluateBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {
    private Context context;
    private List<EvaluateBean.Data> list;
    public static final String TAG = " EvaluateAdapter";

    public EvaluateAdapter(Context context, List<EvaluateBean.Data> list) {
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
            // The row layout is fragment_evaluate; its views are looked up once per inflated row
            // and kept in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_evaluate, null);
            holder = new Holder();
            holder.mainPic = (ImageView) convertView.findViewById(R.id.evaluate_person_pic);
            holder.userName = (TextView) convertView.findViewById(R.id.evaluate_person_name);
            holder.evaluateIfo = (TextView) convertView.findViewById(R.id.evaluate_person_ifo);
            holder.time = (TextView) convertView.findViewById(R.id.evaluate_person_time);
            holder.imageAdd = (LinearLayout) convertView.findViewById(R.id.evaluate_image);
            holder.pic1 = (ImageView) convertView.findViewById(R.id.evaluate_pic_1);
            holder.pic2 = (ImageView) convertView.findViewById(R.id.evaluate_pic_2);
            holder.pic3 = (ImageView) convertView.findViewById(R.id.evaluate_pic_3);
            holder.businessEcaluate = (TextView) convertView.findViewById(R.id.evaluate_business_callback);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Glide.with(context).load(list.get(position).getPic()).into(holder.mainPic);
        holder.userName.setText(list.get(position).getMemberName());
        holder.time.setText(list.get(position).getAddTime());
        // Null content hides the view; a recycled row shows it again for content.
        if (list.get(position).getContent() == null) {
            holder.evaluateIfo.setVisibility(View.GONE);
        } else {
            holder.evaluateIfo.setVisibility(View.VISIBLE);
            holder.evaluateIfo.setText(list.get(position).getContent());
        }

        // A null list hides the picture area; an empty list matches neither branch and leaves the
        // area and slots as the recycled row had them.
        if (list.get(position).getCommentsPic() == null) {
            holder.imageAdd.setVisibility(View.GONE);
        } else if (list.get(position).getCommentsPic().size() > 0) {
            holder.imageAdd.setVisibility(View.VISIBLE);
            if (list.get(position).getCommentsPic().size() == 1) {
                // The slot's max bounds are raised to the picture's own size, and it is stretched
                // with FIT_XY, only when the picture is larger than the slot in both directions.
                // Because getWidth and getHeight are 0 before the slot's first layout, any picture
                // of positive size qualifies then.
                if (list.get(position).getCommentsPic().get(0).getHeight() > holder.pic1.getHeight() && list.get(position).getCommentsPic().get(0).getWidth() > holder.pic1.getWidth()) {
                    holder.pic1.setMaxWidth(list.get(position).getCommentsPic().get(0).getWidth());
                    holder.pic1.setMaxHeight(list.get(position).getCommentsPic().get(0).getHeight());
                    holder.pic1.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                Glide.with(context).load(list.get(position).getCommentsPic().get(0).getPic()).into(holder.pic1);
                // GONE makes the unused slots take no space at all.
                holder.pic2.setVisibility(View.GONE);
                holder.pic3.setVisibility(View.GONE);

            } else {
                // With two or more pictures the first two always load; e.g. four pictures fill
                // only two slots, because the third needs a size of exactly three.
                Glide.with(context).load(list.get(position).getCommentsPic().get(0).getPic()).into(holder.pic1);
                Glide.with(context).load(list.get(position).getCommentsPic().get(1).getPic()).into(holder.pic2);
                holder.pic2.setVisibility(View.VISIBLE);
                // The third slot is loaded and shown only when there are exactly three pictures.
                if (list.get(position).getCommentsPic().size() == 3) {
                    Glide.with(context).load(list.get(position).getCommentsPic().get(2).getPic()).into(holder.pic3);
                    holder.pic3.setVisibility(View.VISIBLE);
                } else {
                    holder.pic3.setVisibility(View.GONE);
                }
            }
        }

        // a tapped picture opens the comment's pictures at that one
        final ArrayList<String> pics = new ArrayList<>();
        // Every URL of the comment is collected, not only the shown ones; the list is final so the
        // listeners below can capture it.
        if (list.get(position).getCommentsPic() != null) {
            for (CommentsPicBean pic : list.get(position).getCommentsPic()) {
                pics.add(pic.getPic());
            }
        }
        ImageView[] slots = {holder.pic1, holder.pic2, holder.pic3};
        // Listeners are set on every bind, so the slots of a recycled row open this comment's
        // pictures rather than an earlier one's.
        for (int i = 0; i < slots.length; i++) {
            final int which = i;
            slots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyPhotoActivity.class);
                    intent.putStringArrayListExtra(MyPhotoActivity.TAG, pics);
                    // The slot index is sent as a String; e.g. tapping the third slot sends "2",
                    // which is also that picture's index in pics because the slots fill in list
                    // order.
                    intent.putExtra(MyPhotoActivity.POSITION, "" + which);
                    context.startActivity(intent);
                }
            });
        }

        // the store's reply to the comment
        if (list.get(position).getStoreComments() == null) {
            holder.businessEcaluate.setVisibility(View.GONE);
        } else {

            if (list.get(position).getStoreComments().getStoreComments() == null) {
                holder.businessEcaluate.setVisibility(View.GONE);
            } else {
                holder.businessEcaluate.setVisibility(View.VISIBLE);
                holder.businessEcaluate.setText(list.get(position).getStoreComments().getStoreComments());
            }
        }


        return convertView;
    }

    private class Holder {
        ImageView mainPic;
        TextView userName;
        TextView evaluateIfo;
        TextView time;

        LinearLayout imageAdd;
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;

        TextView businessEcaluate;
    }
}
