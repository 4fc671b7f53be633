/*
 * Image view kept square: after the normal measure pass it sets both measured sides to the
 * measured width, so a 300 by 500 result becomes 300 by 300.
 */
package com.welvaria.holi.presentation.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImage extends AppCompatImageView {

    int squareDim = 1000000000;

    public SquareImage(Context context) {
        super(context);
    }

    public SquareImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so that getMeasuredWidth and getMeasuredHeight below hold this pass's values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = this.getMeasuredHeight();
        int w = this.getMeasuredWidth();
        int min = Math.min(w, h);

        if (min < squareDim) {
            squareDim = min;
        }

        // Both dimensions take the measured width, so the height spec has no effect on the
        // result.
        this.setMeasuredDimension(w, w);
    }
}
