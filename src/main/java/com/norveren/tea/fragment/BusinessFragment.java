/*
 * Shows the detail page of one store inside DianPuActivity. A pull-to-zoom scroll view has a
 * zoomable header with the store's background picture, and its content holds the name, hours,
 * praise count and three adapter-backed sections. onCreateView binds every view and empty list,
 * then posts one detail request keyed by the activity's "dianpuId" extra. Its callback fills the
 * lists, sets which sections are visible, and keeps storeId, tel and the attention flag for later.
 * The follow and praise buttons reuse storeId and the saved member headers, and onScrollChange
 * restyles the title bar from the scroll offset using the same attention flag.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.activity.DianPuActivity;
import com.norveren.tea.activity.ImageActivity;
import com.norveren.tea.activity.JishiToSearchActivity;
import com.norveren.tea.activity.RegisterActivity;
import com.norveren.tea.adapter.BusinessYhqAdapter;
import com.norveren.tea.adapter.DpjjAdapter;
import com.norveren.tea.adapter.LogoAdapter;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.bean.BonusTypeEntityBean;
import com.norveren.tea.bean.BrandEntityBean;
import com.norveren.tea.bean.GuanZhuBean;
import com.norveren.tea.bean.StoreBean;
import com.norveren.tea.bean.StoreDetailEntityBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.SetHeightGridView;
import com.norveren.tea.tea.view.SetHighListView;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tea.tools.Tools;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.pulltozoom.PullToZoomScrollViewEx;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
*商家详情
* */

public class BusinessFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToZoomScrollViewEx.PullScrollListener {

    public static final String TAG = " BusinessFragment";
    private ImageView headBackground, personPic, goBack, share, phone, location;
    private TextView headText, openTime, shellKind, sjName, dianzanNum;
    private Button giveTube;
    private LinearLayout titleBlackGround, zyppLayout, renzheng, listLayout, yhqLayout;
    private PullToZoomScrollViewEx scrollView;
    private View lineLogo, linePianpu, lineYhq;
    private ImageView love;
    private int titleHeight, mainPicHeight;
    private SetHeightGridView setHeightGridView, hcjxGridView, yhqGridView;
    private List<BrandEntityBean> logoList;
    private List<StoreDetailEntityBean> dpjxlist;
    private SetHighListView dpjjListView;
    private LogoAdapter logoAdapter;
    private DpjjAdapter dpjjAdapter;
    private BusinessYhqAdapter yhqAdapter;
    private TextView yhqLine;
    private List<BonusTypeEntityBean> yhqList;
    /**
     * Path appended to the API base in postHttp to form the detail request address.
     */
    private final String BUSINESS_URL = "storeDetail.do?";
    private Boolean isLove = false;
    /**
     * storeId stays null until the detail response arrives, and the follow and praise requests
     * send whatever value it holds at that moment.
     */
    private String phoneNum,storeId=null;
    /**
     * Attention state, 1 or 0, copied from the detail and follow responses. onScrollChange redraws
     * the love icon from it on every scroll event, so it must change whenever the icon changes, or
     * the next scroll would bring the old icon back.
     */
    private int isGuanZhu = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar lives in this outer layout. Everything that scrolls is inflated separately
        // below and handed to the zoom view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shangjia, container, false);
        initTitle(v);

        scrollView = (PullToZoomScrollViewEx) v.findViewById(R.id.scrollView);
        View zoom = LayoutInflater.from(getContext()).inflate(R.layout.item_pull_to_zoom_head, null);//头部背景图片布局
        setPullToZoomViewLayoutParams(scrollView);//设置头部背景图片视图高度
        headBackground = (ImageView) zoom.findViewById(R.id.pull_pic);
        // Inflated with a null parent because the scroll view takes it over through
        // setScrollContentView.
        View initview = LayoutInflater.from(getContext()).inflate(R.layout.item_init_business_zoom_scrollview, null);
        scrollView.setZoomView(zoom);
        scrollView.setScrollContentView(initview);
        scrollView.setZoomEnabled(true);
        scrollView.setParallax(false);

        // Scroll offsets come back through onScrollChange, which drives the title bar fade.
        scrollView.setPullScrollListener(this);

        findTitle(initview);
        addFistView(initview);
        findYhqView(initview);
        findZyppView(initview);
        finddpjjView(initview);
        // The request goes last because its callback writes into the views and lists created by
        // the find* calls above, so those must already exist.
        postHttp();

        return v;
    }

    public BusinessFragment() {

    }

    //设置头部背景视图的高度
    private void setPullToZoomViewLayoutParams(PullToZoomScrollViewEx scrollView) {
        // Reads the display through the host activity, so this fragment must be attached to a
        // DianPuActivity or the cast fails.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((DianPuActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels; //屏幕高度
        int mScreenWidth = displayMetrics.widthPixels; //屏幕宽度
        //设置头部背景图片大小。
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth,
                (int) ((mScreenWidth / 20f) * 9));
        // The header is full screen width with a 20:9 width-to-height ratio. For a 1080-pixel-wide
        // screen the height is (1080 / 20) * 9 = 486 pixels. The screen height read above does not
        // enter the result.
        scrollView.setHeaderLayoutParams(headerParams);
    }

    private void addFistView(View v) {
        openTime = (TextView) v.findViewById(R.id.yingyeshijian);
        shellKind = (TextView) v.findViewById(R.id.zhuyingchapin);
        location = (ImageView) v.findViewById(R.id.shangjia_location);
        phone = (ImageView) v.findViewById(R.id.shangjia_phone);
        // Both icons route to onClick. The phone icon depends on the tag that the detail response
        // sets.
        location.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    private void initTitle(View v) {
        headText = (TextView) v.findViewById(R.id.head_ttt);
        headText.setText(getString(R.string.dianpu_title));
        // The title text starts hidden. onScrollChange reveals it once the content has scrolled at
        // least 100 pixels.
        headText.setVisibility(View.INVISIBLE);

        goBack = (ImageView) v.findViewById(R.id.go_back);
        love = (ImageView) v.findViewById(R.id.head_love);
        share = (ImageView) v.findViewById(R.id.head_share);
        titleBlackGround = (LinearLayout) v.findViewById(R.id.title_abackground);
        // mutate() gives this view its own copy of the background drawable, so the alpha changes
        // made while scrolling do not spread to other views sharing it. Starting at 0 makes the
        // bar fully transparent over the header.
        titleBlackGround.getBackground().mutate().setAlpha(0);

        goBack.setOnClickListener(this);
        love.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    private void findTitle(View v) {
        giveTube = (Button) v.findViewById(R.id.shangjia_give_tube);
        personPic = (ImageView) v.findViewById(R.id.shangjia_head_pic);
        sjName = (TextView) v.findViewById(R.id.shangjia_name);
        renzheng = (LinearLayout) v.findViewById(R.id.already_renzheng);
        dianzanNum = (TextView) v.findViewById(R.id.dianzan_num);
        // Only the praise button gets a listener here. The name, picture, badge and count are
        // filled in by the detail response.
        giveTube.setOnClickListener(this);
    }


    private void findYhqView(View v) {
        yhqLayout = (LinearLayout) v.findViewById(R.id.main_yhq);
        // The three section headers reuse one underline layout, so the same inner text id is
        // looked up inside each header view to set its title.
        lineYhq = v.findViewById(R.id.yhq_line);
        ((TextView) lineYhq.findViewById(R.id.shangjia_underline_text)).setText(R.string.yhq);
        yhqGridView = (SetHeightGridView) v.findViewById(R.id.yhq_gridView);
        // Each list is created empty and shared with its adapter. The detail callback changes
        // these same instances and calls notifyDataSetChanged, so replacing a list object would
        // leave its adapter showing the old one.
        yhqList = new ArrayList<>();
        yhqAdapter = new BusinessYhqAdapter(getContext(), yhqList);
        yhqGridView.setAdapter(yhqAdapter);
    }

    private void findZyppView(View v) {
        zyppLayout = (LinearLayout) v.findViewById(R.id.zypp_layout);
        lineLogo = v.findViewById(R.id.logo_line);
        ((TextView) lineLogo.findViewById(R.id.shangjia_underline_text)).setText(R.string.zypp);
        setHeightGridView = (SetHeightGridView) v.findViewById(R.id.logo_gridView);
        logoList = new ArrayList<>();
        logoAdapter = new LogoAdapter(getContext(), logoList);
        setHeightGridView.setAdapter(logoAdapter);
        // The brand grid and the intro list share this fragment's onItemClick, which tells them
        // apart by parent id.
        setHeightGridView.setOnItemClickListener(this);
    }

    private void finddpjjView(View v) {
        linePianpu = v.findViewById(R.id.shangpin_line);
        ((TextView) linePianpu.findViewById(R.id.shangjia_underline_text)).setText(R.string.dpjj);
        dpjjListView = (SetHighListView) v.findViewById(R.id.dpjj_listview);
        dpjxlist = new ArrayList<>();
        dpjjAdapter = new DpjjAdapter(getContext(), dpjxlist);
        dpjjListView.setAdapter(dpjjAdapter);
        dpjjListView.setOnItemClickListener(this);
    }

    //拨打电话
    private void callPhone(String num) {
        // The tag is null until the detail response stores a number, so taps before that do
        // nothing. ACTION_DIAL only opens the dialer prefilled with the number, and the user still
        // places the call.
        if (num != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
            startActivity(intent);
        }
    }

    private void postHttp() {
        // The member id and access token come from the "user" preferences. The store key is the
        // "dianpuId" extra of the hosting activity's intent.
        OkHttpUtils
                .post()
                .url("https://www.shop.example/api/" + BUSINESS_URL)
                .addHeader("memberId", SharedpreferencesTools.get(getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(getContext(), "user", "accessToken"))
                .addParams("storeId", ((DianPuActivity) getContext()).getIntent().getStringExtra("dianpuId"))
                .build()
                .execute(new Callback<StoreBean>() {
                    @Override
                    public StoreBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        // fastjson maps the body onto StoreBean before onResponse runs, and
                        // onResponse receives the parsed object.
                        StoreBean sb = JSON.parseObject(s, StoreBean.class);
                        return sb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(StoreBean response, int id) {
                        // The response can arrive after the fragment has been detached. getString
                        // and getContext below need an attached fragment, so in that case the
                        // update is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // Only a status of "true" updates the page. Any other status leaves the
                        // views as inflated.
                        if (response.getStatus().equals("true")) {
                            // Share and love are made clickable here, once the store data they act
                            // on has loaded.
                            share.setClickable(true);
                            love.setClickable(true);
                            Glide.with(getContext()).load(response.getBackPic()).error(R.drawable.cd).into(headBackground);//顶部背景
                            Glide.with(getContext()).load(response.getPic()).error(R.drawable.loading_false).into(personPic);//头像
                            // Attention 1 selects the dp_n_2 icon and any other value dp_2, the
                            // same mapping onScrollChange uses.
                            love.setBackgroundResource(response.getIsAttention() == 1 ? R.drawable.dp_n_2 : R.drawable.dp_2);
                            sjName.setText(response.getStoreName());
                            isGuanZhu = response.getIsAttention();
                            renzheng.setVisibility(response.getAuthentication() == 1 ? View.VISIBLE : View.INVISIBLE);
                            openTime.setText(getString(R.string.yysj) + response.getBusinessDate());//营业时间
                            // Kept for guanzhuHttp and postDianZanHttp, which identify the store
                            // by this id.
                            storeId=response.getStoreId();
                            // Praise 0 shows the dp_4 button and any other value dp_n_4, the same
                            // image postDianZanHttp sets after a successful praise.
                            if (response.getIsPraise() == 0) {
                                giveTube.setBackgroundResource(R.drawable.dp_4);//点赞
                            } else
                                giveTube.setBackgroundResource(R.drawable.dp_n_4);
                            // Written as plain digits because postDianZanHttp parses this text
                            // back into an int to add one.
                            dianzanNum.setText("" + response.getPraiseCount());//点赞数量
                            // Only the first tag's name is shown. A null or empty tag list leaves
                            // the field as inflated.
                            if (response.getStoreTags() != null && response.getStoreTags().size() != 0)
                                shellKind.setText(getString(R.string.zycp) + response.getStoreTags().get(0).getStoreTagsName());//主营产品
                            // A null or empty brand list hides the whole brand section.
                            if (response.getBrand() != null) {
                                logoList.addAll(response.getBrand());
                                logoAdapter.notifyDataSetChanged();
                                if (response.getBrand().size() == 0)
                                    zyppLayout.setVisibility(View.GONE);
                            } else {
                                zyppLayout.setVisibility(View.GONE);
                            }
                            // The number is stored on the view itself and read back in onClick.
                            phone.setTag(response.getTel());//tag为电话
                            // A null or empty bonus list hides the section. The list is cleared
                            // first, so a repeated load replaces its rows instead of appending.
                            if (response.getBonusType() != null) {
                                yhqList.clear();
                                yhqList.addAll(response.getBonusType());
                                yhqAdapter.notifyDataSetChanged();
                                if (response.getBonusType().size() == 0)
                                    yhqLayout.setVisibility(View.GONE);
                            } else if (response.getBonusType() == null) {
                                yhqLayout.setVisibility(View.GONE);
                            }
                            // A null detail list hides only the section header line. An empty one
                            // leaves the header visible with no rows.
                            if (response.getStoreDetail() != null) {
                                dpjxlist.clear();
                                dpjxlist.addAll(response.getStoreDetail());
                                dpjjAdapter.notifyDataSetChanged();
                            } else {
                                linePianpu.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                ((DianPuActivity) getContext()).finish();
                break;
            case R.id.head_love:
                // Follow and praise need a stored member id. Without one, the user is sent to
                // RegisterActivity and no request is made.
                if (SharedpreferencesTools.get(getContext(), "user", "memberId") != null)
                    guanzhuHttp();
                else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RegisterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.shangjia_phone:
                callPhone((String) v.getTag());
                break;
            case R.id.shangjia_give_tube:
                if (SharedpreferencesTools.get(getContext(), "user", "memberId") != null)
                    postDianZanHttp();
                else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RegisterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.yhq_true:
                if (v.getTag() != null) {
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Both adapter views report here, and the parent id tells the brand grid from the intro
        // list.
        switch (parent.getId()) {
            case R.id.logo_gridView:
                intent = new Intent();
                // The brand id and name become the search key and title for JishiToSearchActivity.
                intent.putExtra("search_id", logoList.get(position).getBrandId());
                intent.putExtra("title", logoList.get(position).getBrandName());
                intent.setClass(getContext(), JishiToSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.dpjj_listview:
                intent = new Intent();
                // The position goes as a string so the image viewer opens on the tapped item, and
                // all section pictures follow in list order. For example, tapping row 2 of 5 sends
                // "2" together with all five picture addresses.
                intent.putExtra("defaultPage", position + "");
                ArrayList<String> pics = new ArrayList<>();
                if (dpjxlist != null) {
                    for (int i = 0; i < dpjxlist.size(); i++)
                        pics.add(i, dpjxlist.get(i).getPic());
                    intent.putStringArrayListExtra("image", pics);
                    intent.setClass(getContext(), ImageActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //关注
    private void guanzhuHttp() {
        if (isGuanZhu == 0) {

        }
        // Toggle request: isAttention asks for the opposite of the current state. With isGuanZhu 0
        // it sends "1", and with 1 it sends "0". type is always "1".
        OkHttpUtils.post()
                .url("https://www.leafstore.example/api/dynamicsAttention.do?")
                .addHeader("memberId", SharedpreferencesTools.get(getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(getContext(), "user", "accessToken"))
                .addParams("id",storeId)
                .addParams("type", "1")
                .addParams("isAttention", isGuanZhu == 0 ? "1" : "0")
                .build()
                .execute(new Callback<GuanZhuBean>() {
                    @Override
                    public GuanZhuBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        GuanZhuBean gb = JSON.parseObject(s, GuanZhuBean.class);
                        return gb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(GuanZhuBean response, int id) {
                        // A status other than "true" shows the server message as a toast and keeps
                        // the old state and icon.
                        if (response.getStatus().equals("true")) {
                            // The attention value the server returns becomes the new state, not
                            // the one requested. Any value other than "1" counts as 0.
                            isGuanZhu = "1".equals(response.getIsAttention()) ? 1 : 0;
                            love.setBackgroundResource(response.getIsAttention().equals("1") ? R.drawable.dp_n_2 : R.drawable.dp_2);
                        } else
                            Tools.getToast(BusinessFragment.this.getContext(), response.getMessage());
                    }
                });

    }

    //点赞
    private void postDianZanHttp() {
        // The praise request sends storeId under the key dynamicId.
        OkHttpUtils.post()
                .url("https://www.shop.example/api/storePraise.do?")
                .addHeader("memberId", SharedpreferencesTools.get(getContext(), "user", "memberId"))
                .addHeader("accessToken", SharedpreferencesTools.get(getContext(), "user", "accessToken"))
                .addParams("dynamicId", storeId)
                .build()
                .execute(new Callback<BaseBean>() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        BaseBean bb = JSON.parseObject(s, BaseBean.class);
                        return bb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // On a status other than "true", the server message is shown and the
                        // button and count stay unchanged.
                        if (response.getStatus().equals("true")) {
                            giveTube.setBackgroundResource(R.drawable.dp_n_4);
                            // The count is raised locally from the displayed text rather than read
                            // again from the server. For example, "12" becomes 13.
                            int i = Integer.parseInt(dianzanNum.getText().toString()) + 1;
                            dianzanNum.setText("" + i);

                        } else
                            Tools.getToast(BusinessFragment.this.getContext(), response.getMessage());
                    }
                });
    }

    @Override
    public void onScrollChange(int top, int height) {
        // There are three bands of scroll offset. From 100 up to height, the bar fades in with
        // alpha = top * 255 / height in integer math; top 300 and height 600 give 76500 / 600 =
        // 127. From 1 to 99 it stays transparent and the title is hidden. Past height it turns
        // solid white and the dp_x icon set is used.
        if (Math.abs(top) >= 100 && top <= height) {
            float alpha = (top * 255) / (height);
            headText.setVisibility(View.VISIBLE);
            goBack.setBackgroundResource(R.drawable.dp_1);
            // Redrawn from isGuanZhu on each scroll event, which is why that field must match the
            // latest server state.
            love.setBackgroundResource(isGuanZhu == 1 ? R.drawable.dp_n_2 : R.drawable.dp_2);
            share.setBackgroundResource(R.drawable.dp_3);
            Log.i("hahah", "" + alpha);
            titleBlackGround.getBackground().mutate().setAlpha((int) alpha);
        } else if (Math.abs(top) < 100 && Math.abs(top) > 0 && top <= height) {
            headText.setVisibility(View.INVISIBLE);
            goBack.setBackgroundResource(R.drawable.dp_1);
            love.setBackgroundResource(isGuanZhu == 1 ? R.drawable.dp_n_2 : R.drawable.dp_2);
            share.setBackgroundResource(R.drawable.dp_3);
            titleBlackGround.getBackground().mutate().setAlpha(0);
        } else if (top > height) {
            // setBackgroundColor leaves a color drawable as the background, so later alpha calls
            // in the first two bands act on that white color instead of the original background.
            titleBlackGround.setBackgroundColor(getResources().getColor(R.color.white));
            goBack.setBackgroundResource(R.drawable.dp_x_1);
            love.setBackgroundResource(R.drawable.dp_x_2);
            share.setBackgroundResource(R.drawable.dp_x_3);
        }
    }
}
