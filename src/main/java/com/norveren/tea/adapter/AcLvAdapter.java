/*
 * Feeds a list of posts, where each row shows the poster's name, avatar, time, text, content
 * images and a follow toggle. setDatas swaps the backing list and asks for a redraw. getView picks
 * a layout through getItemViewType, creates or recycles a view holder kept in the view's tag, then
 * binds the row from its DynamicsEntityBean. getItemViewType returns ONE_IMG for every position,
 * so only the single-image layout is inflated. A follow click writes the new state back into the
 * bean, so a recycled view redraws from the bean rather than from the view.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.DynamicsEntityBean;
import com.norveren.tea.bean.DynamicsPicEntityBean;

import java.util.List;

/**
 * 多布局的adapter
 */
public class AcLvAdapter extends BaseAdapter implements View.OnClickListener {
    //一张图片
    private static final int ONE_IMG = 0;
    //多张图片
    private static final int MANY_IMG = 1;
    /**
     * Used for inflating rows, for Glide loads and for the grid's toast.
     */
    private Context context;
    /**
     * Stays null until setDatas is called, and getCount then reports 0 rows.
     */
    private List<DynamicsEntityBean> datas;
    /**
     * Replaced by a new GridViewAdapter on every getView call; only many-image rows hand it to
     * their grid.
     */
    private GridViewAdapter adapter;
    /**
     * Scratch value shared by every row's follow listener; each click reloads it from that row's
     * bean first, so one row's value never carries into another.
     */
    private boolean ifnotice;
    private boolean ifLike;

    /**
     * The list starts empty because datas stays null until setDatas.
     */
    public AcLvAdapter(Context context) {
        this.context = context;
    }

    //设置数据源
    public void setDatas(List<DynamicsEntityBean> datas) {
        // Keeps the caller's list itself, so later edits to that list show after the next
        // notifyDataSetChanged.
        this.datas = datas;
        //数据改变，实时更新
        notifyDataSetChanged();
    }

    //返回数据的总长度
    @Override
    public int getCount() {
        // An absent list counts as zero rows, so the list shows nothing instead of failing.
        return datas == null ? 0 : datas.size();
    }

    //得到每个item的内容
    @Override
    public Object getItem(int position) {
        // Returns null before setDatas; a position outside the list makes List.get throw.
        return datas == null ? null : datas.get(position);
    }

    //每个item的id
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setDatas calls.
        return position;
    }

    //布局类型的数量
    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 and 1), because the recycler keeps
        // one scrap pool per type.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is read first because both the inflated layout and the tag cast depend on it;
        // the recycler only passes back a convertView of the same type, so the cast matches.
        int type = getItemViewType(position);
        OneViewHolder oneViewHolder = null;
        ManyViewHolder manyViewHolder = null;
        // A new row gets its layout inflated and its holder attached as the tag, so findViewById
        // runs once per inflated view.
        if (convertView == null) {
            switch (type) {
                case ONE_IMG:
                    //得到布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_oneimg_lv, parent, false);
                    oneViewHolder = new OneViewHolder(convertView);
                    convertView.setTag(oneViewHolder);
                    break;

                case MANY_IMG:
                    //得到布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_manyimg_lv, parent, false);
                    manyViewHolder = new ManyViewHolder(convertView);
                    convertView.setTag(manyViewHolder);
                    break;
            }
        } else {
            // A recycled row reuses the holder from its tag, and only the binding below runs
            // again.
            switch (type) {
                case ONE_IMG:
                    oneViewHolder = (OneViewHolder) convertView.getTag();
                    break;

                case MANY_IMG:
                    manyViewHolder = (ManyViewHolder) convertView.getTag();
                    break;
            }
        }

        // Each getView call builds a fresh grid adapter, so two grid rows never share one
        // instance.
        adapter = new GridViewAdapter(context);
        //进行布局操作
        switch (type) {
            case ONE_IMG:
                //设置用户名
                oneViewHolder.userNameTv.setText(datas.get(position).getName());
                oneViewHolder.timeTv.setText(datas.get(position).getAddTime());
                oneViewHolder.contentTv.setText(datas.get(position).getRemark());
                // The avatar is the post's own getPic, loaded asynchronously into the round icon
                // view.
                Glide.with(context).load(datas.get(position).getPic()).into(oneViewHolder.userIcon);
                //设置内容图片
                List<DynamicsPicEntityBean> pics = datas.get(position).getDynamicsPic();
                // A null or empty picture list hides the image with GONE so it takes no space;
                // otherwise only the first picture is shown.
                if (pics != null && !pics.isEmpty()) {
                    oneViewHolder.contentImg.setVisibility(View.VISIBLE);
                    Glide.with(context).load(pics.get(0).getPic()).into(oneViewHolder.contentImg);
                } else {
                    oneViewHolder.contentImg.setVisibility(View.GONE);
                }
                //设置分享
                oneViewHolder.shareImg.setOnClickListener(this);
                //设置评论
                oneViewHolder.commentImg.setOnClickListener(this);
                //是否关注: each row shows and toggles its own state
                oneViewHolder.ifSaveTv.setText(datas.get(position).isNotice() ? "已关注" : "关注");
                // The text colour follows the same isNotice test as the label: the first colour
                // when followed, the second when not.
                oneViewHolder.ifSaveTv.setTextColor(Color.parseColor(datas.get(position).isNotice() ? "#FFAAAAAA" : "#FF96A276"));
                // A final copy so the anonymous listener can capture the holder bound to this row.
                final OneViewHolder finalHolder = oneViewHolder;
                oneViewHolder.ifSaveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the bean at click time, not at bind time, so repeated clicks
                        // toggle. For example, false shows "已关注" and stores true, and the next
                        // click reads true and switches back to "关注".
                        ifnotice = datas.get(position).isNotice();
                        if (!ifnotice) {
                            finalHolder.ifSaveTv.setText("已关注");
                            finalHolder.ifSaveTv.setTextColor(Color.parseColor("#FFAAAAAA"));
                            ifnotice = true;
                        } else {
                            finalHolder.ifSaveTv.setText("关注");
                            finalHolder.ifSaveTv.setTextColor(Color.parseColor("#FF96A276"));
                            ifnotice = false;
                        }
                        // The state is written back to the bean so that rebinding after a scroll
                        // shows the same label.
                        datas.get(position).setNotice(ifnotice);
                    }
                });
                break;

            case MANY_IMG:
                //设置用户名
                manyViewHolder.userNameTv.setText(datas.get(position).getName());
                //设置内容图片
                manyViewHolder.contentGv.setAdapter(adapter);
                //设置分享
                manyViewHolder.shareImg.setOnClickListener(this);
                //设置评论
                manyViewHolder.commentImg.setOnClickListener(this);
                //是否关注: each row shows and toggles its own state
                manyViewHolder.ifSaveTv.setText(datas.get(position).isNotice() ? "已关注" : "关注");
                manyViewHolder.ifSaveTv.setTextColor(Color.parseColor(datas.get(position).isNotice() ? "#FFAAAAAA" : "#FF96A276"));
                // A final copy so the listener can update this row's label.
                final ManyViewHolder finalmHolder = manyViewHolder;
                manyViewHolder.ifSaveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same toggle as in the one-image row: it reads the bean, flips the
                        // value, updates the label and stores the result.
                        ifnotice = datas.get(position).isNotice();
                        if (!ifnotice) {
                            finalmHolder.ifSaveTv.setText("已关注");
                            finalmHolder.ifSaveTv.setTextColor(Color.parseColor("#FFAAAAAA"));
                            ifnotice = true;
                        } else {
                            finalmHolder.ifSaveTv.setText("关注");
                            finalmHolder.ifSaveTv.setTextColor(Color.parseColor("#FF96A276"));
                            ifnotice = false;
                        }
                        datas.get(position).setNotice(ifnotice);
                    }
                });
                //设置图片的监听事件
                manyViewHolder.contentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the listener's own parameter, the 0-based grid index,
                        // and it hides the row position.
                        Toast.makeText(context, "点击了第" + position + "张图片", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
        // Returns the inflated or recycled view, now bound to this position.
        return convertView;
    }

    //返回当前列表项的类型
    @Override
    public int getItemViewType(int position) {
        // The type is fixed at 0, so every position maps to ONE_IMG.
        int type = 0;//0:一张图片，1：多张图片
        return type == 0 ? ONE_IMG : MANY_IMG;
    }

    @Override
    public void onClick(View v) {
        // Only the two share ids have cases, and neither does anything; comment clicks match no
        // case.
        switch (v.getId()) {
            case R.id.one_share:
                //分享
                break;
            case R.id.many_share:
                break;
        }
    }

    // 一张图片的ViewHolder
    private class OneViewHolder {
        private ImageView userIcon;
        private TextView userNameTv;
        private TextView timeTv;
        private ImageView contentImg;
        private ImageView shareImg;
        private ImageView likeImg;
        private ImageView commentImg;
        private TextView ifSaveTv;
        private TextView contentTv;

        /**
         * Looks up each child once per inflated view so that rebinding skips findViewById.
         */
        public OneViewHolder(View view) {
            userIcon = (ImageView) view.findViewById(R.id.user_icon);
            contentImg = (ImageView) view.findViewById(R.id.content_img);
            // The id one_share is the one the adapter's onClick switches on.
            shareImg = (ImageView) view.findViewById(R.id.one_share);
            commentImg = (ImageView) view.findViewById(R.id.one_comment);
            likeImg = (ImageView) view.findViewById(R.id.one_like);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            ifSaveTv = (TextView) view.findViewById(R.id.user_ifsave_tv);
        }
    }

    // 多张图片的ViewHolder
    private class ManyViewHolder {
        private ImageView userIcon;
        private TextView userNameTv;
        private TextView timeTv;
        private GridView contentGv;
        private ImageView shareImg;
        private ImageView likeImg;
        private ImageView commentImg;
        private TextView ifSaveTv;
        private TextView contentTv;

        /**
         * This holder has no single content image; it takes a GridView, content_img_gv, instead.
         */
        public ManyViewHolder(View view) {
            userIcon = (ImageView) view.findViewById(R.id.user_icon);
            shareImg = (ImageView) view.findViewById(R.id.many_share);
            commentImg = (ImageView) view.findViewById(R.id.many_comment);
            likeImg = (ImageView) view.findViewById(R.id.many_like);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            contentGv = (GridView) view.findViewById(R.id.content_img_gv);
            ifSaveTv = (TextView) view.findViewById(R.id.user_ifsave_tv);
        }
    }
}
