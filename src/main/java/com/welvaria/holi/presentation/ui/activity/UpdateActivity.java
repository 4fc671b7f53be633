/*
 * Shows the progress of an update for the lamp whose address arrives in the "address" extra, with
 * a presenter built from the application's shared repositories. onStart asks the presenter for a
 * confirmation dialog until updateMaxVal marks the update as running. updateMaxVal and
 * updateProgress then drive the progress bar and a percentage label, and updateStopped and
 * updateError lead to the presenter's success or error dialogs. The isUpdating flag is the shared
 * state: it gates the onStart confirmation and the back-press dialog. endActivity, and any dialog
 * call that throws, clear it, stop the dot animation and finish.
 */
package com.welvaria.holi.presentation.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.manager.bluetooth.OnUpdateResponseListener;
import com.welvaria.holi.presentation.presenter.UpdatePresenter;
import com.welvaria.holi.presentation.ui.view.viewinterface.UpdateActivityView;

import net.frakbot.jumpingbeans.JumpingBeans;

public class UpdateActivity extends AppCompatActivity implements OnUpdateResponseListener, UpdateActivityView {

    @BindView(R.id.activity_update_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.activity_update_title)
    TextView updateText;

    @BindView(R.id.activity_update_progressText)
    TextView progressText;

    private String address;

    private JumpingBeans jumpingBeans;

    private Context context;

    private boolean isUpdating;

    private UpdatePresenter updateActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // With no extras the address becomes the empty string; with extras but no "address" key,
        // getString returns null, so address can still be null.
        if (bundle == null) {
            address = "";
        } else {
            address = bundle.getString("address");
        }

        // Adds animated dots after updateText, looping every 1500 ms, until stopJumping is called
        // on one of the exit paths.
        jumpingBeans = JumpingBeans.with(updateText)
                .appendJumpingDots()
                .setLoopDuration(1500)
                .build();

        context = this;
        // Back presses are ignored until the update starts (updateMaxVal), because onBackPressed
        // never calls super.
        isUpdating = false;

        updateActivityPresenter = new UpdatePresenter(SmartLampApplication.getInstance().getBluetoothRepository(), SmartLampApplication.getInstance().getContentRepository(), SmartLampApplication.getInstance().getDialogComponent());
        updateActivityPresenter.setUpdateActivityView(this);
        updateActivityPresenter.setOnUpdateResponseListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start until the update runs, so the confirmation dialog reappears
        // whenever the activity returns to the foreground before then.
        if (!isUpdating)
            displayFinalConfirmation();
    }

    @Override
    public void updateStopped() {
        displayUpdateDone();
    }

    @Override
    public void updateError() {
        displayError();
    }

    @Override
    public void updateMaxVal(int val) {
        // The first max value marks the update as started, so onStart stops showing the
        // confirmation and back presses now reach the leave-or-stay dialog.
        isUpdating = true;
        updateProgressBarMaxVal(val);
    }

    @Override
    public void updateProgress(int val) {
        updateProgressBarCurrentVal(val);
    }

    /**
     * runOnUiThread runs the Runnable at once on the main thread, or posts it from any other
     * thread; an exception from the dialog call leaves the screen unchanged.
     */
    private void displayFinalConfirmation() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateActivityPresenter.displayImportantCheckDialog(context, address);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void updateProgressBarMaxVal(final int max) {
        progressBar.setMax(max);
    }

    @Override
    public void updateProgressBarCurrentVal(final int currentVal) {

        // Only values strictly below the max are shown, so the bar never fills and the label stays
        // below 100%: with max 200, a value of 199 shows 99% and 200 is ignored. A max of 0 also
        // skips the division below.
        if (currentVal < progressBar.getMax()) {
            try {
                progressBar.setProgress(currentVal);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Multiplies before dividing so integer division keeps the percentage:
                            // 50 of 200 gives 5000 / 200 = 25, while 50 / 200 * 100 would give 0.
                            String percentText = String.valueOf(currentVal * 100 / progressBar.getMax()) + "%";
                            progressText.setText(percentText);
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void displayError() {
        // If the presenter cannot show the error dialog, the activity ends the same way
        // endActivity does.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateActivityPresenter.displayErrorDuringUpdateDialog(context);
                    } catch (Exception e) {
                        isUpdating = false;
                        jumpingBeans.stopJumping();
                        finish();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void displayUpdateDone() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateActivityPresenter.displayUpdateSuccessDialog(context, address);
                    } catch (Exception e) {
                        isUpdating = false;
                        jumpingBeans.stopJumping();
                        finish();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Common exit path: clears isUpdating, stops the dot animation before the view goes away, then
     * finishes.
     */
    @Override
    public void endActivity() {
        isUpdating = false;
        jumpingBeans.stopJumping();
        finish();
    }

    /**
     * Never calls super, so the back key never closes this activity directly; leaving is left to
     * the presenter's dialog.
     */
    @Override
    public void onBackPressed() {
        displayConfirmationQuit();
    }

    private void displayConfirmationQuit() {
        // While updating, the presenter's dialog offers the choice to leave or stay; if showing it
        // throws, the activity ends as endActivity would.
        if (isUpdating) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateActivityPresenter.displayDualChoiceLeaveOrStayDialog(context);
                        } catch (Exception e) {
                            isUpdating = false;
                            jumpingBeans.stopJumping();
                            finish();
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}
