/*
 * Displays two option rows and forwards the price and orderId extras it was started with. Tapping
 * a row starts TuiHuoDetailActivity with a type code ("0" for the first row, "1" for the second),
 * that row's two label texts, and the same price and orderId. The back image finishes the screen.
 * initView must run right after setContentView, because onCreate then uses titleGoback and
 * headText.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tealibrary.base.BaseActivity;

/**
 *  退货页面
 */

public class TuiHuoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleGoback;
    private TextView headText;
    private TextView headRight;
    private TextView title1;
    private RelativeLayout tuihuoRl1;
    private TextView tuihuoTitle1;
    private TextView title2;
    private RelativeLayout tuihuoRl2;
    private TextView tuihuoTitle2;
    private Intent intent;
    private String orderId;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuo);
        // findViewById only finds views once the layout is inflated, so this call must follow
        // setContentView. The two rows are looked up here rather than in initView, so their fields
        // are set only in onCreate.
        initView();

        tuihuoRl1 = (RelativeLayout) findViewById(R.id.tuihuo_rl1);
        tuihuoRl1.setOnClickListener(this);
        tuihuoRl2 = (RelativeLayout) findViewById(R.id.tuihuo_rl2);
        tuihuoRl2.setOnClickListener(this);

        // getStringExtra returns null for a missing key, and such a value would be passed on
        // unchanged to the detail screen below.
        intent = getIntent();
        price = intent.getStringExtra("price");
        orderId = intent.getStringExtra("orderId");

        titleGoback.setOnClickListener(this);
        headText.setText("退货详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "type" extra is the only thing that separates the two rows. The detail screen
            // uses it to choose its reason list and sends it as isReturn.
            case R.id.tuihuo_rl1:
                Intent intent = new Intent();
                intent.putExtra("type", "0");
                // The labels are read from the TextViews at click time, so the detail screen shows
                // whatever text the layout currently displays in that row.
                intent.putExtra("title", title1.getText().toString());
                intent.putExtra("titleDetail", tuihuoTitle1.getText().toString());
                intent.putExtra("price", price);
                intent.putExtra("orderId", orderId);
                intent.setClass(TuiHuoActivity.this, TuiHuoDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tuihuo_rl2:
                Intent intent1 = new Intent();
                intent1.putExtra("type", "1");
                intent1.putExtra("title", title2.getText().toString());
                intent1.putExtra("titleDetail", tuihuoTitle2.getText().toString());
                intent1.putExtra("price", price);
                intent1.putExtra("orderId", orderId);
                intent1.setClass(TuiHuoActivity.this, TuiHuoDetailActivity.class);
                startActivity(intent1);
                break;
            case R.id.title_goback:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        titleGoback = (ImageView) findViewById(R.id.title_goback);
        headText = (TextView) findViewById(R.id.head_text);
        headRight = (TextView) findViewById(R.id.head_right);
        title1 = (TextView) findViewById(R.id.title1);
        tuihuoTitle1 = (TextView) findViewById(R.id.tuihuo_title1);
        title2 = (TextView) findViewById(R.id.title2);
        tuihuoTitle2 = (TextView) findViewById(R.id.tuihuo_title2);
    }
}
