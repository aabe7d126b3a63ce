/*
 * Edits the member's nickname, which arrives in the NICKNAME extra. The header's save button is
 * enabled only while the edited text is non-empty and differs from that value; tapping it posts
 * the text to the server. onTextChanged keeps the clear button and the save button in step with
 * the field. A successful response finishes the activity, so PersonActivity reloads the profile in
 * its onResume.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.norveren.tealibrary.view.MyLoading;

import okhttp3.Call;
import okhttp3.Response;

public class NicknameActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    public static final String TAG = " NicknameActivity";
    public static final String NICKNAME = "NICKNAME";
    public static final int NICKNAMEACTIVITY_RESULT = 0x333;
    public static final String NICKNAME_URI = "memberEditName.do?";
    /**
     * Clear button; visible only while the field has text.
     */
    private Button delet;
    private EditText et;
    /**
     * The header's right-hand view serves as the save button; it starts disabled in the
     * enabelgreen color until onTextChanged enables it.
     */
    private TextView save;
    private Intent intent;
    private MyLoading myLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        intent = getIntent();
        myLoading = new MyLoading(this);
        et = (EditText) findViewById(R.id.input_nickname);
        delet = (Button) findViewById(R.id.delet_button);
        save = (TextView) findViewById(R.id.head_right);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setTextColor(getResources().getColor(R.color.enabelgreen));
        save.setEnabled(false);
        et.addTextChangedListener(this);
        delet.setOnClickListener(this);
        save.setOnClickListener(this);
        // Both branches load the incoming name; setting the text runs onTextChanged, which leaves
        // save disabled because the text equals the extra.
        if (intent.getStringExtra(NICKNAME).equals("")) {
            et.setText("");
        } else {
            et.setText(intent.getStringExtra(NICKNAME));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delet_button:
                // Clearing the field runs onTextChanged, which hides this button and disables
                // save.
                et.setText("");
                break;
            case R.id.head_right:
                toRequest();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().isEmpty()) {
            delet.setVisibility(View.INVISIBLE);
        } else {
            delet.setVisibility(View.VISIBLE);
        }
        // Example with extra "abc": field "abc" gives disabled; "abd" gives enabled with the green
        // color; "" gives disabled.
        if (!s.toString().isEmpty() && !s.toString().equals(intent.getStringExtra(NICKNAME))) {
            save.setEnabled(true);
            save.setTextColor(getResources().getColor(R.color.green));
        } else {
            save.setTextColor(getResources().getColor(R.color.enabelgreen));
            save.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void toRequest() {
        // Authenticates with memberId and accessToken headers read from the "user" shared
        // preferences; the new name is sent as memberName.
        OkHttpUtils.post().url("https://api.shop.example/api/" + NICKNAME_URI)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("memberName", et.getText().toString()).build().execute(new Callback<BaseBean>() {

            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a request or parse failure only a generic error toast appears, and the field
                // keeps its text.
                Toast.makeText(NicknameActivity.this, R.string.false_code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Success shows the server message and closes the screen; any other status shows
                // the message and keeps the screen open for another try.
                if (response.getStatus().equals("true")) {
                    Toast.makeText(NicknameActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(NicknameActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
