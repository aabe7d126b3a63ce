/*
 * Keeps three NumberPickers in a cascade. setPicker stores the lower-level lists and fills the
 * first picker. fillSecond then refills the second picker and calls fillThird for the third, and
 * the same chain runs whenever the user turns the first or second wheel. Each refill resets the
 * refilled pickers to index 0, so lower choices are lost whenever a higher one changes. Confirm
 * hands the three current values to the listener and dismisses; cancel only dismisses.
 */
package com.norveren.tealibrary.view.pickview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.norveren.tealibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with up to three linked lists to pick from (for example province, city and district);
 * "确定" reports the three chosen indexes. With linkage the second list is the one under the first
 * choice and the third the one under the first two; without it they are the first such lists.
 */
public class OptionsPickerView extends Dialog {
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    /**
     * The outer index is the first choice; a null list, or an index past its end, gives the second
     * picker a single blank row.
     */
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener onOptionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.options_picker);
        picker1 = (NumberPicker) findViewById(R.id.options1);
        picker2 = (NumberPicker) findViewById(R.id.options2);
        picker3 = (NumberPicker) findViewById(R.id.options3);
        // A user turn of the first wheel refills the second and third pickers, resetting both to
        // index 0.
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        findViewById(R.id.options_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.options_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionsSelectListener != null) {
                    // Values start at 0 because fill sets every minimum to 0; a picker showing
                    // only the blank row reports 0 as well.
                    onOptionsSelectListener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue());
                }
                dismiss();
            }
        });
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        // The lists and linkage are stored before filling because fillSecond and fillThird read
        // them; the first-level list itself is not kept.
        items2 = options2Items;
        items3 = options3Items;
        this.linkage = linkage;
        fill(picker1, options1Items);
        fillSecond();
    }

    public void setCyclic(boolean cyclic) {
        picker1.setWrapSelectorWheel(cyclic);
        picker2.setWrapSelectorWheel(cyclic);
        picker3.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // setValue from code does not fire the change listeners, so each refill is called by hand,
        // and the order matters: picker2 is set only after fillSecond, which would otherwise reset
        // it to 0.
        picker1.setValue(option1);
        fillSecond();
        picker2.setValue(option2);
        fillThird();
        picker3.setValue(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        onOptionsSelectListener = listener;
    }

    private void fillSecond() {
        // With linkage off, the second picker always shows items2.get(0), whatever the first
        // choice.
        int first = linkage ? picker1.getValue() : 0;
        fill(picker2, items2 == null || first >= items2.size() ? null : items2.get(first));
        fillThird();
    }

    private void fillThird() {
        int first = linkage ? picker1.getValue() : 0;
        int second = linkage ? picker2.getValue() : 0;
        List<ArrayList<String>> under = items3 == null || first >= items3.size() ? null : items3.get(first);
        // With linkage, a first choice of 1 and a second of 2 show items3.get(1).get(2); a missing
        // inner list at either level gives a blank row.
        fill(picker3, under == null || second >= under.size() ? null : under.get(second));
    }

    /** An empty list shows one blank row, whose index 0 callers read as "none". */
    private static void fill(NumberPicker picker, List<String> items) {
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        // Dropping the old labels before the range changes keeps the picker from pairing a new
        // maximum with a label array of the old length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Goes back to 0 so the selection lies inside the new range.
        picker.setValue(0);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
