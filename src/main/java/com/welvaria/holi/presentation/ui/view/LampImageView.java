/*
 * Image view that stands for one lamp. It holds the lamp's address and an on/off flag, and
 * setState both stores the flag and swaps the drawable between the activated and unactivated lamp
 * images. The swap goes through the stored context cast to Activity, so that context must be an
 * Activity. Only the one-argument constructor and setContext store a context.
 */
package com.welvaria.holi.presentation.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.welvaria.holi.R;

public class LampImageView extends AppCompatImageView {

    private Context context;
    private String lampAddress;
    private boolean state;

    public LampImageView(Context context) {
        super(context);
        this.context = context;
        state = false;
        lampAddress = "";
    }

    public LampImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LampImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getLampAddress() {
        return lampAddress;
    }

    public void setLampAddress(String lampAddress) {
        this.lampAddress = lampAddress;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;

        ((Activity)context).runOnUiThread( new Runnable() {
            public void run() {
                // Reads the captured parameter rather than the field, so each queued update paints
                // the value passed to its own call.
                if(state)
                    LampImageView.this.setImageResource(R.drawable.start_bt_lamp_activated_phone);
                else
                    LampImageView.this.setImageResource(R.drawable.start_bt_lamp_unactivated_phone);
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
