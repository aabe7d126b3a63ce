/*
 * Lists the member's saved delivery addresses and lets the user pick, add, edit or delete one. The
 * list field is the adapter's backing store: postHttp refills it in place from the server, and
 * onResume calls postHttp, so every return to this screen reloads it. Row buttons report through
 * getState: edit launches AddAddressActivity with the row's data, and delete opens an IfoDialog
 * that remembers the row. The dialog answers through getChoose, which posts the deletion and
 * reloads on success. Tapping a row hands its name, phone, detail text and id back to the caller
 * with result code 2, then closes.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.AddressAdapter;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.AddressBean;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.data.AddressDate;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 展示地址管理
 */
public class AddressActivity extends BaseActivity implements AddressAdapter.ChooseChangeListener, AddressAdapter.ChooseRequestListener, View.OnClickListener, IfoDialog.chooseDialogListener {
	public static final String TAG = " AddressActivity";
    /**
     * Both endpoint paths are appended to the same API base URL; the list call sends only the
     * credential headers.
     */
    private final String httpMain ="receiptsiteList.do?";
        private String httpDelet="receiptsiteDel.do?";
    /**
     * This is the same instance the adapter was built with, so callbacks must change its contents
     * rather than assign a new list, or the adapter would keep showing the old one.
     */
    List<AddressBean.Data> list;//接收从服务器返回的数据
    AddressAdapter addressAdapter;
    ListView listView;
    Button button;
    /**
     * One Intent is kept and reused by getTypeIntent for every add or edit launch.
     */
    Intent intent;
    /**
     * The dialog is created once, and each delete request sets its tag and row position before
     * showing it.
     */
    IfoDialog ifoDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.item_listview);
        intent = new Intent();
        listView = (ListView) findViewById(R.id.listView);
        button = (Button) findViewById(R.id.list_button);
        // The button opens the add form with plain startActivity, so onActivityResult never sees
        // it; the onResume reload picks up the new address.
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.add_address);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddressActivity.this,AddAddressActivity.class);
                startActivity(intent);
            }
        });


        list = new ArrayList<>();
        ifoDialog=new IfoDialog(this);
        ifoDialog.setCanceledOnTouchOutside(true);
        ifoDialog.setChooseListener(this);

        addressAdapter = new AddressAdapter(this, list);
        listView.setAdapter(addressAdapter);
        addressAdapter.setChooseListener(this);
        addressAdapter.setChooseRequestListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The display text comes from the tapped row's views, while the id comes from list
                // at the same position, so list order must match what the adapter shows.
                Intent intent = new Intent();
                TextView name = (TextView) view.findViewById(R.id.item_addr_name);
                TextView phone = (TextView) view.findViewById(R.id.item_addr_phone);
                TextView xiangqing = (TextView) view.findViewById(R.id.address_address);

                intent.putExtra("name", name.getText().toString());
                intent.putExtra("phone", phone.getText().toString());
                intent.putExtra("xiangqing", xiangqing.getText().toString());
                intent.putExtra("receiptsiteId",list.get(position).getReceiptsiteId());
                setResult(2, intent);
                finish();
            }
        });
    }

    private void postHttp() {
        Log.d("xxxx", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"));
        OkHttpUtils.post().url("https://www.shop.example/api/" + httpMain)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .build().execute(new Callback<AddressBean>() {
            @Override
            public AddressBean parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                AddressBean addressBean = JSON.parseObject(str, AddressBean.class);
                return addressBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(AddressBean response, int id) {
                // A status other than "true", or null data, leaves the current rows untouched.
                if (response.getStatus().equals("true")) {//开始查询是否有错
                    if (response.getData() != null) {
                        // Clear then addAll replaces the contents in place, and
                        // notifyDataSetChanged tells the adapter to redraw.
                        list.clear();
                        list.addAll(response.getData());//接收所有的数据
                        addressAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * The id is read from list when the request is built, so position must still index the row the
     * user confirmed.
     */
    private void postDeletHttp(int position){
        OkHttpUtils.post().url("https://www.shop.example/api/" + httpDelet)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("receiptsiteId",list.get(position).getReceiptsiteId())
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // On success the full list is fetched again instead of removing the row locally,
                // so the screen reflects the server's state.
                if (response.getStatus().equals("true")) {//开始查询是否有错
                    postHttp();
                }
            }
        });
    }
    @Override
    public void getState(int position, @IdRes int id) {
        // The id is the clicked child view inside the row. For example, tapping delete on row 3
        // sets tag "shanchu" and position 3 on the dialog; confirming calls getChoose(SURE,
        // "shanchu", 3), which deletes list.get(3).
        if (id == R.id.bianji) {
            getTypeIntent(2,position);
        } else if (id == R.id.shanchu) {
            ifoDialog.setTag("shanchu");
            ifoDialog.inputText(getString(R.string.shanchudizhi));
            ifoDialog.setPosition(position);
            ifoDialog.show();
        }
    }

    @Override
    public void getState(int position) {

    }

    /**
     * type serves both as the "KEY" extra and as the request code. Editing row 0 sends KEY "2"
     * with request code 2 and attaches list.get(0), wrapped in AddressDate, under "bianjie".
     */
    private void getTypeIntent(int type,int position) {
        if(type==1){
            intent.putExtra("KEY", "" + type);
        }else if(type==2){
            intent.putExtra("KEY", "" + type);
            Bundle bundle=new Bundle();
            AddressDate addressDate=new AddressDate();
            addressDate.setData(list.get(position));
            bundle.putSerializable("bianjie",addressDate);
            intent.putExtras(bundle);
        }
        intent.setClass(this, AddAddressActivity.class);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads here only for matching code pairs, 1/1 or 2/2. onResume also reloads it
        // after the return.
        if (requestCode == 1 && resultCode == 1) {
            postHttp();
        } else if (requestCode == 2 && resultCode == 2) {
            postHttp();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Any view routed here opens the form in add mode. Position 0 is only a placeholder, since
        // type 1 never reads list.
        getTypeIntent(1,0);
    }

    @Override
    public void getChoose(IfoDialog.Type type, Object tag, int position) {
        // Only a confirmed dialog with a non-empty tag and a real position (-1 means none) acts,
        // and only the "shanchu" tag triggers a delete.
        if(type==IfoDialog.Type.SURE && !tag.toString().isEmpty() && position!=-1){
            if(tag.toString().equals("shanchu")){
                postDeletHttp(position);
            }
        }else if(type==IfoDialog.Type.CANCEL && !tag.toString().isEmpty() && position!=-1){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen becomes visible, including right after onCreate on first
        // launch.
        postHttp();

    }
}
