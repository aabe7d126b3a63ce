/*
 * Edits an existing delivery address. onCreate inflates the layout, binds views in initView, and
 * then initData wires the clicks and fills the form from intent extras: receiptsiteId, the region
 * parts, name, phone and detail. The region parts sit in fields that chooseText overwrites, so a
 * save sends the prefilled region unless the user picks a new one. Save checks the fields in order
 * and calls requestHttpEdit, which posts every value plus receiptsiteId to name the record. A
 * "true" status shows the server message and closes.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;
import com.norveren.tealibrary.util.WheelviewUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改地址
 */
public class ChangeAddressActivity extends BaseActivity implements View.OnClickListener, WheelviewUtil.getTextListener {
    private TextView ssq;
    private TextView addressSave;
    private ImageView titleGoback;
    private EditText addressName;
    private EditText addressPhone;
    private EditText addressXiangqing;
    /**
     * Assigned once in the constructor and appended to the API base URL in requestHttpEdit.
     */
    private final String postUrlEdit;


    private WheelviewUtil wheelviewUtil;
    private String sheng;
    private String shi;
    private String xian;

    private Intent intent;
    /**
     * Read from the launching intent in initData and sent unchanged with every save to select the
     * record being edited.
     */
    private String receiptsiteId;

    public ChangeAddressActivity() {
        postUrlEdit = "receiptsiteEdit.do?";


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        // initView must run first, because initData attaches listeners to and writes into the
        // views it finds.
        initView();
        initData();
    }

    private void initView() {
        addressName = (EditText) findViewById(R.id.address_name);
        addressPhone = (EditText) findViewById(R.id.address_phone);
        addressXiangqing = (EditText) findViewById(R.id.address_xiangqing);
        ssq = (TextView) findViewById(R.id.ssq);
        addressSave = (TextView) findViewById(R.id.address_save);
        titleGoback = (ImageView) findViewById(R.id.title_goback);
    }

    private void initData() {
        titleGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressSave.setOnClickListener(this);
        //获取传递过来的值


        wheelviewUtil = new WheelviewUtil(this);
        wheelviewUtil.setGetTextListener(this);
        // All prefill values come from extras of the intent that started this screen.
        intent = getIntent();
        //这步直接找到要更新的内容的receiptsiteId
        receiptsiteId = intent.getStringExtra("receiptsiteId");
        sheng=intent.getStringExtra("sheng");
        shi = intent.getStringExtra("shi");
        xian = intent.getStringExtra("xian");
        // A missing extra yields null, which string concatenation prints as "null". For example,
        // no region extras shows "null null null".
        ssq.setText(sheng + " " + shi + " " + xian);

        addressName.setText(intent.getStringExtra("name"));
        addressPhone.setText(intent.getStringExtra("phone"));
        addressXiangqing.setText(intent.getStringExtra("xiangqing"));
        ssq.setOnClickListener(this);
        addressSave.setOnClickListener(this);


    }

    private void requestHttpEdit() {
        OkHttpUtils.post().url("https://www.shop.example/api/" + postUrlEdit)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("siteName", addressXiangqing.getText().toString())
                .addParams("province", sheng)
                .addParams("city", shi)
                .addParams("district", xian)
                .addParams("consignee", addressName.getText().toString())
                .addParams("phone", addressPhone.getText().toString())
                .addParams("isDefault","0")
                .addParams("title","")
                .addParams("receiptsiteId",receiptsiteId)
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
                // Only the exact status "true" shows the message and closes; any other status
                // leaves the form as it is.
                if (response.getStatus().equals("true")) {
                    Toast.makeText(ChangeAddressActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_save:
                // Checks run in the order name, phone, region, detail, and the first blank field
                // shows its prompt and stops the save.
                if (addressName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_name, Toast.LENGTH_SHORT).show();
                } else if (addressPhone.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_phone, Toast.LENGTH_SHORT).show();
                } else if (ssq.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_address, Toast.LENGTH_SHORT).show();
                } else if (addressXiangqing.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_alladdress, Toast.LENGTH_SHORT).show();
                } else {
                    requestHttpEdit();
                }
                break;
            case R.id.ssq:
                Toast.makeText(this, "dianjile", Toast.LENGTH_SHORT).show();
                // The picker opens at its first entries whatever region was prefilled, and
                // choosing replaces the prefilled values through chooseText.
                wheelviewUtil.showAtPosition(0, 0, 0);
                break;
        }
    }


    @Override
    public void choosePosition(int firstIndex, int secondIndex, int thirdIndex) {

    }

    @Override
    public void chooseText(String shengText, String shiText, String xianText) {
        // Choosing X, Y and Z shows "X Y Z" and makes the next save send them as province, city
        // and district.
        ssq.setText(shengText + " " + shiText + " " + xianText);
        sheng=shengText;
        shi=shiText;
        xian=xianText;
    }
}
