/*
 * A comment screen for a detail page: it sets the activity_xiangqing layout and attaches an inline
 * BaseAdapter to its ListView. The adapter reports zero items, so the list stays empty and getView
 * is not reached until getCount returns more. getView follows the holder pattern: it inflates
 * item_talk once per row view and caches the child views in a Holder stored as the view's tag.
 */
package com.norveren.tea.tea.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tealibrary.base.BaseActivity;

/**
 * 详情—— 评论页面
 */
public class XiangQingActivity extends BaseActivity {

    public static final String TAG=" XiangQingActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangqing);
        ListView listView= (ListView) findViewById(R.id.xiangqing_listView);
        EditText editText= (EditText) findViewById(R.id.write_notes);
        baseAdapter=new BaseAdapter() {
            @Override
            public int getCount() {
                // Zero rows means the ListView never asks for a view.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if(convertView==null){
                    // Inflating with a null parent drops the root layout params of item_talk.
                    convertView=LayoutInflater.from(XiangQingActivity.this).inflate(R.layout.item_talk,null);
                    Holder holder=new Holder();
                    holder.pic= (CircleImageView) convertView.findViewById(R.id.xiangqing_pic_for_person);
                    holder.name= (TextView) convertView.findViewById(R.id.xiangqing_person_name) ;
                    holder.guanzhu= (Button) convertView.findViewById(R.id.xiangqing_guanzhu);
                    holder.info = (TextView) convertView.findViewById(R.id.xiangqing_imf);
                    holder.time= (TextView) convertView.findViewById(R.id.xiangqing_time);
                    holder.share= (ImageView) convertView.findViewById(R.id.share);
                    holder.information = (ImageView) convertView.findViewById(R.id.ifm);
                    holder.giveTurb = (ImageView) convertView.findViewById(R.id.give_turb);
                    convertView.setTag(holder);
                }else{
                    Holder holder= (Holder) convertView.getTag();
                    // Only a reused view reaches Glide; a freshly inflated row gets no image load.
                    Glide.with(XiangQingActivity.this).load("").into(holder.pic);
                }
                return convertView;
            }
        };
        listView.setAdapter(baseAdapter);

    }
    /**
     * Assigned once in onCreate.
     */
    private BaseAdapter baseAdapter;
    private void requestHttp(){

    }

    /**
     * An inner class, so each Holder keeps a reference to the activity; getView fills pic through
     * giveTurb and leaves linearLayout and p1 to p3 unset.
     */
    class Holder{
        CircleImageView pic;
        TextView name,info,time;
        Button guanzhu;
        ImageView share,information,giveTurb;
        LinearLayout linearLayout;
        ImageView p1,p2,p3;



    }
}
