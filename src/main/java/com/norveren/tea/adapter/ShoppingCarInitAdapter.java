/*
 * Lists one store's cart lines, each showing title, price, picture and a count that the plus and
 * minus buttons change locally in the line's goodsNum. Pressing minus at count 1 opens a
 * confirmation dialog tagged "shanchu"; confirming calls postDeletHttp, which posts the line's
 * cartId with the member headers and, on status "true", shows the server message and asks the
 * hosting ShoppingCarActivity to reload. Each row's checkbox state is held in ischecked, keyed by
 * position. toRequest fetches the whole cart into shoplist and then refreshes.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.activity.ShoppingCarActivity;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.bean.ShoppingCarBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tea.tools.SharedpreferencesTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShoppingCarInitAdapter extends BaseAdapter {
    private Context context;
    private ShoppingCarAdapter shoppingCarAdapter;
    private ShoppingCarInitAdapter shoppingCarInitAdapter;
    /**
     * Holds an entry only for each position present at construction; setList does not add entries,
     * so every bound position must have one.
     */
    private Map<Integer, Boolean> ischecked;
    /**
     * Replaced by a new empty list on every getView and filled only by toRequest.
     */
    private List<ShoppingCarBean.DataBean> shoplist;
    private List<ShoppingCarBean.DataBean.CartJsonBean> list;
    /**
     * The tapped row's count, read from and kept in its line's goodsNum.
     */
    private int count = 1;
    /**
     * Rebuilt on every getView, so a minus click uses the dialog from the most recent bind; the
     * row index travels with the dialog through setPosition.
     */
    private IfoDialog ifoDialog;
    private static final String httpDelet = "cartDel.do?";//删除
    private final String shoppingURL = "cartList.do?";

    /**
     * list must be non-null because its size is read here; every row starts unchecked.
     */
    public ShoppingCarInitAdapter(Context context, List<ShoppingCarBean.DataBean.CartJsonBean> list) {
        this.context = context;
        this.list = list;
        ischecked = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ischecked.put(i, false);
        }
        notifyDataSetChanged();
    }

    public List<ShoppingCarBean.DataBean.CartJsonBean> getList() {
        return list;
    }

    /**
     * Replaces the lines without refreshing and without refilling ischecked.
     */
    public void setList(List<ShoppingCarBean.DataBean.CartJsonBean> list) {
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
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        shoppingCarInitAdapter = new ShoppingCarInitAdapter(context, list);
        // toRequest relies on this list existing, so at least one row must have been bound before
        // it runs.
        shoplist = new ArrayList<>();

        //删除商品提示语弹窗
         ifoDialog = new IfoDialog(context);
        ifoDialog.setCanceledOnTouchOutside(true);
        // Acts only on SURE with a non-empty tag and a position other than -1; this position is
        // the one stored in the dialog and hides getView's position.
        ifoDialog.setChooseListener(new IfoDialog.chooseDialogListener() {
            @Override
            public void getChoose(IfoDialog.Type type, Object tag, int position) {
                if (type == IfoDialog.Type.SURE && !tag.toString().isEmpty() && position != -1) {
                    if (tag.toString().equals("shanchu")) {
                        //删除请求
                        postDeletHttp(position);
                    }
                } else if (type == IfoDialog.Type.CANCEL && !tag.toString().isEmpty() && position != -1) {

                }

            }
        });
        shoppingCarAdapter = new ShoppingCarAdapter(context);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_init, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.init_checkbox);
            holder.pic = (ImageView) convertView.findViewById(R.id.business_image);
            holder.title = (TextView) convertView.findViewById(R.id.business_introduce);
            holder.inf = (TextView) convertView.findViewById(R.id.business_price);
            holder.price = (TextView) convertView.findViewById(R.id.business_produce_kind);
            holder.add = (ImageView) convertView.findViewById(R.id.add);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
            convertView.setTag(holder);

        } else {
            holder = (ShoppingCarInitAdapter.Holder) convertView.getTag();
        }
        // Each click flips this row's map entry and refreshes, so the row is redrawn from the map
        // by the setChecked call below.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ischecked.get(position)) {
                    ischecked.put(position, false);
                    notifyDataSetChanged();
                } else if (!ischecked.get(position)) {
                    ischecked.put(position, true);
                    notifyDataSetChanged();
                }

            }
        });
        holder.checkBox.setChecked(ischecked.get(position));
        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose_false, 0, 0, 0);
        holder.title.setText(list.get(position).getTitle());//设置标题
        // The price is shown after the currency prefix from R.string.rmb.
        holder.price.setText(context.getString(R.string.rmb) + list.get(position).getPrice());//设置价格
        Glide.with(context).load(list.get(position).getPic()).into(holder.pic);
        holder.num.setText(list.get(position).getGoodsNum() + "");

        // A final copy lets the click listeners update this row's count text.
        final Holder holder1 = holder;
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: goodsNum 3 becomes 4, is stored on the line and shown; nothing is sent
                // to the server and there is no upper limit.
                count = list.get(position).getGoodsNum() + 1;
                list.get(position).setGoodsNum(count);
                holder1.num.setText(count + "");
            }

        });
        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the count stays and deletion is offered instead; at 3 it drops to 2; a
                // count of 0 or below matches neither branch and is left unchanged.
                count = list.get(position).getGoodsNum();
                if (count == 1) {

                    holder1.num.setText(count + "");
                    //提示
                    ifoDialog.setTag("shanchu");
                    ifoDialog.inputText("是否删除该商品?");
                    ifoDialog.setPosition(position);
                    ifoDialog.show();
                } else if (count >= 1) {
                    count--;
                    list.get(position).setGoodsNum(count);
                    holder1.num.setText(count + "");
                }
            }
        });

        return convertView;
    }


    private class Holder {
        private CheckBox checkBox;
        private ImageView pic;
        private ImageView add;
        private ImageView reduce;
        private TextView title;
        private TextView inf;
        private TextView price;
        private TextView num;
    }

    /**
     * Sends the cartId of the item at position, with memberId and accessToken read from the "user"
     * preferences; once it is deleted the cart screen reloads. Errors are ignored.
     */
    private void postDeletHttp(int position) {

        OkHttpUtils.post().url("https://www.shop.example/api/cartDel.do?")
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("cartId",list.get(position).getCartId())
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once as a string and parsed by fastjson into a BaseBean.
                String string = response.body().string();
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // status is compared as the text "true".
                if (response.getStatus().equals("true")) {
                    Toast.makeText(context, response.getMessage(),Toast.LENGTH_SHORT).show();
                    ((ShoppingCarActivity) context).toRequest();

                }
            }
        });
    }


    /**
     * 刷新购物车界面
     */
    public void toRequest() {

        // Sends only the member headers and no parameters, so the whole cart comes back.
        OkHttpUtils.post().url("https://www.shop.example/api/cartList.do?")
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .build().execute(new Callback<ShoppingCarBean>() {
            @Override
            public ShoppingCarBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                ShoppingCarBean shoppingCarBean = JSON.parseObject(string, ShoppingCarBean.class);
                return shoppingCarBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse failures show a fixed reminder toast.
                Toast.makeText(context, R.string.main_hint_reminder, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ShoppingCarBean response, int id) {
                // shoplist is replaced only when the status is true, while the refresh below runs
                // in either case.
                if (response.isStatus()) {
                    shoplist.clear();
                    shoplist.addAll(response.getData());
                 }
                notifyDataSetChanged();

            }
        });

    }

}
