/*
 * Drives the member-center screen. onCreateView inflates the layout and registers this fragment as
 * the click listener on the header, order and menu-row views. When a memberId is stored in the
 * user preferences, it also fires the sign-in request and loads the member profile. onClick is
 * gated by LoginTools, so a logged-out user is sent to RegisterActivity from any control;
 * otherwise the view id picks the activity that the one shared intent field is retargeted to.
 * postPerson, toRequest and tosendRequest each post with the stored memberId and accessToken
 * headers and update views from their OkHttpUtils callbacks. onResume either repeats the profile
 * load or resets the header to its logged-out state, so it relies on the views bound in
 * onCreateView.
 */
package com.norveren.tea.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.norveren.tea.R;
import com.norveren.tea.activity.AddressActivity;
import com.norveren.tea.activity.BusinessAddActivity;
import com.norveren.tea.activity.FansActivity;
import com.norveren.tea.activity.IndentActivity;
import com.norveren.tea.activity.MyGuanZhuActivity;
import com.norveren.tea.activity.PersonActivity;
import com.norveren.tea.activity.RegisterActivity;
import com.norveren.tea.activity.SheZhiActivity;
import com.norveren.tea.activity.ShoppingCarActivity;
import com.norveren.tea.activity.WebViewActivity;
import com.norveren.tea.activity.XiaoXiActivity;
import com.norveren.tea.activity.YhqActivity;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.bean.MemberCenterBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.SquareImageView;
import com.norveren.tea.tools.LoginTools;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.MyLoading;
import com.norveren.tealibrary.view.OverScrollView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class PersonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Relative endpoint paths; every request in this class prefixes the same API base URL to them,
     * trailing question mark included.
     */
    public static final String PERSON_URL = "memberCenter.do?";
    /**
     * Used both by the automatic request made when the view is created and by the sign button in
     * onClick.
     */
    public static final String PERSON_QIANDAO_URL = "MemberSign.do?";
    private ImageView xiaoxi;
    private TextView shezhi;
    /**
     * One Intent reused by every onClick branch: setClass replaces the target each time, while
     * extras put by the order buttons stay on it until overwritten.
     */
    private Intent intent;
    private Button datePick;
    private ImageView personPic;
    /**
     * Created in onCreateView; onClick asks it whether the user is logged in before looking at
     * which view was tapped.
     */
    private LoginTools loginTools;
    private TextView yhm;
    private TextView gxqm;
    private TextView personName;
    private ImageView getImage;
    private MyLoading myLoading;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_person, container, false);
        OverScrollView ov = (OverScrollView) v.findViewById(R.id.scroll);
        ov.setSmoothScrollingEnabled(true);
        loginTools = new LoginTools();
        intent = new Intent();
        //***************************************************头部
        xiaoxi = (SquareImageView) v.findViewById(R.id.xiaoxi);
        xiaoxi.setOnClickListener(this);
        personPic = (ImageView) v.findViewById(R.id.person_pic);
        personPic.setOnClickListener(this);
        shezhi = (TextView) v.findViewById(R.id.shezhi);
        shezhi.setOnClickListener(this);
        //***************************************************用户信息
        yhm = (TextView) v.findViewById(R.id.yhm);
        gxqm = (TextView) v.findViewById(R.id.gxqm);
        // Looks up the same R.id.yhm as yhm, so personName and yhm are one TextView: postPerson
        // writes the member name into it and onResume writes the logged-out text into it.
        personName=(TextView) v.findViewById(R.id.yhm);
        datePick = (Button) v.findViewById(R.id.person_date_pick);
        datePick.setOnClickListener(this);

        //***************************************************订单模块
        Button daifukuan = (Button) v.findViewById(R.id.wait_daifukuan);
        daifukuan.setOnClickListener(this);
        Button lookAll = (Button) v.findViewById(R.id.look_all);
        lookAll.setOnClickListener(this);
        Button waitDelivery = (Button) v.findViewById(R.id.wait_delivery);
        waitDelivery.setOnClickListener(this);
        Button waitTakeGoods = (Button) v.findViewById(R.id.wait_take_goods);
        waitTakeGoods.setOnClickListener(this);
        Button waitEvaluate = (Button) v.findViewById(R.id.wait_evaluate);
        waitEvaluate.setOnClickListener(this);

        //***************************************************每行线性布局
        LinearLayout gwc = (LinearLayout) v.findViewById(R.id.gwc);
        gwc.setOnClickListener(this);
        LinearLayout sc = (LinearLayout) v.findViewById(R.id.sc);
        sc.setOnClickListener(this);
        LinearLayout dz = (LinearLayout) v.findViewById(R.id.dz);
        dz.setOnClickListener(this);
        LinearLayout yhq = (LinearLayout) v.findViewById(R.id.yhq);
        yhq.setOnClickListener(this);
        LinearLayout jfsc = (LinearLayout) v.findViewById(R.id.jfsc);
        jfsc.setOnClickListener(this);
        LinearLayout cdrz = (LinearLayout) v.findViewById(R.id.cdrz);
        cdrz.setOnClickListener(this);
        LinearLayout xl = (LinearLayout) v.findViewById(R.id.xl);
        xl.setOnClickListener(this);
        LinearLayout gz = (LinearLayout) v.findViewById(R.id.gz);
        gz.setOnClickListener(this);
        LinearLayout fs = (LinearLayout) v.findViewById(R.id.fs);
        fs.setOnClickListener(this);

        // Only a non-null memberId counts as logged in here. tosendRequest disables the sign
        // button once any response parses, and postPerson fills in the name and signature.
        // onResume also runs after this on first display, so postPerson is called a second time.
        if (SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId") != null) {
            tosendRequest("https://www.shop.example/api/" + PERSON_QIANDAO_URL);
            postPerson();
        }

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }



    @Override
    public void onClick(View v) {
        // Login is checked before the view id is read, so while logged out every registered
        // control, the order buttons included, opens RegisterActivity instead.
        if (!loginTools.getLogined(getContext().getApplicationContext())) {
            Login(getContext());
        } else {

            // Ids with a listener but no case here, such as the sc and xl rows, fall through with
            // no action.
            switch (v.getId()) {
                case R.id.xiaoxi:
                    intent.setClass(getActivity(), XiaoXiActivity.class);
                    startActivity(intent);
                    break;
                case R.id.shezhi:  //设置
                    intent.setClass(getActivity(), SheZhiActivity.class);
                    startActivity(intent);
                    break;

                case R.id.fs:  //粉丝
                    intent.setClass(getActivity(), FansActivity.class);
                    startActivity(intent);
                    break;
                case R.id.gz:  //关注
                    intent.setClass(getActivity(), MyGuanZhuActivity.class);
                    startActivity(intent);
                    break;
                case R.id.gwc:  //购物车
                    intent.setClass(getActivity(), ShoppingCarActivity.class);
                    startActivity(intent);
                    break;

                case R.id.dz: //地址
                    intent.setClass(getActivity(), AddressActivity.class);
                    startActivity(intent);
                    break;

                case R.id.yhq:  //优惠券
                    intent.setClass(getActivity(), YhqActivity.class);
                    startActivity(intent);
                    break;

                case R.id.jfsc://积分商场
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.cdrz://创店认证
                    intent.setClass(getActivity(), BusinessAddActivity.class);
                    startActivity(intent);
                    break;

                case R.id.person_pic:  //点击头像  跳转到用户详情
                    intent.setClass(getActivity(), PersonActivity.class);
                    Bundle b = new Bundle();
                    startActivity(intent);
                    break;

                case R.id.person_date_pick: //签到
                    try {
                        // Passes the clicked view, which for this id is the datePick Button, so
                        // toRequest can relabel it after a successful sign.
                        toRequest("https://www.shop.example/api/" + PERSON_QIANDAO_URL, (Button) v);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.look_all:   //跳转到我的订单活动
                    intent.setClass(getContext(), IndentActivity.class);
                    // IndentActivity receives type to choose its page; putExtra overwrites any
                    // type left on the shared intent by an earlier order click.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;

                case R.id.wait_daifukuan:  //跳转到我的订单  显示待付款页面
                    intent.setClass(getContext(), IndentActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.wait_delivery: //跳转到我的订单  显示待发货页面
                    intent.setClass(getContext(), IndentActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;

                case R.id.wait_take_goods:  //跳转到我的订单  显示待收货页面
                    intent.setClass(getContext(), IndentActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;

                case R.id.wait_evaluate:  //跳转到我的订单  显示待评价页面
                    intent.setClass(getContext(), IndentActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 个人中心
     */
    private void postPerson() {
        // The headers are read from the user preferences each time the request is built, not
        // cached, so they follow whatever is stored at that moment.
        OkHttpUtils.post()
                .url("https://www.shop.example/api/" + PERSON_URL)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .build()
                .execute(new Callback<MemberCenterBean>() {
                    @Override
                    public MemberCenterBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string; an OkHttp response body can be
                        // consumed only a single time.
                        String string = response.body().string();
                        MemberCenterBean memberCenterBean = JSON.parseObject(string, MemberCenterBean.class);
                        return memberCenterBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback can arrive after the fragment has been detached, when
                        // getContext() is null; isAdded() drops the result in that case.
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(MemberCenterBean response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        // Status is a string compared against "true"; any other value shows the
                        // server's message in a toast instead.
                        if (response.getStatus().equals("true")) {
                            // Concatenating with an empty string turns the value into a String
                            // before setText, so a null name shows as the text null.
                            personName.setText(""+response.getMemberName());
                            gxqm.setText(""+response.getSignature());
                        } else {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 签到按钮
     *
     * @param url
     * @param button
     * @throws IOException
     */
    private void toRequest(String url, final Button button) throws IOException {
        // Only a status of "true" changes the button here, and the button stays enabled after
        // being relabelled, unlike the automatic request in tosendRequest.
        OkHttpUtils.post().url(url)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                BaseBean bean = new Gson().fromJson(string, BaseBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (myLoading != null) {
                    myLoading.dismiss();
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getStatus().equals("true")) {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    button.setText(R.string.alreadyDatePick);
                }
            }
        });
    }


    /**
     * Posts the sign URL when the view is created. Whatever the parsed status, onResponse relabels
     * datePick as already signed and disables it. onResume re-enables it only when no memberId is
     * stored.
     */
    private void tosendRequest(String url) {
        OkHttpUtils.post().url(url)
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                BaseBean bean = new Gson().fromJson(string, BaseBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (myLoading != null) {
                    myLoading.dismiss();
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                datePick.setText(R.string.alreadyDatePick);
                datePick.setEnabled(false);
            }
        });
    }

    /**
     * Starts the activity from the passed context rather than through the fragment; onClick passes
     * getContext().
     */
    private void Login(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads getArguments().
     */
    public static PersonFragment newInstance() {

        Bundle args = new Bundle();

        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen so the header follows the current login. With no
        // memberId it resets the name, the signature and the sign button to their logged-out
        // state.
        if (SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId") != null) {
            postPerson();
        } else {
            yhm.setText("未登录");
            gxqm.setText("");
            datePick.setText("签到");
            datePick.setEnabled(true);
        }
    }
}
