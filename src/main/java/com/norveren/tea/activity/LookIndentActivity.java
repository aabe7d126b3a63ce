/*
 * Shows the result of a payment. The launching intent carries the name of a Type constant under
 * LOOK_INDNENT_TYPE. onCreate binds the views, turns that name back into the enum and hands it to
 * showType, which styles the screen for success or failure. Only the success branch wires the two
 * buttons, so onClick, which opens the order list or returns to the main screen, can fire only
 * after a successful payment.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.tools.Tools;
import com.norveren.tealibrary.base.BaseActivity;

/**
 * --------------------------------------
 * 简介:
 * 看订单状态
 * --------------------------------------
 */

public class LookIndentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose value must be the exact name of a Type constant, because onCreate
     * parses it with Type.valueOf.
     */
    public static final String LOOK_INDNENT_TYPE = "lookIndent";
    private ImageView typeImg;
    private TextView typeText;
    private TextView payAllPrice;
    private RelativeLayout rl;

    private TextView btIndent;
    private TextView btReturnHome;


    public enum Type {PAY_SUCSSESFUL, PAY_FALSE}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_indent);
        typeImg = (ImageView) findViewById(R.id.look_indent_pic);
        typeText = (TextView) findViewById(R.id.look_indent_type_name);
        payAllPrice = (TextView) findViewById(R.id.look_indent_all_price);
        rl = (RelativeLayout) findViewById(R.id.look_indnent_rl);
        btIndent = (TextView) findViewById(R.id.look_indent_button);
        btReturnHome = (TextView) findViewById(R.id.look_indent_reture_home_bt);
        // valueOf throws IllegalArgumentException for a name that matches no constant and
        // NullPointerException when the extra is absent, so every caller must supply a valid name.
        Type type = Type.valueOf(getIntent().getStringExtra(LOOK_INDNENT_TYPE));
        showType(type);


    }

    private void showType(Type type) {
        if (type == Type.PAY_SUCSSESFUL) {
            typeImg.setImageResource(R.drawable.assistor_t);
            typeText.setText(getString(R.string.pay_scussesful));
            typeText.setTextColor(getResources().getColor(R.color.green));
            payAllPrice.setTextColor(getResources().getColor(R.color.red));
            String s = getString(R.string.all_price);
            // Passes the label to Tools.colorText with black as the colour and 0 to 3 as the
            // range; the red set just above applies to the rest of the label.
            payAllPrice.setText(Tools.colorText(this, s, R.color.black, 0, 3));
            btIndent.setOnClickListener(this);
            btReturnHome.setOnClickListener(this);
        } else {
            typeImg.setImageResource(R.drawable.assistor_f);
            typeText.setText(getString(R.string.pay_false));
            typeText.setTextColor(getResources().getColor(R.color.red));
            // On failure the price and the button row are hidden and no click listeners are
            // attached.
            payAllPrice.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_indent_button:
                // Opens the order list with a type extra of 0, which IndentActivity interprets.
                startActivity(new Intent(this, IndentActivity.class).putExtra("type", 0));
                break;
            case R.id.look_indent_reture_home_bt:
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in this task and
                // finishes the screens above it, instead of stacking a new copy.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            default:
                break;

        }

    }
}
