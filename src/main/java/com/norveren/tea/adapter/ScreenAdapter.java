/*
 * Feeds an expandable filter list in which each group row shows a GoodsTagBean's keyword and its
 * one child row is a grid of that group's CheckedData choices. On each child bind, the adapter
 * builds a new ScreenGridAdapter for that group and registers itself as the grid's listener. When
 * a grid reports its group index and updated choices, they are stored into putList and the whole
 * putList goes to this adapter's own GetListListener, if set. list drives what is drawn and
 * putList what is reported; both hold the same bean objects.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.bean.GoodsTagBean;
import com.norveren.tea.data.CheckedData;
import com.norveren.tea.tea.view.SetHeightGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 这是筛选的适配器类
 */

public class ScreenAdapter extends BaseExpandableListAdapter implements ScreenGridAdapter.GetListListener {

    /**
     * Groups to draw; may be null, in which case the group and child counts are 0.
     */
    private List<GoodsTagBean> list;
    private Context context;
    private GetListListener getListListener;
    private ScreenGridAdapter screenGridAdapter;
    public static final String TAG = " ScreenAdapter";
    /**
     * Built once in the constructor by copying list's bean references, so later changes to list's
     * size are not reflected here, but changes to a bean show in both.
     */
    private List<GoodsTagBean> putList;
    /**
     * A null list leaves putList empty, so no later getList call has a valid index.
     */
    public ScreenAdapter(List<GoodsTagBean> list, Context context) {
        this.list = list;
        putList=new ArrayList<>();
        if (list != null) {
            putList.addAll(list);
        }
        Log.i("子页list内存地址",list==null?"为什么是null":list.toString());
        this.context=context;
    }



    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list or a group with null checked data gives that group no child rows; else its
        // one child row is the grid of all its choices.
        return list == null || list.get(groupPosition).getCheckedDatas() == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Called only for positions below getGroupCount, so list is non-null here.
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child row is drawn straight from the group's checked data in getChildView, so
        // no child object is needed.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // childPosition is always 0 because each group has at most one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DadHolder dadHolder;
        if (convertView == null) {
            dadHolder = new DadHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elistview_title, null);
            dadHolder.name = (TextView) convertView.findViewById(R.id.e_text);
            dadHolder.img = (ImageView) convertView.findViewById(R.id.e_way);
            convertView.setTag(dadHolder);
        } else {
            dadHolder = (DadHolder) convertView.getTag();
        }
        dadHolder.name.setText(list.get(groupPosition).getKeyword());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item_gridview, null);
            childHolder.setHeightGridView = (SetHeightGridView) convertView.findViewById(R.id.item_gridview);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // A new grid adapter is built on every bind with this group's index, so a recycled child
        // view reports changes for the group it now shows; the field keeps only the latest one.
        screenGridAdapter = new ScreenGridAdapter(context, list.get(groupPosition).getCheckedDatas(), groupPosition);
        childHolder.setHeightGridView.setAdapter(screenGridAdapter);
        // Registering this adapter routes every grid change into getList below.
        screenGridAdapter.setGetListListener(this);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class DadHolder {
        TextView name;
        ImageView img;

    }

    private class ChildHolder {
        SetHeightGridView setHeightGridView;

    }

    /**
     * position is the group index handed to ScreenGridAdapter. It must be within putList, which
     * matches list only when list was not null at construction.
     */
    @Override
    public void getList(int position,List<CheckedData> checkedDatas) {
        // Because putList shares bean objects with list, this also changes the checked data that
        // list's bean holds.
        putList.get(position).setCheckedDatas(checkedDatas);

        if ( getListListener!=null) {
             // The listener always receives every group, not just the one that changed.
             getListListener.getList(putList);
        }
    }

    public void setGetListListener(GetListListener getListListener) {
        this.getListListener = getListListener;
    }

    /**
     * Implemented by the screen that owns the filter, which receives the full group list after
     * each change.
     */
    public interface GetListListener {
         void getList(List<GoodsTagBean> list);
    }

}
