/*
 * Lists the user's delivery addresses, each with name, phone, full address, a default marker and
 * edit and delete actions. Tapping a row's default area opens a confirm dialog; confirming posts
 * the address id to the default-address endpoint. After a successful response, postHttp fetches
 * the whole list again and refills the shared list in place. Edit opens ChangeAddressActivity with
 * the address fields as extras. Delete is handed to an outside ChooseChangeListener with the row
 * position.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.ChangeAddressActivity;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.AddressBean;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tea.tools.SharedpreferencesTools;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener {
    public static final String TAG = " AddressAdapter";
    private Context context;
    private List<AddressBean.Data> list;
    private IfoDialog ifoDialog;
    /**
     * Null until setChooseListener; onClick checks for null before calling it.
     */
    ChooseChangeListener chooseListener;//删除操作的listener
    ChooseRequestListener chooseRequestListener;//返回请求数据的listener
    /**
     * A path appended to the shop API base in postHttp to fetch the address list.
     */
    private final String httpMain = "receiptsiteList.do?";//地址列表
    /**
     * A path appended to the same base in postMoRenHttp to mark an address as default.
     */
    private String httpMoren = "receiptsiteDefault.do?";

    public AddressAdapter(Context context, List<AddressBean.Data> list) {
        this.context = context;
        // Keeps the caller's list itself, and postHttp clears and refills this same object.
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check, so the list must be set.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new dialog is built on every getView call. The row click reads this field when it
        // fires, so it shows the dialog from the latest call; each one carries the same choose
        // listener.
        ifoDialog = new IfoDialog(context);
        ifoDialog.setCanceledOnTouchOutside(true);
        ifoDialog.setChooseListener(new IfoDialog.chooseDialogListener() {
            @Override
            public void getChoose(IfoDialog.Type type, Object tag, int position) {
                // Acts only on SURE with a non-empty tag and a real position. The position here is
                // the one set by the row click, and the tag "moren" leads to the default request;
                // the CANCEL branch does nothing.
                if (type == IfoDialog.Type.SURE && !tag.toString().isEmpty() && position != -1) {
                    if (tag.toString().equals("moren")) {
                        postMoRenHttp(position);
                    }
                } else if (type == IfoDialog.Type.CANCEL && !tag.toString().isEmpty() && position != -1) {

                }
            }
        });
        final Holder holder;
        // A new row gets its children found once and a holder stored in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_addr_name);
            holder.phone = (TextView) convertView.findViewById(R.id.item_addr_phone);
            holder.xiangqing = (TextView) convertView.findViewById(R.id.address_address);
            holder.img = (CheckBox) convertView.findViewById(R.id.cb_left);
            holder.imgAdd = (TextView) convertView.findViewById(R.id.cb_right);
            holder.bianji = (TextView) convertView.findViewById(R.id.bianji);
            holder.shanchu = (TextView) convertView.findViewById(R.id.shanchu);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.moren_rl);
            //点击事件
            holder.bianji.setOnClickListener(this);
            holder.shanchu.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //name
        holder.name.setText(list.get(position).getConsignee());
        //phone
        holder.phone.setText(list.get(position).getPhone());
        //详细地址
        String sheng = list.get(position).getProvince();
        String shi = list.get(position).getCity();
        String qu = list.get(position).getDistrict();
        String xiangqi = list.get(position).getSiteName();
        holder.xiangqing.setText(sheng + " " + shi + " " + qu + " " + "\n\n" + xiangqi);
        // isDefault equal to "1" marks the default address; equals is called on the value, so it
        // must be non-null.
        if (list.get(position).getIsDefault().equals("1")) {
            holder.img.setBackgroundResource(R.drawable.choose_true);
            //设置默认地点
            holder.imgAdd.setText("默认地点");
            notifyDataSetChanged();
        } else {
            holder.img.setBackgroundResource(R.drawable.choose_false);
            //设置默认地点
            holder.imgAdd.setText("设为默认");
            notifyDataSetChanged();
        }
        // The tags carry the row position for the int cast in onClick.
        holder.img.setTag(position);
        holder.imgAdd.setTextColor(context.getResources().getColor(R.color.shenhui));
        // A row click stores the "moren" tag and this position in the dialog before showing it,
        // and the choose listener reads both back.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifoDialog.setTag("moren");
                ifoDialog.inputText("是否设置此地址为默认地址?");
                ifoDialog.setPosition(position);
                ifoDialog.show();
            }
        });
        holder.bianji.setTag(position);
        holder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's address fields as extras under these keys so the edit screen
                // can show the current values.
                Intent intent = new Intent(context, ChangeAddressActivity.class);
                intent.putExtra("receiptsiteId", list.get(position).getReceiptsiteId());
                intent.putExtra("sheng", list.get(position).getProvince());
                intent.putExtra("shi", list.get(position).getCity());
                intent.putExtra("xian", list.get(position).getDistrict());
                intent.putExtra("xiangqing", list.get(position).getSiteName());
                intent.putExtra("name", list.get(position).getConsignee());
                intent.putExtra("phone", list.get(position).getPhone());
                context.startActivity(intent);
            }
        });
        holder.shanchu.setTag(position);
        // The checkbox's checked state follows isDefault, alongside the background set above.
        if (list.get(position).getIsDefault().equals("1")) {
            holder.img.setChecked(true);
        } else {
            holder.img.setChecked(false);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set in getView; it is unboxed to find the row.
        int i = (int) v.getTag();
        switch (v.getId()) {
            case R.id.cb_left:
                if (chooseRequestListener != null) {
                    chooseRequestListener.getState(i);
                }
                break;
            case R.id.shanchu:
                if (chooseListener != null) {
                    // The view id is passed along so the listener can tell which action fired.
                    chooseListener.getState(i, R.id.shanchu);
                }
                break;
        }
    }

    /**
     * Callback that receives a row position.
     */
    public interface ChooseRequestListener {
        void getState(int position);
    }

    public void setChooseRequestListener(ChooseRequestListener chooseRequestListener) {
        this.chooseRequestListener = chooseRequestListener;
    }

    /**
     * Callback that receives a row position and the id of the view that was clicked.
     */
    public interface ChooseChangeListener {
        void getState(int position, @IdRes int id);
    }

    public void setChooseListener(ChooseChangeListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Sends the row's receiptsiteId with memberId and accessToken headers read from the "user"
     * preferences.
     */
    private void postMoRenHttp(int i) {
        Log.d("xxxx", list.get(i).getReceiptsiteId() + "+++++");
        OkHttpUtils.post().url("https://www.shop.example/api/" + httpMoren).
                addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId")).
                addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken")).
                addParams("receiptsiteId", list.get(i).getReceiptsiteId()).
                build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read as a string and parsed by fastjson into a BaseBean.
                String string = response.body().string();
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Status is compared as the string "true"; only then does it show the server
                // message and reload the list.
                if (response.getStatus().equals("true")) {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    postHttp();
                }
            }
        });
    }

    /**
     * Fetches the full address list again with the same two headers so that the new default marker
     * shows.
     */
    private void postHttp() {
        Log.d("xxxx", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"));
        OkHttpUtils.post().url("https://www.shop.example/api/" + httpMain).
                addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId")).
                addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken")).
                build().execute(new Callback<AddressBean>() {
            @Override
            public AddressBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                AddressBean baseBean = JSON.parseObject(string, AddressBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(AddressBean response, int id) {
                // Replaces the data only when status is "true" and data is present. clear plus
                // addAll changes the list in place, so the caller holding the same list sees the
                // new content.
                if (response.getStatus().equals("true") && response.getData() != null) {
                    list.clear();
                    list.addAll(response.getData());
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Children looked up once per inflated row and kept in its tag.
     */
    private class Holder {
        TextView name;
        TextView phone;
        TextView xiangqing;
        CheckBox img;
        TextView imgAdd;
        TextView bianji;
        TextView shanchu;
        RelativeLayout relativeLayout;
    }
}
