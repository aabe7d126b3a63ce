/*
 * Builder writes straight into the single DynamicConfig it creates, and build returns that same
 * object. Setters called after build therefore still change it, and every build on one Builder
 * returns the same instance. CountdownView reads the package-private fields directly, indexing
 * suffix and show from 0 (day) to 3 (second) to match its unit table.
 */
package com.norveren.tealibrary.view.countdownview;

/**
 * How a CountdownView shows its time: text size (sp), colour and weight, which of days, hours,
 * minutes, seconds and hundredths of a second show, the words after each, and the time background.
 */
public class DynamicConfig {
    /**
     * Default text size of 12 sp.
     */
    float timeTextSize = 12;
    /**
     * Opaque ARGB grey by default.
     */
    int timeTextColor = 0xFF333333;
    boolean timeTextBold;
    /** day, hour, minute, second */
    final String[] suffix = {"天", "小时", "分钟", "秒"};
    /**
     * All four units show by default.
     */
    final boolean[] show = {true, true, true, true};
    /**
     * Off by default, so ticks run once a second.
     */
    boolean showMillisecond;
    /**
     * Null means no background, no dividing line and no centring.
     */
    BackgroundInfo backgroundInfo;

    public static class Builder {
        private final DynamicConfig config = new DynamicConfig();

        public Builder setTimeTextSize(float sp) {
            config.timeTextSize = sp;
            return this;
        }

        public Builder setTimeTextColor(int color) {
            config.timeTextColor = color;
            return this;
        }

        public Builder setTimeTextBold(boolean bold) {
            config.timeTextBold = bold;
            return this;
        }

        public Builder setSuffixDay(String suffix) {
            config.suffix[0] = suffix;
            return this;
        }

        public Builder setSuffixHour(String suffix) {
            config.suffix[1] = suffix;
            return this;
        }

        public Builder setSuffixMinute(String suffix) {
            config.suffix[2] = suffix;
            return this;
        }

        public Builder setSuffixSecond(String suffix) {
            config.suffix[3] = suffix;
            return this;
        }

        public Builder setBackgroundInfo(BackgroundInfo backgroundInfo) {
            config.backgroundInfo = backgroundInfo;
            return this;
        }

        public Builder setShowDay(boolean show) {
            config.show[0] = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            config.show[1] = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            config.show[2] = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            config.show[3] = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            config.showMillisecond = show;
            return this;
        }

        public DynamicConfig build() {
            return config;
        }
    }

    /** The time background: colour, minimum height and corner radius (dp), a line across it. */
    public static class BackgroundInfo {
        /**
         * An ARGB colour; the default 0 is fully transparent.
         */
        int color;
        /**
         * Used as the view's minimum height, in dp.
         */
        float size;
        float radius;
        /**
         * The line runs across the vertical middle of the view in CountdownView.onDraw.
         */
        boolean showTimeBgDivisionLine;

        public BackgroundInfo setColor(int color) {
            this.color = color;
            return this;
        }

        public BackgroundInfo setSize(float dp) {
            size = dp;
            return this;
        }

        public BackgroundInfo setRadius(float dp) {
            radius = dp;
            return this;
        }

        public BackgroundInfo setShowTimeBgDivisionLine(boolean show) {
            showTimeBgDivisionLine = show;
            return this;
        }
    }
}
