package com.welvaria.holi.presentation.util;

import android.view.View;

/**
 * Down and move report the picked ARGB colour; up reports only the view.
 */
public interface ColorPickerListener {
    /**
     * Notification that the colour value has changed by clicking on one of the colours in the
     * palette.
     * @param color the argb value of the colour
     */
    void onColorPickerDown(View view, int color);
    void onColorPickerReady();
    void onColorPickerUp(View view);
    void onColorPickerMove(View view, int color);
}
