package com.norveren.tea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.tea.view.CircleImageView;
import com.norveren.tealibrary.base.BaseActivity;

/**
 * 商家入驻
 */
public class BusinessAddActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG =" BusinessAddActivity";
	private CircleImageView circleImageView;
    private TextView update;
    private EditText name;
    private EditText phone;
    private EditText dianpu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(R.layout.activity_bussiness_in);
        circleImageView = (CircleImageView) findViewById(R.id.add_pic);
        circleImageView.setOnClickListener(this);
        name = (EditText) findViewById(R.id.bus_add_name);
        phone = (EditText) findViewById(R.id.bus_add_dianpu);
        update = (TextView) findViewById(R.id.bus_add_update);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_add_update:
                if (!name.getText().toString().trim().isEmpty() && phone.getText().toString().trim().isEmpty()) {
                }
                break;
        }

    }
}
