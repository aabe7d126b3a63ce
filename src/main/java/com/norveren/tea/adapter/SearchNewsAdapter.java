/*
 * Binds search-result articles into the picture-and-text row layout of the home list. That
 * layout's ids start with fragment_3. Rows recycle through a holder kept as the view's tag. The
 * list is held by reference with no setter.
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
import com.norveren.tea.bean.SearchNewsBean;

import java.util.List;

/**
 * The articles a search found, in the home list's picture-and-text row: picture, title, summary
 * and date.
 */
public class SearchNewsAdapter extends BaseAdapter {
    private Context context;
    private List<SearchNewsBean.NewsJsonBean> list;

    public SearchNewsAdapter(Context context, List<SearchNewsBean.NewsJsonBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With no results or a null list, the list shows empty.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // This row layout belongs to the home list, so its ids keep their fragment_3 names.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_main_3, null);
            holder = new Holder();
            holder.pic = (ImageView) convertView.findViewById(R.id.fragment_3_pic);
            holder.title = (TextView) convertView.findViewById(R.id.fragment_3_title);
            holder.reveal = (TextView) convertView.findViewById(R.id.fragment_3_ifo);
            // The date goes into the view with the fragment_3_type id, which is this row's third
            // text view.
            holder.time = (TextView) convertView.findViewById(R.id.fragment_3_type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SearchNewsBean.NewsJsonBean news = list.get(position);
        // While loading, the picture shows the login logo; if loading fails, it shows the
        // underline colour.
        Glide.with(context).load(news.getPic()).placeholder(R.drawable.login_logo).error(R.color.underline).into(holder.pic);
        holder.title.setText(news.getTitle());
        // The reveal field is shown as the article's summary line under the title.
        holder.reveal.setText(news.getReveal());
        holder.time.setText(news.getAddTime());
        return convertView;
    }

    private class Holder {
        ImageView pic;
        TextView title;
        TextView reveal;
        TextView time;
    }
}
