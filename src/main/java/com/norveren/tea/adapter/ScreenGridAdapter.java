package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norveren.tea.R;
import com.norveren.tea.data.CheckedData;

import java.util.List;

/**
 * The choices of one filter group, each a box to tick. Ticking one marks it in the list and hands
 * the group's position and its whole list to the listener.
 */
public class ScreenGridAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private List<CheckedData> checkedDatas;
    private int groupPos;
    private GetListListener getListListener;

    public ScreenGridAdapter(Context context, List<CheckedData> checkedDatas, int groupPos) {
        this.context = context;
        this.checkedDatas = checkedDatas;
        this.groupPos = groupPos;
    }

    public void setGetListListener(GetListListener getListListener) {
        this.getListListener = getListListener;
    }

    @Override
    public int getCount() {
        return checkedDatas == null ? 0 : checkedDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return checkedDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen_grid, null);
        }
        CheckBox checkBox = (CheckBox) convertView;
        // The listener is taken off while the row is bound, so showing a state reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(checkedDatas.get(position).getName());
        checkBox.setChecked(checkedDatas.get(position).getChecked());
        checkBox.setTag(position);
        checkBox.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkedDatas.get((int) buttonView.getTag()).setChecked(isChecked);
        if (getListListener != null) {
            getListListener.getList(groupPos, checkedDatas);
        }
    }

    public interface GetListListener {
        void getList(int position, List<CheckedData> checkedDatas);
    }
}
