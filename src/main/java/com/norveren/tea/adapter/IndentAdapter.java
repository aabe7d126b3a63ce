/*
 * Shows a user's orders as list rows and lets the user act on each one according to its state.
 * getView fills a row from an OrderBean.Data, nests an IndentInitAdapter for the order's goods and
 * sums a total. It then calls buttonNum, which picks the visible buttons and their click handlers
 * from the numeric order state. Those handlers either open CheckstandActivity or TuiHuoActivity,
 * or send a POST to close, delete or gather an order. After a delete or gather succeeds,
 * requestHttp reloads the first page and swaps the contents of the list given to the constructor
 * in place, so setType must be called before such a reload.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.activity.CheckstandActivity;
import com.norveren.tea.activity.TuiHuoActivity;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.bean.OrderBean;
import com.norveren.tea.bean.OrderGoodsBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.SetHighListView;
import com.norveren.tea.tools.SharedpreferencesTools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单
 */
public class IndentAdapter extends BaseAdapter implements View.OnClickListener {
  public static final String TAG = " IndentAdapter";
  private Context context;
  /**
   * Held by reference, not copied: requestHttp clears and refills this same list object, so
   * whoever passed it in sees the reloaded orders too.
   */
  private List<OrderBean.Data> list;
  /**
   * Overwritten with each bound row's goods in getView, so after a layout pass it only reflects
   * the last row bound.
   */
  private List<OrderGoodsBean> initList;
  private IndentInitAdapter indentInitAdapter;
  /**
   * Endpoint paths, each appended to the same API base URL in the request methods below; the
   * trailing '?' is part of the stored string.
   */
  private  String orderUrl="ordersList.do?";
  /**
   * State filter sent as ordersState when requestHttp reloads after a delete or gather; if setType
   * was never called, "" + null sends the text null.
   */
  private String type;
  private static final String closeUrl="ordersNotPaidCancel.do?";
  private static final String deleteUrl="ordersDelete.do?";
  private static final String makesureUrl="ordersGather.do?";
  public void setType(String type) {
    this.type = type;
  }
  public IndentAdapter(Context context, List<OrderBean.Data> list){
    this.context=context;
    this.list=list;
    this.initList=new ArrayList<>();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list==null?0:list.size();
  }

  @Override
  public Object getItem(int position) {
    return list==null?null:list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final Holder holder;
    // Child views are inflated and cached only for a new row; a recycled row reuses its Holder, so
    // the binding below must reset each view it touches or values from an earlier order stay
    // visible.
    if(convertView==null){
      holder=new Holder();
      convertView= LayoutInflater.from(context).inflate(R.layout.item_indent,null);
      holder.pic= (ImageView) convertView.findViewById(R.id.indent_business_pic);
      holder.choose= (ImageView) convertView.findViewById(R.id.choose);
      // The adapter itself is the first listener for the buttons, but buttonNum replaces the left,
      // mid and right listeners every time a row with goods is bound.
      holder.choose.setOnClickListener(this);
      holder.name= (TextView) convertView.findViewById(R.id.indent_business_name);
      holder.IndentNum= (TextView) convertView.findViewById(R.id.indent_num);
      holder.startTime= (TextView) convertView.findViewById(R.id.indent_chuangjianshijian);
      holder.listView= (SetHighListView) convertView.findViewById(R.id.indent_setHeight_listView);
      holder.money= (TextView) convertView.findViewById(R.id.jiage_1);
      holder.yunfei= (TextView) convertView.findViewById(R.id.jiage_1);
      holder.left= (Button) convertView.findViewById(R.id.tuihuo);
      holder.left.setOnClickListener(this);
      holder.mid= (Button) convertView.findViewById(R.id.mid);
      holder.mid.setOnClickListener(this);
      holder.right= (Button) convertView.findViewById(R.id.pingjia);
      holder.right.setOnClickListener(this);
      holder.stateKind= (TextView) convertView.findViewById(R.id.indent_tuihuoshenqing);
      holder.finishKind= (ImageView) convertView.findViewById(R.id.indent_finish);
      convertView.setTag(holder);
    }else{
      holder= (Holder) convertView.getTag();
    }
    // Each bind builds a new IndentInitAdapter over this order's goods; when getOrdergoods is
    // null, the nested list keeps whatever adapter the recycled row already had.
    if(list.size()>0&&list.get(position).getOrdergoods()!=null){
      initList=list.get(position).getOrdergoods();
      indentInitAdapter=new IndentInitAdapter(context,initList);
      holder.listView.setAdapter(indentInitAdapter);
    }
    if(list!=null){
      // Only state "1" shows the choose box. Its tag is the row position, which onClick reads to
      // toggle that order's chooseState, and the background is reset before the check so a
      // recycled row doesn't keep a ticked box.
      if (list.get(position).getOrdersState().equals("1")){
        holder.choose.setVisibility(View.VISIBLE);
        holder.choose.setTag(position);
        holder.choose.setBackgroundResource(R.drawable.choose_false);
        if (list.get(position).getChooseState()) holder.choose.setBackgroundResource(R.drawable.choose_true);
      }else {
        holder.choose.setVisibility(View.GONE);
      }
        // State text, finish badge, buttons and total are set only when the order has goods;
        // ordersState must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException out of getView.
        if (list.get(position).getOrdergoods() != null) {

          // returnState gives null for states 4, 5 and any unmapped number, and that null is what
          // makes the finishKind image visible.
          if (returnState(Integer.parseInt(list.get(position).getOrdersState())) == null) {
            holder.finishKind.setVisibility(View.VISIBLE);
          } else {
            holder.finishKind.setVisibility(View.GONE);
          }
          holder.stateKind.setText(returnState(Integer.parseInt(list.get(position).getOrdersState())));
          buttonNum(holder.left, holder.mid, holder.right, Integer.parseInt(list.get(position).getOrdersState()), position);
          float total=Float.parseFloat(list.get(position).getFreight());
          for (OrderGoodsBean goods : list.get(position).getOrdergoods()) {
            total+=Float.parseFloat(goods.getPrice())*Integer.parseInt(goods.getGoodsNum());
          }
          holder.money.setText("合计 : "+total);

      }
      // From here the fields are bound for every order, including ones without goods.
      holder.listView.setTag(list.get(position).getOrdersId());
      Glide.with(context).load(list.get(position).getStorePic()).asBitmap().into(holder.pic);
      holder.IndentNum.setText(context.getString(R.string.indent_num) + list.get(position).getOrdersNum());
      holder.startTime.setText(context.getString(R.string.add_time) + list.get(position).getAddTime());
      holder.name.setText(list.get(position).getStoreName());
      // A non-empty backState replaces the state text that returnState set above, so this step
      // must stay after that setText call.
      if(list.get(position).getBackState()!=null&&!list.get(position).getBackState().isEmpty()){
        holder.stateKind.setText(list.get(position).getBackState());
      }
    }
    return convertView;
  }
  /**
   * Caches a row's child views as the convertView tag so that recycled rows skip findViewById.
   */
  private class Holder{
    ImageView pic;
    ImageView choose;
    TextView name;
    TextView IndentNum;
    TextView startTime;
    SetHighListView listView;
    TextView money;
    TextView yunfei;
    Button left;
    Button mid;
    Button right;
    TextView stateKind;
    ImageView finishKind;
  }
   /**
    * Sets up the three action buttons for order state num (1 to 7) at the given row. Each case
    * sets the visibility of all three buttons and installs new click listeners, because the row
    * may be recycled from an order in a different state. Each button is also tagged with num. The
    * method reads the first goods line, so getOrdergoods must be non-null and non-empty. getView
    * only calls it in the non-null case, and an empty list throws IndexOutOfBoundsException. A num
    * outside 1 to 7 changes nothing but the tags.
    */
   private void buttonNum(final Button left,final Button mid,final Button right,int num, final int position){
     // the order's first goods names the order to the checkstand and prices its refund
     final OrderGoodsBean goods=list.get(position).getOrdergoods().get(0);
     left.setTag(num);
     mid.setTag(num);
     right.setTag(num);
     switch (num){
       case 1:{
         left.setVisibility(View.VISIBLE);
         mid.setVisibility(View.GONE);
         right.setVisibility(View.VISIBLE);
         left.setTextColor(context.getResources().getColor(R.color.black));
         left.setBackgroundResource(R.drawable.black_button);
         left.setText(R.string.dfk_gbdd);
         // Closing starts closeHttp and, before the server answers, hides this button and relabels
         // the right one; the right button's handler decides what to do from its current label, so
         // this relabel changes its next action.
         left.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             closeHttp(position);
             left.setVisibility(View.GONE);
             right.setText(R.string.scdd);
           }
         });
         right.setBackgroundResource(R.drawable.green_oval_init);
         right.setTextColor(context.getResources().getColor(R.color.white));
         right.setText(R.string.dfk_qfk);
         right.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             // The action is chosen by comparing the label with two literals: the pay label opens
             // CheckstandActivity, the delete label calls deleteHttp, and any other label does
             // nothing.
             if(right.getText().equals("去付款")){
             Intent intent=new Intent();
             intent.putExtra("orderId",list.get(position).getOrdersId());
             intent.putExtra("goodsName",goods.getTitle());
             // The amount sent to the checkstand is the freight plus the first goods line's price
             // × quantity only; freight 10 and a first line of 25.5 × 2 gives "61.0". Other lines
             // are not added, unlike the total in getView.
             float nameOne=Float.parseFloat(goods.getPrice())*Integer.parseInt(goods.getGoodsNum());
             intent.putExtra("goodsPrice",""+(Float.parseFloat(list.get(position).getFreight())+nameOne));
             intent.putExtra("goodsDescription",goods.getTitle());
             intent.setClass(context,CheckstandActivity.class);
             context.startActivity(intent);
           }else if(right.getText().equals("删除订单")){
               deleteHttp(position);
             }
           }
         });
         break;
       }
       // State 2 shows only the right button, which opens TuiHuoActivity with the order id and a
       // price worked out like the checkstand amount (first line price × quantity + freight).
       case 2:{
        left.setVisibility(View.GONE);
         mid.setVisibility(View.GONE);
         right.setVisibility(View.VISIBLE);
         right.setBackgroundResource(R.drawable.green_outside_style);
         right.setTextColor(context.getResources().getColor(R.color.green));
         right.setText(R.string.dfh_tk);
         right.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             Intent intent=new Intent();
             intent.putExtra("price",""+(Integer.parseInt(goods.getGoodsNum())*Float.parseFloat(goods.getPrice())+Float.parseFloat(list.get(position).getFreight())));
             intent.putExtra("orderId",list.get(position).getOrdersId());
             intent.setClass(context,TuiHuoActivity.class);
             context.startActivity(intent);
           }
         });
         break;
       }
       // State 3: the right button posts the order id through makeSureHttp, which reloads the list
       // on success.
       case 3:{
         left.setVisibility(View.GONE);
         mid.setVisibility(View.VISIBLE);
         right.setVisibility(View.VISIBLE);
         mid.setBackgroundResource(R.drawable.black_button);
         mid.setTextColor(context.getResources().getColor(R.color.black));
         mid.setText(R.string.dsh_ckwl);
         mid.setOnClickListener(this);
         right.setBackgroundResource(R.drawable.green_oval_init);
         right.setTextColor(context.getResources().getColor(R.color.white));
         right.setText(R.string.dsh_sdsp);
         right.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             makeSureHttp(position);
           }
         });
         break;
       }
       // State 4: mid opens TuiHuoActivity with the same first-line price plus freight as state 2,
       // and the right button is handed to this adapter's onClick.
       case 4:{
         left.setVisibility(View.GONE);
         mid.setVisibility(View.VISIBLE);
         right.setVisibility(View.VISIBLE);
         mid.setBackgroundResource(R.drawable.black_button);
         mid.setTextColor(context.getResources().getColor(R.color.black));
         mid.setText(R.string.dfh_tk);
         mid.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             Intent intent=new Intent();
             float price=Float.parseFloat(goods.getPrice());
             intent.putExtra("price",""+(Integer.parseInt(goods.getGoodsNum())*price+Float.parseFloat(list.get(position).getFreight())));
             intent.putExtra("orderId",list.get(position).getOrdersId());
             intent.setClass(context,TuiHuoActivity.class);
             context.startActivity(intent);
           }
         });
         right.setBackgroundResource(R.drawable.green_outside_style);
         right.setTextColor(context.getResources().getColor(R.color.green));
         right.setText(R.string.dpj);
         right.setOnClickListener(this);
         break;
       }
       // States 5 and 6 both show a single right button that deletes the order through deleteHttp.
       case 5:{
         left.setVisibility(View.GONE);
         mid.setVisibility(View.GONE);
         right.setVisibility(View.VISIBLE);
         right.setBackgroundResource(R.drawable.green_outside_style);
         right.setTextColor(context.getResources().getColor(R.color.green));
         right.setText(R.string.scdd);
         right.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             deleteHttp(position);
           }
         });
         break;
       }
       case 6:
         left.setVisibility(View.GONE);
         mid.setVisibility(View.GONE);
         right.setVisibility(View.VISIBLE);
         right.setText(R.string.scdd);
         right.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             deleteHttp(position);
           }
         });
         break;
       case 7:
         left.setVisibility(View.GONE);
         mid.setVisibility(View.GONE);
         right.setVisibility(View.VISIBLE);
         right.setText("退款详情");
         right.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             Toast.makeText(context,"dianjile",Toast.LENGTH_SHORT).show();
           }
         });
         break;
     }
   }
  /**
   * Maps an order state to its status text: 1, 2, 3 and 6 give string resources, while 4, 5 and
   * every other number give null. getView uses that null to show the finish image and also passes
   * it to setText.
   */
  public String returnState(int num){
    String string=null;
    switch (num){
      case 1:
        string=context.getString(R.string.wfk);
        break;
      case 2:
        string=context.getString(R.string.yfk);
        break;
      case 3:
        string=context.getString(R.string.dsh);
        break;
      case 6:
        string=context.getString(R.string.yqx);
        break;
      case 4:
        break;
      case 5:
        break;
    }
    return string;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.choose:
        Log.i("button", "asdasdasdasd");
        v.getTag();
        // The tag is the Integer row position set in getView. The click flips that order's
        // chooseState and swaps the box image at once without notifyDataSetChanged, which stays
        // correct because getView redraws the box from chooseState on rebind.
        int num=(int)v.getTag();
        if (!list.get(num).getChooseState()) {
          v.setBackgroundResource(R.drawable.choose_true);
          list.get(num).setChooseState(true);
        }
        else{
          list.get(num).setChooseState(false);
          v.setBackgroundResource(R.drawable.choose_false);
        }
        break;
    }
  }
  /**
   * Posts the order id to closeUrl with memberId and accessToken headers read from the "user"
   * shared preferences, and the reply body is parsed into a BaseBean with fastjson. Only a status
   * of "true" gives a toast with the server message. onError and other statuses change nothing, so
   * the button the click handler hid stays hidden.
   */
  private void closeHttp(final int position){
    Log.d("sasasa",list.get(position).getOrdersId());
    OkHttpUtils.post()
            .url("https://www.tea.example/api/"+closeUrl)
            .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
            .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
            .addParams("ordersId",list.get(position).getOrdersId())
            .build()
            .execute(new Callback<BaseBean>() {
              @Override
              public BaseBean parseNetworkResponse(Response response, int i) throws Exception {
                String getstring=response.body().string();
                BaseBean baseBean= JSON.parseObject(getstring, BaseBean.class);
                return baseBean;
              }

              @Override
              public void onError(Call call, Exception e, int i) {

              }

              @Override
              public void onResponse(BaseBean baseBean, int i) {
                if(baseBean.getStatus().equals("true")){
                  Toast.makeText(context,baseBean.getMessage(),Toast.LENGTH_SHORT).show();
                }
              }
            });
  }
  /**
   * Uses the same request shape as closeHttp, against deleteUrl. On status "true" it reloads the
   * first page with requestHttp(type) instead of removing the row locally, so the order only
   * disappears once that reload answers.
   */
  private void deleteHttp(final int position){
    OkHttpUtils.post()
            .url("https://www.tea.example/api/"+deleteUrl)
            .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
            .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
            .addParams("ordersId",list.get(position).getOrdersId())
            .build()
            .execute(new Callback<BaseBean>() {
              @Override
              public BaseBean parseNetworkResponse(Response response, int i) throws Exception {
                String getString=response.body().string();
                BaseBean baseBean=JSON.parseObject(getString,BaseBean.class);
                return baseBean;
              }

              @Override
              public void onError(Call call, Exception e, int i) {

              }

              @Override
              public void onResponse(BaseBean baseBean, int i) {
                if(baseBean.getStatus().equals("true")){
                  requestHttp(type);
                }
              }
            });
  }
  /**
   * Uses the same request shape, against makesureUrl; a "true" status shows the server message and
   * then reloads through requestHttp(type).
   */
  private void makeSureHttp(final int position){
    OkHttpUtils.post()
            .url("https://www.tea.example/api/"+makesureUrl)
            .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
            .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
            .addParams("ordersId",list.get(position).getOrdersId())
            .build()
            .execute(new Callback<BaseBean>() {

              @Override
              public BaseBean parseNetworkResponse(Response response, int i) throws Exception {
                String getString=response.body().string();
                BaseBean baseBean=JSON.parseObject(getString,BaseBean.class);
                return baseBean;
              }

              @Override
              public void onError(Call call, Exception e, int i) {

              }

              @Override
              public void onResponse(BaseBean baseBean, int i) {
                if(baseBean.getStatus().equals("true")){
                  Toast.makeText(context,baseBean.getMessage(),Toast.LENGTH_SHORT).show();
                  requestHttp(type);
                }
              }
            });
  }
  /**
   * Fetches page 1 with at most 10 orders for the given state filter, so after a reload the list
   * holds only that first page, even if more rows were shown before.
   */
  private void requestHttp(String type){
    OkHttpUtils
            .post()
            .url("https://www.tea.example/api/"+orderUrl)
            .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
            .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
            .addParams("page","1")
            .addParams("max","10")
            .addParams("ordersState","" + type)
            .build()
            .execute(new Callback<OrderBean>() {
              @Override
              public OrderBean parseNetworkResponse(Response response, int i) throws Exception {
                String getString=response.body().string();
                OrderBean orderBean=JSON.parseObject(getString,OrderBean.class);
                return orderBean;
              }

              @Override
              public void onError(Call call, Exception e, int i) {

              }

              @Override
              public void onResponse(OrderBean orderBean, int i) {
                // On a "true" status the shared list is emptied and refilled in place from
                // getData(). notifyDataSetChanged runs for any parsed reply, so a non-true status
                // just redraws the unchanged rows.
                if(orderBean.getStatus().equals("true")){
                  list.clear();
                  list.addAll(orderBean.getData());
                }
                notifyDataSetChanged();
              }
            });
  }
}
