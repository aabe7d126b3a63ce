/*
 * Hosts the main tab screen. A RadioGroup chooses which of four page fragments is visible in the
 * main_fg container, and a location client is configured with this activity as its listener. Each
 * fragment is added once, tagged with its class name, and afterwards only hidden or shown, so a
 * page keeps its state between tab switches. onCreate first looks up tagged fragments in the
 * fragment manager, so after a restore the fields point at the existing pages and duplicates are
 * not added. Back presses use a two-step exit: the first press arms isExit, and a delayed handler
 * message clears it three seconds later.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norveren.tea.R;
import com.norveren.tea.fragment.FaXianFragment;
import com.norveren.tea.fragment.LiaoXianFragment;
import com.norveren.tea.fragment.MainPageFragment;
import com.norveren.tea.fragment.PersonFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

/**
 * --------------------------------------
 * 简介:
 * 主页
 * --------------------------------------
 */

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, BDLocationListener {
    /**
     * The what code of the message that resets isExit. onKeyDown posts it and onDestroy removes
     * it.
     */
    private final int MSG = 0;
    MainPageFragment mainPageFragment;
    LiaoXianFragment liaoXianFragment;
    PersonFragment personFragment;
    FaXianFragment faXianFragment;
    private LocationClient locationClient = null;
    /**
     * True during the three seconds after a first back press; a second press inside that window
     * exits.
     */
    private boolean isExit = false;
    /**
     * Created while the activity is constructed on the main thread, so the handler uses the main
     * looper and the reset runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG) {
                isExit = false;
            }
        }
    };

    public enum Page {
        SHOUYE, FAXIAN, DONGTAI, MY, LOGIN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        RadioGroup group = (RadioGroup) findViewById(R.id.main_gp);
        group.setOnCheckedChangeListener(this);
        // after a rotation or a restore the fragment manager already holds the pages
        mainPageFragment = (MainPageFragment) getSupportFragmentManager().findFragmentByTag(MainPageFragment.class.getName());
        faXianFragment = (FaXianFragment) getSupportFragmentManager().findFragmentByTag(FaXianFragment.class.getName());
        liaoXianFragment = (LiaoXianFragment) getSupportFragmentManager().findFragmentByTag(LiaoXianFragment.class.getName());
        personFragment = (PersonFragment) getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName());
        // Only the home page is added or shown here; each other fragment is created the first time
        // its tab is checked.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mainPageFragment == null) {
            mainPageFragment = MainPageFragment.newInstance();
            ft.add(R.id.main_fg, mainPageFragment, mainPageFragment
                    .getClass().getName());

        } else {

            mainPageFragment = (MainPageFragment) getSupportFragmentManager()
                    .findFragmentByTag(mainPageFragment.getClass().getName());
            ft.show(mainPageFragment);
        }
        group.check(R.id.mian_shouye);
        ft.commit();
        location();
    }

    /**
     * Builds the location client to request gcj02 coordinates with address data and GPS, with a
     * fix every 5000 ms, and registers this activity so that fixes arrive in onReceiveLocation.
     */
    private void location() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab change first hides all fragments created so far, then adds the chosen page on
        // first use or shows it, so only the chosen page is left visible when the transaction
        // commits.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hintFragment(ft);
        switch (checkedId) {
            case R.id.mian_shouye:
                if (mainPageFragment == null) {
                    mainPageFragment = MainPageFragment.newInstance();
                    ft.add(R.id.main_fg, mainPageFragment, mainPageFragment
                            .getClass().getName());

                } else {

                    // The home page is fetched again by its class-name tag before it is shown; the
                    // other tabs show the instance held in their field.
                    mainPageFragment = (MainPageFragment) getSupportFragmentManager()
                            .findFragmentByTag(mainPageFragment.getClass().getName());
                    ft.show(mainPageFragment);
                }
                // RadioGroup.check with the id that is already checked does not fire the listener
                // again, so this call does not recurse.
                group.check(R.id.mian_shouye);
                break;
            case R.id.mian_faxian:
                if (faXianFragment == null) {
                    faXianFragment = FaXianFragment.newInstance();
                    ft.add(R.id.main_fg, faXianFragment, faXianFragment
                            .getClass().getName());

                } else {

                    ft.show(faXianFragment);
                }
                group.check(R.id.mian_faxian);
                break;
            case R.id.mian_dongtai:

                if (liaoXianFragment == null) {
                    liaoXianFragment = LiaoXianFragment.newInstance();
                    ft.add(R.id.main_fg, liaoXianFragment, liaoXianFragment
                            .getClass().getName());

                } else {

                    ft.show(liaoXianFragment);
                }
                group.check(R.id.mian_dongtai);
                break;
            case R.id.mian_gerenzhongxin:
                if (personFragment == null) {
                    personFragment = PersonFragment.newInstance();
                    ft.add(R.id.main_fg, personFragment, personFragment
                            .getClass().getName());

                } else {

                    ft.show(personFragment);
                }
                group.check(R.id.mian_gerenzhongxin);
                break;
            default:
                break;
        }
        ft.commit();
    }

    /**
     * Hides every page fragment created so far. A null field means that tab has never been opened,
     * so it is skipped.
     */
    private void hintFragment(FragmentTransaction ft) {
        if (mainPageFragment != null)
            ft.hide(mainPageFragment);
        if (personFragment != null)
            ft.hide(personFragment);
        if (faXianFragment != null)
            ft.hide(faXianFragment);
        if (liaoXianFragment != null)
            ft.hide(liaoXianFragment);
    }

    //再按一次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and posts MSG with a 3000 ms delay. A second press
        // before that message arrives finishes the activity and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(getApplicationContext(), getString(R.string.exit), Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(MSG, 3000);
            } else {

                finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending reset message, so the handler holds no delayed work for this activity
        // after it is destroyed.
        mHandler.removeMessages(MSG);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        // Each fix from the location client is written to the log as latitude,longitude.
        Log.i("asdasd阿斯达多所", bdLocation.getLatitude() + "," + bdLocation.getLongitude());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
