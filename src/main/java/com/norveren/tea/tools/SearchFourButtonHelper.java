/*
 * Drives a four-button RadioGroup used as a bar. Whenever the checked button changes, all four
 * texts turn black, the chosen one turns green, and the listener receives the matching FouBar
 * value. The first button is checked during construction, before any listener can be set, so that
 * first choice shows in green but is never reported. Callers must treat NOMAL as the starting
 * state.
 */
package com.norveren.tea.tools;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norveren.tea.R;

public class SearchFourButtonHelper implements RadioGroup.OnCheckedChangeListener {
    private static SearchFourButtonHelper searchFourButton;
    private RadioGroup radioGroup;
    private RadioButton bt1, bt2, bt3, bt4;
    private CheckedTypeListener checkedTypeListener;

    public SearchFourButtonHelper(View view) {

        initView(view);

    }

    public static SearchFourButtonHelper newInstance(View view) {

        return searchFourButton == null ? new SearchFourButtonHelper(view) : searchFourButton;
    }

    private void initView(View view) {

        radioGroup = (RadioGroup) view.findViewById(R.id.for_bar_gradioGroup);

        // The change listener is attached before the check below, so that check already colours
        // the first button.
        radioGroup.setOnCheckedChangeListener(this);

        bt1 = (RadioButton) view.findViewById(R.id.bt1_bar);

        bt2 = (RadioButton) view.findViewById(R.id.bt2_bar);

        bt3 = (RadioButton) view.findViewById(R.id.bt3_bar);

        bt4 = (RadioButton) view.findViewById(R.id.bt4_bar);

        // Must run after bt1 to bt4 are found, because the callback it triggers recolours all
        // four.
        radioGroup.check(R.id.bt1_bar);

    }

    private void clearTextColor() {
        bt1.setTextColor(bt1.getResources().getColor(R.color.black));
        bt2.setTextColor(bt2.getResources().getColor(R.color.black));
        bt3.setTextColor(bt3.getResources().getColor(R.color.black));
        bt4.setTextColor(bt4.getResources().getColor(R.color.black));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        clearTextColor();

        // An id that matches none of the four, such as -1 after the group is cleared, leaves every
        // text black and sends nothing.
        switch (checkedId) {

            case R.id.bt1_bar:


                bt1.setTextColor(bt1.getResources().getColor(R.color.green));

                if (checkedTypeListener != null) {

                    checkedTypeListener.checkedWhichBar(FouBar.NOMAL);

                }


                break;
            case R.id.bt2_bar:

                bt2.setTextColor(bt2.getResources().getColor(R.color.green));

                if (checkedTypeListener != null) {

                    checkedTypeListener.checkedWhichBar(FouBar.DISTANCE);

                }

                break;
            case R.id.bt3_bar:

                bt3.setTextColor(bt3.getResources().getColor(R.color.green));

                if (checkedTypeListener != null) {

                    checkedTypeListener.checkedWhichBar(FouBar.POPULAR);
                }

                break;
            case R.id.bt4_bar:

                bt4.setTextColor(bt4.getResources().getColor(R.color.green));

                if (checkedTypeListener != null) {

                    checkedTypeListener.checkedWhichBar(FouBar.PRAISE);

                }


                break;

        }
    }

    public void setCheckedTypeListener(CheckedTypeListener checkedTypeListener) {
        this.checkedTypeListener = checkedTypeListener;

    }

    public enum FouBar {

        /**
         * The numbers run from 1 to 4 in button order, bt1 to bt4.
         */
        NOMAL(1), DISTANCE(2), POPULAR(3), PRAISE(4);

        private int num;

        FouBar(int num) {
            this.num = num;
        }

        /**
         * Ignores the constant it is called on and returns the argument's number, so POPULAR gives
         * 3; a null argument matches nothing and gives 1.
         */
        public int getNum(FouBar fou) {

            for (FouBar f : FouBar.values()) {

                if (fou == f) {
                    return f.num;
                }


            }

            return 1;
        }

    }

    public interface CheckedTypeListener {

        void checkedWhichBar(FouBar bar);

    }
}
