/*
 * An image view that paints a filled circle behind its own image, in a colour that starts as
 * opaque green and can be changed through setPaintColor. The circle's size comes from the view's
 * width, which is read when window focus changes.
 */
package com.welvaria.holi.presentation.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class LoupeImage extends AppCompatImageView {

    Paint paint;
    float r;
    float cx;

    public LoupeImage(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff00cc00);
    }

    public LoupeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff00cc00);
    }

    public LoupeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff00cc00);
    }

    /**
     * Geometry is set only here; until focus first changes, cx and r stay 0 and no circle shows.
     * Width 200 gives cx 100 and r = 100 - 22 = 78, since width/2 is integer division.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        int width = this.getWidth();
        cx = width /2;
        r = (float) (width /2 - (width *0.11));
    }

    public void setPaintColor(int c) {
        paint.setColor(c);
    }

    @Override
    protected void onDraw(Canvas canvas){
        // The same value serves as the x and y centre, so the circle is centred only in a square
        // view; drawing before super.onDraw puts the image on top of it.
        canvas.drawCircle(cx, cx, r, paint);
        super.onDraw(canvas);
    }
}
