/*
 * Feeds the confirm-order list, one row per MakesureBean showing name, picture, "¥"-prefixed price
 * and count. Tapping a row's add or reduce button changes that bean's sellNum in place, then hands
 * the whole list and the tapped button's view id to the NumListener, so the caller can recompute
 * totals from the beans. setDatas must be called before rows are drawn, and setNumListener before
 * the first tap.
 */
package com.norveren.tea.mychange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;

import java.util.List;

/**
 * 确认订单页面界面listview适配器
 */
public class MakeSureGoodsLvAdapter extends BaseAdapter {

    private Context context;
    private List<MakesureBean> datas;
    /**
     * The tapped row's count, read from and kept in its goods' sellNum.
     */
    private int myCount=1;
    /**
     * Called after every add or reduce tap.
     */
    private NumListener numListener;
    /**
     * Keeps the caller's list by reference and redraws; taps later edit those same bean objects,
     * so the caller sees each new count without copying back.
     */
    public void setDatas(List<MakesureBean> datas) {
        this.datas=datas;
        notifyDataSetChanged();
    }
    public MakeSureGoodsLvAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        // An unset list counts as zero rows.
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas==null?null:datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final myViewHolder viewHolder;
        // Rows are recycled: a view is inflated only when none is offered, and its holder is kept
        // as the view's tag for reuse.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_makesure_good_lv,parent,false);
            viewHolder=new myViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (myViewHolder) convertView.getTag();
        }
        viewHolder.goodsName.setText(datas.get(position).getGoodsName());
        Glide.with(context).load(datas.get(position).getGoodsPic()).into(viewHolder.goodsPic);
        viewHolder.goodsPrice.setText("¥"+datas.get(position).getGoodsPrice());
        viewHolder.num.setText(datas.get(position).getSellNum()+"");

        // Listeners are set again on every bind, so a recycled view always acts on the position it
        // was last bound to.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the count from the bean rather than from the shared myCount, so each row
                // counts on from its own value: 3 becomes 4.
                myCount=datas.get(position).getSellNum()+1;
                viewHolder.num.setText(myCount+"");
                datas.get(position).setSellNum(myCount);
                numListener.getNum(datas,v.getId());
            }
        });
        viewHolder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the count stays 1; above 1 it drops by one, so 2 becomes 1 and a further
                // tap leaves 1. The listener is told in both cases.
                myCount=datas.get(position).getSellNum();
                if(myCount==1){
                    viewHolder.num.setText(myCount+"");
                    datas.get(position).setSellNum(myCount);
                }else if(myCount>1){
                    myCount--;
                    viewHolder.num.setText(myCount+"");
                    datas.get(position).setSellNum(myCount);
                }
                numListener.getNum(datas,v.getId());
            }
        });
        return convertView;
    }
    public interface NumListener{
        public void getNum(List<MakesureBean> datas,int viewId);
    }
    public void setNumListener(NumListener numListener){
        this.numListener=numListener;
    }
    class myViewHolder{
        private TextView goodsName;
        private ImageView goodsPic;
        private TextView goodsPrice;
        private TextView num;
        private ImageView add;
        private ImageView reduce;
        public myViewHolder(View view){
            goodsName= (TextView) view.findViewById(R.id.goods_name);
            goodsPic= (ImageView) view.findViewById(R.id.goods_pic);
            goodsPrice= (TextView) view.findViewById(R.id.goods_price);
            num= (TextView) view.findViewById(R.id.num);
            add= (ImageView) view.findViewById(R.id.add);
            reduce= (ImageView) view.findViewById(R.id.reduce);
        }
    }
}
