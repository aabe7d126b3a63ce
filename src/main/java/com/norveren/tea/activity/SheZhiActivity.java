/*
 * Settings screen where each row opens another screen, while clearing the cache and logging out
 * first ask through one shared IfoDialog. The dialog's tag, CLEAR or OUT, is set before show and
 * read back in getChoose to decide what a confirmation means. Clearing calls DataCleanManager and
 * reloads the cache size label. Logging out shows LoadingTools and runs postDeleteHttp, which
 * posts memberLogout.do with the stored memberId and accessToken headers. On a "true" status it
 * wipes the "user" preferences and closes the screen.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tea.tools.DataCleanManager;
import com.norveren.tea.tools.LoadingTools;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

public class SheZhiActivity extends BaseActivity implements View.OnClickListener, IfoDialog.chooseDialogListener {
    private TextView grzl,xgmm,xgsjh,qchc_num,yjfk,about,tuichu;
    private RelativeLayout qchc;
    /**
     * A single Intent is reused for every row, so extras such as "codeType" set by one click stay
     * on it for later launches.
     */
    private Intent intent;
    private IfoDialog ifoDialog;
    public static final String TAG = " SheZhiActivity";
    private LoadingTools loadingTools;
    private final String SHE_ZHI_URL = "memberLogout.do?";
    private static final String CLEAR = "clear";
    private static final String OUT = "out";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi);
        grzl = (TextView) findViewById(R.id.sz_1);
        xgmm = (TextView) findViewById(R.id.sz_2);
        xgsjh = (TextView) findViewById(R.id.sz_3);
        qchc = (RelativeLayout) findViewById(R.id.sz_4);
        qchc_num = (TextView) findViewById(R.id.hcmb);
        // If reading the cache size throws, the stack trace is printed and the label keeps its
        // layout text.
        try {
            qchc_num.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        yjfk = (TextView) findViewById(R.id.sz_5);
        about = (TextView) findViewById(R.id.sz_6);
        tuichu = (TextView) findViewById(R.id.sz_7);
        grzl.setOnClickListener(this);
        xgmm.setOnClickListener(this);
        xgsjh.setOnClickListener(this);
        qchc.setOnClickListener(this);
        yjfk.setOnClickListener(this);
        about.setOnClickListener(this);
        tuichu.setOnClickListener(this);
        ifoDialog = new IfoDialog(this);
        ifoDialog.setChooseListener(this);
        loadingTools = new LoadingTools(findViewById(R.id.shuaxin));
        intent = new Intent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sz_1:
                intent.setClass(this,PersonActivity.class);
                startActivity(intent);
                break;
            case R.id.sz_2:
                // FrogatPasswordActivity receives the mode as the enum constant's name under
                // "codeType"; the phone row uses the same key with CHANGE_PHONE.
                intent.putExtra("codeType", FrogatPasswordActivity.Type.EDIT_PASSWORD.toString());
                intent.setClass(this, FrogatPasswordActivity.class);
                startActivity(intent);

                break;
            case R.id.sz_3:
                intent.putExtra("codeType", FrogatPasswordActivity.Type.CHANGE_PHONE.toString());
                intent.setClass(this, FrogatPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.sz_4: //清除缓存
                ifoDialog.inputText("是否清除缓存?");
                // The tag tells getChoose that a confirmation means clearing the cache.
                ifoDialog.setTag(CLEAR);
                ifoDialog.show();

                break;
            case R.id.sz_5:
                intent.setClass(this,YiJianFanKuiActivity.class);
                startActivity(intent);
                break;
            case R.id.sz_6:
                intent.setClass(this,AboutAsActivity.class);
                startActivity(intent);
                break;
            case R.id.sz_7: //退出
                ifoDialog.inputText("您是否退出登录?");
                ifoDialog.setTag(OUT);
                ifoDialog.show();

                break;
        }
    }
    private void postDeleteHttp(){
        // Both headers come from the "user" preferences, read at the moment of the call.
        OkHttpUtils.post().url("https://www.shop.example/api/"+SHE_ZHI_URL)
                .addHeader("memberId", SharedpreferencesTools.get(getApplicationContext(),"user","memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(getApplicationContext(),"user","accessToken"))
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                BaseBean baseBean = JSON.parseObject(s,BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading view shown by getChoose is dismissed on every outcome: here, and in
                // both branches of onResponse.
                loadingTools.dismiss();
                Toast.makeText(SheZhiActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getStatus().equals("true")) {
                    // Local login data is cleared only after the server accepts the logout.
                    SharedpreferencesTools.clearAll(getApplicationContext(),"user");
                    loadingTools.dismiss();
                    finish();
                } else {
                    loadingTools.dismiss();
                    // The server's message is shown as it arrives.
                    Toast.makeText(SheZhiActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void getChoose(IfoDialog.Type type, Object tag, int position) {
        // Any tag other than CLEAR takes the logout path; the tag must be set before show, as
        // onClick does, because toString is called on it.
        if(tag.toString().equals(CLEAR)){
            if(type== IfoDialog.Type.SURE){
                DataCleanManager.clearAllCache(getApplicationContext());
                try {
                    // Re-reads the size after clearing so the label shows what remains.
                    qchc_num.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ifoDialog.dismiss();
            }else{
                ifoDialog.dismiss();
            }
        }else{
            if(type== IfoDialog.Type.SURE){
                // The dialog is dismissed before the loading view appears and the request starts.
                ifoDialog.dismiss();
                loadingTools.show();
                postDeleteHttp();
            }else{
                ifoDialog.dismiss();
            }
        }


    }
}
