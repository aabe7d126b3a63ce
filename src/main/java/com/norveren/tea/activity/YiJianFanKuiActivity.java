package com.norveren.tea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norveren.tea.R;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tealibrary.base.BaseActivity;

/**
 *  意见反馈页面
 */

public class YiJianFanKuiActivity extends BaseActivity implements IfoDialog.chooseDialogListener {
    public static final String TAG = " YiJianFanKuiActivity";
    private EditText et;
    private IfoDialog chooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfk);
        setMyTitleColor(R.color.white);
        setMyTitle("意见反馈");
        setRightText("提交反馈");
        et = (EditText) findViewById(R.id.yjfk);

        chooseDialog = new IfoDialog(this);
        chooseDialog.setText("提交成功,是否退出当前界面");
        chooseDialog.setChooseListener(this);
    }

    @Override
    public void otherClick(View v) {
        super.otherClick(v);
        if (!et.getText().toString().isEmpty()) {
            chooseDialog.show();
        }
    }

    @Override
    public void getChoose(IfoDialog.Type type, Object tag, int position) {
        if (type == IfoDialog.Type.SURE) {
            chooseDialog.dismiss();
            finish();
        } else {
            chooseDialog.dismiss();
        }
    }

}
