/*
 * Shows one product's detail page: it loads the product whose id comes from the host activity's
 * intent, fills a header image and title, a bottom info panel and a list of detail images, and
 * offers store, cart, add-to-cart and buy actions. postHttp fills goodsBean and sets postSucess,
 * and every click action that needs product data checks postSucess first. The views written by the
 * response callback must exist before postHttp runs, so onCreateView builds them first. A tap on a
 * detail image opens a full-screen viewer at that image, and horizontal swipes over the list show
 * or hide the info panel.
 */
package com.norveren.tea.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.activity.DianPuActivity;
import com.norveren.tea.activity.ImageActivity;
import com.norveren.tea.activity.MakeSureIndentActivity;
import com.norveren.tea.activity.RegisterActivity;
import com.norveren.tea.activity.ShoppingCarActivity;
import com.norveren.tea.adapter.GoodsAdapter;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.AddShoppingCarBean;
import com.norveren.tea.bean.GoodsBean;
import com.norveren.tea.bean.GoodsItemBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.GoodsDialog;
import com.norveren.tea.tea.view.SquareImageView;
import com.norveren.tea.tools.AnimationUtil;
import com.norveren.tea.tools.LoginTools;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, View.OnTouchListener {


    /**
     * Relative endpoint paths; each request appends one to the same API base address.
     */
    private final String GoodsHttpUrl = "goodsDetail.do?";
    private final String addshopCarUrl = "cartAdd.do?";
    private GoodsAdapter goodsAdapter;
    private List<GoodsItemBean> goodsList;
    private ListView listView;
    public final static String TAG = " GoodsFragment";
    /**
     * Filled from the system touch slop in onCreateView; the swipe check in onTouch uses a fixed
     * 20px threshold instead.
     */
    private int touchSlop =  0;
    private ViewConfiguration viewConfiguration ;
    private RelativeLayout.LayoutParams lp;
    private int changViewHeight;
    private AnimationUtil animationUtil;
    private CheckBox add;
    private Button share;
    private LoginTools loginTools;
    private GoodsBean goodsBean;
    public Context context;
    /**
     * Set from the detail response's status; the click handlers do nothing with goodsBean until
     * this is true, because goodsBean is only filled after a response arrives.
     */
    private boolean postSucess = false;
    private boolean save = false;
    private String goodsId;
    private SquareImageView headPic;
    private TextView headText;
    private TextView addShoppingCar;
    private TextView buy;
    private ImageView home;
    private ImageView shoppingCar;
    private BaseFragmentActivity activity;
    /**
     * Image URLs of the detail rows, in the same order as goodsList, so list position minus the
     * header maps to an index here.
     */
    private ArrayList<String> picList;
    private GoodsDialog goodsDialog;

    /**
     * Puts the class name into the arguments bundle under the fragment's own key and returns a
     * fragment with no other state.
     */
    public static GoodsFragment newInstance(){
        Bundle args = new Bundle();
        GoodsFragment fragment = new GoodsFragment();
        args.putString("GoodsFragment", GoodsFragment.class.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assumes the host is a BaseFragmentActivity; any other host makes this cast throw
        // ClassCastException.
        this.activity = (BaseFragmentActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so later code can fall back to it whenever getContext() returns null.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the parent but without attaching, letting the fragment manager add the
        // view itself.
        View v = LayoutInflater.from(getContext() ==null ? context : getContext()).inflate(R.layout.fragment_goods,container,false);
        viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        animationUtil = AnimationUtil.newInstance();
        loginTools = new LoginTools();
        // Must run before postHttp, because the detail response writes the name, price and stock
        // text into the panel views set up here.
        initBottomGoodsView(v);
        goodsList = new ArrayList<>();
        picList = new ArrayList<>();
        listView = (ListView)v.findViewById(R.id.goods_listView);
        goodsAdapter = new GoodsAdapter(context,goodsList);
        listView.setAdapter(goodsAdapter);
        // The header takes list position 0, which is why onItemClick skips position 0 and
        // subtracts one from the others.
        listView.addHeaderView(headView());
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        goodsDialog = new GoodsDialog(getContext() == null ? context : getContext());
        // Started only after headPic, headText, the panel views and goodsDialog exist, since
        // onResponse writes to all of them.
        postHttp();
        initBottomView(v);
        return v;
    }

    /**
     * Routes the four bottom bar buttons to this fragment's onClick, which tells them apart by
     * view id.
     */
    private void initBottomView(View v){
        home = (ImageView) v.findViewById(R.id.item_goods_bottom_home);
        shoppingCar = (ImageView) v.findViewById(R.id.item_goods_bottom_shopping_car);
        buy = (TextView)v.findViewById(R.id.item_goods_bottom_immediately);
        addShoppingCar = (TextView)v.findViewById(R.id.item_goods_bottom_add_shopping_car);
        addShoppingCar.setOnClickListener(this);
        shoppingCar.setOnClickListener(this);
        buy.setOnClickListener(this);
        home.setOnClickListener(this);
    }

    private TextView bottomGoodsName;
    private TextView bottomGoodsPrice;
    private TextView bottomGoodsZhekou;
    private TextView bottomGoodsEnd;
    private LinearLayout changView;
    /**
     * Looks up the swipe-toggled info panel and its text views; postHttp's response later fills
     * the name, price and stock lines.
     */
    private void initBottomGoodsView(View v){
        changView = (LinearLayout)v.findViewById(R.id.goods_information);
        lp = (RelativeLayout.LayoutParams)changView.getLayoutParams();
        changViewHeight = changView.getMeasuredHeight();
        bottomGoodsName = (TextView)v.findViewById(R.id.item_goods_name);
        bottomGoodsPrice = (TextView)v.findViewById(R.id.item_good_price);
        bottomGoodsZhekou = (TextView)v.findViewById(R.id.item_goods_zhekou);
        bottomGoodsEnd = (TextView)v.findViewById(R.id.item_goods_bottom);
        add = (CheckBox)v.findViewById(R.id.item_goods_add);
        share = (Button)v.findViewById(R.id.item_goods_share);
        // Consumes clicks on the info panel so they don't reach the views beneath it.
        changView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * add head view;
     *      1: goods pic
     *      2: goods name
     *
     */
    private TextView footViewName;
    private ImageView footViewPic;
    private View bottomView;
    /**
     * Inflated without a parent so the ListView supplies the row layout params, and made
     * non-focusable so it does not hold focus away from the list rows.
     */
    private View headView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_headview,null);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        headPic = (SquareImageView)view.findViewById(R.id.goods_head_pic);
        headText = (TextView) view.findViewById(R.id.goods_head_text);
        headPic.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }








    /**
     * Opens the registration screen from the given context; the onClick branches start the same
     * screen inline.
     */
    private void Login(Context context){
        Intent intent = new Intent(context,RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each product-dependent branch returns early when no login exists or the detail has not
        // loaded, so goodsBean is never read before postSucess is true.
        switch(v.getId()){
            case R.id.item_goods_bottom_home:
                // Opens the store page with the store id from the loaded product; before loading
                // the tap does nothing.
                if(postSucess){
                    Intent intent = new Intent();
                    intent.putExtra("dianpuId",goodsBean.getStore().getStoreId());
                    intent.setClass(getContext(),DianPuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.item_goods_bottom_shopping_car:
                // A missing memberId under the "user" preferences means nobody is logged in, so
                // the user is sent to registration and no cart screen opens.
                if(SharedpreferencesTools.get(AppApplication.getContext(),"user","memberId")==null){
                    Toast.makeText(context,R.string.pleaseLogin,Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context,RegisterActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if(postSucess){
                    Intent intent = new Intent();
                    intent.setClass(getContext(),ShoppingCarActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.item_goods_bottom_add_shopping_car:
                if(SharedpreferencesTools.get(AppApplication.getContext(),"user","memberId")==null){
                    Toast.makeText(context,R.string.pleaseLogin,Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context,RegisterActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Without a loaded product there is no goodsId to send, so the tap is ignored.
                if(!postSucess){
                    return;
                }
                // Stock comes back as a string, and only the exact text "0" blocks the add.
                if(goodsBean.getStock().equals("0")){
                    Toast.makeText(context, "加入失败,没有库存", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Adds exactly one unit of the loaded product, sending the stored member id and
                // access token as headers.
                OkHttpUtils.post()
                        .url("https://www.leafstore.example/api/" + addshopCarUrl)
                        .addHeader("memberId", SharedpreferencesTools.get(AppApplication.getContext(),"user","memberId"))
                        .addHeader("accessToken", SharedpreferencesTools.get(AppApplication.getContext(),"user","accessToken"))
                        .addParams("goodsId",goodsBean.getGoodsId())
                        .addParams("goodsNum","1")
                        .build()
                        .execute(new Callback<AddShoppingCarBean>() {
                            @Override
                            public AddShoppingCarBean parseNetworkResponse(Response response, int id) throws Exception {
                                String s = response.body().string();
                                AddShoppingCarBean bean = JSON.parseObject(s,AddShoppingCarBean.class);
                                return bean;
                            }
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                            @Override
                            public void onResponse(AddShoppingCarBean response, int id) {
                                // The server's message is shown whether the add succeeded or
                                // failed, so the wording comes from the response.
                                if(response.isStatus()){
                                    Toast.makeText(AppApplication.getContext(),response.getMessage(),Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(AppApplication.getContext(),response.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.item_goods_bottom_immediately:
                // Unlike the cart branches, this one opens registration without first showing a
                // toast.
                if(SharedpreferencesTools.get(AppApplication.getContext(),"user","memberId")==null){
                    Intent intent = new Intent(context,RegisterActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if(postSucess){
                    if (goodsBean.getStock().equals("0")) {
                        Toast.makeText(context, "无法购买,没有库存", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Hands the order-confirmation screen everything it shows from the loaded
                    // product, including freight and store id, so it does not have to fetch the
                    // product again.
                    Intent intent = new Intent();
                    intent.putExtra("goodsName",goodsBean.getTitle());
                    intent.putExtra("price",goodsBean.getPrice());
                    intent.putExtra("pic",goodsBean.getPic());
                    intent.putExtra("goodsId",goodsBean.getGoodsId());
                    intent.putExtra("kuaidifei",goodsBean.getFreight());
                    intent.putExtra("storeId",goodsBean.getStore().getStoreId());
                    intent.putExtra("goodsDescription",goodsBean.getDepict());
                    intent.setClass(getContext(),MakeSureIndentActivity.class);
                    startActivity(intent);
                }
                break;
            default:break;
        }
    }

    /**
     * Requests the product detail; the id is read from the host activity's intent extra "goodsId",
     * not from this fragment's arguments.
     */
    private void postHttp(){
        Log.d("xxxx",getActivity().getIntent().getStringExtra("goodsId"));
        OkHttpUtils.post()
                .url("https://www.leafstore.example/api/" + GoodsHttpUrl)
                .addHeader("memberId", SharedpreferencesTools.get(getContext().getApplicationContext(),"user","memberId")==null?"":SharedpreferencesTools.get(getContext().getApplicationContext(), "user", "memberId"))
                .addHeader("accessToken",SharedpreferencesTools.get(getContext().getApplicationContext(),"user","accessToken")==null?"":SharedpreferencesTools.get(getContext().getApplicationContext(),"user","accessToken"))
                .addParams("goodsId",getActivity().getIntent().getStringExtra("goodsId"))
                .build()
                .execute(new Callback<GoodsBean>() {
                    @Override
                    public GoodsBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        // Stored in the field as well as returned, so the click handlers read this
                        // parsed detail once postSucess is set.
                        goodsBean = JSON.parseObject(s,GoodsBean.class);
                        return goodsBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(GoodsBean response, int id) {
                        // Skips all view updates if the fragment is no longer attached when the
                        // reply arrives, since getString and the view writes need a live fragment.
                        if(!isAdded()){
                            return;
                        }
                        // parseBoolean ignores case while the next check compares exactly with
                        // "true", so "TRUE" enables the buttons but leaves the views unfilled.
                        postSucess = Boolean.parseBoolean(response.getStatus());
                        if(response.getStatus().equals("true")){
                            Glide.with(getContext() ==null ? context : getContext())
                                    .load(response.getPic())
                                    .error(R.drawable.loading_false)
                                    .into(headPic);
                            headText.setText(response.getTitle());
                            // Cleared before refilling so a repeated response does not append
                            // duplicate image URLs.
                            picList.clear();
                            goodsId = response.getGoodsId();
                            bottomGoodsName.setText(response.getTitle());
                            bottomGoodsPrice.setText(getString(R.string.rmb)+response.getPrice());
                            // Builds one line of stock count and freight from the response fields.
                            bottomGoodsEnd.setText("数量" + response.getStock() + "件   快递:" + response.getFreight() + "元");
                            goodsList.clear();
                            // Refills the same list object the adapter holds, so
                            // notifyDataSetChanged below is enough to redraw.
                            goodsList.addAll(response.getGoodsDetail());
                            for(int i = 0;i<goodsList.size();i++){
                                picList.add(goodsList.get(i).getPic());
                            }
                            // The dialog gets the whole response so it can show product data.
                            goodsDialog.setGoodsBean(response);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * .listView pic listener
     * @param parent
     * @param view
     * @param position
     * @param id
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; for the others, position minus one is the picList index, e.g.
        // tapping position 3 opens the viewer at "2", passed as a string.
        if (position != 0 ){
            Intent intent = new Intent();
            intent.putStringArrayListExtra("image",picList);
            intent.putExtra("defaultPage",position-1 +"");
            intent.setClass(getContext(),ImageActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Raw screen x of the latest down and up events; both persist across gestures until
     * overwritten.
     */
    int downX = 0;
    int upX = 0;


    // Shows the info panel after a leftward swipe of more than 20px, hides it otherwise.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event runs the check below, not only ACTION_UP, using whatever downX and upX hold
        // at the time.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :downX = (int)event.getRawX();
                break;
            case MotionEvent.ACTION_UP : upX = (int)event.getRawX();
                break;
        }
        // For example, down at 400 and up at 350 gives 50, which shows the panel; down at 300 and
        // up at 310 gives -10, which hides it; a difference of exactly 20 changes nothing.
        if((downX - upX) < 20){
            if(changView.getVisibility() == View.VISIBLE){
                changView.setVisibility(View.GONE);
            }
        }else if((downX - upX) >20){
            if(changView.getVisibility() == View.GONE){
                changView.setVisibility(View.VISIBLE);
            }
        }
        // Returns false so the ListView still scrolls and delivers item clicks.
        return false;
    }
}
