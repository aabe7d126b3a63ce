/*
 * Builds an order detail screen. It looks up the header text views and a SetHighListView, and
 * inflates a row layout and a bottom layout that holds three buttons. It then attaches the title
 * text as the list header and the bottom layout as the footer.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.tea.view.SetHighListView;
import com.norveren.tealibrary.base.BaseActivity;

public class IndentParticularActivity extends BaseActivity {
    public final static String TAG = " IndentParticularActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_particular);
        TextView titleText = (TextView) findViewById(R.id.init_particular_text);
        TextView top = (TextView) findViewById(R.id.particular_up_1);
        TextView topSeller = (TextView) findViewById(R.id.particular_up_2);
        TextView topOrderNumber = (TextView) findViewById(R.id.particular_up_3);
        TextView topState = (TextView) findViewById(R.id.particular_mid_1);
        TextView time = (TextView) findViewById(R.id.particular_mid_2);
        TextView totalPrice =(TextView) findViewById(R.id.particular_bottom_1);
        TextView freight = (TextView) findViewById(R.id.particular_bottom_2);
        TextView orderNumber = (TextView) findViewById(R.id.particular_bottom_3);
        SetHighListView listView = (SetHighListView) findViewById(R.id.particular_listview);
        View listViewItem = LayoutInflater.from(this).inflate(R.layout.item_particular, null);
        View listViewItemBottom = LayoutInflater.from(this).inflate(R.layout.item_particular_end, null);
        Button bt1 = (Button) listViewItemBottom.findViewById(R.id.particular_bt1);
        Button bt2 = (Button) listViewItemBottom.findViewById(R.id.particular_bt2);
        Button bt3 = (Button) listViewItemBottom.findViewById(R.id.particular_bt3);


        listView.addHeaderView(titleText);
        // The footer carries the three buttons looked up above, so they sit after the last list
        // row and scroll with the list.
        listView.addFooterView(listViewItemBottom);



    }

    private void requestHttp(){

    }

}
