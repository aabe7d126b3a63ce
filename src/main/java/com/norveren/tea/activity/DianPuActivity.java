/*
 * Shows a two-tab store screen where a radio group switches between a BusinessFragment and a
 * DianPuSearchFragment inside the dianpi_layout container. Each fragment is created the first time
 * its tab is chosen and then kept. After that, tab changes only hide and show fragments, all in
 * one transaction, while the chosen tab's text turns green and the other turns black.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norveren.tea.R;
import com.norveren.tea.fragment.BusinessFragment;
import com.norveren.tea.fragment.DianPuSearchFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;
import com.norveren.tealibrary.tools.StatusBarUtil;

/**
 * 店铺
 */
public class DianPuActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton rbHome, rbBusiness;
    public static final String DIANPU_ID = "dianpuId";
    public static final String DIANPU_TITLE = "dianpuTitle";
    private BusinessFragment businessFragment;
    private DianPuSearchFragment dianPuSearchFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jianbian_white));
        setContentView(R.layout.activity_dianpu);
        radioGroup = (RadioGroup) findViewById(R.id.dianpu_rg);
        rbHome = (RadioButton) findViewById(R.id.rb_home);
        rbBusiness = (RadioButton) findViewById(R.id.rb_business);
        // The listener is attached before the default check below, so a selection change made by
        // check() reaches onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(rbHome.getId());//设置默认选项
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adds the BusinessFragment with its class name as the tag and keeps it in
        // businessFragment, which later tab switches show or hide rather than recreate.
        ft.add(R.id.dianpi_layout, businessFragment = new BusinessFragment(), BusinessFragment.class.getName());
        ft.show(businessFragment);
        ft.commit();
    }

    /**
     * Hides every tab fragment created so far; the null checks are needed because a fragment
     * exists only once its tab has been chosen. It only queues hide operations on the caller's
     * transaction, and the caller commits them.
     */
    private void hintFragment(FragmentTransaction ft) {
        if (businessFragment != null) {
            ft.hide(businessFragment);
        }
        if (dianPuSearchFragment != null) {
            ft.hide(dianPuSearchFragment);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hintFragment(ft);
        //改变文字颜色
        rbHome.setTextColor(getResources().getColor(R.color.black));
        rbBusiness.setTextColor(getResources().getColor(R.color.black));
        // Reads the selection from the group rather than from checkedId. Both colours were reset
        // to black above, so only the chosen tab ends up green. Example: choosing rb_business the
        // first time adds DianPuSearchFragment, while BusinessFragment stays added but hidden.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_home:
                rbHome.setTextColor(getResources().getColor(R.color.green));
                if (businessFragment == null) {
                    ft.add(R.id.dianpi_layout, businessFragment = new BusinessFragment(), BusinessFragment.class.getName());
                } else {
                    ft.show(businessFragment);
                }
                break;
            case R.id.rb_business:
                rbBusiness.setTextColor(getResources().getColor(R.color.green));
                if (dianPuSearchFragment == null) {
                    ft.add(R.id.dianpi_layout, dianPuSearchFragment = new DianPuSearchFragment(), DianPuSearchFragment.class.getName());
                } else {
                    ft.show(dianPuSearchFragment);
                }
                break;
        }
        // The hides and the add or show are committed together in this single transaction.
        ft.commit();
    }

}
