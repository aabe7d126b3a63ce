/*
 * An upgrade prompt dialog that fills the display width, sits centred and shows a title, a message
 * and two buttons. The cancel button cancels the dialog. The update button only calls
 * UpdateListenet and leaves the dialog open, so the listener decides whether to dismiss it.
 * setMustBeUpdate removes the cancel button for a forced upgrade.
 */
package com.norveren.tea.tea.view;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveren.tea.R;

/**
 * 自定义升级弹框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView title,ifo;
    private Button cancel,update;
    private UpdateListenet updateListenet;
    public UpdateDialog(Context context) {
        super(context);
        initView(context);

    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }
    private void initView(Context context){
        WindowManager windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display=windowManager.getDefaultDisplay();
        getWindow().setLayout(display.getWidth(),ActionBar.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_update,null);
        title= (TextView) view.findViewById(R.id.update_title);
        ifo= (TextView) view.findViewById(R.id.update_ifo);
        cancel= (Button) view.findViewById(R.id.update_yhzs);
        update= (Button) view.findViewById(R.id.update_now);
        cancel.setOnClickListener(this);
        update.setOnClickListener(this);
        // Back-key and outside-touch cancelling are off, overriding the cancelable argument of the
        // protected constructor; cancel() called from the button still closes the dialog.
        setCancelable(false);
        setContentView(view);

    }

    /**
     * 强制按钮
     */
    public void setMustBeUpdate(){
        cancel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
        ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Replaces the button's layout params wholesale, so margins or rules from the XML are
        // dropped; the button's parent must be a RelativeLayout for these params to take effect.
        update.setLayoutParams(layoutParams);
    }
    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to the layout's title view, not the window title.
     */
    public void setTitle(String text){
        title.setText(text);
    }
    public void setInformaation(String text){
        ifo.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case (R.id.update_yhzs):{
                cancel();
            }break;
            case (R.id.update_now):{
                if(updateListenet!=null){
                    updateListenet.update();
                }
            }break;
        }
    }
    public interface UpdateListenet{
        void update();
    }

    public void setUpdateListenet(UpdateListenet updateListenet) {
        this.updateListenet = updateListenet;
    }
}
