/*
 * Switches between two XiaoXiFragment instances, of types XIAOXI and HUDONG, inside the xiaoxi_fg
 * container, driven by a two-button RadioGroup. Each fragment is created the first time its tab is
 * selected and is tagged with its type string. Every later selection hides whichever fragments
 * exist and shows the chosen one in a single transaction. On recreation, onCreate recovers the
 * existing fragments by those tags so they are shown, not added a second time.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norveren.tea.R;
import com.norveren.tea.fragment.XiaoXiFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

/**
 *  消息提示页面
 */

public class XiaoXiActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = " XiaoXiActivity";

    private RadioGroup radioGroup;
    private RadioButton systemButton;
    private RadioButton interactionButton;

    /**
     * Null until this tab is first selected, unless it was recovered by tag in onCreate.
     * addFragment treats null as "create and add".
     */
    private XiaoXiFragment systemFragment;
    private XiaoXiFragment interactionFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        radioGroup = (RadioGroup) findViewById(R.id.xiaoxi_rg);

        systemButton = (RadioButton) findViewById(R.id.xx_rb1);

        interactionButton = (RadioButton) findViewById(R.id.xx_rb2);

        // after a rotation or a restore the fragment manager already holds the tabs' fragments
        systemFragment = (XiaoXiFragment) getSupportFragmentManager().findFragmentByTag(XiaoXiFragment.Type.XIAOXI.toString());
        interactionFragment = (XiaoXiFragment) getSupportFragmentManager().findFragmentByTag(XiaoXiFragment.Type.HUDONG.toString());

        // The listener has to be registered before setChecked(true) below, because that check is
        // what fires selectTab for the first tab and puts its fragment on screen.
        radioGroup.setOnCheckedChangeListener(this);

        systemButton.setChecked(true);
    }

    private void selectTab(int id) {
        // Both buttons are reset to white first, so only the newly selected one ends up with the
        // underline drawable.
        systemButton.setBackgroundColor(getResources().getColor(R.color.white));
        interactionButton.setBackgroundColor(getResources().getColor(R.color.white));
        switch (id) {
            case R.id.xx_rb1:
                systemButton.setBackgroundResource(R.drawable.radio_underline);
                systemFragment = addFragment(systemFragment, XiaoXiFragment.Type.XIAOXI);
                break;
            case R.id.xx_rb2:
                interactionButton.setBackgroundResource(R.drawable.radio_underline);
                interactionFragment = addFragment(interactionFragment, XiaoXiFragment.Type.HUDONG);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the fragment now in the container, and the caller stores it back into its field.
     * That way the next selection of the same tab takes the show branch instead of adding a
     * duplicate. Both fragments are hidden in the same transaction before the show or add, so only
     * one is visible after commit.
     */
    private XiaoXiFragment addFragment(XiaoXiFragment fragment, XiaoXiFragment.Type type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hintFragment(ft);
        if (fragment == null) {
            fragment = XiaoXiFragment.newInstance(type);
            // The tag is type.toString(), the same key onCreate passes to findFragmentByTag when
            // recovering fragments.
            ft.add(R.id.xiaoxi_fg, fragment, type.toString());
        } else {
            ft.show(fragment);
        }
        ft.commit();
        return fragment;
    }

    private void hintFragment(FragmentTransaction ft) {
        // Each null check skips a tab whose fragment has not been created yet.
        if (systemFragment != null) ft.hide(systemFragment);
        if (interactionFragment != null) ft.hide(interactionFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selectTab(checkedId);
    }

}
