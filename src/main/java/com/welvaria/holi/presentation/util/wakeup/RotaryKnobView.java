/*
 * An image view that works as a rotary knob: a drag is turned into angle changes around the view's
 * centre, and each change of more than 6 degrees reports a signed integer to a listener, scaled up
 * by how fast the finger moved. Each step also turns the drawn image by one degree. The previous
 * angle, position and time are kept in fields that the touch listener installed by initialize
 * updates across events.
 */
package com.welvaria.holi.presentation.util.wakeup;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

public class RotaryKnobView extends AppCompatImageView {
    private RotaryKnobListener mListener;
    /**
     * Millisecond timestamps of the previous down or move event, used to compute finger speed.
     */
    long oldTimer = 0;
    long newTimer = 0;
    /**
     * The value is positive for clockwise drags and negative for anticlockwise ones, never 0.
     */
    public interface RotaryKnobListener {
        void onKnobChanged(int value);
    }

    public RotaryKnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(0);
    }

    public RotaryKnobView(Context context) {
        super(context);
        initialize(0);
    }

    public RotaryKnobView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize( 0);
    }

    public void setKnobListener(RotaryKnobListener listener){
        mListener = listener;
    }

    /**
     * Degrees the image is rotated; it changes by exactly 1 per step whatever the speed, and is
     * not wrapped.
     */
    private float angle= 0;
    /**
     * Touch angle at down or at the last reported step, not at the last move, so a slow drag
     * accumulates until it passes 6 degrees.
     */
    private float theta_old= 0;
    private float oldX = 0;
    private float newX = 0;
    private float oldY = 0;
    private float newY = 0;


    /**
     * Angle of (x, y) around the view's centre in degrees, in 0..360, with 0 pointing right and
     * increasing clockwise because screen y grows downward; e.g. 10 px right and 10 px below
     * centre gives 45. A touch exactly at the centre gives NaN, and because every comparison with
     * NaN is false, no step is reported for it.
     */
    private float getTheta( final float x, final float y ) {
        float xV = x - getWidth()/2.0f;
        float yV = y - getHeight()/2.0f;

        float dV = (float)Math.sqrt(xV * xV + yV * yV );

        xV/= dV;
        yV/= dV;

        // value of theta
        float theta = (float)Math.atan2( yV,xV ) * (180.0f / (float)Math.PI);

        if( theta < 0 ) {
            theta += 360;
        }

        return theta;
    }

    /**
     * Installs the touch listener, replacing any earlier one; a non-zero id also swaps the image.
     */
    public void initialize(int imageId) {

        // 0, as the constructors pass, keeps the image a layout gave.
        if (imageId != 0)
            setImageResource( imageId );

        // Set on touch listener
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the first pointer is followed.
                final float x = event.getX( 0 );
                final float y = event.getY( 0 );

                // Get Theta
                final float theta = getTheta( x, y );

                switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
                    case MotionEvent.ACTION_DOWN:
                        // Down resets the reference angle, position and time, so a new drag
                        // reports no step for the jump from where the last gesture ended.
                        theta_old = theta;
                        oldX = event.getX();
                        oldY = event.getY();
                        oldTimer = new Date().getTime();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        newX = event.getX();
                        newY = event.getY();
                        newTimer = new Date().getTime();
                        // Time and distance are measured from the previous move only, so speed is
                        // pixels per millisecond over the latest segment.
                        long timer = newTimer - oldTimer;
                        float distance = (float)Math.sqrt((newX - oldX) * (newX - oldX) + (newY - oldY) * (newY - oldY));
                        // Moves handled within the same millisecond count as one apart, so speed
                        // stays finite.
                        float speed = distance / Math.max(timer, 1);

                        // Requests a redraw; the draw runs after this handler returns, so it
                        // includes any angle change made below.
                        invalidate();
                        oldTimer = newTimer;
                        // Get Change in Theta ( notice this is a relative
                        // change
                        // not relative to the axis but relative to user
                        // input
                        // which is very helpful)
                        // Folded into -180..180, so that crossing 0/360 degrees keeps its direction.
                        final float dTheta = (theta - theta_old + 540) % 360 - 180;
                        oldX = newX;
                        oldY = newY;

                        // dTheta is measured from theta_old: theta_old 355 and theta 5 give (5 -
                        // 355 + 540) % 360 - 180 = 10, past 6, so a clockwise step fires.
                        if( dTheta > 6 || dTheta < -6 ) {
                            theta_old = theta;
                            int stepValue;
                            if (dTheta > 0) {
                                stepValue = 1;
                            } else {
                                stepValue = -1;
                            }
                            angle += stepValue;
                            // Above 1 px/ms the value is 2 x speed, so 2.5 gives 5; otherwise
                            // speed + 1, truncated toward zero, so 0.4 gives 1 and its
                            // anticlockwise twin -1. The magnitude is therefore at least 1.
                            if(speed > 1) {
                                stepValue = (int) ((2 * speed) * stepValue);
                            } else {
                                stepValue = (int) (speed * stepValue + stepValue);
                            }
                            // At most one report per move event, however far the finger swept.
                            notifyListener(stepValue);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
    }

    private void notifyListener(int value) {
        if(mListener != null) {
            mListener.onKnobChanged(value);
        }
    }

    @Override
    protected void onDraw( Canvas canvas ) {

        // Rotates the canvas about the view's centre before the image is drawn, so the image
        // appears turned by angle degrees.
        canvas.rotate(angle,getWidth() / 2,getHeight() / 2);

        super.onDraw( canvas );
    }

}
