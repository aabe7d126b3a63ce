/*
 * Builds and submits a one-item order for goods passed in by the launching intent, and shows its
 * total as unit price times quantity plus the shipping fee. onCreate reads the goods fields, fills
 * a one-row list and posts a check request whose reply fills the receipt address and SiteId.
 * AddressActivity can later replace that address through onActivityResult. Quantity changes from
 * the adapter recompute the total. The pay button posts the submit request built from the current
 * sellNum, SiteId and buyer message; on success the order id is saved and the checkout screen
 * opens with the total.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norveren.tea.R;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.GoodsBean;
import com.norveren.tea.bean.MakesureGoodBean;
import com.norveren.tea.bean.OrderMakeSureBean;
import com.norveren.tea.mychange.MakeSureGoodsLvAdapter;
import com.norveren.tea.mychange.MakesureBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//输入订单

public class MakeSureIndentActivity extends BaseActivity {

    public static final String TAG = " MakeSureIndentActivity";

    private final String GoodsHttpUrl    = "goodsDetail.do?";
    /**
     * Appended to the API base in SendOrderPostHttp.
     */
    private final String submitUrl       = "ordersSubmit.do?";//提交订单
    /**
     * Appended to the API base in MakeSurePostHttp, which runs once from onCreate.
     */
    private final String makesureUrl     = "ordersCheck.do?";//提交订单之前确认信息

    //商品信息
    private int sellNum = 1;//商品数量
    /**
     * Kept as text and parsed with Float.parseFloat each time a total is computed, so it must be a
     * numeric string or the total step throws.
     */
    private String price;
    private String goodsName;
    private String goodsPic;
    private String goodsId;
    private String storeId;
    /**
     * Sent as siteId on submit; it stays null until the check reply or an AddressActivity result
     * sets it, and whichever arrives last wins.
     */
    private String SiteId;//地址 Id;
    private String orderId;
    private List<GoodsBean> datas;
    private List<MakesureBean> makesureBeen;
    //View Views
    private ListView                goodsListView;//商品列表
    private TextView                midpsfs;//配送方式
    private TextView middpyh;//店铺优惠
    private EditText                midmjly;//买家留言
    private TextView         midmoney;//小计
    private TextView                heji;//合计
    private TextView fukuan;//提交订单付款
    private ImageView MoreAddress;//改变收货地址
    private TextView AddressName;//收货名字
    private TextView AddressPhone;//手机号码
    private TextView AddressXiangqing; //地址详情

    //适配器
    private MakeSureGoodsLvAdapter  goodsLvAdapter;

    //Intent
    private Intent                  intent;
    /**
     * Shipping fee from the intent, 0 when the extra is missing; zero also selects the
     * free-shipping labels below.
     */
    private float kuaidifei;
    /**
     * Last computed total: shown in heji and handed to the checkout screen as goodsPrice.
     */
    private float zongfeiyong;
    private String goodsDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure_indent);

        //初始化Intent
        intent = getIntent();
        price = intent.getStringExtra("price");//传来的商品价格
        goodsName = intent.getStringExtra("goodsName");//商品名字
        goodsPic = intent.getStringExtra("pic");//商品图片
        goodsId=intent.getStringExtra("goodsId");
        storeId=intent.getStringExtra("storeId");
        kuaidifei = intent.getFloatExtra("kuaidifei",0);
        goodsDescription = intent.getStringExtra("goodsDescription");
        //初始化控件
        initView();

        //初始化数据源
        datas = new ArrayList<>();
        makesureBeen = new ArrayList<>();
        // The list always holds this single row, which is why the quantity listener reads only
        // index 0.
        makesureBeen.add(new MakesureBean(goodsName, price, goodsPic));

        //初始化适配器
        goodsLvAdapter = new MakeSureGoodsLvAdapter(this);
        goodsListView.setAdapter(goodsLvAdapter);
        goodsLvAdapter.setDatas(makesureBeen);
        //合计
        zongfeiyong = Float.parseFloat(price)+kuaidifei;
        heji.setText("合计 : "+zongfeiyong);



        // The adapter reports the list after a quantity change; sellNum is copied from row 0 so a
        // later submit sends the same count. Example: price 12.5, quantity 3, fee 8 gives 12.5*3+8
        // = 45.5.
        goodsLvAdapter.setNumListener(new MakeSureGoodsLvAdapter.NumListener() {
            @Override
            public void getNum(List<MakesureBean> datas, int num) {
                //价格变动：单价乘数量加运费
                sellNum = datas.get(0).getSellNum();
                zongfeiyong = Float.parseFloat(price)*sellNum +kuaidifei;
                heji.setText("合计 : "+zongfeiyong);
                getOrderDatas();

            }
        });


        //提交订单下一步付款
        fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON text is built at tap time, so it carries whatever quantity, address id
                // and message are current then.
                String jsondata=""+getOrderDatas();
                SendOrderPostHttp(jsondata);
            }
        });



        //postHttp
        String checkJson=""+getMakeSureDatas();
        // Always sent with quantity 1 and an empty siteId; its reply is used only to fill the
        // address fields.
        MakeSurePostHttp(checkJson);
        //配送方式
        if (kuaidifei==0){
            midpsfs.setText("普通快递");
            middpyh.setText("包邮");
        }else{
            midpsfs.setText("普通快递 :"+kuaidifei+" 元");
            middpyh.setText("无");
        }
        MoreAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult matches.
                Intent intent=new Intent(MakeSureIndentActivity.this,AddressActivity.class);
                startActivityForResult(intent,1);//需要返回结果
            }
        });

    }

    //提交订单用的数据
    private JSONObject getOrderDatas() {
        // Shape: {"data":[{"storeId", "bonusId":"", "matterRemark", "goodsJson":[{"goodsId",
        // "goodsStandardId":"", "goodsNum"}]}], "siteId"}, with one store holding one goods entry.
        JSONObject goodsjson=new JSONObject();
        goodsjson.put("goodsId",goodsId);
        goodsjson.put("goodsStandardId","");//规格号
        goodsjson.put("goodsNum",""+sellNum);//数量
        JSONArray jsonArraygoodsjson=new JSONArray();
        jsonArraygoodsjson.add(0,goodsjson);//商品数组

        JSONObject storeJson=new JSONObject();
        storeJson.put("storeId",storeId);
        storeJson.put("bonusId","");
        // The buyer message is read from the EditText on every call, so text typed after opening
        // is included.
        storeJson.put("matterRemark",midmjly.getText().toString());
        storeJson.put("goodsJson",jsonArraygoodsjson);
        JSONArray jsonArray=new JSONArray();
        jsonArray.add(0,storeJson);//店铺数组

        JSONObject data=new JSONObject();
        data.put("data",jsonArray);
        data.put("siteId",SiteId);
        Log.d("xaxaxa", "data:"+data);
        return data;
    }

    //确认订单用的数据
    private JSONObject getMakeSureDatas() {
        // Same nesting as getOrderDatas, but without matterRemark, with goodsNum fixed at "1" and
        // siteId empty.
        JSONObject goodsjson=new JSONObject();
        goodsjson.put("goodsId",goodsId);
        goodsjson.put("goodsStandardId","");//规格号
        goodsjson.put("goodsNum","1");//数量
        JSONArray jsonArraygoodsjson=new JSONArray();
        jsonArraygoodsjson.add(0,goodsjson);//商品数组

        JSONObject storeJson=new JSONObject();
        storeJson.put("storeId",storeId);
        storeJson.put("bonusId","");
        storeJson.put("goodsJson",jsonArraygoodsjson);
        JSONArray jsonArray=new JSONArray();
        jsonArray.add(0,storeJson);//店铺数组

        JSONObject data=new JSONObject();
        data.put("siteId","");
        data.put("data",jsonArray);
        return data;
    }

    //找到初始化控件
    private void initView() {
        goodsListView = (ListView) findViewById(R.id.makesure_listView);
        midpsfs = (TextView) findViewById(R.id.makesure_psfs);
        middpyh = (TextView) findViewById(R.id.makesure_dpyh);
        midmjly = (EditText) findViewById(R.id.makesure_mjly);
        midmoney = (TextView) findViewById(R.id.makesure_money);
        heji = (TextView) findViewById(R.id.makesure_heji);
        fukuan= (TextView) findViewById(R.id.makesure_fukuan);
        AddressName= (TextView) findViewById(R.id.item_addr_name);
        AddressPhone= (TextView) findViewById(R.id.item_addr_phone);
        AddressXiangqing= (TextView) findViewById(R.id.address_address);
        MoreAddress= (ImageView) findViewById(R.id.makesure_change_address);

    }

    //得到收货地址
    private void MakeSurePostHttp(String orderJson) {
        // Both headers are read from the "user" preferences on each call, and the payload goes as
        // the single form parameter orderJson.
        OkHttpUtils.post()
                .url("https://www.shop.example/api/" + makesureUrl)
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addParams("orderJson", orderJson)
                .build()
                .execute(new Callback<MakesureGoodBean>() {

                    @Override
                    public MakesureGoodBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        MakesureGoodBean makesureGoodBean = JSON.parseObject(string, MakesureGoodBean.class);
                        return makesureGoodBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MakesureGoodBean response, int id) {
                        // When status is false, nothing changes. A missing receipt shows the
                        // no-address text and leaves SiteId as it was.
                        if (response.isStatus()){
                            if (response.getReceipt() != null){
                                AddressName.setText(""+response.getReceipt().getConsignee());
                                AddressPhone.setText(""+response.getReceipt().getPhone());
                                AddressXiangqing.setText(""+response.getReceipt().getSiteName());
                                // This id is what a later submit sends as siteId, unless the user
                                // picks another address.
                                SiteId = response.getReceipt().getReceiptsiteId();
                            }else {
                                AddressXiangqing.setText("您还没有收货地址");
                            }
                        }
                    }
                });
    }

    //提交订单
    private void SendOrderPostHttp(String orderJson) {
        OkHttpUtils.post()
                .url("https://www.shop.example/api/" + submitUrl)
                .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId"))
                .addParams("orderJson", orderJson)
                .build()
                .execute(new Callback<OrderMakeSureBean>() {

                    @Override
                    public OrderMakeSureBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        OrderMakeSureBean baseBean = JSON.parseObject(string, OrderMakeSureBean.class);
                        return baseBean;
                    }

                    // A failed submit says so, saves no orderId and opens no checkout.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MakeSureIndentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(OrderMakeSureBean response, int id) {
                        // Status is compared as the string "true"; any other value shows no
                        // message and opens no checkout.
                        if (response.getStatus().equals("true")){
                            orderId = response.getOrdersId();
                            // Saved under the "user" preferences so the id remains readable after
                            // this screen closes.
                            SharedpreferencesTools.save(AppApplication.getContext(), "user", "orderId", orderId);
                            Toast.makeText(MakeSureIndentActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            // The checkout screen opens once the order exists, with its id and the total.
                            Intent intent =new Intent();
                            intent.putExtra("goodsName",goodsName);
                            // The total, shipping included, passed as text; for example "45.5".
                            intent.putExtra("goodsPrice",""+zongfeiyong);
                            intent.putExtra("goodsDescription",goodsDescription);
                            intent.putExtra("orderId",orderId);
                            intent.setClass(MakeSureIndentActivity.this, CheckstandActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }


    //判断从AddressActivity回来的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 counts as a picked address. It reads extras from data, so that result
        // must carry an intent; any other result leaves the shown address and SiteId unchanged.
        if (requestCode == 1 && resultCode == 2){//这是请求Address返回的结果
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            String xiangqing = data.getStringExtra("xiangqing");
            SiteId = data.getStringExtra("receiptsiteId");
            AddressName.setText(name);
            AddressPhone.setText(phone);
            AddressXiangqing.setText(xiangqing);

        }
    }
}
