/*
 * Shows one goods item together with a sale countdown. onCreateView builds a list with a picture
 * header and sends two requests. The goods-detail reply fills the header, the bottom info panel,
 * the detail pictures and the dialog. The sale-times reply chooses the countdown text, which
 * countdown runs and whether the buy button shows. When a countdown ends, the times are requested
 * again. A buy click needs a stored memberId and a loaded goods reply before it opens order
 * confirmation, and horizontal swipes on the list show or hide the bottom info panel.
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
import com.norveren.tea.activity.ImageActivity;
import com.norveren.tea.activity.MakeSureIndentActivity;
import com.norveren.tea.activity.RegisterActivity;
import com.norveren.tea.adapter.GoodsAdapter;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.bean.GoodsBean;
import com.norveren.tea.bean.GoodsItemBean;
import com.norveren.tea.bean.MiaoShaChildBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.GoodsDialog;
import com.norveren.tea.tea.view.SquareImageView;
import com.norveren.tea.tools.AnimationUtil;
import com.norveren.tea.tools.LoginTools;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;
import com.norveren.tealibrary.view.countdownview.CountdownView;
import com.norveren.tealibrary.view.countdownview.DynamicConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>
 *
 * @Description：pic of goods with seckill countdown and goods detail
 */
public class MiaoShaGoodsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
        , View.OnTouchListener, CountdownView.OnCountdownEndListener {
    /**
     * Set in onAttach(Context) and used in place of getContext() wherever that call could return
     * null.
     */
    public Context context;
    private final String GoodsHttpUrl = "goodsDetail.do?";
    private TextView headText, bottomGoodsName, bottomGoodsPrice, bottomGoodsZhekou, bottomGoodsEnd, buy;
    private SquareImageView headPic;
    private CheckBox add;
    private Button share;
    private ListView listView;
    private int touchSlop = 0;
    /**
     * Set only from the goods-detail reply status; onClick reads goodsBean only when this is true,
     * so a buy tap before a successful load does nothing.
     */
    private boolean postSucess = false;
    private boolean save = false;
    private LinearLayout changView;
    private GoodsDialog goodsDialog;
    private GoodsAdapter goodsAdapter;
    /**
     * Holds the picture of each detail row in goodsList order, so list position minus one (the
     * header) indexes it directly.
     */
    private ArrayList<String> picList;
    private TextView footViewName;
    private ImageView footViewPic;
    private ViewConfiguration viewConfiguration;
    private LoginTools loginTools;
    private RelativeLayout.LayoutParams lp;
    private int changViewHeight;
    private AnimationUtil animationUtil;
    private BaseFragmentActivity activity;
    private TextView num;
    /**
     * Handed to the adapter once and then only cleared and refilled in place, so the adapter
     * always sees this same list instance.
     */
    private List<GoodsItemBean> goodsList;
    private GoodsBean goodsBean;
    private String goodsId;
    private final String ChildURI = "goodsSeckillList.do?";
    private int oralPage = 1;
    /**
     * Sent as the page and max parameters of the sale-times request, for example "1" and "10".
     */
    private int page = 1;
    private final int max = 10;
    private String filedId;
    private TextView miaoshaText;
    private CountdownView cv;
    /**
     * One builder and one background description are created here and reused by every addJishi
     * call, so each call overwrites the previous style before building a new config.
     */
    private DynamicConfig.Builder dynamicConfigBuilder;
    private DynamicConfig.BackgroundInfo backgroundInfo;

    /**
     * Stores the field id under FILED_ID, the key onCreateView later reads back. The goods id
     * itself is not passed here: postHttp takes it from the host activity's intent.
     */
    public static MiaoShaGoodsFragment newInstance(String filedId) {
        Bundle args = new Bundle();
        MiaoShaGoodsFragment fragment = new MiaoShaGoodsFragment();
        args.putString("GoodsFragment", MiaoShaGoodsFragment.class.toString());
        args.putString(FILED_ID, filedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseFragmentActivity, or this cast throws when the fragment attaches.
        this.activity = (BaseFragmentActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container but without attaching; the fragment framework adds the
        // returned view itself.
        View v = LayoutInflater.from(getContext() == null ? context : getContext()).inflate(R.layout.fragment_miaosha_goods, container, false);
        viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        animationUtil = AnimationUtil.newInstance();
        loginTools = new LoginTools();

        initBottomGoodsView(v);
        goodsList = new ArrayList<>();
        picList = new ArrayList<>();

        listView = (ListView) v.findViewById(R.id.goods_listView);
        miaoshaText = (TextView) v.findViewById(R.id.miaosha_text);

        // The adapter gets the empty goodsList now, and the goods reply fills that list later
        // before notifyDataSetChanged.
        goodsAdapter = new GoodsAdapter(context, goodsList);
        listView.setAdapter(goodsAdapter);
        // The header takes list position 0, which is why onItemClick skips position 0 and
        // subtracts one from the others.
        listView.addHeaderView(headView());
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);

        // The dialog is created empty, and the goods reply hands it the full GoodsBean through
        // setGoodsBean.
        goodsDialog = new GoodsDialog(getContext() == null ? context : getContext());
        postHttp();
        initBottomView(v);


        // This read, and the lookup of cv below, must stay ahead of postTimeHttp, which logs and
        // sends filedId and whose reply starts cv.
        filedId = getArguments().getString(FILED_ID);
        dynamicConfigBuilder = new DynamicConfig.Builder();
        backgroundInfo = new DynamicConfig.BackgroundInfo();
        cv = (CountdownView) v.findViewById(R.id.miaosha);
        cv.setOnCountdownEndListener(this);

        // Sends the first sale-times request; onEnd sends every later one.
        postTimeHttp();
        return v;
    }

    private void initBottomView(View v) {
        /**
         * bottom TextView buy Click
         */
        buy = (TextView) v.findViewById(R.id.item_goods_bottom_immediately);
        buy.setOnClickListener(this);
    }

    public static final String TAG = " GoodsFragment";
    /**
     * The argument key shared by newInstance and onCreateView; both must use the same value.
     */
    public static String FILED_ID = "filedId";

    /**
     * @Description: Fix the bottom goods
     */
    private void initBottomGoodsView(View v) {
        changView = (LinearLayout) v.findViewById(R.id.goods_information);
        lp = (RelativeLayout.LayoutParams) changView.getLayoutParams();
        changViewHeight = changView.getMeasuredHeight();

        bottomGoodsName = (TextView) v.findViewById(R.id.item_goods_name);
        bottomGoodsPrice = (TextView) v.findViewById(R.id.item_good_price);
        bottomGoodsZhekou = (TextView) v.findViewById(R.id.item_goods_zhekou);
        bottomGoodsEnd = (TextView) v.findViewById(R.id.item_goods_bottom);
        add = (CheckBox) v.findViewById(R.id.item_goods_add);
        share = (Button) v.findViewById(R.id.item_goods_share);
        // An empty listener still makes the panel clickable, so taps on it end at the panel and do
        // not reach the views behind it.
        changView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private View headView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_headview, null);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        headPic = (SquareImageView) view.findViewById(R.id.goods_head_pic);
        headText = (TextView) view.findViewById(R.id.goods_head_text);
        // Stretches the loaded picture to fill the square view on both axes, ignoring its aspect
        // ratio.
        headPic.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    /**
     * @Description:go to login pager
     */
    private void Login(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Bottom OnClick
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the buy button is registered with this listener, so it has a single case.
        switch (v.getId()) {
            case R.id.item_goods_bottom_immediately:
                // A null stored memberId counts as not logged in and sends the user to
                // RegisterActivity instead of ordering.
                if (SharedpreferencesTools.get(AppApplication.getContext(), "user", "memberId") == null) {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    context.startActivity(intent);
                } else {
                    // Until the goods reply has come back with status true, goodsBean may be
                    // unset, so the tap is ignored.
                    if (postSucess) {
                        // Stock is compared as a string; only the exact value "0" shows the
                        // no-stock toast, and any other value goes on to ordering.
                        if (goodsBean.getStock().equals("0")) {
                            Toast.makeText(context, "抱歉没有库存", Toast.LENGTH_SHORT).show();
                        } else {
                            // Copies the title, price, picture, ids, freight and description that
                            // the order-confirmation screen reads as extras; the store id comes
                            // from the nested store object.
                            Intent intent = new Intent();
                            intent.putExtra("goodsName", goodsBean.getTitle());
                            intent.putExtra("price", goodsBean.getPrice());
                            intent.putExtra("pic", goodsBean.getPic());
                            intent.putExtra("goodsId", goodsBean.getGoodsId());
                            intent.putExtra("kuaidifei", goodsBean.getFreight());
                            intent.putExtra("storeId", goodsBean.getStore().getStoreId());
                            intent.putExtra("goodsDescription", goodsBean.getDepict());
                            intent.setClass(getContext(), MakeSureIndentActivity.class);
                            startActivity(intent);
                        }
                    }

                }
                break;
        }
    }

    /**
     * 获取网络数据
     */
    private void postHttp() {
        // The goods id is read from the host activity's intent, not from this fragment's
        // arguments, so that activity must carry a goodsId extra.
        Log.d("xxxx", getActivity().getIntent().getStringExtra("goodsId"));
        // Sends the stored memberId and accessToken as headers; each one becomes an empty string
        // when nothing is stored, so the request still goes out for a logged-out user.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/api/" + GoodsHttpUrl)
                .addHeader("memberId", SharedpreferencesTools.get(getContext().getApplicationContext(),
                        "user", "memberId") == null ? "" :
                        SharedpreferencesTools.get(getContext().getApplicationContext(),
                                "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(getContext().getApplicationContext(),
                        "user", "accessToken") == null ? "" :
                        SharedpreferencesTools.get(getContext().getApplicationContext(),
                                "user", "accessToken"))
                .addParams("goodsId", getActivity().getIntent().getStringExtra("goodsId"))
                .build()
                .execute(new Callback<GoodsBean>() {

                    @Override
                    public GoodsBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Parses the whole body as GoodsBean and also keeps it in goodsBean, which
                        // onClick later reads for the order extras.
                        String s = response.body().string();
                        goodsBean = JSON.parseObject(s, GoodsBean.class);
                        return goodsBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(GoodsBean response, int id) {
                        // The reply can arrive after the fragment is detached; returning early
                        // avoids calls such as getString that need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        // Boolean.parseBoolean accepts "true" in any letter case, but the check
                        // below needs the exact string "true", so "TRUE" would enable buying
                        // without filling the views.
                        postSucess = Boolean.parseBoolean(response.getStatus());
                        if (response.getStatus().equals("true")) {
                            Glide.with(getContext() == null ? context : getContext()).
                                    load(response.getPic()).
                                    error(R.drawable.loading_false).
                                    into(headPic);
                            headText.setText(response.getTitle());
                            // The picture list and the goods list are cleared before refilling, so
                            // a repeated reply replaces the old entries instead of appending
                            // duplicates.
                            picList.clear();

                            goodsId = response.getGoodsId();
                            bottomGoodsName.setText(response.getTitle());
                            bottomGoodsPrice.setText(getString(R.string.rmb) + response.getPrice());
                            bottomGoodsEnd.setText("数量" + response.getStock() + "件   "
                                    + "快递:" + response.getFreight() + "元");

                            goodsList.clear();
                            goodsList.addAll(response.getGoodsDetail());
                            for (int i = 0; i < goodsList.size(); i++) {
                                picList.add(goodsList.get(i).getPic());
                            }
                            // The dialog gets the same reply object that fills the views here.
                            goodsDialog.setGoodsBean(response);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Opens the image viewer at the clicked detail picture (the header is skipped)
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header. For position 3 the viewer opens at "2", the third detail
        // picture, and the page is passed as a string.
        if (position != 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("image", picList);
            intent.putExtra("defaultPage", "" + (position - 1));
            intent.setClass(getContext(), ImageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Both values persist between touch events, so each check below compares the last recorded
     * down X with the last recorded up X, even on move events.
     */
    int downX = 0;
    int upX = 0;

    /**
     * setBottomGoods Visibility
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                break;
        }
        // A leftward swipe larger than 20 px shows the panel, and anything under 20 hides it; for
        // example, down 300 and up 200 gives 100 and shows it, while down 200 and up 300 gives
        // -100 and hides it. A difference of exactly 20 changes nothing.
        if (downX - upX < 20) {
            if (changView.getVisibility() == View.VISIBLE) {
                changView.setVisibility(View.GONE);
            }
        } else if ((downX - upX) > 20) {
            if (changView.getVisibility() == View.GONE) {
                changView.setVisibility(View.VISIBLE);
            }
        }
        // Returning false leaves the event to the ListView, so scrolling and item clicks keep
        // working.
        return false;

    }

    private void postTimeHttp() {
        Log.d("sasasa", filedId);
        // Asks for the sale times of filedId; the reply carries the start and end as remaining
        // seconds.
        OkHttpUtils
                .post()
                .url("http://api.shop.example/api/" + ChildURI)
                .addParams("fieldId", filedId)
                .addParams("page", page + "")
                .addParams("max", max + "")
                .build()
                .execute(new Callback<MiaoShaChildBean>() {
                    @Override
                    public MiaoShaChildBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        MiaoShaChildBean mb = JSON.parseObject(s, MiaoShaChildBean.class);
                        return mb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(MiaoShaChildBean response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        if (response.getStatus().equals("true")) {
                            // Zero is copied through unchanged, so end and start are simply the
                            // reply's values.
                            long end = 0;
                            if (response.getEnd() == 0) {
                                end = 0;
                            } else {
                                end = response.getEnd();
                            }
                            long start = 0;
                            if (response.getStart() == 0) {
                                start = 0;
                            } else {
                                start = response.getStart();
                            }

                            distanceText(end, start);

                        }
                    }

                    // end and start are remaining seconds; the countdown takes milliseconds
                    private void distanceText(long end, long start) {
                        // For example, start 90 becomes 90000 ms and end 3600 becomes 3600000 ms.
                        end = end * 1000;
                        start = start * 1000;
                        // Restyles the countdown on every reply before one of the branches starts
                        // it.
                        addJishi(getContext().getResources().getColor(R.color.jbb));
                        // Any positive start wins: the countdown runs to the start of the sale,
                        // and buy is left as it is.
                        if (start > 0) {
                            miaoshaText.setText(getContext().getString(R.string.distance_start));
                            cv.setVisibility(View.VISIBLE);
                            cv.start(start);
                        } else if (start > 0 && end > 0) {
                            miaoshaText.setText(getContext().getString(R.string.distance_end));
                            cv.setVisibility(View.VISIBLE);
                            cv.start(start);
                            buy.setVisibility(View.VISIBLE);
                        } else if (start <= 0 && end > 0) {
                            miaoshaText.setText(getContext().getString(R.string.distance_end));
                            cv.setVisibility(View.VISIBLE);
                            cv.start(end);
                            buy.setVisibility(View.VISIBLE);
                        }else if(end<=0&&start<=0){
                            cv.setVisibility(View.GONE);
                            miaoshaText.setText(getContext().getString(R.string.already_finished));
                            buy.setVisibility(View.GONE);
                        }

                    }


                });


    }

    /**
     * Shows days, hours, minutes and seconds at text size 12, bold black, on a rounded background
     * of the given color, without milliseconds.
     */
    private void addJishi(int bgColor) {
        backgroundInfo.setColor(bgColor).
                setSize(12).
                setRadius(4).
                setShowTimeBgDivisionLine(false);
        dynamicConfigBuilder.setTimeTextSize(12).setTimeTextColor(getResources().getColor(R.color.black)).
                setTimeTextBold(true).setSuffixDay("天").setSuffixHour("小时").
                setSuffixMinute("分钟").setSuffixSecond("秒").
                setBackgroundInfo(backgroundInfo).
                setShowDay(true).setShowHour(true).setShowMinute(true).
                setShowSecond(true).setShowMillisecond(false);
        // Applies the freshly built config to the countdown at once, whether or not it is running.
        cv.dynamicShow(dynamicConfigBuilder.build());
    }

    /**
     * Runs for whichever countdown was started, whether it counted to the start or to the end: the
     * sale's times are asked again, so the page shows the running sale or its end.
     */
    @Override
    public void onEnd(CountdownView cv) {
        postTimeHttp();
    }
}
