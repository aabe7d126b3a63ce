/*
 * Shows a goods item in a bottom-pinned, full-width dialog: a header with title, price and stock,
 * a wrapping row of radio buttons with one per standard, and a confirm button. Window size is set
 * in the constructor, but the content is built only when setGoodsBean is called. Picking a
 * standard finds it through the button's tag and shows that standard's price and stock in the
 * header.
 */
package com.norveren.tea.tea.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.bean.GoodsBean;
import com.norveren.tea.bean.GoodsInitStanderdBean;

import java.util.List;

/**
 * 商品选中的Dialog
 *
 */
public class GoodsDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Context context;
    private TextView headTitle;
    private TextView headPrice;
    private TextView headChoose;
    private TextView footViewXianGou;
    public static final String TAG = " GoodsDialog";

    public GoodsDialog(Context context) {
        super(context, R.style.toumingdialog);
        this.setHeight(context);
    }

    public GoodsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.setHeight(context);
    }

    /**
     * Called from both constructors, before any content view exists; it sets only the window's
     * size and gravity.
     */
    public void setHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        getWindow().setLayout(wm.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);//可以设置相对的宽高
        getWindow().setGravity(Gravity.BOTTOM);//再设置位置
    }

    private GoodsBean goodsBean;
    private List<GoodsInitStanderdBean> goodsInitStanderdBeen;

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    /**
     * Each call rebuilds the whole content view from the given bean, so the bean must not be null:
     * the header reads its title and count directly.
     */
    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
        initView();
    }

    private void initView() {
        this.setContentView(R.layout.dialog_goods);
        addView();
        addHeadView();
        addFooterView();
    }

    /**
     * dialog的商品规格
     */
    private void addView() {
        HuanHangRadioGroup goodRadioGroup = (HuanHangRadioGroup) this.findViewById(R.id.goods_radioGroup);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12 pixels of right margin separate the buttons; all of them share this one params
        // object.
        layoutParams.setMargins(0, 0, 12, 0);
        if (goodsBean != null) {
            goodsInitStanderdBeen = goodsBean.getGoodsStandards();
            if (goodsInitStanderdBeen != null) {
                for (int i = 0; i < goodsInitStanderdBeen.size(); i++) {
                    RadioButton radioButton = new RadioButton(this.getContext().getApplicationContext());
                    radioButton.setTextSize(12f);
                    radioButton.setGravity(Gravity.CENTER);
                    // No radio circle; the button's look comes from its background drawable.
                    radioButton.setButtonDrawable(null);
                    // The tag is the index into goodsInitStanderdBeen, which onCheckedChanged
                    // reads back to find the chosen standard.
                    radioButton.setTag(i);
                    radioButton.setTextColor(this.getContext().getApplicationContext().getResources().getColor(R.color.black));
                    radioButton.setText(goodsInitStanderdBeen.get(i).getStandardTitle());
                    radioButton.setBackgroundResource(R.drawable.standerd_style);
                    goodRadioGroup.addView(radioButton, i, layoutParams);
                }
            }
        }
        goodRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * dialog的头部
     */
    private void addHeadView() {
        ImageView headImage = (ImageView) this.findViewById(R.id.dialog_goods_head_pic);
        headTitle = (TextView) this.findViewById(R.id.dialog_goods_head_name);
        headPrice = (TextView) this.findViewById(R.id.dialog_goods_head_price);
        headChoose = (TextView) this.findViewById(R.id.dialog_goods_head_choose);

        headTitle.setText(goodsBean.getTitle());
        // Until a standard is picked, the stock line shows the goods' sellNum; a pick replaces it
        // with that standard's stock.
        headChoose.setText("库存:" + goodsBean.getSellNum() + "件");
    }

    //商品页面底部
    private void addFooterView() {
        footViewXianGou = (TextView) this.findViewById(R.id.item_goods_bottom);
        TextView footViewSure = (TextView) this.findViewById(R.id.dialog_goods_sure);
        footViewSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays -1 when the group has no buttons, and then the header is left unchanged.
        int position = -1;
        Log.i("ID", "" + checkedId);
        if (group.getChildCount() > 0) {
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            radioButton.setChecked(true);
            position = (int) radioButton.getTag();
        }
        if (goodsInitStanderdBeen != null) {
            if (position != -1) {
                goodsInitStanderdBeen.get(position);
                // The price goes through Float.valueOf before printing, so a price of 58 shows as
                // "￥58.0".
                headPrice.setText("￥" + Float.valueOf(goodsInitStanderdBeen.get(position).getNewPrice()));
                headChoose.setText("库存:" + goodsInitStanderdBeen.get(position).getStandardStock() + "件");
            }
        }
    }
}
