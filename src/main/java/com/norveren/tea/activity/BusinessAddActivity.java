/*
 * Submits a store-entry application. onCreate binds the name and store-name fields and sends
 * clicks on the avatar and on the submit text to onClick, which has a branch only for the submit
 * view. That branch calls postApplyHttp when both fields are non-blank after trimming, and
 * otherwise does nothing. postApplyHttp posts the trimmed values with member credentials from
 * preferences. It shows the server message for any parsed response and a fixed failure text on a
 * request error, and closes the screen only for status "true".
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.CircleImageView;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商家入驻
 */
public class BusinessAddActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG =" BusinessAddActivity";
    /**
     * The endpoint path is appended to the API base URL in postApplyHttp.
     */
    private static final String APPLY_URL = "storeApply.do?";
	private CircleImageView circleImageView;
    private TextView update;
    private EditText name;
    private EditText phone;
    private EditText dianpu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(R.layout.activity_bussiness_in);
        circleImageView = (CircleImageView) findViewById(R.id.add_pic);
        circleImageView.setOnClickListener(this);
        name = (EditText) findViewById(R.id.bus_add_name);
        dianpu = (EditText) findViewById(R.id.bus_add_dianpu);
        update = (TextView) findViewById(R.id.bus_add_update);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_add_update:
                // Blank input, such as only spaces in the store name, skips the request without
                // showing a prompt.
                if (!name.getText().toString().trim().isEmpty() && !dianpu.getText().toString().trim().isEmpty()) {
                    postApplyHttp();
                }
                break;
        }

    }

    private void postApplyHttp() {
        OkHttpUtils.post().url("https://www.shop.example/api/" + APPLY_URL)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("name", name.getText().toString().trim())
                .addParams("storeName", dianpu.getText().toString().trim())
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Request errors only show a toast, and the form stays open so the user can submit
                // again.
                Toast.makeText(BusinessAddActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // The toast comes before the status check, so a rejected application also shows
                // the server's message while the screen stays open.
                Toast.makeText(BusinessAddActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if (response.getStatus().equals("true")) {
                    finish();
                }
            }
        });
    }
}
