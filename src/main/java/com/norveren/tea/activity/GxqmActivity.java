/*
 * Edits the member's signature text. The field is pre-filled from the gxqm intent extra, and
 * saving posts the text to the server with the member id and access token read from the stored
 * "user" preferences. A "true" status shows the server message and closes the screen. Any other
 * status only shows the message, so the user can edit and retry. The Enter key hides the soft
 * keyboard instead of reaching the text field.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import okhttp3.Call;
import okhttp3.Response;

public class GxqmActivity extends BaseActivity implements TextWatcher {
    public final static String TAG = " GxqmActivity";
    private EditText et;
    private TextView textView;
    private TextView saveTv;
    private Intent intent;
    public final static  String GXQ = "gxqm";
    public final static int CODE=9000;
    public final static String GXQ_URL = "memberSignature.do?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxqm);
        setMyTitle("个性签名");
        et = (EditText)findViewById(R.id.aaa_gxqm);
        textView = (TextView)findViewById(R.id.aaa_text);
        saveTv = (TextView)findViewById(R.id.head_right);
        setRightText(getString(R.string.save));
        et.addTextChangedListener(this);

        intent = getIntent();
        String s = intent.getStringExtra(GXQ);
        // A missing extra leaves the field empty rather than passing null to setText.
        if (s == null){
            et.setText("");
        }else {
            et.setText(s);
        }


        // Saving is reached from this listener on the right header text and also from the
        // otherClick override below; both call postHttp.
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHttp();
            }
        });

    }

    /*
    * 保存
    * */
    @Override
    public void otherClick(View v) {
        super.otherClick(v);
        postHttp();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /*
    * 请求服务器
    * */
    private void postHttp(){
        // The request runs asynchronously. parseNetworkResponse turns the body into a BaseBean,
        // and onResponse then checks its status string. The signature is sent exactly as typed,
        // including an empty string.
        OkHttpUtils.post().url("https://www.shop.example/api/" + GXQ_URL)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken",SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("signature",et.getText().toString())
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                BaseBean baseBean = JSON.parseObject(s,BaseBean.class);
                return baseBean;
            }

            // A failed request has no visible effect; the screen stays open with the text intact.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // The check is against the exact string "true"; "false" or any other value goes to
                // the else branch, which keeps the screen open.
                if (response.getStatus().equals("true")){
                    Toast.makeText(GxqmActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(GxqmActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Enter is consumed (returns true) after the keyboard is hidden from the focused view's
        // window; every other key goes to the superclass.
        boolean handled = false;
        if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()){
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            }
            handled = true;
        }else {
            handled = super.onKeyDown(keyCode,event);
        }
        return handled;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
