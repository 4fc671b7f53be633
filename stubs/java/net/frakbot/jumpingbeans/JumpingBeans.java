// Stand-in for JumpingBeans (net.frakbot.jumpingbeans.JumpingBeans): appends "..." to a TextView and animates the
// dots, showing one more each quarter of the loop (hidden dots are drawn transparent so the text keeps its width);
// stopJumping leaves the text with its dots, not animated.
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class JumpingBeans {
    private final TextView textView;
    private final String text;
    private final ValueAnimator animator;

    private JumpingBeans(TextView textView, final int start, int loopDuration) {
        this.textView = textView;
        text = textView.getText().toString();
        animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(loopDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SpannableString shown = new SpannableString(text);
                int visible = Math.min((Integer) animation.getAnimatedValue(), text.length() - start);
                // Dots are shown or hidden by colour alone and never move, unlike the real
                // library, which makes each dot jump up and down.
                shown.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), start + visible, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                JumpingBeans.this.textView.setText(shown);
            }
        });
        animator.start();
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void stopJumping() {
        animator.cancel();
        textView.setText(text);
    }

    public static final class Builder {
        private final TextView textView;
        private int start;
        private int loopDuration = 1300;

        private Builder(TextView textView) {
            this.textView = textView;
            start = textView.getText().length();
        }

        public Builder appendJumpingDots() {
            start = textView.getText().length();
            textView.append("...");
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            this.loopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            return new JumpingBeans(textView, start, loopDuration);
        }
    }
}
