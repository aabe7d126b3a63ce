/*
 * Wires a plus, count and minus control from the add_reduce layout to one click handler, and keeps
 * a single shared instance made on first request. onClick picks its case by the clicked view's id.
 */
package com.norveren.tea.tea.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveren.tea.R;

public class AddorDetail implements View.OnClickListener {

    private Context context;
    private ImageView add;
    private TextView text;
    private ImageView reduce;
    public static final String TAG = " AddorDetail";
    private static AddorDetail addordetail = null;
    public AddorDetail(Context context){
        this.context=context;
    }
    /**
     * The first call's context is kept; later calls return that same object and ignore the context
     * they pass.
     */
    public static AddorDetail newInstance(Context context){
        if(AddorDetail.addordetail==null){
            AddorDetail.addordetail=new AddorDetail(context);
            return AddorDetail.addordetail;
        }
        return AddorDetail.addordetail;
    }

    private void addView(){
        // Inflated with no parent, so the view is not attached to any container here.
        View view= LayoutInflater.from(context).inflate(R.layout.add_reduce,null);
        add= (ImageView) view.findViewById(R.id.add );
        text= (TextView) view.findViewById(R.id.num);
        reduce= (ImageView) view.findViewById(R.id.reduce);
        add.setOnClickListener(this);
        text.setOnClickListener(this);
        reduce.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                break;
            case R.id.reduce:

                break;
        }
    }
}
