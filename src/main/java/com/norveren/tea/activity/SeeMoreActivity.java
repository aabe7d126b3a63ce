/*
 * Lists all goods categories fetched from the server, grouped, and opens JishiToSearchActivity for
 * a chosen type. postHttp posts to goodsTypeList.do and parses the body with fastjson into
 * SeeMoreTypeBean. On success it appends the groups to list, which SeeMoreAdapter shares and
 * redraws on notify. EmptyTools shows the error, failure or empty state, and its retry callback
 * requestHttpNext runs the same network check and request as onCreate.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.SeeMoreAdapter;
import com.norveren.tea.bean.SeeMoreTypeBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tools.EmptyTools;
import com.norveren.tealibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SeeMoreActivity extends BaseActivity implements EmptyTools.EmptyListener,SeeMoreAdapter.SeeMoreListener {
    private ListView listView;
    private EmptyTools emptyTools;
    private SeeMoreAdapter seeMoreAdapter;
    /**
     * Shared with SeeMoreAdapter, so it is only changed in place.
     */
    private List<SeeMoreTypeBean.Data> list;
    private final String goodsTagsList = "goodsTypeList.do?";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seemore);
        setMyTitle(getString(R.string.all_kind_type));
        setBackGroundColor(R.color.white);
        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.seemore_listView);
        seeMoreAdapter = new SeeMoreAdapter(this,list);
        seeMoreAdapter.setSeeMoreListener(this);
        emptyTools = new EmptyTools(findViewById(R.id.emptyLayout));
        emptyTools.setEmptyListener(this);
        listView.setAdapter(seeMoreAdapter);
        //更多类目
        if(isNetWork(this)){
            postHttp();
        }else{
            emptyTools.setType(EmptyTools.TYPE.ERROR);
        }
    }
    private void postHttp(){
        OkHttpUtils.post().url("http://www.shop.example/api/"+goodsTagsList).build().execute(new Callback<SeeMoreTypeBean>() {
            @Override
            public SeeMoreTypeBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                SeeMoreTypeBean stb = JSON.parseObject(s, SeeMoreTypeBean.class);
                return stb;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // FALSE marks a failed request, as distinct from ERROR, which is set when there is
                // no network.
                emptyTools.setType(EmptyTools.TYPE.FALSE);
            }

            @Override
            public void onResponse(SeeMoreTypeBean response, int id) {
                // The empty state is cleared first, then set to EMPTY when the status is not
                // "true" or the data has no groups; null data leaves the list as it was.
                emptyTools.success();
                if(response.getStatus().equals("true")){
                    if(response.getData() != null){
                        if(response.getData().size()==0){
                            emptyTools.setType(EmptyTools.TYPE.EMPTY);
                        }else{
                            // Appends rather than replaces, so groups from earlier responses stay
                            // in list.
                            list.addAll(response.getData());
                            Log.i("hahaha",""+response.getData().size());
                            seeMoreAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    emptyTools.setType(EmptyTools.TYPE.EMPTY);
                }

            }
        });
    }

    @Override
    public void requestHttpNext(int id) {
        if(isNetWork(this)){
            postHttp();
        }else{
            emptyTools.setType(EmptyTools.TYPE.ERROR);
        }
    }

    @Override
    public void getSeeMoreGoodsId(int dadPosition,int position) {
        Intent intent = new Intent();
        // dadPosition picks the group and position picks the type inside it. For example, 1 and 2
        // send the id and name of the third type in the second group as "search_id" and "title".
        intent.putExtra("search_id",list.get(dadPosition).getGoodType().get(position).getGoodsTypeId());
        intent.putExtra("title",list.get(dadPosition).getGoodType().get(position).getTypeName());
        intent.setClass(this,JishiToSearchActivity.class);
        startActivity(intent);
    }
}
