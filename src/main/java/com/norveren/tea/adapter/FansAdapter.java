/*
 * Lists followers with their picture, their name and a follow button whose style depends on
 * whether the entry's attention flag is "0". The adapter itself listens to every row's button. A
 * tap is forwarded through GuanZhuListener with the whole list and the row's position, which the
 * button carries in its tag.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.FansBean;
import com.norveren.tea.tea.view.CircleImageView;
import com.norveren.tea.tools.ViewUtils;

import java.util.List;

public class FansAdapter extends BaseAdapter implements View.OnClickListener {
    private List<FansBean.Data> list;
    private ViewUtils<Button> viewUtils;
    private Context context;
    public static final String TAG = " FansAdapter";

    public FansAdapter(Context context, List<FansBean.Data> list) {
        this.list = list;
        this.context = context;
        // The result of ViewUtils.newInstance is cast to the Button-typed form; the cast is
        // unchecked.
        this.viewUtils = (ViewUtils<Button>) ViewUtils.newInstance();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guanzhu, null);
            holder = new Holder();
            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.guanzhu_pic);
            holder.textView = (TextView) convertView.findViewById(R.id.guanzhu_name);
            holder.button = (Button) convertView.findViewById(R.id.guanzhu_button);
            // The listener is set once per inflated row; the row's position changes with each
            // bind, so it is kept in the tag instead.
            holder.button.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Glide.with(context).load(list.get(position).getPic()).error(R.color.underline).into(holder.circleImageView);
        holder.textView.setText(list.get(position).getName());

        // An entry counts as followed when its flag is anything but "0"; e.g. "1" gives the
        // followed text, background and colour.
        Boolean isChecked = !list.get(position).getIsAttention().equals("0");

        // A normal style is applied first, and each of the three calls below gets isChecked with
        // the followed-state value before the other. This restyles a recycled button on every
        // bind.
        viewUtils.setNormalStyle(holder.button, "关注", R.color.green, R.drawable.green_outside_style);
        viewUtils.setButtonBackGround(holder.button, isChecked, R.drawable.hui_hudu_outside, R.drawable.green_outside_style);
        viewUtils.setButtonText(holder.button, isChecked, "已关注", "关注");
        viewUtils.setButtonTextColor(holder.button, isChecked, R.color.huitext, R.color.green);


        // The tag is refreshed on every bind so onClick reports the row currently shown.
        holder.button.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing; the listener receives the adapter's own list
        // and the tapped position.
        if (guanZhuListener != null) {
            guanZhuListener.getGuanZhu(list, (int) v.getTag());
        }
    }

    private class Holder {
        private CircleImageView circleImageView;
        private TextView textView;
        private Button button;
    }

    private GuanZhuListener guanZhuListener;

    /**
     * This can be set before or after the list is shown, because onClick reads the field at tap
     * time.
     */
    public void setGuanZhuListener(GuanZhuListener guanZhuListener) {
        this.guanZhuListener = guanZhuListener;
    }

    public interface GuanZhuListener {
        void getGuanZhu(List<FansBean.Data> list, int position);
    }
}
