/*
 * Countdown timer bound to a button. Each tick shows the remaining whole seconds, disables the
 * button and reports true to TimeChoose. The finish re-enables the button, restores the get_code
 * text and reports false. Nothing happens until the caller calls start.
 */
package com.norveren.tea.tools;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.norveren.tea.R;

public class Times extends CountDownTimer {

    private Button getAutoCode;

    private TimeChoose timeChoose;

    public Times(Context context,long millisInFuture, long countDownInterval, Button getAutoCode) {
        super(millisInFuture, countDownInterval);

        this.getAutoCode = getAutoCode;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59800 ms left shows 59 seconds.
        getAutoCode.setText(millisUntilFinished / 1000 + "秒");

        if (timeChoose != null) {
            timeChoose.timeState(true);
        }

        getAutoCode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        getAutoCode.setEnabled(true);

        getAutoCode.setText(R.string.get_code);

        if (timeChoose != null) {
            timeChoose.timeState(false);
        }
    }

    public void setTimeChoose(TimeChoose timeChoose) {
        this.timeChoose = timeChoose;
    }


    public interface TimeChoose {

        void timeState(Boolean isCounting);
    }
}
