/*
 * Shows the logged-in member's profile and routes taps on its avatar, nickname, signature, sex and
 * address rows. postHttp fetches the profile from the member-center endpoint in onCreate and again
 * on every onResume, so edits made in the screens it starts are reloaded on return. Sex and photo
 * each use a ChooseDialog, and both report taps to getView, which tells them apart only by the
 * tapped label. getView sends sex changes through postSexHttp. Every request carries memberId and
 * accessToken headers read from the "user" shared preferences.
 */
package com.norveren.tea.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.MemberCenterBean;
import com.norveren.tea.bean.SexBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.ChooseDialog;
import com.norveren.tea.tea.view.CircleImageView;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersonActivity extends BaseActivity implements View.OnClickListener,
        DialogInterface.OnDismissListener, ChooseDialog.ChooseViewListenet {
    public static final String TAG = " PersonActivity";
    //传给昵称页面
    public static final String NICKNAME = "NICKNAME";
    //传给个性签名页面
    public static final String GXQM = "gxqm";
    public static final String SEX = "sex";
    public static final int REQUEST_CODE = 0x100;
    public static final String PERSONID = "personId";
    public static final String PIC_URL = "picUrl";
    private static final String MEMBER_CENTER = "memberCenter.do?";
    private static final String SEX_CHANGE = "memberEditSex.do?";

    //圆形ImageView
    CircleImageView picView;
    //性别
    TextView sexView;
    //昵称
    TextView nicknameView;
    //个性签名
    TextView gxqmView;
    TextView addressView;

    /**
     * One Intent is reused for every row tap. setClass retargets it and earlier extras stay on it,
     * so later launches also carry NICKNAME or GXQM from previous taps.
     */
    private Intent intent;
    private ChooseDialog chooseDialogPhoto;
    private ChooseDialog chooseDialogSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        //头像
        LinearLayout pic = (LinearLayout) findViewById(R.id.pic_ll);
        picView = (CircleImageView) findViewById(R.id.cc_pic);
        intent = new Intent();
        pic.setOnClickListener(this);
        //性别
        LinearLayout sex = (LinearLayout) findViewById(R.id.sex_ll);
        sexView = (TextView) findViewById(R.id.sex);
        sex.setOnClickListener(this);
        //昵称
        LinearLayout nickname = (LinearLayout) findViewById(R.id.nickname_ll);
        nicknameView = (TextView) findViewById(R.id.nickname);
        nickname.setOnClickListener(this);
        //个性签名
        LinearLayout gxqm = (LinearLayout) findViewById(R.id.gxqm_ll);
        gxqmView = (TextView) findViewById(R.id.gxqm);
        gxqm.setOnClickListener(this);
        //地址
        LinearLayout address = (LinearLayout) findViewById(R.id.address_ll);
        address.setOnClickListener(this);
        // onResume runs after onCreate and also calls postHttp, so a fresh start issues two
        // member-center requests.
        postHttp();

        //选择拍照框
        List<String> photoChoices = new ArrayList();
        photoChoices.add(getString(R.string.xiangji));
        photoChoices.add(getString(R.string.xiangce));
        photoChoices.add(getString(R.string.cancel));
        chooseDialogPhoto = new ChooseDialog(this, photoChoices);
        chooseDialogPhoto.setOnDismissListener(this);
        // The tag starts as the dialog's own toString; onClick overwrites it with 2 for the photo
        // dialog and 1 for the sex dialog each time one is shown.
        chooseDialogPhoto.setTag(chooseDialogPhoto.toString());
        chooseDialogPhoto.setChooseViewListenet(this);
        //性别选择框
        List<String> sexChoices = new ArrayList();
        sexChoices.add(getString(R.string.man));
        sexChoices.add(getString(R.string.woman));
        sexChoices.add(getString(R.string.cancel));
        chooseDialogSex = new ChooseDialog(this, sexChoices);
        chooseDialogSex.setOnDismissListener(this);
        chooseDialogSex.setTag(chooseDialogSex.toString());
        chooseDialogSex.setChooseViewListenet(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头像点击事件
            case R.id.pic_ll:
                chooseDialogPhoto.show();
                chooseDialogPhoto.setTag(2);
                chooseDialogPhoto.setChooseViewListenet(this);
                break;
            //昵称点击事件
            case R.id.nickname_ll:
                // The current nickname text is passed so NicknameActivity can keep save disabled
                // until the text changes.
                intent.putExtra(NICKNAME, nicknameView.getText().toString());
                intent.setClass(this, NicknameActivity.class);
                startActivity(intent);
                break;
            //个性签名点击事件
            case R.id.gxqm_ll:
                intent.putExtra(GXQM, gxqmView.getText().toString());
                intent.setClass(this, GxqmActivity.class);
                startActivity(intent);
                break;
            //性别点击事件
            case R.id.sex_ll:
                chooseDialogSex.show();
                chooseDialogSex.setTag(1);
                chooseDialogSex.setChooseViewListenet(this);
                break;
            //地址点击事件
            case R.id.address_ll:
                intent.setClass(this,AddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void getView(View textView) {
        // Labels are matched as literal text: "取消" dismisses both dialogs, "男" sends sex code "1",
        // "女" sends "2"; any other label does nothing here.
        if (((TextView) textView).getText().equals("取消")) {
            chooseDialogSex.dismiss();
            chooseDialogPhoto.dismiss();
        }else if(((TextView) textView).getText().equals("男")){
            postSexHttp("1");
        }else if(((TextView) textView).getText().equals("女")){
            postSexHttp("2");
        }

    }
    /**
     * Posts the chosen sex code. The view updates and the dialog is dismissed only on status
     * "true"; other statuses and request errors produce no visible change here.
     */
    private void postSexHttp(String sex){

        OkHttpUtils.post().url("https://api.shop.example/api/" + SEX_CHANGE)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("sex",sex)
                .build().execute(new Callback<SexBean>() {
            @Override
            public SexBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                SexBean sexBean = JSON.parseObject(string, SexBean.class);
                return sexBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(SexBean response, int id) {
                if (response.getStatus().equals("true")) {
                    Toast.makeText(PersonActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // The label is derived from the code that was sent, not from the response.
                    sexView.setText(sex.equals("1") ? "男" : "女");
                    chooseDialogSex.dismiss();
                }

            }
        });
    }

    private void postHttp() {
        OkHttpUtils.post().url("https://api.shop.example/api/" + MEMBER_CENTER)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .build().execute(new Callback<MemberCenterBean>() {

            @Override
            public MemberCenterBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                MemberCenterBean memberCenterBean = JSON.parseObject(string, MemberCenterBean.class);
                return memberCenterBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a request or parse failure only a toast appears, and the views keep their
                // previous text.
                Toast.makeText(PersonActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(MemberCenterBean response, int id) {
                if (response.getStatus().equals("true")) {
                    nicknameView.setText("" + response.getMemberName());
                    gxqmView.setText("" + response.getSignature());
                    // Sex codes match postSexHttp: 1 shows "男", 2 shows "女", and any other value
                    // shows "保密".
                    if (response.getSex() == 1) {
                        sexView.setText("男");
                    } else if (response.getSex() == 2) {
                        sexView.setText("女");
                    } else {
                        sexView.setText("保密");
                    }
                } else {
                    // For a non-"true" status the server message is shown and the views are left
                    // as they were.
                    Toast.makeText(PersonActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the profile whenever the screen comes back to the foreground, e.g. after
        // NicknameActivity finishes following a successful save.
        postHttp();
    }

}
