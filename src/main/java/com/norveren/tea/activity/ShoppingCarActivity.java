/*
 * Shows the member's cart. toRequest posts to cartList.do with the memberId and accessToken
 * headers from the "user" preferences and parses the reply into ShoppingCarBean. The adapter is
 * handed the same list object that onResponse refills, so clearing and refilling it in place, then
 * calling notifyDataSetChanged, redraws the ListView. postHttp separately posts goodsDetail.do for
 * the "goodsId" intent extra and keeps the parsed GoodsBean in the goodsBean field.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.ShoppingCarAdapter;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.GoodsBean;
import com.norveren.tea.bean.ShoppingCarBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShoppingCarActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Created once and never replaced, because the adapter holds this exact instance.
     */
    private List<ShoppingCarBean.DataBean> list;
    private ShoppingCarAdapter shoppingCarAdapter;

    private final String shoppingURL = "cartList.do?";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
       listView = (ListView) findViewById(R.id.shopping_car_listView);

       list = new ArrayList<>();
       // The request starts before the adapter is assigned; onResponse calls shoppingCarAdapter,
       // so the adapter must exist by the time a response is delivered.
       toRequest();
       shoppingCarAdapter = new ShoppingCarAdapter(this);
       shoppingCarAdapter.setList(list);
       listView.setAdapter(shoppingCarAdapter);
    }

    public void toRequest() {
        OkHttpUtils.post().url("https://www.shop.example/api/" + shoppingURL)
                .addHeader("memberId", SharedpreferencesTools.get(getApplicationContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .build()
                .execute(new Callback<ShoppingCarBean>() {
                    @Override
                    public ShoppingCarBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        ShoppingCarBean bean = JSON.parseObject(string, ShoppingCarBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure only shows a toast, and the list keeps whatever it held.
                        Toast.makeText(getApplicationContext(), getString(R.string.main_hint_reminder), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ShoppingCarBean response, int id) {
                        // Status here is a boolean, unlike the string "true" checked by the other
                        // requests; on false the list is left as it is, but the adapter is still
                        // notified.
                        if (response.isStatus()) {
                            list.clear();
                            list.addAll(response.getData());
                        }
                        shoppingCarAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    private GoodsBean goodsBean;
    private final String GoodsHttpUrl = "goodsDetail.do?";
    private void postHttp(){

        OkHttpUtils.post().url("https://www.shop.example/api/"+GoodsHttpUrl)
                .addHeader("memberId",  SharedpreferencesTools.get(AppApplication.getContext().getApplicationContext(),"user","memberId") == null ? "" :SharedpreferencesTools.get(AppApplication.getContext().getApplicationContext(),"user","memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext().getApplicationContext(),"user","accessToken") == null ? "" :SharedpreferencesTools.get(AppApplication.getContext().getApplicationContext(), "user", "accessToken"))
                .addParams("goodsId",getIntent().getStringExtra("goodsId"))
                .build().execute(new Callback<GoodsBean>() {
            @Override
            public GoodsBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                // The parsed bean is stored in the field as well as returned to onResponse.
                goodsBean = JSON.parseObject(s,GoodsBean.class);
                return goodsBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(GoodsBean response, int id) {
                if(response.getStatus().equals("true")){
                }

            }
        });
    }
}
