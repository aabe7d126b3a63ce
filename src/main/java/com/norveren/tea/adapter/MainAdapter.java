/*
 * Feeds the home-page news list, choosing between two row layouts from each item's isPerfect flag.
 * getItemViewType maps the flag to a type number and getView routes on that number. Each builder
 * inflates and caches a holder for its layout, or reuses the recycled one, then binds the picture,
 * text and a bracketed tag.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.bean.NewsJsonEntityBean;

import java.util.List;

/**Main
 * 首页适配器
 */
public class MainAdapter extends BaseAdapter {
    public static final String TAG = " MainAdapter";
    private Context context;
    private List<NewsJsonEntityBean> list;
    public MainAdapter(Context context, List<NewsJsonEntityBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value returned by getItemViewType to be below this count; only 0, 1
        // and 2 are returned.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // isPerfect 1 gives type 1 (the fregment_main_2 layout), 0 gives type 2, and any other
        // value gives type 0. Types 0 and 2 bind the same fragment_main_3 layout but are recycled
        // in separate pools.
        return list.get(position).getIsPerfect()==1?1:list.get(position).getIsPerfect()==0?2:0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView from the same view type, which is why each
        // builder can cast the view's tag to its own holder class.
        switch (getItemViewType(position)){
            case 1:
                convertView=TypeOneAddView(convertView,position);
                break;
            case 0:
            case 2:
                convertView=TypeTwoAddView(convertView,position);
                break;
        }
        return convertView;
    }

    private View TypeOneAddView(View v,int position){
        TypeOneHolder typeOneHolder;
        if(v==null){
            typeOneHolder=new TypeOneHolder();
            v= LayoutInflater.from(context).inflate(R.layout.fregment_main_2,null);
            typeOneHolder.imageView= (ImageView) v.findViewById(R.id.main_2_type_image);
            typeOneHolder.textView= (TextView) v.findViewById(R.id.main_2_ifo);
            typeOneHolder.textTag= (TextView) v.findViewById(R.id.main_2_type);
            v.setTag(typeOneHolder);
        }else{
            typeOneHolder= (TypeOneHolder) v.getTag();
        }
        Glide.with(context).load(list.get(position).getPic()).into(typeOneHolder.imageView);
        // Type-one rows show the reveal text only when the title is non-empty, and nothing
        // otherwise; getTitle must not be null here.
        typeOneHolder.textView.setText(list.get(position).getTitle().isEmpty()?"":list.get(position).getReveal());
        // A tag gets wrapped in brackets unless it already contains one: "Green" becomes "[Green]"
        // and "[Green]" stays as it is. A null tag leaves the view's text untouched.
        if(list.get(position).getNewsTagsName()!=null){
            String s=list.get(position).getNewsTagsName();
            typeOneHolder.textTag.setText(s.contains("[")||s.contains("]")?s:"["+s+"]");
        }
        return v;
    }
    /**
     * Type-two rows (types 0 and 2) show title, reveal text and tag separately, with the same
     * bracketing rule for the tag.
     */
    private View TypeTwoAddView(View v,int position){
        TypeTwoHolder typeTwoHolder;
        if(v==null){
            typeTwoHolder=new TypeTwoHolder();
            v=LayoutInflater.from(context).inflate(R.layout.fragment_main_3,null);
            typeTwoHolder.imageView= (ImageView) v.findViewById(R.id.fragment_3_pic);
            typeTwoHolder.title= (TextView) v.findViewById(R.id.fragment_3_title);
            typeTwoHolder.textView= (TextView) v.findViewById(R.id.fragment_3_ifo);
            typeTwoHolder.textTag= (TextView) v.findViewById(R.id.fragment_3_type);
            v.setTag(typeTwoHolder);
        }else{
            typeTwoHolder= (TypeTwoHolder) v.getTag();
        }
        Glide.with(context).load(list.get(position).getPic()).into(typeTwoHolder.imageView);
        typeTwoHolder.title.setText(list.get(position).getTitle());
        typeTwoHolder.textView.setText(list.get(position).getReveal());
        if(list.get(position).getNewsTagsName()!=null){
            String s=list.get(position).getNewsTagsName();
            typeTwoHolder.textTag.setText(s.contains("[")||s.contains("]")?s:"["+s+"]");
        }
        return v;
    }
    private class TypeOneHolder{
            ImageView imageView;
            TextView textView;
            TextView textTag;

    }
    private class TypeTwoHolder{
            ImageView imageView;
            TextView title;
            TextView textView;
            TextView textTag;
    }

}
