/*
 * Home page feed: a list of news entries below a header of five images, which are filled from the
 * response's top entries. onViewCreated builds the list, the adapter, the refresh helper and the
 * loading and empty views, starts the first pull-down request and adds the header. postHttp posts
 * the page and size along with the client OS and version headers. Its callback either replaces the
 * feed and the header images or appends a page, and keeps page and oralPage in step. Taps on the
 * search box, the header images and feed rows open SearchActivity or WebViewActivity through one
 * shared Intent. Before each request, and on failure, a network check picks which empty state to
 * show.
 */
package com.norveren.tea.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.activity.MainActivity;
import com.norveren.tea.activity.SearchActivity;
import com.norveren.tea.activity.WebViewActivity;
import com.norveren.tea.adapter.MainAdapter;
import com.norveren.tea.bean.MainBean;
import com.norveren.tea.bean.NewsJsonEntityBean;
import com.norveren.tea.bean.PicTopBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tea.view.UpdateDialog;
import com.norveren.tea.tools.BuilderTools;
import com.norveren.tea.tools.EmptyTools;
import com.norveren.tea.tools.LoadingTools;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.tools.StatusBarUtil;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainPageFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, EmptyTools.EmptyListener, SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, UpdateDialog.UpdateListenet {
    public static final String TAG = " MainPageFragment";
    /**
     * Path joined to the API base in postHttp.
     */
    private final String MAIN_URL = "index.do?";
    private RefreshLayout refreshLayout;
    private TextView input;
    private ListView listView;
    private EmptyTools emptyTools;
    private LoadingTools loadingTools;
    private SwipeRefreshHelper refreshHelper;
    private MainAdapter mainAdapter;
    private List<NewsJsonEntityBean> pushList;
    private Context context;
    /**
     * Header image views assigned in logoAddView. mainImg and img1 to img4 show top entries 0 to
     * 4.
     */
    private ImageView mainImg, img1, img2, img3, img4;
    /**
     * Replaced on each successful pull-down. Any index into it goes through hasTop, because the
     * server may send fewer than five entries, or none.
     */
    private List<PicTopBean> topList;
    private UpdateDialog updateDialog;


    /**
     * page is the page being requested, and oralPage is the last page that load-more accepted.
     * Both start at 1, the page the first pull-down fetches.
     */
    private int page = 1;
    private int oralPage = 1;
    private int max = 10;

    /**
     * One Intent is reused for every launch. Each click overwrites the "url" and "title" extras
     * and the target class before starting the activity.
     */
    private Intent intent;

    public static MainPageFragment newInstance() {
        Bundle args = new Bundle();
        MainPageFragment fragment = new MainPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main, container, false);
        //设置状态栏颜色
        StatusBarUtil.setColor((MainActivity) getContext(), getContext().getResources().getColor(R.color.jbb), 0);

        // Created here so that onViewCreated can register this fragment as its listener.
        updateDialog = new UpdateDialog(getContext());
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateDialog.setUpdateListenet(this);


        input = (TextView) view.findViewById(R.id.main_look);
        input.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.main_listview);
        pushList = new ArrayList<>();
        // The adapter wraps pushList itself. The callback changes that list in place and then
        // calls notifyDataSetChanged.
        mainAdapter = new MainAdapter(getContext(), pushList);
        listView.setAdapter(mainAdapter);
        intent = new Intent();
        refreshLayout = (RefreshLayout) view.findViewById(R.id.main_refresh);


        // The helper watches the refresh layout and the list. It calls onfresh on a pull-down and
        // loadMore on a scroll to the end.
        refreshHelper = new SwipeRefreshHelper(refreshLayout, listView);
        refreshHelper.setLoadMoreEnable(true);
        refreshHelper.setOnSwipeRefreshListener(this);
        refreshHelper.setOnLoadMoreListener(this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // position 0 is the header view, so list entries start at 1
                if (position == 0) {
                    return;
                }
                // Because the header takes position 0, row n maps to pushList index n - 1. For
                // example, position 3 opens pushList.get(2).
                intent.putExtra("url", pushList.get(position - 1).getUrl());
                intent.putExtra("title", pushList.get(position - 1).getTitle());
                intent.setClass(getContext(), WebViewActivity.class);
                getContext().startActivity(intent);
            }
        });

        View loadingView = view.findViewById(R.id.loading);
        View emptyView = view.findViewById(R.id.empty);

        emptyTools = new EmptyTools(emptyView);
        emptyTools.setEmptyListener(this);
        // The loading overlay is shown at once, before the first request, and is hidden in either
        // callback.
        loadingTools = new LoadingTools(loadingView, refreshLayout);
        loadingTools.show();
        // The header is added right after the request starts. addIfo draws into the image views
        // that logoAddView assigns, so the header must exist before a successful pull-down
        // response is handled.
        postHttp(PullRefresh.REFRESH_DOWN);
        listView.addHeaderView(logoAddView());

    }


    /**
     * The caller sets page first. pullRefresh tells the callback whether to rebuild the feed and
     * header or append one page.
     */
    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post().url("http://www.shop.example/api/" + MAIN_URL)
                .addParams("page", "" + page)
                .addParams("max", "" + max)
                .addHeader("clientOs", "android")
                .addHeader("clientVersion", "" + BuilderTools.getVersionCode(getContext()))
                .build()
                .execute(new Callback<MainBean>() {
                    @Override
                    public MainBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        MainBean mainBean = JSON.parseObject(s, MainBean.class);
                        return mainBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The response can arrive after the fragment has been detached. Touching
                        // views or getContext() then would fail, so the result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        refreshHelper.refreshComplete();
                        loadingTools.dismiss();
                        // With a network connection the failure shows TYPE.FALSE. Without one it
                        // shows TYPE.ERROR, the same state onfresh and loadMore set when offline.
                        if (isNetWork(getContext().getApplicationContext())) {
                            emptyTools.setType(EmptyTools.TYPE.FALSE);
                        } else {
                            emptyTools.setType(EmptyTools.TYPE.ERROR);
                        }
                    }

                    @Override
                    public void onResponse(MainBean response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        loadingTools.dismiss();
                        // The empty view is cleared before the status is checked, so it is also
                        // cleared on a "false" status.
                        emptyTools.success();
                        if (response.getStatus().equals("true")) {
                            if (pullRefresh == PullRefresh.REFRESH_DOWN) {
                                // A pull-down resets both counters to 1, empties the feed and
                                // reloads the header images before adding the first page.
                                refreshHelper.refreshComplete();
                                page = 1;
                                oralPage = 1;
                                pushList.clear();
                                addIfo(context, response);
                                if (response.getNewsJson() != null) {
                                    pushList.addAll(response.getNewsJson());
                                }
                            } else if (pullRefresh == PullRefresh.REFRESH_UP) {
                                // Any null news list is skipped in both branches, so addAll is
                                // never handed null.
                                refreshHelper.loadMoreComplete(true);
                                if (response.getNewsJson() != null) {
                                    // A short page is the last one: it is appended and load-more
                                    // is turned off, with both counters left unchanged. A full
                                    // page moves oralPage forward and sets page to match. For
                                    // example, after a pull-down both are 1; loadMore makes page
                                    // 2; a full reply sets oralPage to 2 and page to 2.
                                    if (response.getNewsJson().size() < max) {
                                        pushList.addAll(response.getNewsJson());
                                        refreshHelper.setNoMoreData();
                                    } else {
                                        oralPage = oralPage + 1;
                                        page = oralPage;
                                        pushList.addAll(response.getNewsJson());
                                    }
                                } else {
                                    // A load-more reply with no news list switches the screen to
                                    // the EMPTY state instead.
                                    emptyTools.setType(EmptyTools.TYPE.EMPTY);
                                }
                            }
                            mainAdapter.notifyDataSetChanged();
                        } else {
                            // On a status other than "true", page goes back to oralPage so that
                            // the next loadMore asks for the same page again. For example, if page
                            // 3 fails with oralPage at 2, page becomes 2, and loadMore then
                            // requests 3 again.
                            refreshHelper.refreshComplete();
                            page = oralPage;
                        }
                    }
                });
    }


    /**
     * Inflated without a parent, since it becomes a list header. The fragment handles all five
     * image clicks in onClick.
     */
    private View logoAddView() {
        View v = LayoutInflater.from(context).inflate(R.layout.item_main_headview, null);
        mainImg = (ImageView) v.findViewById(R.id.nimabi1);
        img1 = (ImageView) v.findViewById(R.id.nimabi2);
        img2 = (ImageView) v.findViewById(R.id.nimabi3);
        img3 = (ImageView) v.findViewById(R.id.nimabi4);
        img4 = (ImageView) v.findViewById(R.id.nimabi5);

        mainImg.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        return v;
    }

    /**
     * Fills the header images in order from topList and stops at the first index the list doesn't
     * have. For example, with three entries only mainImg, img1 and img2 are loaded, and img3 and
     * img4 keep whatever they showed before. Each image uses the same placeholder and error
     * drawables.
     */
    private void addIfo(Context context, MainBean mainBean) {
        topList = mainBean.getTop();
        Log.i("thislist", "" + (topList != null ? topList.size() : 0));
        if (hasTop(0)) {
            Glide.with(context)
                    .load(topList.get(0).getPic())
                    .placeholder(R.drawable.login_logo)
                    .error(R.drawable.limit_false)
                    .into(mainImg);
            if (!hasTop(1)) {
                return;
            }
            Glide.with(context)
                    .load(topList.get(1).getPic())
                    .placeholder(R.drawable.login_logo)
                    .error(R.drawable.limit_false)
                    .into(img1);
            if (!hasTop(2)) {
                return;
            }
            Glide.with(context)
                    .load(topList.get(2).getPic())
                    .placeholder(R.drawable.login_logo)
                    .error(R.drawable.limit_false)
                    .into(img2);
            if (!hasTop(3)) {
                return;
            }
            Glide.with(context)
                    .load(topList.get(3).getPic())
                    .placeholder(R.drawable.login_logo)
                    .error(R.drawable.limit_false)
                    .into(img3);
            if (!hasTop(4)) {
                return;
            }
            Glide.with(context)
                    .load(topList.get(4).getPic())
                    .placeholder(R.drawable.login_logo)
                    .error(R.drawable.limit_false)
                    .into(img4);
        }
    }

    /** Whether the server sent a top entry for the header's image at index (it sends up to five). */
    private boolean hasTop(int index) {
        // A null topList, before the first successful pull-down or when the response has no top
        // field, counts as having no entry at any index.
        return topList != null && index < topList.size();
    }

    @Override
    public void onClick(View v) {
        // The search box opens SearchActivity. Header image k opens top entry k in
        // WebViewActivity, and a tap on an image with no matching entry is ignored.
        switch (v.getId()) {
            case R.id.main_look:
                intent.setClass(getContext(), SearchActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.nimabi1:
                if (!hasTop(0)) {
                    break;
                }
                intent.putExtra("url", topList.get(0).getUrl());
                intent.putExtra("title", topList.get(0).getTitle());
                intent.setClass(getContext(), WebViewActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.nimabi2:
                if (!hasTop(1)) {
                    break;
                }
                intent.putExtra("url", topList.get(1).getUrl());
                intent.putExtra("title", topList.get(1).getTitle());
                intent.setClass(getContext(), WebViewActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.nimabi3:
                if (!hasTop(2)) {
                    break;
                }
                intent.putExtra("url", topList.get(2).getUrl());
                intent.putExtra("title", topList.get(2).getTitle());
                intent.setClass(getContext(), WebViewActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.nimabi4:
                if (!hasTop(3)) {
                    break;
                }
                intent.putExtra("url", topList.get(3).getUrl());
                intent.putExtra("title", topList.get(3).getTitle());
                intent.setClass(getContext(), WebViewActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.nimabi5:
                if (!hasTop(4)) {
                    break;
                }
                intent.putExtra("url", topList.get(4).getUrl());
                intent.putExtra("title", topList.get(4).getTitle());
                intent.setClass(getContext(), WebViewActivity.class);
                getContext().startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("position", "" + position);

    }

    /**
     * Called through EmptyTools as its retry action. It runs the same path as a pull-down.
     */
    @Override
    public void requestHttpNext(@IdRes int id) {
        onfresh();
    }

    @Override
    public void onfresh() {
        Log.i("shinage", "shinage");
        // The loading overlay is shown before the network check, so it is visible during the
        // request.
        loadingTools.show();
        if (isNetWork(getContext().getApplicationContext())) {
            // Only page is reset here; the callback resets oralPage when the pull-down succeeds.
            page = 1;
            postHttp(PullRefresh.REFRESH_DOWN);
        } else {
            emptyTools.setType(EmptyTools.TYPE.ERROR);
        }

    }

    @Override
    public void loadMore() {
        Log.i("isAddMore", "cnmb");
        if (isNetWork(getContext().getApplicationContext())) {
            // page moves ahead of oralPage here, and the callback then either aligns the two after
            // a full page or sets page back to oralPage on a bad status.
            page = page + 1;
            postHttp(PullRefresh.REFRESH_UP);
        } else {
            emptyTools.setType(EmptyTools.TYPE.ERROR);
        }
    }

    @Override
    public void update() {
    }

}
