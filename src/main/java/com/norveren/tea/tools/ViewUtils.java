/*
 * Sets text, text colour, background or a start drawable on a Button or TextView; the methods that
 * take a Boolean pick one of two values with it. Button is a TextView subclass, so both branches
 * of each method do the same thing, and any other View type is left unchanged. newInstance returns
 * buttonUtils when it is non-null, otherwise a new instance.
 */
package com.norveren.tea.tools;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ViewUtils<T extends View> {

    public static final String TAG = " ButtonUtils";

    public static ViewUtils<?> buttonUtils;

    public static ViewUtils<?> newInstance() {
        return buttonUtils == null ? new ViewUtils<>() : buttonUtils;

    }

    public void setDrawable(T t, Drawable normalDrawable) {
        if (t instanceof Button) {
            // From API 17 the drawable goes on the start side, which is the right side in
            // right-to-left layouts; older releases always put it on the left. Passing null
            // removes the drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((Button) t).setCompoundDrawablesRelativeWithIntrinsicBounds(normalDrawable, null, null, null);//设置左图标
            } else {
                ((Button) t).setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);//设置左图标

            }
        } else if (t instanceof TextView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((TextView) t).setCompoundDrawablesRelativeWithIntrinsicBounds(normalDrawable, null, null, null);//设置左图标
            } else {
                ((TextView) t).setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);//设置左图标

            }

        }

    }

    /**
     * textColor is a colour value, while background is a drawable resource id.
     */
    public void setNormalStyle(T t, String text, int textColor, int background) {

        if (t instanceof Button) {
            ((Button) t).setText(text);
            ((Button) t).setTextColor(textColor);
            ((Button) t).setBackgroundResource(background);

        } else if (t instanceof TextView) {

            ((TextView) t).setText(text);
            ((TextView) t).setTextColor(textColor);
            ((TextView) t).setBackgroundResource(background);


        }

    }
    /**
     * 根据条件设置文字颜色
     */
    public void setButtonTextColor(T t,Boolean condition,  int backTrue, int backFalse) {
        // condition is a Boolean, so a null value throws when unboxed.
        if (t instanceof Button) {
            if (condition) {
                ((Button) t).setTextColor(backTrue);

            } else {
                ((Button) t).setTextColor(backFalse);

            }
        } else if (t instanceof TextView) {
            if (condition) {
                ((TextView) t).setTextColor(backTrue);

            } else {
                ((TextView) t).setTextColor(backFalse);

            }

        }

    }

    public void setButtonBackGround(T t,Boolean condition,  int backTrue, int backFalse) {
        if (t instanceof Button) {
            // true picks the backTrue resource id and false picks backFalse; both are resource
            // ids, not colour values.
            if (condition) {
                ((Button) t).setBackgroundResource(backTrue);

            } else {
                ((Button) t).setBackgroundResource(backFalse);

            }
        } else if (t instanceof TextView) {
            if (condition) {
                ((TextView) t).setBackgroundResource(backTrue);

            } else {
                ((TextView) t).setBackgroundResource(backFalse);

            }

        }
    }

    /**
     * @param t         继承view的控件
     * @param condition 判断条件
     * @param trueText  如果判断为true的状态
     * @param falseText 如果判断为false的状态
     */
    public void setButtonText(T t, Boolean condition, String trueText, String falseText) {
        if (t instanceof Button) {
            if (condition) {
                ((Button) t).setText(trueText);

            } else {
                ((Button) t).setText(falseText);

            }
        } else if (t instanceof TextView) {
            if (condition) {
                ((TextView) t).setText(trueText);

            } else {
                ((TextView) t).setText(falseText);

            }

        }
    }


}
