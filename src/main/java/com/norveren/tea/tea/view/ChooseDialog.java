/*
 * Shows a full-width dialog pinned to the bottom of the screen with three text options: top,
 * bottom and cancel. Labels come from a string list given to the constructor, and each tap is
 * passed on, as the tapped view, to the listener set through setChooseViewListenet. The dialog
 * also carries one caller-set tag object.
 */
package com.norveren.tea.tea.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norveren.tea.R;

import java.util.List;

public class ChooseDialog extends Dialog implements View.OnClickListener {
    public ChooseDialog(Context context) {
        super(context, R.style.dialog_anim);
        initView(context);
    }
    public ChooseDialog(Context context,List<String> list) {
        super(context, R.style.dialog_anim);
        this.list=list;
        initView(context);
    }
    public ChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }
    private Object tag;
    private List<String> list;
    /**
     * Runs only from the constructors, so labels are read from the list at construction time; a
     * later setList does not relabel.
     */
    private void initView(Context context){
        setContentView(R.layout.popupwindow_choose);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is the display's full width in pixels; height wraps the content.
        getWindow().setLayout(wm.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);//可以设置相对的宽高
        getWindow().setGravity(Gravity.BOTTOM);//再设置位置
        TextView chooseUp= (TextView) findViewById(R.id.choose_up);
        TextView chooseDown= (TextView) findViewById(R.id.choose_down);
        TextView cancel= (TextView) findViewById(R.id.popup_cancel);
        // A null or empty list keeps the layout's own texts. One item labels the top only; two
        // label top and bottom and hide cancel; three or more label all three and ignore the rest,
        // so ["A","B"] gives top "A", bottom "B" and no cancel.
        if(list!=null&&list.size()>0){
            if(list.size()==1){
                chooseUp.setText(list.get(0));
            }else if(list.size()==2){
                chooseUp.setText(list.get(0));
                chooseDown.setText(list.get(1));
                cancel.setVisibility(View.GONE);
            }else{
                chooseUp.setText(list.get(0));
                chooseDown.setText(list.get(1));
                cancel.setText(list.get(2));
            }
        }

        chooseUp.setOnClickListener(this);
        chooseDown.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public  final static String TAG=" ChooseDialog";
    private ChooseViewListenet chooseViewListenet;
    public interface ChooseViewListenet{
        void getView(View view);
    }
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // All three options reach the listener the same way; nothing is sent when no listener is
        // set, and the dialog does not dismiss itself here.
        switch (v.getId()){
            case R.id.choose_up:if(chooseViewListenet!=null){
                chooseViewListenet.getView(v);
            }
                break;
            case R.id.choose_down:if(chooseViewListenet!=null){
                chooseViewListenet.getView(v);
            }
                break;
            case R.id.popup_cancel:if(chooseViewListenet!=null){
                chooseViewListenet.getView(v);
            }
                break;
        }
    }
    public void setChooseViewListenet(ChooseViewListenet chooseViewListenet){
        this.chooseViewListenet=chooseViewListenet;
    }
}
