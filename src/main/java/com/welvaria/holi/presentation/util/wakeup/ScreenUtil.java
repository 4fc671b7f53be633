/*
 * Static helpers for display metrics: the density factor and the default display's size in pixels.
 */
package com.welvaria.holi.presentation.util.wakeup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * Pixels per dp; at 2.0, 48 dp is 96 px.
     */
    public static float getScalingRatio(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static ScreenSize getScreenSize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return new ScreenSize(displaymetrics.widthPixels, displaymetrics.heightPixels);
    }

    /**
     * Plain holder of a width and height in pixels; its fields are public and mutable.
     */
    public static class ScreenSize {
        public int width;
        public int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
