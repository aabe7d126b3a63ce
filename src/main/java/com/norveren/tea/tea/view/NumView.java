/*
 * A plus-minus counter that inflates add_reduce into itself and keeps its current, minimum and
 * maximum values as strings. Each tap parses the three strings and lets suanfa compute the next
 * value and set which buttons are enabled. It then reports the result to GetNumListener. The click
 * does not store the result: only setHowNum changes the stored and shown value, so the listener
 * has to pass the reported number back for the counter to move.
 */
package com.norveren.tea.tea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveren.tea.R;

/**
 * 加减整数的控件
 */
public class NumView extends LinearLayout implements View.OnClickListener {

    private ImageView add,reduce;
    private TextView num;
    public String getMinNum() {
        return minNum;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

    /**
     * minNum, maxNum and HowNum must hold parseable integers before any tap; otherwise
     * Integer.parseInt in onClick throws NumberFormatException, null included.
     */
    private String minNum;
    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    private String maxNum;
    private GetNumListener getNumListener;

    public GetNumListener getGetNumListener() {
        return getNumListener;
    }

    private String HowNum;
    public String getHowNum() {
        return HowNum;
    }

    public void setHowNum(String howNum) {
        HowNum = howNum;
        // num is set by initView, which every constructor runs first, so this works right after
        // construction.
        num.setText(howNum);
    }

    public NumView(Context context) {
        super(context);
        initView(context);
    }

    public NumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void initView(Context context){
        View view= LayoutInflater.from(context).inflate(R.layout.add_reduce,this);
        add= (ImageView) view.findViewById(R.id.add);
        reduce= (ImageView) view.findViewById(R.id.reduce);
        num= (TextView) view.findViewById(R.id.num);
        add.setOnClickListener(this);
        reduce.setOnClickListener(this);

    }

    private enum NumKind{
        ADD,
        REDUCE,
    }
    /**
     * Steps one value toward a bound and never past it, returning the new value; button states are
     * set from the value before the step. ADD with 3, min 1, max 5 gives 4 with both buttons
     * enabled; ADD at 5 returns 5 and disables add; REDUCE at 1 returns 1 and disables reduce. A
     * value below min or above max matches no branch and returns 0 without touching the buttons.
     */
    public int suanfa(int nowNum,int minNum,int maxNum,NumKind kind){
        int temp=0;
        if(kind==NumKind.ADD){
            if((nowNum>minNum)&&(nowNum==maxNum)){
                add.setEnabled(false);
                reduce.setEnabled(true);
                temp=nowNum;
            }else if((nowNum>minNum)&&(nowNum<maxNum)){

                //add num
                add.setEnabled(true);
                reduce.setEnabled(true);

                ++nowNum;
                temp=nowNum;
            }else if((nowNum==minNum)&&(nowNum==maxNum)){
                add.setEnabled(false);
                reduce.setEnabled(false);
                temp=nowNum;
            }else if((nowNum==minNum)&&(nowNum<maxNum)){
                add.setEnabled(true);
                reduce.setEnabled(false);
                // At the minimum the add step still runs (1 to 2 with min 1), but reduce stays
                // disabled until the next tap.
                temp=nowNum+1;
            }
        }else{


            if((nowNum>minNum)&&(nowNum<maxNum)){
                reduce.setEnabled(true);
                add.setEnabled(true);
                nowNum--;
                temp=nowNum;
            }else if((nowNum==minNum)&&(nowNum==maxNum)){
                reduce.setEnabled(false);
                add.setEnabled(false);
                temp=nowNum;
            }else if((nowNum==minNum)&&(nowNum<maxNum)){
                reduce.setEnabled(false);
                add.setEnabled(true);
                temp=nowNum;
            }else if((nowNum>minNum)&&(nowNum==maxNum)){
                reduce.setEnabled(true);
                add.setEnabled(false);
                nowNum--;
                temp=nowNum;
            }
        }
        return temp;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case (R.id.add):{
                int nextNum=suanfa(Integer.parseInt(getHowNum()),Integer.parseInt(getMinNum())
                        ,Integer.parseInt(getMaxNum()),NumKind.ADD);
                if(getNumListener!=null){
                    getNumListener.GetNum(""+nextNum);
                }
            }break;
            case (R.id.reduce):{
                int nextNum=suanfa(Integer.parseInt(getHowNum()),Integer.parseInt(getMinNum())
                        ,Integer.parseInt(getMaxNum()),NumKind.REDUCE);
                // Repeats the same computation on the same unchanged inputs; its result is dropped
                // and the button states come out identical.
                suanfa(Integer.parseInt(getHowNum()),Integer.parseInt(getMinNum())
                        ,Integer.parseInt(getMaxNum()),NumKind.REDUCE);
                if(getNumListener!=null){
                    getNumListener.GetNum(""+nextNum);
                }
            }break;
        }
    }


    public void setGetNumListener(GetNumListener getNumListener) {
        this.getNumListener = getNumListener;
    }

    public interface GetNumListener{
        void GetNum(String num);
    }
}
