/*
 * Binds store beans to item_tea_shop rows showing name, address, distance, a marker and a grid of
 * at most the first three store pictures. The marker appears only when the attention flag is "0".
 * Each bind gives the row's grid a fresh TeaShopGridViewAdapter, makes this adapter the grid's
 * item listener and tags the grid with the row position. A tapped picture reaches onItemClick,
 * which reads that tag to find the store and opens ImageActivity with the same capped picture URLs
 * and the tapped index.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.activity.ImageActivity;
import com.norveren.tea.bean.BusinessListBean;
import com.norveren.tea.bean.StorePicBean;
import com.norveren.tea.tea.view.SetHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class BusinessListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<BusinessListBean.Data> list;
    public static final String TAG = " BusinessListAdapter";
    /**
     * Replaced on every getView, so it only ever holds the adapter of the most recently bound
     * row's grid.
     */
    private TeaShopGridViewAdapter adapter;
    private Intent intent;

    public BusinessListAdapter(Context context, List<BusinessListBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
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
        BusinessListHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new BusinessListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tea_shop, null);
            holder.title = (TextView) convertView.findViewById(R.id.tea_shop_title);
            holder.logo = (ImageView) convertView.findViewById(R.id.tea_shop_logo);
            holder.information = (TextView) convertView.findViewById(R.id.tea_shop_information);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.tea_shop_pic_layout);
            holder.gridView = (SetHeightGridView) convertView.findViewById(R.id.tea_shop_pic_gridView);
            holder.distance = (TextView) convertView.findViewById(R.id.tea_shop_distance);
            convertView.setTag(holder);
        } else {
            holder = (BusinessListHolder) convertView.getTag();
        }
        List<StorePicBean> listadd = new ArrayList<>();

        // at most three store pictures are shown per item
        if (list.get(position).getStorePic() != null) {
            if (list.get(position).getStorePic().size() > 3) {
                listadd.add(list.get(position).getStorePic().get(0));
                listadd.add(list.get(position).getStorePic().get(1));
                listadd.add(list.get(position).getStorePic().get(2));
            } else {
                listadd.addAll(list.get(position).getStorePic());
            }
        }
        // A new grid adapter is made on every bind, so a recycled row never keeps the previous
        // store's pictures.
        adapter = new TeaShopGridViewAdapter(context, listadd);

        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(this);

        holder.title.setText(list.get(position).getStoreName());
        // The marker is reset before the check, so a recycled row that showed it hides it again
        // when the flag is null or anything but "0".
        holder.logo.setVisibility(View.INVISIBLE);
        if (list.get(position).getIsAttention() != null) {
            if (list.get(position).getIsAttention().equals("0")) {
                holder.logo.setVisibility(View.VISIBLE);
            }
        }

        holder.information.setText(list.get(position).getAddress());
        holder.distance.setText(list.get(position).getDistance());
        // The grid carries its row index, and onItemClick casts it back through parent.getTag() to
        // pick the store, so it must be set on every bind.
        holder.gridView.setTag(position);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is the grid that was tapped, and position is the cell index inside that grid, not
        // the store index.
        int tag = (int) parent.getTag();
        ArrayList<String> thislist = new ArrayList<>();


        // This uses the same three-picture cap as getView, so the cell index matches the URL list;
        // e.g. a store with five pictures and its second cell tapped sends three URLs and
        // defaultPage "1".
        if (list.get(tag).getStorePic().size() <= 3) {
            for (int i = 0; i < list.get(tag).getStorePic().size(); i++) {
                thislist.add(list.get(tag).getStorePic().get(i).getPic());
            }
        } else {
            if (list.get(tag).getStorePic() != null) {
                for (int i = 0; i < 3; i++) {
                    thislist.add(list.get(tag).getStorePic().get(i).getPic());
                }
            }
        }
        intent = new Intent();
        intent.putStringArrayListExtra("image", thislist);
        // The page index is sent as a String extra, not an int.
        intent.putExtra("defaultPage", position + "");
        intent.setClass(context, ImageActivity.class);
        context.startActivity(intent);
    }

    private class BusinessListHolder {
        ImageView logo;
        TextView title;
        TextView information;
        TextView distance;
        LinearLayout picLayout;
        SetHeightGridView gridView;
    }
}
