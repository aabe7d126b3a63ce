package com.norveren.tea.tools;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Small helpers shared by the screens: input rules, text colouring, sizes and toasts.
 */
public class Tools {
    private static Tools tools;

    public static Tools newInstance() {
        if (tools == null) {
            tools = new Tools();
        }
        return tools;
    }

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * True when the password is made of digits only, which the register and password screens
     * refuse (pswcantOnlyNum); a password with letters, or an empty one, gives false.
     */
    public static boolean isOnlyNum(String password) {
        return password != null && password.matches("\\d+");
    }

    /**
     * The text with the characters from start (inclusive) to end (exclusive) in the given colour.
     */
    public static CharSequence colorText(Context context, String text, @ColorRes int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String ListToJson(List<String> list) {
        return JSON.toJSONString(list);
    }

    /**
     * The list that ListToJson wrote; null for an empty string.
     */
    public static List<String> jsonToList(String json) {
        return JSON.parseArray(json, String.class);
    }

    public static void getToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The screen width times the given share, in pixels: getDis(0.5f, c) is half the width.
     */
    public static int getDis(float share, Context context) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * share);
    }
}
