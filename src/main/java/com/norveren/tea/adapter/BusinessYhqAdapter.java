/*
 * Shows coupon types as item_yhq rows. Each row's text joins the type's criteria and cost with two
 * fixed label characters. The text is green when the type's isReceive is 0 and uses the yhq_false
 * colour otherwise.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.bean.BonusTypeEntityBean;

import java.util.List;

public class BusinessYhqAdapter extends BaseAdapter {
    private List<BonusTypeEntityBean> list;
    private Context context;

    public BusinessYhqAdapter(Context context, List<BonusTypeEntityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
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
            // Views are looked up only when a row is inflated; a recycled row takes its holder
            // from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yhq, null);
            holder = new Holder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.yhq_true);
            holder.left = (TextView) convertView.findViewById(R.id.yhq_true_text);
            holder.mid = convertView.findViewById(R.id.line);
            holder.right = (TextView) convertView.findViewById(R.id.yhq);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // E.g. criteria 100 and cost 10 give the first label character, then 100, then the second
        // label character, then 10.
        holder.left.setText("满"+list.get(position).getCriteria()+"减"+list.get(position).getCost());

        // The colour is chosen again on every bind, so a recycled row never keeps the previous
        // coupon's colour.
        yhqZhuanTai(holder.left, context, holder.right,
                holder.mid, holder.ll, list.get(position).getIsReceive() == 0);

        return convertView;
    }

    /**
     * Sets only the colour of the first TextView: true picks R.color.green and false picks
     * R.color.yhq_false.
     */
    private void yhqZhuanTai(TextView text, Context c, TextView beijing, View v, LinearLayout l, Boolean green) {
        text.setTextColor(c.getResources().getColor( green ?R.color.green: R.color.yhq_false ));
    }


    private class Holder {
        private LinearLayout ll;
        private TextView left;
        private TextView right;
        private View mid;
    }

    /**
     * Returns the default display's width in pixels, read through the window service of the given
     * context.
     */
    private int getMaxWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
