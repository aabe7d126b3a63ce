/*
 * Drives the sort and filter strip of a goods list: it binds four widgets found in a passed-in
 * view and turns taps into calls on a CheckWhichOneListener. The two plain labels report ZONGHE or
 * XIAOLIANG. The price CheckBox reports PRICE_UP or PRICE_DOWN as it toggles. The filter label
 * opens a ScreenDialog, and the tag names picked there are forwarded as a string list. Text
 * colours mark the active choice, with one label green and the rest grey, and setList must be
 * called before the filter label is tapped because it is what builds the dialog.
 */
package com.norveren.tea.tea.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.bean.GoodsTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品界面的一些筛选的横条
 */
public class HengCheckView implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,ScreenDialog.ScreenDialogListener{
    public static final String TAG=" HengCheckView";

    /**
     * 综合
     */
    private TextView zonghe;
    /**
     * 销量
     */
    private TextView xiaoliang;
    /**
     * 价格
     */
    private CheckBox price;
    /**
     * 筛选
     */
    private TextView shaixuan;

    private Context context;
    /**
     * 传入的是效应的view
     */
    private View view;
    /**
     * 装有传入数据的list
     */
    private List<GoodsTagBean> list;

    /**
     * Built in setList; null until then.
     */
    private ScreenDialog screenDialog;
    /**
     * 选择监听
     */
    private CheckWhichOneListener checkWhichOneListener;

    /**
     * 创造筛选横条类
     */
    public HengCheckView(View view){
        this.context=view.getContext();
        this.view=view;
        list=new ArrayList<GoodsTagBean>();
        // The view must contain commodity_zh, commodity_xl, commodity_sx and a CheckBox with id
        // commodity_price, or the casts and listener calls in initView fail.
        initView(context);
        // Created after initView, which only registers listeners, so nothing reads this list
        // before the first tap.
        isCheckedList=new ArrayList<Boolean>();
    }

    public List<GoodsTagBean> getList() {
        return list;
    }

    /**
     * 全部改为可用状态，再把传入的按钮标记为不可用
     */
    private void setNomalChecked(@IdRes int id){
        // Rebuilds the list as [true, true], then inserts false at the tapped label's slot:
        // commodity_zh gives [false, true, true], commodity_xl gives [true, false, true], and the
        // filter and price ids leave [true, true].
        isCheckedList.clear();
        for(int i=0;i<2;++i){
            isCheckedList.add(true);
        }
        switch (id)
        {
            case(R.id.commodity_zh):{
                isCheckedList.add(0,false);
            }break;
            case(R.id.commodity_xl):{
                isCheckedList.add(1,false);
            }break;
            case(R.id.commodity_sx):{

            }break;
            case(R.id.commodity_price):{

            }break;
        }

    }
    private void setNomalChecked(){
        isCheckedList.clear();
        for(int i=0;i<2;++i){
            isCheckedList.add(true);
        }

    }


    /**
     * 设置筛选listView将GoodTagBeanLIst 传进来
     */
    public void setList(List<GoodsTagBean> list){

        // Copies into the field list, which getList returns.
        this.list.clear();
        this.list.addAll(list);
        Log.i("shabi",""+this.list.size());
        // Each call makes a fresh dialog over the argument list, not the copy, dropping the
        // earlier dialog and its selections; the dialog's constructor writes checked data onto
        // these beans.
        screenDialog=new ScreenDialog(context,list);
        screenDialog.setCanceledOnTouchOutside(true);
        screenDialog.setScreenDialogListener(this);
    }

    /**
     * 初始化所有的数据
     */
    private void initView(Context context){
        zonghe= (TextView) view.findViewById(R.id.commodity_zh);
        xiaoliang= (TextView) view.findViewById(R.id.commodity_xl);
        price= (CheckBox) view.findViewById(R.id.commodity_price);
        shaixuan= (TextView) view.findViewById(R.id.commodity_sx);
        zonghe.setOnClickListener(this);
        xiaoliang.setOnClickListener(this);
        price.setOnCheckedChangeListener(this);
        shaixuan.setOnClickListener(this);

    }

    /**
     * 这个是用来判断哪个不可用的 有为true没有为false
     */
    private List<Boolean>isCheckedList;
    @Override
    public void onClick(View v) {
        // The filter label opens the dialog and keeps the current highlight; every other click
        // greys all labels and resets the price arrow to price_0.
        if(v.getId()!=R.id.commodity_sx){
            clearTextColor();
            deletFouce();
        }

        // Resets isCheckedList to [true, true] before the switch reads slot 0 or 1.
        setNomalChecked();
            switch (v.getId()){
                case (R.id.commodity_zh):{
                    ((TextView)v).setTextColor(context.getResources().getColor(R.color.green));
                    // The label turns green even with no listener set; the listener call and the
                    // slot update need a listener.
                    if(checkWhichOneListener!=null&&isCheckedList.get(0)) {
                        checkWhichOneListener.Choose(LinerType.ZONGHE);
                        setNomalChecked(v.getId());
                    }
                }break;
                case (R.id.commodity_xl):{
                    ((TextView)v).setTextColor(context.getResources().getColor(R.color.green));
                    if(checkWhichOneListener!=null&&isCheckedList.get(1)) {
                        checkWhichOneListener.Choose(LinerType.XIAOLIANG);
                        setNomalChecked(v.getId());
                    }
                }break;
                case (R.id.commodity_sx):{
                    screenDialog.show();
                }break;
            }
    }

    /**
     * 在选择其他条件的时候要消除箭头的焦点
     */
    private void deletFouce(){
        price.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.drawable.price_0),null);
        price.setTextColor(context.getResources().getColor(R.color.hui));
    }
    /**
     * 清除焦点
     */
    private void clearTextColor(){
        zonghe.setTextColor(context.getResources().getColor(R.color.hui));
        xiaoliang.setTextColor(context.getResources().getColor(R.color.hui));
        price.setTextColor(context.getResources().getColor(R.color.hui));
    }





    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box's checked state picks the direction: checked shows price_1 and reports PRICE_UP,
        // unchecked shows price_2 and reports PRICE_DOWN. Tapping another label only swaps the
        // drawable to price_0 and leaves the checked state, so if the box was checked, the next
        // price tap reports PRICE_DOWN.
        clearTextColor();

        buttonView.setTextColor(context.getResources().getColor(R.color.green));
            if(isChecked){
                price.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.drawable.price_1),null);
                if(checkWhichOneListener!=null){
                    checkWhichOneListener.Choose(LinerType.PRICE_UP);

                }
            }else{
                price.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.drawable.price_2),null);
                if(checkWhichOneListener!=null){
                    checkWhichOneListener.Choose(LinerType.PRICE_DOWN);
                }
            }

    }

    /**
     * 设置选择监听器
     */
    public void setCheckWhichOneListener(CheckWhichOneListener checkWhichOneListener) {
        this.checkWhichOneListener = checkWhichOneListener;
    }

    @Override
    public void getList(List<String> list) {
        // Null lists from the dialog are dropped; an empty list, as sent by the dialog's reset, is
        // passed on.
        if(list!=null)
        if(checkWhichOneListener!=null){
            checkWhichOneListener.Choose(list);
        }
    }
    /**
     * 选择了那个按钮的监听器
     */
    public interface CheckWhichOneListener{
        /**
         * Receives sort choices as LinerType values; the list overload receives the tag names
         * picked in the filter dialog.
         */
        void Choose(LinerType linerType);
        void Choose(List<String>list);
    }
    /**
     * 设置按钮的样式
     */
    public enum LinerType{
        /**
         * 综合
         */
        ZONGHE(1),
        /**
         * 销量
         */
        XIAOLIANG(2),
        /**
         * 升序
         */
        PRICE_UP(3),
        /**
         * 降序
         */
        PRICE_DOWN(4),
        SHAIXUAN(5);
        private int num;
        private LinerType(int num){
            this.num=num;
        }
        /**
         * 注意：外部使用的接口函数，对内部方法的封装
         */
        public static final int typeToInt(LinerType type){
            // Scans values() for the matching constant and returns its num, e.g. PRICE_DOWN gives
            // 4; a null argument matches nothing and returns 0.
            int typeNum=0;
            for(LinerType c:LinerType.values()){
                if(c==type){
                    typeNum=c.num;
                    break;
                }
            }
            return typeNum;
        }
    }


    public void clean(){

    }
}
