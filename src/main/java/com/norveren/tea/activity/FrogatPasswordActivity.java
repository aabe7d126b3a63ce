/*
 * Serves three account flows on one screen: forgotten password, password change and phone number
 * change. The flow is chosen by comparing the codeType intent extra with a Type constant's name.
 * setLayoutByType hides or relabels the phone rows for the chosen mode; the code button requests a
 * check code, and the confirm button checks input and posts that mode's request. Each response is
 * parsed from JSON into a bean whose status string "true" means success. Success shows ifoDialog,
 * and confirming that dialog closes the activity. A successful phone change stores the new number
 * in preferences, and the password-change code request reads it from there later.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.bean.PasswordCodeBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tea.tools.Times;
import com.norveren.tea.tools.Tools;
import com.norveren.tealibrary.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘记密码
 * 修改密码
 */
public class FrogatPasswordActivity extends BaseActivity implements View.OnClickListener, IfoDialog.chooseDialogListener {
    //忘记密码
    private final String FORGET_PASSWORD_URL = "memberForgetPswd.do?";
    //修改密码
    private final String EDIT_PASSWORD_URL = "memberEditPswd.do?";
    //修改手机号
    private final String CHANGE_PHONE_URL = "memberEditMoblie.do?";
    //获取验证码
    private final String GET_CODE_URL = "memberGetNote.do?";

    /**
     * oldPhone is only used by the phone-change flow. There, phone holds the new number; in the
     * forgot-password flow it holds the account number.
     */
    private EditText phone, code, password, oldPhone;
    private Button getcode, sure;
    private Times times;
    private LinearLayout layout, oldLayout;
    /**
     * Mode string from the codeType extra. Every branch compares it with a Type constant's name
     * via toString(), so it must be EDIT_PASSWORD, CHANGE_PHONE or FORGET_PASSWORD for any branch
     * to run. It must not be null, since type.equals is called on it.
     */
    private String type;
    private IfoDialog ifoDialog;
    public static final String TAG = " FrogetPasswordActivity";
    public static final String CODE_TYPE = "codeType";
    private TextView oldPhoneTextView, newPhoneTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgat_password);
        setBackGroundColor(R.color.white);
        type = getIntent().getStringExtra("codeType");
        Log.i("TAG", type);
        oldPhoneTextView = (TextView) findViewById(R.id.oldPhone);
        newPhoneTextView = (TextView) findViewById(R.id.new_phone);
        oldLayout = (LinearLayout) findViewById(R.id.forget_oldphone_layout);
        layout = (LinearLayout) findViewById(R.id.forget_phone_layout);
        oldPhone = (EditText) findViewById(R.id.forget_old_phone);
        phone = (EditText) findViewById(R.id.forget_phone);
        code = (EditText) findViewById(R.id.forgat_password_code);
        password = (EditText) findViewById(R.id.forgat_password_mm);
        getcode = (Button) findViewById(R.id.forgat_getcode);
        sure = (Button) findViewById(R.id.forgat_sure);
        ifoDialog = new IfoDialog(this);
        ifoDialog.setChooseListener(this);
        getcode.setOnClickListener(this);
        sure.setOnClickListener(this);
        // Bound to the code button and built with a 60000 ms span and a 1000 ms step; it is
        // started on each code-button press and cancelled in onDestroy.
        times = new Times(getApplicationContext(), 60000L, 1000L, getcode);
        setLayoutByType();

    }

    /**
     * 根据类型设置不同的界面
     */
    private void setLayoutByType() {
        // Forgot-password asks only for the phone, so the old-phone row is hidden. Password change
        // hides both phone rows because its code goes to the saved number. Phone change keeps both
        // rows and relabels them as old and new.
        if (type.equals(Type.FORGET_PASSWORD.toString())) {//忘记密码
            oldLayout.setVisibility(View.GONE);
        } else if (type.equals(Type.EDIT_PASSWORD.toString())) {//修改密码
            oldLayout.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else if (type.equals(Type.CHANGE_PHONE.toString())) {//修改手机号
            oldPhoneTextView.setText(getString(R.string.old_phone));
            newPhoneTextView.setText(getString(R.string.new_phone));
            oldPhone.setHint(getString(R.string.put_old_phone));
            phone.setHint(getString(R.string.put_new_phone));
        }
    }

    /**
     * The numbers held here are not the ones sent as code types: clickCode sends 3 for
     * EDIT_PASSWORD and 2 for CHANGE_PHONE.
     */
    public enum Type {
        //修改密码
        EDIT_PASSWORD(2),
        //修改手机号
        CHANGE_PHONE(3),
        //忘记密码
        FORGET_PASSWORD(4);

        private int num;

        Type(int num) {
            this.num = num;
        }

        /**
         * Returns the number of the given constant, ignoring which constant it is called on; e.g.
         * getNum(CHANGE_PHONE) returns 3. Only a null argument matches nothing and yields -1.
         */
        public int getNum(Type type) {
            int num;
            for (Type t : Type.values()) {
                if (t == type) {
                    num = t.num;
                    return num;
                }
            }
            num = -1;
            return num;
        }
    }

    /**
     * 获取验证码按钮
     */
    private void clickCode() {
        // With a valid number in the phone field, phone change requests code type 2 and forgot
        // password requests type 4. Password change sends nothing from this branch.
        if (Tools.isPhone(phone.getText().toString())) {
            times.start();
            Log.i("yes", "you are right");
            if (type.equals(Type.CHANGE_PHONE.toString())) {
                getCodeHttp("2");
            } else if (type.equals(Type.FORGET_PASSWORD.toString())) {
                getCodeHttp("4");
            }
        } else {
            // times starts even when the phone field is not a valid number. In password-change
            // mode the phone row is hidden; this branch requests type 3, which getCodeHttp sends
            // to the stored number rather than the field.
            times.start();
            if (type.equals(Type.EDIT_PASSWORD.toString()))
                getCodeHttp("3");
        }
    }

    /**
     * 首先判断类型
     */
    private void clickSure() {
        // Dispatches on mode only; onClick does the input checks before calling this.
        if (type.equals(Type.CHANGE_PHONE.toString())) {
            postChangePhoneHttp();
        } else if (type.equals(Type.EDIT_PASSWORD.toString())) {
            postEditPasswordHttp();
        } else if (type.equals(Type.FORGET_PASSWORD.toString())) {
            postForgetHttp();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgat_getcode://获取验证码
                clickCode();
                break;
            case R.id.forgat_sure://确认按钮
                // isShown also requires the row's ancestors to be visible. In forgot-password and
                // phone-change modes this branch is taken, and only the phone number is checked
                // before submitting.
                if (layout.getVisibility() == View.VISIBLE && layout.isShown()) {
                    if (Tools.isPhone(phone.getText().toString().trim())) {
                        clickSure();
                    }
                } else if (oldLayout.getVisibility() == View.VISIBLE && oldLayout.isShown()) {
                    if (Tools.isPhone(oldPhone.getText().toString().trim())) {
                    }

                } else {
                    // Reached when both phone rows are hidden, as in password change. An all-digit
                    // password is rejected with a toast, and one shorter than 6 characters is
                    // ignored without a message. For example, "abc12" does nothing and "abc123" is
                    // submitted.
                    if (Tools.isOnlyNum(password.getText().toString().trim())) {
                        Toast.makeText(this, R.string.pswcantOnlyNum, Toast.LENGTH_SHORT).show();
                    } else {
                        if (password.getText().toString().length() >= 6) {
                            clickSure();
                        }
                    }
                }
                break;
        }
    }

/*----------网络请求----------*/

    /**
     * 修改手机号
     */
    private void postChangePhoneHttp() {
        // Sends the stored memberId and accessToken as headers, with the old and new numbers, the
        // password and the check code as form fields; every field value is trimmed.
        OkHttpUtils.post().url("https://www.shop.example/api/memberEditMoblie.do?").addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("oldmobile", oldPhone.getText().toString().trim()).addParams("password", password.getText().toString().trim())
                .addParams("mobile", phone.getText().toString().trim()).addParams("noteCheck", code.getText().toString().trim())
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getStatus().equals("true")) {
                    // Saves the new number under user/phone, so a later password-change code
                    // request is sent to it.
                    SharedpreferencesTools.save(getApplicationContext(), "user", "phone", phone.getText().toString().trim());
                    ifoDialog.inputText(getString(R.string.xgcg));
                    ifoDialog.show();
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void postEditPasswordHttp() {
        // Unlike the phone change, this request carries no memberId or accessToken header; it
        // sends only the new password and the check code.
        OkHttpUtils.post().url("https://www.shop.example/api/memberEditPswd.do?").addParams("newPassword", password.getText().toString().trim())
                .addParams("noteCheck", code.getText().toString().trim()).build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getStatus().equals("true")) {
                    ifoDialog.inputText(getString(R.string.xgcg));
                    ifoDialog.show();
                    Toast.makeText(FrogatPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FrogatPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 忘记密码
     */
    private void postForgetHttp() {
        Log.d("sasasa",phone.getText().toString());
        // Identifies the account by the mobile field instead of by member headers.
        OkHttpUtils.post().url("https://www.shop.example/api/memberForgetPswd.do?").addParams("mobile", phone.getText().toString().trim())
                .addParams("password", password.getText().toString().trim())
                .addParams("noteCheck", code.getText().toString().trim()).build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getStatus().equals("true")) {
                    ifoDialog.inputText(getString(R.string.xgcg));
                    ifoDialog.show();
                } else {
                    Toast.makeText(FrogatPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param type 2.修改手机号，3.修改密码，4.忘记密码
     */
    private void getCodeHttp(String type) {
        // Type 3 is password change, whose phone row is hidden, so the number is read from
        // preferences user/phone. Other types use the phone field as typed.
        if (type.equals("3")) {
            OkHttpUtils.post().url("https://www.shop.example/api/memberGetNote.do?").addParams("mobile", SharedpreferencesTools.get(AppApplication.getContext(), "user", "phone"))
                    .addParams("type", type + "").build().execute(new Callback<PasswordCodeBean>() {
                @Override
                public PasswordCodeBean parseNetworkResponse(Response response, int id) throws Exception {
                    String s = response.body().string();
                    PasswordCodeBean codeBean = JSON.parseObject(s, PasswordCodeBean.class);
                    return codeBean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(PasswordCodeBean response, int id) {
                    // Both outcomes only toast the server's message.
                    if (response.getStatus().equals("true")) {
                        Toast.makeText(FrogatPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FrogatPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            OkHttpUtils.post().url("https://www.shop.example/api/memberGetNote.do?").addParams("mobile", phone.getText().toString()).addParams("type", type + "")
                    .build().execute(new Callback<PasswordCodeBean>() {
                @Override
                public PasswordCodeBean parseNetworkResponse(Response response, int id) throws Exception {
                    String s = response.body().string();
                    PasswordCodeBean codeBean = JSON.parseObject(s, PasswordCodeBean.class);
                    return codeBean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(PasswordCodeBean response, int id) {
                    if (response.getStatus().equals("true")) {
                        Toast.makeText(FrogatPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FrogatPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        times.cancel();
        super.onDestroy();
    }

    @Override
    public void getChoose(IfoDialog.Type type, Object tag, int position) {
        if (type == IfoDialog.Type.SURE) {
            ifoDialog.dismiss();
            finish();
        } else {
            ifoDialog.dismiss();
        }
    }
}
