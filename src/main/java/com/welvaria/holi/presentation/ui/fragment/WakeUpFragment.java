/*
 * Shows a rotary wheel for choosing a wake-up time, tinted by time of day, and a button that sets
 * or deletes the alarm through WakeupPresenter. onCreateView binds the views, creates the
 * presenter, starts `date` at the current time and lays out the wheel. onViewCreated then asks the
 * presenter whether to show the wheel or a placeholder, and the presenter answers through
 * displayView or displayPlaceHolder. Knob turns shift the shared `date`, which drives the time
 * text and the ring colour. setViewForAlarm switches the screen between an editable state and a
 * confirmed state built from the presenter's saved alarm.
 */
package com.welvaria.holi.presentation.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.engine.FrameEngineImpl;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.presentation.presenter.WakeupPresenter;
import com.welvaria.holi.presentation.ui.view.viewinterface.WakeUpView;
import com.welvaria.holi.presentation.util.wakeup.Circle;
import com.welvaria.holi.presentation.util.wakeup.RotaryKnobView;
import com.welvaria.holi.presentation.util.wakeup.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WakeUpFragment extends Fragment implements OnHoliActivityMessageTransferred,WakeUpView,RotaryKnobView.RotaryKnobListener {
    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static WakeUpFragment newInstance() {
        Bundle args = new Bundle();
        WakeUpFragment fragment = new WakeUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The day is split into AM and PM halves of 720 minutes, and each half into two 360-minute
     * segments. Each segment fades the ring between a pair of the colours below.
     */
    private static final int MINUTES_IN_HALF_DAY = 720;
    private static final int SUN_RISE_MINUTES = 360;
    /**
     * SEVEN_AM_COLOR and LIGHT_COLOR hold the same RGB value, so the ring keeps one colour from
     * 06:00 to 12:00.
     */
    private static final int SEVEN_AM_COLOR = Color.rgb(249, 193, 42);
    private static final int DARK_COLOR         = Color.rgb(126, 10, 215);
    private static final int LIGHT_COLOR        = Color.rgb(249, 193, 42);
    private static final int SEVEN_PM_COLOR     = Color.rgb(235, 83, 17);

    /**
     * The time shown on the wheel. Knob turns move it, setViewForAlarm resets or reloads it, and a
     * successful alarm set replaces it with the computed alarm calendar.
     */
    private Calendar date;
    private WakeupPresenter wakeupPresenter;
    private Circle circle;

    @BindView(R.id.fragment_wakeup_relativelayout_wheel) RelativeLayout relativeLayoutWheel;
    @BindView(R.id.fragment_wakeup_wheel) ImageView wheel;
    @BindView(R.id.fragment_wakeup_rotaryknobview) RotaryKnobView rotaryKnobView;
    @BindView(R.id.fragment_wakeup_hourtime) TextView wakeupTime;
    @BindView(R.id.fragment_wakeup_alarmbutton) ImageView alarmButton;
    @BindView(R.id.fragment_wakeup_alarmconfirmation) TextView alarmConfirmation;
    @BindView(R.id.fragment_wakeup_placeholder) TextView placeHolder;

    @Override
    public void onResultReceived(final BluetoothCommandResult commandResult) {
        // Result types other than the three listed are ignored.
        switch (commandResult.getType()) {
            case CONNECTED:
            case DISCONNECTED:
                // The presenter is null until onCreateView has run, so results that arrive earlier
                // are dropped.
                if(wakeupPresenter != null) {
                    wakeupPresenter.shouldDisplayView();
                }
                break;
            case TOO_MANY_LAMPS_PAIRED:
                // getActivity() is null once the fragment is detached. The exception is then
                // printed and no dialog is shown.
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new MaterialDialog.Builder(getActivity())
                                    .title(R.string.dialog_title_too_many_lamps)
                                    .content(R.string.dialog_text_too_many_lamps)
                                    .positiveText(R.string.dialog_positive_ok)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Opens the system Bluetooth settings so the user can
                                            // unpair lamps.
                                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                        }
                                    })
                                    .autoDismiss(true)
                                    .build()
                                    .show();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onKnobChanged(int value) {
        // `value` is a minute offset. Calendar.add carries it into hours and days, so the text and
        // colour are redrawn from the new date.
        date.add(Calendar.MINUTE, value);
        updateHourForDate();
        updateColorForDate();
    }

    @Override
    public void displayPlaceHolder() {
        // A detached fragment has no activity, so the NullPointerException is swallowed and the
        // visibility change is skipped.
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    relativeLayoutWheel.setVisibility(View.GONE);
                    placeHolder.setVisibility(View.VISIBLE);
                }
            });
        }catch (NullPointerException exception){

        }
    }

    @Override
    public void displayView() {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    placeHolder.setVisibility(View.GONE);
                    relativeLayoutWheel.setVisibility(View.VISIBLE);
                    // Reloads the alarm state each time the wheel becomes visible.
                    setViewForAlarm();
                }
            });
        }catch (NullPointerException exception){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wakeup, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is built on each view creation from the application-wide repositories
        // and components.
        wakeupPresenter = new WakeupPresenter(SmartLampApplication.getInstance().getBluetoothRepository(),
                SmartLampApplication.getInstance().getContentRepository(),
                SmartLampApplication.getInstance().getDialogComponent(),
                SmartLampApplication.getInstance().getAlarmComponent());
        wakeupPresenter.setView(this);
        // `date` must be non-null before initializeView, because setViewForAlarm calls
        // setTimeInMillis on it when an alarm is already saved.
        date = Calendar.getInstance();
        initializeView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asked only after the view exists, because the presenter's answer changes the visibility
        // of bound views.
        wakeupPresenter.shouldDisplayView();
    }

    @OnClick(R.id.fragment_wakeup_alarmbutton)
    public void onClick() {
        // The selected state mirrors whether an alarm is saved, as set by setViewForAlarm.
        if(alarmButton.isSelected()){
            wakeupPresenter.deleteAlarm();
        }else{
            // Finds the next occurrence of the chosen hour and minute. With the time now at 14:30,
            // a choice of 07:00 or 14:20 moves to tomorrow, while 14:40 or 15:10 stays today.
            final float min = date.get(Calendar.MINUTE);
            final float hour = date.get(Calendar.HOUR_OF_DAY);
            Calendar calendarNow = Calendar.getInstance();
            if(hour < calendarNow.get(Calendar.HOUR_OF_DAY)) {
                calendarNow.add(Calendar.DATE, 1);
            } else if(hour <= calendarNow.get(Calendar.HOUR_OF_DAY) && min <= calendarNow.get(Calendar.MINUTE)) {
                calendarNow.add(Calendar.DATE, 1);
            }
            calendarNow.set(Calendar.HOUR_OF_DAY, (int) hour);
            calendarNow.set(Calendar.MINUTE, (int) min);
            calendarNow.set(Calendar.SECOND, 0);
            long valueNow = calendarNow.getTimeInMillis();
            long nowTime = Calendar.getInstance().getTimeInMillis();

            // The alarm must be at least 20 minutes (1,200,000 ms) ahead; otherwise the too-soon
            // dialog is shown instead.
            if((valueNow - nowTime) >= 20*60*1000){
                // `date` now carries the computed day as well as the time.
                date = calendarNow;
                // Loads the wake-up ambiance from a raw CSV resource and gives it a step factor of
                // 50.
                final Ambiance ambiance = FrameEngineImpl.createAmbianceFromCSV(getActivity(), R.raw.bluewakeup2);
                ambiance.setStepFactor(50);
                long time = calendarNow.getTimeInMillis();
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Seconds until the alarm. Below 1200 s the step factor is scaled in proportion,
                // for example 600 s gives 50 × 600 / 1200 = 25. Otherwise finalTimer is the number
                // of seconds until 20 minutes before the alarm, for example 7200 s gives 6000.
                final long timerNotif = (time - currentTime) / 1000;
                long finalTimer = 0L;
                if(timerNotif < 20*60f) {
                    ambiance.setNewStepFactorForWakeUp(ambiance.getStepFactor() * timerNotif / (20*60f));
                }else{
                    finalTimer = (long) (timerNotif - (20*60f));
                }
                final long finalTimer1 = finalTimer;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The last argument is the alarm's wall-clock time in milliseconds,
                        // rebuilt from whole seconds. onClick already runs on the UI thread, so
                        // runOnUiThread executes this at once, before setViewForAlarm below.
                        wakeupPresenter.setAlarm(getActivity(), date, ambiance, finalTimer1, System.currentTimeMillis() + timerNotif * 1000);
                    }
                });
            }else{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wakeupPresenter.displayErrorAlarmTooSoonDialog(getActivity());
                    }
                });
            }
        }
        // Runs after a set, a delete or a refused alarm, so the button and ring always reflect the
        // presenter's saved state.
        setViewForAlarm();
    }

    /**
     * Initialize the view
     */
    private void initializeView() {
        // The wheel stays hidden until the presenter calls displayView.
        relativeLayoutWheel.setVisibility(View.GONE);
        wakeupTime.setTextColor(Color.WHITE);
        // Sizes and margins here are multiplied by ScreenUtil's scaling ratio so they adapt to the
        // screen.
        wakeupTime.setTextSize(20 * ScreenUtil.getScalingRatio(getActivity()));

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relParams.setMargins(0, (int) (50 * ScreenUtil.getScalingRatio(getActivity())), 0, 0);
        wheel.setLayoutParams(relParams);

        // The knob takes the pixel size of the wheel bitmap and is aligned to the wheel's top-left
        // corner, so it lies exactly over the wheel.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.wakeup_wheel_phone);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
        layoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.fragment_wakeup_wheel);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.fragment_wakeup_wheel);
        rotaryKnobView.setLayoutParams(layoutParams);
        // Knob rotation is delivered to onKnobChanged.
        rotaryKnobView.setKnobListener(WakeUpFragment.this);
        rotaryKnobView.setImageResource(R.drawable.wakeup_wheel_texture_phone);

        circle = new Circle(getActivity());
        // The ring and the time text need the wheel's measured bounds. The listener waits until
        // its width exceeds 10 px, positions them and then removes itself, so the work runs once.
        wheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int imgWidth = wheel.getWidth();
                if (imgWidth > 10) {
                    ViewTreeObserver obs = wheel.getViewTreeObserver();
                    float scaleRatio = ScreenUtil.getScalingRatio(getActivity());
                    RelativeLayout.LayoutParams relParamsHour = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relParamsHour.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    relParamsHour.setMargins(0, (int) (55 * scaleRatio), 0, 0);
                    circle.setCenter(wheel.getLeft() + wheel.getWidth() / 2, wheel.getTop() + wheel.getHeight() / 2);
                    circle.setStrokeWidth((int) (20 * scaleRatio));
                    // Keeps the stroke inside the wheel's edge. For example, a width of 400 at
                    // ratio 1 gives a stroke of 20 and a radius of 200 − 10 − 2 = 188.
                    circle.setRadius((int) (wheel.getWidth() / 2 - (int) (circle.getStrokeWidth() / 2f) - (2 * scaleRatio)));
                    // Centres the time text on the wheel, then moves it 2 px lower.
                    wakeupTime.setX(wheel.getLeft() + wheel.getWidth()/ 2 - wakeupTime.getWidth() / 2);
                    wakeupTime.setY(wheel.getTop() + wheel.getHeight() / 2 - wakeupTime.getHeight() / 2 + 2);
                    obs.removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Activation button
        alarmButton.setBackgroundColor(Color.TRANSPARENT);

        // The ring is added first and the knob brought to the front, so the knob texture draws
        // above the ring.
        relativeLayoutWheel.addView(circle);
        rotaryKnobView.bringToFront();

        RelativeLayout.LayoutParams relParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParamsButton.setMargins(0, (int) (30 * ScreenUtil.getScalingRatio(getActivity())), 0, 0);
        relParamsButton.addRule(RelativeLayout.BELOW, R.id.fragment_wakeup_wheel);
        relParamsButton.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        alarmButton.setLayoutParams(relParamsButton);

        // Alarm confirmation
        RelativeLayout.LayoutParams relParamsConfirmation = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParamsConfirmation.addRule(RelativeLayout.BELOW, R.id.fragment_wakeup_alarmbutton);
        relParamsConfirmation.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relParamsConfirmation.setMargins(0, (int) (30 * ScreenUtil.getScalingRatio(getActivity())), 0, 0);
        alarmConfirmation.setLayoutParams(relParamsConfirmation);
        alarmConfirmation.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        alarmConfirmation.setVisibility(View.INVISIBLE);
        alarmConfirmation.bringToFront();
        // Sets the initial button, ring and text state from whether an alarm is saved.
        setViewForAlarm();
    }

    /**
     * Update the hour displayed according to the date
     */
    private void updateHourForDate() {
        if(wakeupTime != null && date != null) {
            // Pads the hour and minute to two digits, so 7:05 shows as "07:05".
            wakeupTime.setText(String.valueOf(date.get(Calendar.HOUR_OF_DAY) < 10 ? ("0" + date.get(Calendar.HOUR_OF_DAY)) : date.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(date.get(Calendar.MINUTE) < 10 ? ("0" + date.get(Calendar.MINUTE)) : date.get(Calendar.MINUTE)));
        }
    }

    /**
     * Update the wheel color according to the date
     */
    private void updateColorForDate() {
        int start;
        int end;
        // Minutes since midnight. For example, 19:00 gives 1140, which is PM, so it becomes 420.
        // The progress is (420 % 360) / 360 × 100 ≈ 16.7, a sixth of the way from SEVEN_PM_COLOR
        // to DARK_COLOR. 03:00 gives 180 in AM, halfway from DARK_COLOR to SEVEN_AM_COLOR.
        int time = (date.get(Calendar.HOUR_OF_DAY) * 60) + date.get(Calendar.MINUTE);

        boolean isPm = time >= MINUTES_IN_HALF_DAY;
        if (isPm) {
            time = time - MINUTES_IN_HALF_DAY;
        }

        // Progress runs from 0 to under 100 inside the current 360-minute segment.
        float progress = ((float)(time % SUN_RISE_MINUTES) / (float) SUN_RISE_MINUTES) * 100.0f;
        if (isPm) {
            if (time < SUN_RISE_MINUTES) {
                start = LIGHT_COLOR;
                end = SEVEN_PM_COLOR;
            } else {
                start = SEVEN_PM_COLOR;
                end = DARK_COLOR;
            }
        } else {
            if (time < SUN_RISE_MINUTES) {
                start = DARK_COLOR;
                end = SEVEN_AM_COLOR;
            } else {
                start = SEVEN_AM_COLOR;
                end = LIGHT_COLOR;
            }
        }
        int color = colorToColor(start, end, progress);
        circle.setColor(color);
    }

    /**
     * Return the color value corresponding to the progression between two colors
     * @param colorA start color.
     * @param colorB end color.
     * @param progress progression value between the two colors.
     * @return the color value
     */
    private int colorToColor(int colorA, int colorB, float progress) {
        // Interpolates each channel linearly and truncates it to an int. Progress 0 returns
        // colorA, and the result is always opaque because Color.rgb ignores alpha.
        progress = progress / 100;
        int red     = (int) (Color.red(colorA)      + (Color.red(colorB) -      Color.red(colorA))      * progress);
        int green   = (int) (Color.green(colorA)    + (Color.green(colorB) -    Color.green(colorA))    * progress);
        int blue    = (int) (Color.blue(colorA)     + (Color.blue(colorB) -     Color.blue(colorA))     * progress);

        return Color.rgb(red, green, blue);
    }

    /**
     * Display the view in the alarm mode or not.
     */
    private void setViewForAlarm() {
        // When no alarm is saved, the wheel is editable and starts at the current time. When one
        // is saved, the knob is locked and the saved time is shown.
        if(!wakeupPresenter.isAlarmSet()) {
            alarmButton.setImageResource(R.drawable.wakeup_activation_off_phone);
            alarmButton.setSelected(false);
            rotaryKnobView.setEnabled(true);
            circle.setVisibility(View.VISIBLE);
            alarmConfirmation.setVisibility(View.INVISIBLE);
            date = Calendar.getInstance();
            updateColorForDate();
            updateHourForDate();
        } else {
            // The saved alarm is a string of epoch milliseconds. Long.parseLong throws
            // NumberFormatException if it is not numeric.
            date.setTimeInMillis(Long.parseLong(wakeupPresenter.getSavedAlarm()));
            alarmButton.setSelected(true);
            circle.setVisibility(View.INVISIBLE);
            rotaryKnobView.setEnabled(false);
            alarmButton.setImageResource(R.drawable.wakeup_activation_on_phone);
            alarmConfirmation.setVisibility(View.VISIBLE);
            String dateTime = date.get(Calendar.DATE) + " " + date.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + date.get(Calendar.YEAR) + " " + String.valueOf(date.get(Calendar.HOUR_OF_DAY) < 10 ? ("0" + date.get(Calendar.HOUR_OF_DAY)) : date.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(date.get(Calendar.MINUTE) < 10 ? ("0" + date.get(Calendar.MINUTE)) : date.get(Calendar.MINUTE));
            String datePattern = "yyyy-MM-dd HH:mm";
            // Formats the alarm as yyyy-MM-dd HH:mm with the UK locale and inserts it into the
            // alarm_confirmation string with String.format.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.UK);
            String formattedDate = simpleDateFormat.format(this.date.getTime());
            alarmConfirmation.setText(String.format(getString(R.string.alarm_confirmation), formattedDate));
            wakeupTime.setText(String.valueOf(date.get(Calendar.HOUR_OF_DAY) < 10 ? ("0" + date.get(Calendar.HOUR_OF_DAY)) : date.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(date.get(Calendar.MINUTE) < 10 ? ("0" + date.get(Calendar.MINUTE)) : date.get(Calendar.MINUTE)));
        }
    }
}
