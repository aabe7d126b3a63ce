package com.norveren.tea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The picture grid of a many-picture dynamics row (AcLvAdapter). AcLvAdapter hands it no
 * pictures, so the grid stays empty.
 */
public class GridViewAdapter extends BaseAdapter {
    public GridViewAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
