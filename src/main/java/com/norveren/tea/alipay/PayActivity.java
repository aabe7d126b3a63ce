/*
 * Shows an order's name, description, price and id from the intent extras, under a title and
 * button text built from payName. A tap on the button calls PayService.pay with the order id and
 * price and waits for its boolean result. The result then picks the LookIndentActivity type, and
 * this screen finishes.
 */
package com.norveren.tea.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.activity.LookIndentActivity;
import com.norveren.tealibrary.base.BaseActivity;

import billing.PayService;

/**
 * 支付宝支付; weixinpay.PayActivity is the same screen under WeChat Pay's name.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept in fields because onClick needs the price and order id long after onCreate has read the
     * intent.
     */
    private String goodsPrice;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setMyTitle(payName() + "支付");
        Intent intent = getIntent();
        goodsPrice = intent.getStringExtra("goodsPrice");
        orderId = intent.getStringExtra("orderId");
        ((TextView) findViewById(R.id.pay_goods_name)).setText(intent.getStringExtra("goodsName"));
        ((TextView) findViewById(R.id.pay_goods_description)).setText(intent.getStringExtra("goodsDescription"));
        ((TextView) findViewById(R.id.pay_goods_price)).setText(goodsPrice);
        ((TextView) findViewById(R.id.pay_order_id)).setText(orderId);
        TextView pay = (TextView) findViewById(R.id.pay_bt);
        pay.setText("使用" + payName() + "付款");
        pay.setOnClickListener(this);
    }

    /**
     * Both the title and the button text are built from this name. A subclass that overrides it
     * changes both, while the payment path stays the same.
     */
    protected String payName() {
        return "支付宝";
    }

    @Override
    public void onClick(View v) {
        // This runs on the click thread and blocks until pay returns: true leads to
        // PAY_SUCSSESFUL, false to PAY_FALSE.
        LookIndentActivity.Type type = PayService.pay(orderId, goodsPrice)
                ? LookIndentActivity.Type.PAY_SUCSSESFUL : LookIndentActivity.Type.PAY_FALSE;
        Intent intent = new Intent(this, LookIndentActivity.class);
        // The type travels as its enum name string under the LOOK_INDNENT_TYPE key.
        intent.putExtra(LookIndentActivity.LOOK_INDNENT_TYPE, type.name());
        startActivity(intent);
        // Finishing removes the pay screen, so going back from the result does not return to the
        // pay button.
        finish();
    }
}
