/*
 * Collects a new delivery address and posts it to the shop API. onCreate binds the form fields and
 * routes the save button and the region text to onClick. Tapping the region opens the
 * WheelviewUtil picker, whose chooseText callback stores province, city and district in sheng, shi
 * and xian and shows them joined by spaces. Saving checks the fields in a fixed order and calls
 * requestHttpAdd only when none is blank. That request sends the stored region and the form text,
 * with member credentials as headers; a "true" status shows the server message and closes the
 * screen.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.AddAddressBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;
import com.norveren.tealibrary.util.WheelviewUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新增地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener, WheelviewUtil.getTextListener {
	public static final String TAG = " AddAddressActivity";
    /**
     * The endpoint path is set once here and appended to the API base URL in requestHttpAdd.
     */
    public AddAddressActivity() {
        postUrlAdd = "receiptsiteAdd.do?";}
    private final String postUrlAdd;
    private EditText name;
    private EditText phone;
    private EditText ems;
    private EditText xiangqing;
    private TextView ssq;
    private TextView save;

    private WheelviewUtil wheelviewUtil;
    /**
     * The three region parts stay null until the picker calls chooseText, and requestHttpAdd sends
     * whatever they hold at that moment.
     */
    private String sheng;
    private String shi;
    private String xian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_add_address);

        name = (EditText) findViewById(R.id.address_name);
        phone = (EditText) findViewById(R.id.address_phone);
        ems = (EditText) findViewById(R.id.address_id);
        ssq = (TextView) findViewById(R.id.ssq);
        save = (TextView) findViewById(R.id.address_save);
        xiangqing = (EditText) findViewById(R.id.address_xiangqing);


        save.setOnClickListener(this);
        ssq.setOnClickListener(this);
        wheelviewUtil = new WheelviewUtil(this);
        wheelviewUtil.setGetTextListener(this);
    }

    private void requestHttpAdd() {
        // Both headers are read from the "user" preferences on each call, and isDefault is always
        // sent as "1" from this screen.
        OkHttpUtils.post().url("https://www.shop.example/api/" + postUrlAdd)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("siteName", xiangqing.getText().toString())
                .addParams("province", sheng)
                .addParams("city", shi)
                .addParams("district", xian)
                .addParams("consignee", name.getText().toString())
                .addParams("phone", phone.getText().toString())
                .addParams("isDefault","1")
                .build().execute(new Callback<AddAddressBean>() {
            @Override
            public AddAddressBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once as a string and parsed by fastjson into AddAddressBean,
                // and that object is what onResponse receives.
                String str = response.body().string();
                AddAddressBean addressBean = JSON.parseObject(str, AddAddressBean.class);
                return addressBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(AddAddressBean response, int id) {
                // Only the exact status string "true" counts as success; any other status leaves
                // the form open and shows no message.
                if (response.getStatus().equals("true")) {
                    Log.d("xxxx","daozhele");
                    Toast.makeText(AddAddressActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_save:
                // The checks run top to bottom, and only the first blank (trimmed) field shows its
                // prompt. For example, a filled name with a blank phone shows only put_phone and
                // sends nothing.
                if (name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_name, Toast.LENGTH_SHORT).show();
                } else if (phone.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_phone, Toast.LENGTH_SHORT).show();
                } else if (ems.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_ems, Toast.LENGTH_SHORT).show();
                } else if (ssq.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_address, Toast.LENGTH_SHORT).show();
                } else if (xiangqing.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.put_alladdress, Toast.LENGTH_SHORT).show();
                } else {
                    requestHttpAdd();
                }
                break;
            case R.id.ssq:
                // The picker always opens at index 0 of each of its three levels, whatever region
                // was chosen before.
                wheelviewUtil.showAtPosition(0, 0, 0);
                break;
        }
    }



	@Override
    public void choosePosition(int firstIndex, int secondIndex, int thirdIndex) {

    }

    @Override
    public void chooseText(String shengText, String shiText, String xianText) {
        // The label and the three fields are updated together. Picking A, B and C shows "A B C"
        // and later sends A, B and C as province, city and district.
        ssq.setText(shengText + " " + shiText + " " + xianText);
        sheng=shengText;
        shi=shiText;
        xian=xianText;
    }

}
