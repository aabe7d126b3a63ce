/*
 * A feedback form. Tapping the right-hand title text arrives in otherClick, which submits the
 * EditText content only when it is non-empty. The post carries memberId and accessToken headers
 * from the "user" preferences. A "true" status opens a reusable IfoDialog that asks whether to
 * leave the screen. Any other status toasts the server's message, and a request failure toasts a
 * fixed text. Choosing SURE in the dialog closes it and finishes the activity; any other choice
 * only closes it.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  意见反馈页面
 */

public class YiJianFanKuiActivity extends BaseActivity implements IfoDialog.chooseDialogListener {
    public static final String TAG = " YiJianFanKuiActivity";
    private static final String FEEDBACK_URL = "memberFeedback.do?";
    private EditText et;
    private IfoDialog chooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfk);
        setMyTitleColor(R.color.white);
        setMyTitle("意见反馈");
        setRightText("提交反馈");
        et = (EditText) findViewById(R.id.yjfk);

        // The dialog is built once here and reused for every successful submission, with this
        // activity receiving its choices through getChoose.
        chooseDialog = new IfoDialog(this);
        chooseDialog.setText("提交成功,是否退出当前界面");
        chooseDialog.setChooseListener(this);
    }

    @Override
    public void otherClick(View v) {
        super.otherClick(v);
        // Empty text sends nothing. Whitespace-only text is not empty, so it is sent.
        if (!et.getText().toString().isEmpty()) {
            postFeedbackHttp();
        }
    }

    private void postFeedbackHttp() {
        // The endpoint is the FEEDBACK_URL path appended to the base address, and content is the
        // EditText text at the moment of sending.
        OkHttpUtils.post().url("https://www.shop.example/api/" + FEEDBACK_URL)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("content", et.getText().toString())
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // This toast covers failures routed to onError. No retry is made.
                Toast.makeText(YiJianFanKuiActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // A "true" status opens the leave-or-stay dialog. Otherwise the server's message
                // is shown and the text stays in the field for another try.
                if (response.getStatus().equals("true")) {
                    chooseDialog.show();
                } else {
                    Toast.makeText(YiJianFanKuiActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void getChoose(IfoDialog.Type type, Object tag, int position) {
        // The dialog is dismissed before finish() so its window is not still attached when the
        // activity closes.
        if (type == IfoDialog.Type.SURE) {
            chooseDialog.dismiss();
            finish();
        } else {
            chooseDialog.dismiss();
        }
    }

}
