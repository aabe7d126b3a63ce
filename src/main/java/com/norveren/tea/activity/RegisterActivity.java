/*
 * Runs one screen that switches between phone-and-password login and phone registration with a
 * verification code, and also offers third-party OAuth login. The have_id checkbox drives
 * dengluOrZhece, which swaps the visible layout and sets a Type value as the tag on the shared
 * submit button. onClick reads that tag to choose denglu or zhuce. Each validates its own input
 * fields and, if they pass, posts RequestLogin or RequestRegister. The QQ, Weibo and WeChat
 * buttons start OAuth through UMShareAPI, and authListener turns the chosen platform into a type
 * code for postLoginHttp. Every successful login or registration writes the same eight keys into
 * the "user" preferences and then finishes the activity.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.bean.LoginBean;
import com.norveren.tea.bean.RegisterBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tools.AnimationUtil;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tea.tools.Times;
import com.norveren.tea.tools.Tools;
import com.norveren.tealibrary.base.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One instance is the click listener for three views and the checked-change listener for three
 * checkboxes, so both callbacks dispatch on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText dl_phone, dl_password, phone, code, password;
    private Button register, getCode;
    private TextView forgetPassword, agree;
    private View loginLayout, registerLayout;
    private CheckBox alreadyHaveId;
    /**
     * Path suffixes appended to the shared base URL; each keeps its trailing "?" as part of the
     * final URL string.
     */
    private final String GET_CODE = "memberGetNote.do?";
    private final String Register = "memberRegister.do?";
    private final String LOGIN = "memberLogin.do?";
    /**
     * Countdown helper bound to the getCode button; onClick starts it only after the register
     * phone number passes Tools.isPhone.
     */
    private Times codeTimes;
    /**
     * udId holds the SIM serial number or "" when none is available; equipmentNo holds the push
     * registration ID. Both are read once in onCreate and sent with registration and third-party
     * login.
     */
    private String udId, equipmentNo;
    /**
     * Sent as isOpenidType by RequestLogin; nothing in this class changes it, so
     * phone-and-password login always sends "1".
     */
    private int loginType = 1;
    private String openId = "ww";
    private ImageView loginQQ, loginWeiBo, loginWeiXin;
    private AnimationUtil animationUtil;

    /**
     * Shared by all three OAuth buttons. Each value is built by concatenating with "", so a
     * missing map key becomes the text "null" rather than a Java null, and the later string checks
     * and form parameters never see null.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String openid = "" + data.get("openid");
            String access_token = "" + data.get("access_token");
            String uid = "" + data.get("uid");
            // Maps the platform to the isOpenidType code: QQ to "3", WEIXIN to "2", SINA to "4".
            // Any other platform makes no request.
            if (platform.equals(SHARE_MEDIA.QQ)) {
                postLoginHttp(openid, access_token, uid, "3");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                postLoginHttp(openid, access_token, uid, "2");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                postLoginHttp(openid, access_token, uid, "4");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling the OAuth screen only shows a long toast; no request is made.
            Toast.makeText(RegisterActivity.this, "取消登录", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        animationUtil = AnimationUtil.newInstance();


        dl_phone = (EditText) findViewById(R.id.login_phone);
        dl_password = (EditText) findViewById(R.id.login_password);
        phone = (EditText) findViewById(R.id.register_phone);
        code = (EditText) findViewById(R.id.register_code);
        password = (EditText) findViewById(R.id.register_password);
        register = (Button) findViewById(R.id.register);
        getCode = (Button) findViewById(R.id.get_code);
        CheckBox seePassword_dl = (CheckBox) findViewById(R.id.see_password_dl);
        CheckBox seePassword_zc = (CheckBox) findViewById(R.id.see_password_zc);
        seePassword_dl.setOnCheckedChangeListener(this);
        seePassword_zc.setOnCheckedChangeListener(this);
        alreadyHaveId = (CheckBox) findViewById(R.id.have_id);
        // Sets the LOGIN tag before any checkbox event can fire. If the layout already starts with
        // have_id checked, setChecked(true) below does not call the listener, and this line is the
        // only thing that puts the button in login mode.
        register.setTag(Type.LOGIN);
        // The listener must be attached before setChecked(true) at the end of this setup, so that
        // a state change there runs dengluOrZhece(true) and shows the login layout.
        alreadyHaveId.setOnCheckedChangeListener(this);
        forgetPassword = (TextView) findViewById(R.id.forget_password);
        loginLayout = findViewById(R.id.login_layout);
        registerLayout = findViewById(R.id.register_layout);
        TextView personUse = (TextView) findViewById(R.id.person_use);
        agree = (TextView) findViewById(R.id.agree);
        personUse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        codeTimes = new Times(this, 6000, 1000, getCode);
        forgetPassword.setOnClickListener(this);
        getCode.setOnClickListener(this);
        register.setOnClickListener(this);
        // Forces login mode on every fresh start of the screen.
        alreadyHaveId.setChecked(true);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String simSerial = telephonyManager.getSimSerialNumber();
        // getSimSerialNumber can return null, for example with no SIM, so it is mapped to "" to
        // keep udId non-null for the toString() call in RequestRegister.
        udId = simSerial == null ? "" : simSerial;
        // The push registration ID becomes the equipmentNo form field in registration and
        // third-party login.
        equipmentNo = JPushInterface.getRegistrationID(AppApplication.getContext());

        //第三方登陆
        loginQQ = (ImageView) findViewById(R.id.login_qq);
        loginQQ.setOnClickListener(new View.OnClickListener() {
            //QQ登陆
            @Override
            public void onClick(View v) {
                // Starts OAuth for QQ. The result comes back through onActivityResult into
                // authListener.onComplete.
                UMShareAPI.get(RegisterActivity.this).doOauthVerify(RegisterActivity.this, SHARE_MEDIA.QQ, authListener);
            }
        });
        loginWeiBo = (ImageView) findViewById(R.id.login_weibo);
        loginWeiBo.setOnClickListener(new View.OnClickListener() {
            //微博登陆
            @Override
            public void onClick(View v) {
                UMShareAPI.get(RegisterActivity.this).doOauthVerify(RegisterActivity.this, SHARE_MEDIA.SINA, authListener);
            }
        });
        loginWeiXin = (ImageView) findViewById(R.id.login_weixin);
        loginWeiXin.setOnClickListener(new View.OnClickListener() {
            //微信登陆
            @Override
            public void onClick(View v) {
                UMShareAPI.get(RegisterActivity.this).doOauthVerify(RegisterActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
    }

    /**
     * Login is sent only when the number passes Tools.isPhone and the password has 6 to 16
     * characters. For example, a valid number with the 5-character password "abcde" skips the
     * request and shows false_password. A bad number is reported before the password is checked.
     */
    private void denglu() {
        if (Tools.isPhone(dl_phone.getText().toString()) && dl_password.getText().toString().length() > 5 && dl_password.getText().toString().length() <= 16) {
            RequestLogin();
        } else if (!Tools.isPhone(dl_phone.getText().toString())) {
            Toast.makeText(this, getString(R.string.false_phone), Toast.LENGTH_SHORT).show();
        } else if (dl_password.getText().toString().length() <= 5) {
            Toast.makeText(this, getString(R.string.false_password), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The combined check needs a valid phone, a code that is not blank after trim, a password of 6
     * to 16 characters and Tools.isOnlyNum to be false. The digits-only branch is tested first, so
     * "123" shows pswcantOnlyNum and not false_password, even when the phone number is also
     * invalid.
     */
    private void zhuce() {
        if (Tools.isPhone(phone.getText().toString()) && !code.getText().toString().trim().isEmpty() && password.getText().toString().length() > 5 && password.getText().toString().length() <= 16 && !Tools.isOnlyNum(password.getText().toString())) {
            RequestRegister();
        } else if (Tools.isOnlyNum(password.getText().toString())) {
            Toast.makeText(this, R.string.pswcantOnlyNum, Toast.LENGTH_SHORT).show();
        } else if (!Tools.isPhone(phone.getText().toString())) {
            Toast.makeText(this, getString(R.string.false_phone), Toast.LENGTH_SHORT).show();
        } else if (code.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.false_code), Toast.LENGTH_SHORT).show();
        } else if (password.getText().toString().length() <= 5) {
            Toast.makeText(this, getString(R.string.false_password), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.register:
                // The tag is one of the Type constants set by onCreate or dengluOrZhece, so
                // comparing by identity with == is enough for an enum.
                if (v.getTag() == Type.REGISTER) {
                    zhuce();
                } else {
                    denglu();
                }
                break;
            case R.id.forget_password://忘记密码
                intent = new Intent();
                // The target activity gets its mode as the enum name in text form, under the key
                // "codeType".
                intent.putExtra("codeType", FrogatPasswordActivity.Type.FORGET_PASSWORD.toString());
                intent.setClass(this, FrogatPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.get_code:
                // Validates the register field phone, not the login field dl_phone, because the
                // code request sends that same field.
                if (Tools.isPhone(phone.getText().toString())) {
                    toRequest("https://shop.example/api/" + GET_CODE);
                    // The countdown starts right after the request is sent, without waiting for
                    // the server's answer.
                    codeTimes.start();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.false_phone), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The parameter value true shows the text in plain form and false masks it. Afterwards the
     * selection is set to the end of the text, so the cursor sits after the last character once
     * the transformation changes. The instanceof check avoids a cast failure if getText were not
     * Spannable.
     */
    private void kejian(Boolean isChecked, EditText editText) {
        if (isChecked) {           //选中状态
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        } else {                  //未选中状态
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
        }
        //获取EditText的文字
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {      //将EditText的游标移动到文本的末尾处
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * The value true means the user already has an account, so the screen shows login mode. The
     * button tag set here is what onClick uses to choose between denglu and zhuce. The two
     * branches play mirrored slide animations and then swap the text of the button, the checkbox
     * label and the agree prompt to match the mode.
     */
    private void dengluOrZhece(Boolean isChecked) {
        if (isChecked) {
            register.setTag(Type.LOGIN);
            loginLayout.startAnimation(animationUtil.moveToViewRightfu());
            registerLayout.startAnimation(animationUtil.moveToViewRight());
            loginLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);
            register.setText(getString(R.string.login));
            alreadyHaveId.setText(getString(R.string.zczh));
            agree.setText(getString(R.string.prompt_dl));

        } else {
            register.setTag(Type.REGISTER);
            registerLayout.startAnimation(animationUtil.moveToViewLeft());
            loginLayout.startAnimation(animationUtil.moveToViewLeftfu());
            registerLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            register.setText(getString(R.string.register));
            alreadyHaveId.setText(getString(R.string.have_id));
            agree.setText(getString(R.string.prompt));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The three checkboxes share this listener. The two see_password boxes each toggle their
        // own password field, and have_id switches modes.
        switch (buttonView.getId()) {
            case R.id.see_password_dl:
                kejian(isChecked, dl_password);
                break;
            case R.id.see_password_zc:
                kejian(isChecked, password);
                break;
            case R.id.have_id:
                dengluOrZhece(isChecked);
                break;
        }
    }

    /**
     * Requests a verification code for the number in the register field, with the fixed type "1".
     * The server's message is shown as a toast whether or not its status string equals "true". A
     * transport error shows the generic main_hint_reminder text instead.
     */
    public void toRequest(String url) {
        OkHttpUtils//
                .post()//
                .url(url)//
                .addParams("mobile", phone.getText().toString())//
                .addParams("type", "1")//
                .build()//
                .execute(new Callback<BaseBean>() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // The raw body is parsed with fastjson into BaseBean. The callback then
                        // sees only its status and message fields.
                        BaseBean baseBean = JSON.parseObject(string,BaseBean.class);
                        return baseBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), getString(R.string.main_hint_reminder), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getStatus().equals("true")) {
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts the login field values. On success, onResponse saves the returned profile and the
     * typed phone number, then closes the screen.
     */
    public void RequestLogin() {
        OkHttpUtils//
                .post()//
                .url("https://shop.example/api/" + LOGIN)//
                .addParams("mobile", dl_phone.getText().toString())//
                .addParams("password", dl_password.getText().toString())//
                .addParams("isOpenidType", "" + loginType)
                .build()//
                .execute(new Callback<LoginBean>() {
                    @Override
                    public LoginBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        LoginBean loginBean = JSON.parseObject(s,LoginBean.class);
                        return loginBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        // Login success is a boolean from LoginBean.isStatus(), while code
                        // requests and registration compare a status string with "true".
                        if (response.isStatus()) {
                            SharedpreferencesTools.save(getApplicationContext(), "user", "memberId", response.getMemberId());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "memberName", response.getMemberName());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "pic", response.getPic());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "sex", "" + response.getSex());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "isBinding", "" + response.getIsBinding());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "isSign", "" + response.getIsSign());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "accessToken", "" + response.getAccessToken());
                            // The saved phone comes from dl_phone, the login field, because that
                            // is what the user typed for this request.
                            SharedpreferencesTools.save(getApplicationContext(), "user", "phone", "" + dl_phone.getText().toString());

                            Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            // Finishing only after all eight preference writes means the next
                            // screen can read a complete "user" record.
                            finish();
                        } else {
                            Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the register field values together with the device identifiers gathered in onCreate. A
     * successful response is stored under the same keys as a login, so later screens cannot tell
     * the two apart.
     */
    public void RequestRegister() {
        Log.d("sasasa", equipmentNo);
        Log.d("sasasa", udId);
        Log.d("sasasa", phone.getText().toString());
        Log.d("sasasa", "password:" + password);
        Log.d("sasasa", "code:" + code);
        OkHttpUtils//
                .post()//
                .url("https://shop.example/api/" + Register)//
                .addParams("mobile", phone.getText().toString())//
                .addParams("password", password.getText().toString())//
                .addParams("noteCheck", code.getText().toString())//
                .addParams("equipmentNo", equipmentNo.toString())//
                .addParams("udId", udId.toString())//
                .build()//
                .execute(new Callback<RegisterBean>() {
                    @Override
                    public RegisterBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        RegisterBean bean = JSON.parseObject(string,RegisterBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), getString(R.string.main_hint_reminder), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(RegisterBean response, int id) {
                        // The status is compared as a string, so only the exact text "true" counts
                        // as success.
                        if (response.getStatus().equals("true")) {
                            SharedpreferencesTools.save(getApplicationContext(), "user", "memberId", response.getMemberId());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "memberName", response.getMemberName());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "pic", response.getPic());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "sex", "" + response.getSex());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "isBinding", "" + response.getIsBinding());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "isSign", "" + response.getIsSign());
                            SharedpreferencesTools.save(getApplicationContext(), "user", "accessToken", "" + response.getAccessToken());
                            // The saved phone comes from the register field phone.
                            SharedpreferencesTools.save(getApplicationContext(), "user", "phone", "" + phone.getText().toString());

                            Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Values used only as the submit button's tag, marking which form it currently submits.
     */
    private enum Type {
        REGISTER,
        LOGIN
    }

    @Override
    protected void onDestroy() {
        // Cancels the slide animations and clears any animation still attached to the two layouts
        // before the activity is torn down.
        AnimationUtil.newInstance().moveToViewLeft().cancel();
        AnimationUtil.newInstance().moveToViewRight().cancel();
        registerLayout.clearAnimation();
        loginLayout.clearAnimation();
        super.onDestroy();
    }

    /**
     * Sends a third-party login. For type "4" (SINA) the uid goes into openId; for the other types
     * the openid does. Both branches send uid as udId and empty mobile, password and sn. For
     * example, SINA with uid "123" posts openId=123 and udId=123.
     */
    private void postLoginHttp(String openid, String access_token, String uid, String type) {
        if (type.equals("4")) {
            OkHttpUtils
                    .post()
                    .url("https://shop.example/api/" + LOGIN)
                    .addParams("access_token", "" + access_token)
                    .addParams("equipmentNo", equipmentNo.toString())
                    .addParams("isOpenidType", type)
                    .addParams("mobile", "")
                    .addParams("openId", "" + uid)
                    .addParams("password", "")
                    .addParams("sn", "")
                    .addParams("udId", "" + uid)
                    .build()
                    .execute(new Callback<LoginBean>() {
                        @Override
                        public LoginBean parseNetworkResponse(Response response, int id) throws Exception {
                            String s = response.body().string();
                            LoginBean loginBean = JSON.parseObject(s,LoginBean.class);
                            // Parsed the same way as the password login, so both paths share the
                            // LoginBean success handling.
                            return loginBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(LoginBean response, int id) {
                            if (response.isStatus()) {
                                SharedpreferencesTools.save(getApplicationContext(), "user", "memberId", response.getMemberId());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "memberName", response.getMemberName());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "pic", response.getPic());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "sex", "" + response.getSex());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "isBinding", "" + response.getIsBinding());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "isSign", "" + response.getIsSign());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "accessToken", "" + response.getAccessToken());
                                // The phone value comes from the register field, not dl_phone,
                                // because the OAuth path has no phone input of its own.
                                SharedpreferencesTools.save(getApplicationContext(), "user", "phone", "" + phone.getText().toString());

                                Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // Same request as the SINA branch except that openId carries the platform's openid
            // value.
            OkHttpUtils
                    .post()
                    .url("https://shop.example/api/" + LOGIN)
                    .addParams("access_token", "" + access_token)
                    .addParams("equipmentNo", equipmentNo.toString())
                    .addParams("isOpenidType", type)
                    .addParams("mobile", "")
                    .addParams("openId", "" + openid)
                    .addParams("password", "")
                    .addParams("sn", "")
                    .addParams("udId", "" + uid)
                    .build()
                    .execute(new Callback<LoginBean>() {
                        @Override
                        public LoginBean parseNetworkResponse(Response response, int id) throws Exception {
                            String s = response.body().string();
                            LoginBean loginBean = JSON.parseObject(s,LoginBean.class);
                            return loginBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(LoginBean response, int id) {
                            if (response.isStatus()) {
                                SharedpreferencesTools.save(getApplicationContext(), "user", "memberId", response.getMemberId());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "memberName", response.getMemberName());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "pic", response.getPic());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "sex", "" + response.getSex());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "isBinding", "" + response.getIsBinding());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "isSign", "" + response.getIsSign());
                                SharedpreferencesTools.save(getApplicationContext(), "user", "accessToken", "" + response.getAccessToken());
                                // As in the SINA branch, the register field phone is stored. It
                                // may be empty, since OAuth login does not need it.
                                SharedpreferencesTools.save(getApplicationContext(), "user", "phone", "" + phone.getText().toString());

                                Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI, which the doOauthVerify flow relies on to deliver its
        // outcome to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
