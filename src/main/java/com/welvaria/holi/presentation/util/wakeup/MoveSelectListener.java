/*
 * Drags a selector view over a colour image inside a FrameLayout and samples the image colour
 * under the selector's centre, showing it in a loupe placed above the selector. On down it records
 * the finger's offset from the selector's margins and places the loupe; on move it clamps the new
 * margins so the selector's centre stays within the image, moves the loupe with it and resamples;
 * on up it hides the loupe. Empty hooks run after each phase and after every event, for subclasses
 * to override.
 */
package com.welvaria.holi.presentation.util.wakeup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvaria.holi.presentation.util.LoupeImage;
import com.welvaria.holi.presentation.util.PixelUtil;

public class MoveSelectListener implements View.OnTouchListener {
    private ImageView colorImage;
    private FrameLayout loupeLayout;
    private LoupeImage loupeImage;
    private int _xDelta;
    private int _yDelta;
    /**
     * Last sampled ARGB colour, also returned by getTouchedColor.
     */
    public int touchedColor;
    /**
     * Top margin of the colour image, read on the first touch; while it is 0 it is read again on
     * each event.
     */
    private int topMargin;

    public MoveSelectListener(ImageView colorImage, FrameLayout loupeLayout, LoupeImage loupeImage){
        this.colorImage = colorImage;
        this.loupeLayout = loupeLayout;
        this.loupeImage = loupeImage;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Raw screen coordinates stay valid while the selector itself moves, unlike coordinates
        // relative to the moving view.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        if(topMargin == 0) {
            topMargin = ((FrameLayout.LayoutParams) colorImage.getLayoutParams()).topMargin;
        }
        // The sample point is the selector's centre in image coordinates, from its current layout
        // position, clamped to the image; e.g. left 90 and width 40 over a 300-wide image give x =
        // 110. The vertical value subtracts the image's top margin because both views share the
        // FrameLayout.
        int x = Math.max(0,Math.min(this.colorImage.getWidth()-1,view.getLeft() + view.getWidth()/2));
        int y = Math.max(0,Math.min(this.colorImage.getHeight()-1,view.getTop()+ view.getHeight() / 2 - topMargin));
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // The deltas hold finger minus margin, so later margin = raw - delta keeps the
                // grab point under the finger: raw X 400 with leftMargin 380 gives 20, and a move
                // to 450 gives margin 430.
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                FrameLayout.LayoutParams loupeLayoutLParams = (FrameLayout.LayoutParams) loupeLayout.getLayoutParams();
                loupeLayoutLParams.leftMargin = X - _xDelta;
                // The loupe sits 1.3 selector heights above the selector; with a height of 100
                // that is 130 px above its top margin.
                loupeLayoutLParams.topMargin = (int) (Y - _yDelta - view.getHeight() * 1.3);
                loupeLayoutLParams.rightMargin = -250;
                loupeLayoutLParams.bottomMargin = -250;
                loupeLayout.setLayoutParams(loupeLayoutLParams);
                // Uses x and y computed before the switch, i.e. the selector's centre where it was
                // grabbed.
                touchedColor = PixelUtil.getTouchedColor(this.colorImage, x, y);
                this.loupeImage.setPaintColor(touchedColor);
                this.loupeImage.invalidate();
                this.loupeImage.setVisibility(View.VISIBLE);
                actionDown(view);
                break;
            case MotionEvent.ACTION_UP:
                this.loupeImage.setVisibility(View.INVISIBLE);
                actionUp(view);
                break;
            // Extra fingers are ignored; only the first pointer drives the drag.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = X - _xDelta;
                // Keeps the selector's centre between 0 and the image width: with width 40 over a
                // 300-wide image, leftMargin stays in -20..280.
                if(layoutParams.leftMargin <= -view.getWidth()/2) {
                    layoutParams.leftMargin = -view.getWidth()/2;
                } else if(layoutParams.leftMargin >= this.colorImage.getWidth() - view.getWidth()/2) {
                    layoutParams.leftMargin = this.colorImage.getWidth() - view.getWidth()/2;
                }
                layoutParams.topMargin = Y - _yDelta;
                // Same clamp vertically, shifted by the image's top margin: with top margin 50,
                // height 40 and image height 300, topMargin stays in 30..330.
                if(layoutParams.topMargin <= -view.getHeight()/2 + topMargin) {
                    layoutParams.topMargin = -view.getHeight()/2 + topMargin;
                } else if(layoutParams.topMargin >= this.colorImage.getHeight() - view.getHeight()/2 + topMargin) {
                    layoutParams.topMargin = this.colorImage.getHeight() - view.getHeight()/2 + topMargin;
                }
                // Right and bottom margins of -250 keep the view from being squeezed when its
                // margins push it toward the layout's right or bottom edge.
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                view.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loupeLayout.getLayoutParams();
                // The loupe follows the clamped position, not the raw finger position.
                params.leftMargin = layoutParams.leftMargin;
                params.topMargin = (int) (layoutParams.topMargin - view.getHeight() * 1.3);
                params.rightMargin = -250;
                params.bottomMargin = -250;
                loupeLayout.setLayoutParams(params);
                // The colour comes from x and y read at the start of this event, before the new
                // margins are laid out.
                touchedColor = PixelUtil.getTouchedColor(this.colorImage, x, y);
                this.loupeImage.setPaintColor(touchedColor);
                this.loupeImage.invalidate();
                actionMove(view);
                break;
        }
        // Runs after every event, including ignored ones; returning true consumes the gesture so
        // move and up events keep arriving.
        this.actionOntouchEnd(view);
        return true;
    }

    /**
     * Hooks called after down, up and move handling; they do nothing here.
     */
    public void actionDown(View view) {

    }

    public void actionUp(View view) {

    }

    public void actionMove(View view) {

    }

    public void actionOntouchEnd(View view) {

    }

    public int getTouchedColor() {
        return this.touchedColor;
    }

    /**
     * Returns 0 until the first touch has read the image's margin.
     */
    public int getTopMargin() {
        return topMargin;
    }
}
