/*
 * Loads and shows one list of orders for the order state given when the fragment is created.
 * newInstance stores that state in the arguments. onCreateView reads it back, starts a POST
 * request and attaches an adapter over a list that the request's callback later fills. The request
 * sends the member id and access token saved under "user", and always asks for page 1 with ten
 * rows. A response whose status is "true" replaces the rows; any other status leaves the old rows
 * in place.
 */
package com.norveren.tea.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.IndentAdapter;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.OrderBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.MaxListView;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class IndentFragment extends BaseFragment {

    public static final String TAG = " IndentFragment";
    private MaxListView listView;
    private List<OrderBean.Data> list;
    private IndentAdapter indentAdapter;
    private String type;
    /**
     * Nothing in this fragment changes page, so every request asks for the first ten orders.
     */
    private int page = 1;
    private String orderUrl = "ordersList.do?";

    /**
     * Captured in onAttach so that onCreateView can give the adapter the attached context.
     */
    private Context context;


    /**
     * The "Type" key must match the key onCreateView reads, or type comes back null and no request
     * is made.
     */
    public static IndentFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("Type", type);
        IndentFragment fragment = new IndentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_indent, container, false);
        listView = (MaxListView) v.findViewById(R.id.listView);
        list = new ArrayList<>();
        type = getArguments().getString("Type");
        // With a null type no request is sent and the list stays empty. The response handler uses
        // indentAdapter, which is assigned a few lines below, so it depends on the adapter being
        // set before a response is handled.
        if (type != null) {
            requestHttp("" + type);
        }
        // The adapter wraps the same list object that the callback clears and refills, so
        // notifyDataSetChanged is enough to show new rows.
        indentAdapter = new IndentAdapter(context, list);
        indentAdapter.setType(type);
        listView.setAdapter(indentAdapter);
        return v;
    }

    /**
     * The type parameter hides the field of the same name. The callers pass the state as a string,
     * and it is sent as ordersState.
     */
    private void requestHttp(String type) {
        OkHttpUtils.post().url("https://www.shop.example/api/" + orderUrl)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("page", "" + page)
                .addParams("max", "10")
                .addParams("ordersState", "" + type)
                .build()
                .execute(new Callback<OrderBean>() {
                    @Override
                    public OrderBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string, and fastjson then maps it onto
                        // OrderBean.
                        String string = response.body().string();
                        OrderBean orderBean = JSON.parseObject(string, OrderBean.class);
                        return orderBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(OrderBean response, int id) {
                        // Status is compared as the string "true". On any other value the old rows
                        // stay, but the adapter is still told to redraw.
                        if (response.getStatus().equals("true")) {
                            list.clear();
                            list.addAll(response.getData());
                        }
                        indentAdapter.notifyDataSetChanged();
                    }
                });

    }
}
