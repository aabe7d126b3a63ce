/*
 * Shows the title, detail text and price passed in by the previous screen. It lets the user pick a
 * reason from a dialog and then posts the request. The reason choices depend on the type extra. On
 * confirm, it sends the order id, the remark typed in the EditText, the chosen reason, the price
 * and the type, with memberId and accessToken headers read from the "user" shared preferences. The
 * chosen reason lives only as the text of tuihuoResonTv, which the confirm handler reads at tap
 * time. A response whose status is "true" shows the server's message as a toast.
 */
package com.norveren.tea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.DialogAdapter;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tools.SharedpreferencesTools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TuiHuoDetailActivity extends Activity implements View.OnClickListener {
    private static final String TUIHUO_URL = "ordersEntryCancel.do?";
    private ImageView titleGoback;
    private TextView headText;
    private TextView title;
    private TextView tuihuoTitle;
    private TextView tuihuoResonTv;
    private RelativeLayout tuihuoResonRl;
    private TextView tuihuoPriceTv;
    private EditText tuihuoShuomingEt;
    private TextView sureTv;
    private Intent intent;
    private String tuihuotitle;
    private String titleDetail;
    private String price;
    private String type;
    private String orderId;
    private DialogAdapter dialogAdapter;
    /**
     * One list is reused across every opening of the reason dialog and is cleared before it is
     * refilled, so repeated openings don't duplicate entries.
     */
    private List<String> dialogList;
    /**
     * Holds the dialog that was shown most recently, so the item-click listener can dismiss that
     * exact instance.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuo_detail);
        initView();
        intent = getIntent();
        tuihuotitle = intent.getStringExtra("title");
        titleDetail = intent.getStringExtra("titleDetail");
        price = intent.getStringExtra("price");
        type = intent.getStringExtra("type");
        orderId = intent.getStringExtra("orderId");
        Log.d("sasasa", orderId);

        titleGoback.setOnClickListener(this);
        title.setText(tuihuotitle);
        tuihuoTitle.setText(titleDetail);
        tuihuoPriceTv.setText("¥  " + price);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is not stored in a field. It reaches the request only as the current
                // text of tuihuoResonTv, which the dialog's item click sets.
                postTuiHuoHttp(type,tuihuoResonTv.getText().toString());
            }
        });

        dialogList = new ArrayList<>();
        tuihuoResonRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new builder and a freshly inflated layout are made on each tap, so every
                // dialog gets its own ListView and adapter bound to the shared dialogList.
                AlertDialog.Builder builder=new AlertDialog.Builder(TuiHuoDetailActivity.this);
                View view=getLayoutInflater().inflate(R.layout.tuihuo_dialog,null);
                ListView listView= (ListView) view.findViewById(R.id.dialog_lv);
                // Type "0" yields three reasons and type "1" yields five. For any other value no
                // branch runs, so dialogList keeps its previous contents, which are empty on the
                // first opening.
                if(type.equals("0")){
                    dialogList.clear();
                    dialogList.add("不想要了");
                    dialogList.add("卖家缺货");
                    dialogList.add("拍错了/订单休息错误");
                }else if(type.equals("1")){
                    dialogList.clear();
                    dialogList.add("商品质量问题");
                    dialogList.add("收到物品描述不符");
                    dialogList.add("退运费");
                    dialogList.add("发票问题");
                    dialogList.add("其他");
                }
                dialogAdapter=new DialogAdapter(TuiHuoDetailActivity.this);
                dialogAdapter.setDatas(dialogList);
                listView.setAdapter(dialogAdapter);

                builder.setView(view);
                dialog=builder.create();
                dialog.show();

                // The listener is attached after show(). A tap copies the row's dialog_lv_tv text
                // into tuihuoResonTv and then closes the dialog held in the field.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView textView= (TextView) view.findViewById(R.id.dialog_lv_tv);
                        tuihuoResonTv.setText(textView.getText().toString());
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    // 我的退货
    private void postTuiHuoHttp(String type,String reson) {
        // The headers come from the "user" preferences at send time. isReturn carries the type
        // code that came from the previous screen, and remark is read from the EditText when this
        // call runs.
        OkHttpUtils.post().url("https://shop-api.example/api/ordersEntryCancel.do?")
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addParams("ordersId", orderId)
                .addParams("remark", tuihuoShuomingEt.getText().toString())
                .addParams("cause", reson)
                .addParams("price",price)
                .addParams("isReturn",type)
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once as a string and mapped to BaseBean with fastjson. The
                // result becomes the argument of onResponse.
                String string = response.body().string();
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Status is compared as the string "true". With any other status this callback
                // does nothing visible.
                if (response.getStatus().equals("true")) {
                    Toast.makeText(TuiHuoDetailActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds every view field that onCreate and the listeners use. It must run after setContentView
     * and before those fields are touched.
     */
    private void initView() {
        titleGoback = (ImageView) findViewById(R.id.title_goback);
        headText = (TextView) findViewById(R.id.head_text);
        title = (TextView) findViewById(R.id.title);
        tuihuoTitle = (TextView) findViewById(R.id.tuihuo_title);
        tuihuoResonTv = (TextView) findViewById(R.id.tuihuo_reson_tv);
        tuihuoResonRl = (RelativeLayout) findViewById(R.id.tuihuo_reson_rl);
        tuihuoPriceTv = (TextView) findViewById(R.id.tuihuo_price_tv);
        tuihuoShuomingEt = (EditText) findViewById(R.id.tuihuo_shuoming_et);
        sureTv = (TextView) findViewById(R.id.tuihuo_sure_tv);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is routed here. The confirm button and the reason row have their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.title_goback:
                finish();
                break;
            default:
                break;
        }
    }
}
