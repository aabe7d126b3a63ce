/*
 * Fills the goods list nested inside each order row, binding each OrderGoodsBean to an
 * item_indent_init view with picture, title, quantity, price and spec text. IndentAdapter builds a
 * new instance for every order it binds, and this adapter keeps the given list by reference.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.OrderGoodsBean;

import java.util.List;

/**
 * 订单商品列表适配器
 */
public class IndentInitAdapter extends BaseAdapter {
  public static final String TAG = " IndnetInitAdapter";
  private Context context;
  private List<OrderGoodsBean> list;
  public IndentInitAdapter(Context context, List<OrderGoodsBean> list){
    this.context=context;
    this.list=list;
  }
  @Override
  public int getCount() {
    return list==null?0:list.size();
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
    // A new row inflates its views and caches them in a Holder tag; a recycled row just reads that
    // tag back.
    if(convertView==null){
      convertView= LayoutInflater.from(context).inflate(R.layout.item_indent_init,null);
      holder=new Holder();
      holder.pic= (ImageView) convertView.findViewById(R.id.init_pic);
      holder.name= (TextView) convertView.findViewById(R.id.init_name);
      holder.num= (TextView) convertView.findViewById(R.id.init_num);
      holder.money= (TextView) convertView.findViewById(R.id.init_money);
      holder.goodsNum= (TextView) convertView.findViewById(R.id.init_goodsnum);
      holder.underline= convertView.findViewById(R.id.underiLine);
      convertView.setTag(holder);
    }else{
      holder= (Holder) convertView.getTag();
    }
    // getGoodsNum, getPrice and getStandardTitle are checked with isEmpty, so each must be
    // non-null. Empty quantity or spec shows blank text, while an empty price shows the currency
    // prefix followed by 0.
    if(list.size()>0){
      Glide.with(context).load(list.get(position).getPic()).into(holder.pic);
      holder.name.setText(list.get(position).getTitle());
      if(list.get(position).getGoodsNum().isEmpty()){
        holder.num.setText("");
      }else{
        holder.num.setText(context.getString(R.string.xnum)+list.get(position).getGoodsNum());
      }
      if(list.get(position).getPrice().isEmpty()){
        holder.money.setText(context.getString(R.string.rmb)+"0");
      }else{
        holder.money.setText(context.getString(R.string.rmb)+list.get(position).getPrice());
      }
      if(list.get(position).getStandardTitle().isEmpty()){
        holder.goodsNum.setText("");
      }else{
        holder.goodsNum.setText(list.get(position).getStandardTitle());
      }
      // The divider is hidden for the last goods line, for example the third of three.
      if(position==list.size()-1){
        holder.underline.setVisibility(View.GONE);
      }
    }
    return convertView;
  }
  class Holder{
    ImageView pic;
    TextView name;
    TextView num;
    TextView money;
    TextView goodsNum;
    View underline;
  }
}
