/*
 * A view that draws a stroked circle outline at a set centre and radius, by default white, 4 px
 * wide and anti-aliased. setStrokeWidth and setColor redraw at once, while setRadius and setCenter
 * only store values, so a caller must invalidate to see those changes.
 */
package com.welvaria.holi.presentation.util.wakeup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Circle extends View {
    //coordinate center
    private int cx;
    private int cy;

    //radius
    private int r;
    private Paint paint;
    private boolean showAxe = false;

    public Circle(Context context){
        super(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * Radius in pixels; this does not invalidate, so it shows on the next draw.
     */
    public void setRadius(int rValue) {
        r = rValue;
    }

    public void setStrokeWidth(int value){
        paint.setStrokeWidth(value);
        this.invalidate();
    }

    public float getStrokeWidth(){
        return paint.getStrokeWidth();
    }

    /**
     * Centre in this view's own pixel coordinates; this does not invalidate either.
     */
    public void setCenter(int x, int y){
        cx = x;
        cy = y;
    }

    public void setColor(int color){
        paint.setColor(color);
        this.invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas){
        canvas.drawCircle(cx, cy, r, paint);
        if(showAxe) {
            canvas.drawLine(cx - r, cy, cx + r, cy, paint);
            canvas.drawLine(cx, cy - r, cx, cy + r, paint);
        }
    }
}
