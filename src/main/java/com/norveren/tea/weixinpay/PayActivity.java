package com.norveren.tea.weixinpay;

/**
 * 微信支付: the Alipay screen under WeChat Pay's name.
 */
public class PayActivity extends com.norveren.tea.alipay.PayActivity {

    @Override
    protected String payName() {
        return "微信";
    }
}
