/*
 * Fills a dialog's list with one TextView row per string. The list starts null and shows nothing
 * until setDatas supplies one.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norveren.tea.R;

import java.util.List;

/**
 * The lines of a choice dialog, one text each (the refund reasons).
 */
public class DialogAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;

    public DialogAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        // The list is replaced, not merged, and the refresh makes the dialog redraw with the new
        // lines at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_lv, null);
        }
        ((TextView) convertView.findViewById(R.id.dialog_lv_tv)).setText(datas.get(position));
        return convertView;
    }
}
