/*
 * A right-hand filter panel: the dialog is two-thirds of the screen wide and full height, and
 * lists GoodsTagBean groups in an ExpandableListView through ScreenAdapter. The adapter reports
 * the groups back through getList, which fills getAdapterList. The finish button gathers the names
 * of every checked entry from that list, hands them to ScreenDialogListener and closes the dialog.
 * The reset button unchecks every entry in list, refreshes the adapter and sends an empty name
 * list while the panel stays open.
 */
package com.norveren.tea.tea.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.adapter.ScreenAdapter;
import com.norveren.tea.bean.GoodsTagBean;
import com.norveren.tea.tools.CheckBoxUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenDialog extends Dialog implements View.OnClickListener, ScreenAdapter.GetListListener{
    public static final String TAG=" ScreenDialog";
    private ScreenAdapter screenAdapter;
    /**
     * Filled in the list constructor before initView hands it to ScreenAdapter.
     */
    private List<GoodsTagBean> list;
    /**
     * 用于保存被选择的list
     */
    private List<String>putList;
    private CheckBoxUtils checkBoxUtils;
    /**
     * screenDialog监听器
     */
    private ScreenDialogListener screenDialogListener;
    /**
     * 内部调用list
     */
    private List<GoodsTagBean>getAdapterList;

    /**
     * Leaves list empty and builds no checked data; beans added later through setList keep
     * whatever checked data they already carry.
     */
    public ScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
        list=new ArrayList<>();
        getAdapterList=new ArrayList<GoodsTagBean>();
        initView(context);

    }

    public ScreenDialog(Context context,List<GoodsTagBean>tags){
        super(context, R.style.timepopwindow_anim_style);
        list=new ArrayList<>();
        getAdapterList=new ArrayList<GoodsTagBean>();
        // tags must not be null. The copy is shallow, so the loop below sets checked data on
        // the caller's GoodsTagBean objects too.
        list.addAll(tags);
        if(list!=null){
            for(int i=0;i<list.size();++i){
                // Gives each bean a fresh checked-data list made by CheckBoxUtils from its tags,
                // so a bean carrying checked data from an earlier dialog has it replaced.
                list.get(i).setCheckedDatas(CheckBoxUtils.newInstance(list.get(i).getGoodTags()).list());
            }
        }


        initView(context);
    }

    public List<GoodsTagBean> getList() {
        return list;
    }

    /**
     * 数据set进来
     */
    public void setList(List<GoodsTagBean> tags){
        if(list!=null)
        list.clear();
        // Adds the beans as given, without building checked data as the list constructor does.
        list.addAll(tags);
        Log.i("ScreenDialog",""+list.size());
    }



    private void initView(Context context){

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.height=display.getHeight();
        // Integer division runs before the multiply, e.g. a 1000-pixel-wide display gives 333 * 2
        // = 666 pixels.
        lp.width=display.getWidth()/3*2;


        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.RIGHT|Gravity.FILL_VERTICAL);
        // findViewById below searches this content, so the layout has to be set first.
        getWindow().setContentView(R.layout.dialog_shaixuan);



        ExpandableListView listView=(ExpandableListView)findViewById(R.id.screenListView);
        TextView finish= (TextView) findViewById(R.id.finish);
        TextView chongzhi= (TextView) findViewById(R.id.chongzhi);
        finish.setOnClickListener(this);
        chongzhi.setOnClickListener(this);






        screenAdapter = new ScreenAdapter(list,context);
        // The adapter pushes its group list into getList, which is the only source the finish step
        // reads.
        screenAdapter.setGetListListener(this);
        listView.setAdapter(screenAdapter);

    }

    private void  ChongZhi(Type type){
        // Reset unchecks every entry and empties putList.
        if(type==Type.CHONGZHI){
            putList=new ArrayList<String>();
            if(list!=null)
            for(int i=0;i<list.size();++i){
                //判断list是否为空
                if(list.get(i).getCheckedDatas()!=null){
                    for(int j=0;j<list.get(i).getCheckedDatas().size();++j){
                        list.get(i).getCheckedDatas().get(j).setChecked(false);
                    }
                    screenAdapter.notifyDataSetChanged();
                }
            }
        }
        else if(type==Type.FINISH){
            /**
             * 确定
             */
            putList=new ArrayList<String>();

            // Reads getAdapterList, not list, so only groups the adapter has reported count, and
            // before any report putList stays empty. Each checked entry adds its name, e.g. two
            // checked entries in one group give a two-name list.
            for(int i=0;i<getAdapterList.size();++i){
                //判断list是否为空
                if(getAdapterList.get(i).getCheckedDatas()!=null){
                    for(int j=0;j<getAdapterList.get(i).getCheckedDatas().size();++j){
                        if(getAdapterList.get(i).getCheckedDatas().get(j).getChecked()){
                            putList.add(getAdapterList.get(i).getCheckedDatas().get(j).getName());
                        }
                    }
                }
            }
            if(screenDialogListener!=null){
                screenDialogListener.getList(putList);
            }


        }
    }

    public void setScreenDialogListener(ScreenDialogListener screenDialogListener) {
        this.screenDialogListener = screenDialogListener;
    }

    public interface ScreenDialogListener{
        void getList(List<String>list);
    }
    private enum Type{
        //重置
        CHONGZHI,

        //完成
        FINISH
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case(R.id.chongzhi):{
                ChongZhi(Type.CHONGZHI);
                // Sends the empty list made by the reset and leaves the dialog open.
                if(screenDialogListener!=null){
                    screenDialogListener.getList(putList);
                }
            }break;
            case(R.id.finish):{
                ChongZhi(Type.FINISH);
                // The listener has already been called inside ChongZhi, before the dialog closes.
                dismiss();
            }break;


        }
    }

    @Override
    public void getList(List<GoodsTagBean> list) {
       // The adapter hands over every group each time, so this list replaces the last one.
       getAdapterList.clear();
       getAdapterList.addAll(list);
    }
}
