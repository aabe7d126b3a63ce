/*
 * Lets the user choose how to pay for an order. onCreate reads goodsName, goodsPrice, orderId and
 * goodsDescription from the launching intent and keeps that same Intent object. The back image
 * closes the screen, and each payment row retargets the stored intent with setClass and starts the
 * matching PayActivity. Because the stored intent is the one received, both payment screens get
 * the original extras; the Alipay branch also puts the same four values back before launching.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norveren.tea.R;
import com.norveren.tea.alipay.PayActivity;
import com.norveren.tealibrary.base.BaseActivity;

/**
 * 订单支付界面
 */
public class CheckstandActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the received intent; setClass changes its target on each tap, and it is then used for
     * the launch.
     */
    private Intent intent;

    private ImageView backImg;
    private RelativeLayout alipayRl;
    private RelativeLayout weixinpayRl;
    private String goodsName;
    private String goodsPrice;
    private String goodsDescription;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkstand);
        initView();
        alipayRl.setOnClickListener(this);
        weixinpayRl.setOnClickListener(this);
        backImg.setOnClickListener(this);
        intent = getIntent();
        goodsName = intent.getStringExtra("goodsName");
        goodsPrice = intent.getStringExtra("goodsPrice");
        orderId = intent.getStringExtra("orderId");
        goodsDescription = intent.getStringExtra("goodsDescription");
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.back_img);
        alipayRl = (RelativeLayout) findViewById(R.id.alipay_rl);
        weixinpayRl = (RelativeLayout) findViewById(R.id.weixinpay_rl);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.alipay_rl:
                intent.putExtra("goodsName",goodsName);
                intent.putExtra("goodsPrice",goodsPrice);
                intent.putExtra("goodsDescription",goodsDescription);
                intent.putExtra("orderId",orderId);
                intent.setClass(this, PayActivity.class);
                startActivity(intent);
                break;
            case R.id.weixinpay_rl:
                // Fully qualified because the imported PayActivity is the alipay one. This launch
                // carries the received extras as they arrived.
                intent.setClass(this, com.norveren.tea.weixinpay.PayActivity.class);
                startActivity(intent);
                break;
        }
    }
}
