/*
 * Stores the end time on the elapsedRealtime clock and ticks with a Runnable on a main-thread
 * Handler. Each tick recomputes the time left, sets the text through format and reposts itself
 * until no time is left. Because every tick measures against endAt, late ticks and pauses while
 * detached do not drift the count. dynamicShow applies a DynamicConfig's style and background and
 * rewrites the text at once, and the config also decides which units format prints and how often
 * ticks run.
 */
package com.norveren.tealibrary.view.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * The flash-sale countdown: start(ms) shows the time left, ticking, and tells the
 * OnCountdownEndListener when it reaches zero. It pauses while off the window.
 */
public class CountdownView extends TextView {
    /**
     * Milliseconds per day, hour, minute and second, in the same order as DynamicConfig's show and
     * suffix.
     */
    private static final long[] UNIT_MS = {86400000L, 3600000L, 60000L, 1000L};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint linePaint = new Paint();
    private DynamicConfig config = new DynamicConfig.Builder().build();
    private OnCountdownEndListener onCountdownEndListener;
    private long endAt;
    /**
     * True from start until the end is reached; onAttachedToWindow uses it to resume.
     */
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            setText(format(Math.max(0, left)));
            if (left > 0) {
                // The delay is 10 ms when hundredths show and 1000 ms otherwise, but never past
                // the end: with 350 ms left, the last tick comes after 350 ms.
                handler.postDelayed(this, Math.min(left, config.showMillisecond ? 10 : 1000));
            } else {
                running = false;
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        // Dropping any pending tick keeps a second start from running two loops.
        handler.removeCallbacks(tick);
        // elapsedRealtime is not moved by changes to the wall clock.
        endAt = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        // Runs the first tick now so the text is correct immediately.
        tick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    public void dynamicShow(DynamicConfig config) {
        this.config = config;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, config.timeTextSize);
        setTextColor(config.timeTextColor);
        setTypeface(null, config.timeTextBold ? Typeface.BOLD : Typeface.NORMAL);
        DynamicConfig.BackgroundInfo info = config.backgroundInfo;
        if (info != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(info.color);
            background.setCornerRadius(dp(info.radius));
            setBackground(background);
            setMinHeight((int) dp(info.size));
            setGravity(Gravity.CENTER);
        }
        // When no countdown is running the text shows zero in the new format.
        setText(format(running ? Math.max(0, endAt - SystemClock.elapsedRealtime()) : 0));
    }

    /** For example 90061000 ms with every unit shown reads 1天01小时01分钟01秒. */
    private String format(long ms) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < UNIT_MS.length; i++) {
            // Hidden units roll into the next shown one. With days hidden, 90061000 ms reads
            // 25小时01分钟01秒, and only the first shown unit is not zero-padded.
            if (config.show[i]) {
                long value = ms / UNIT_MS[i];
                ms %= UNIT_MS[i];
                text.append(text.length() == 0 ? String.valueOf(value)
                        : String.format(Locale.US, "%02d", value)).append(config.suffix[i]);
            }
        }
        if (config.showMillisecond) {
            // With seconds shown the remainder is under 1000 ms, so this prints hundredths from 00
            // to 99.
            text.append(String.format(Locale.US, "%02d", ms / 10));
        }
        return text.toString();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config.backgroundInfo != null && config.backgroundInfo.showTimeBgDivisionLine) {
            // linePaint keeps Paint's default colour of black.
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, linePaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the end passed while detached, this tick sets zero and calls the end listener now.
        if (running) {
            handler.removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No ticks run while detached.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
