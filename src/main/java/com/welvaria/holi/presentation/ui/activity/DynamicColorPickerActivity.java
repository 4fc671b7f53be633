/*
 * Lets the user pick three colors from an image by dragging three selector frames (left, top,
 * right) over it, then builds an ambiance from those pixel colors, the seek bar value and an
 * optional effect, and sends it through ColorPickerPresenter. A send happens once after the image
 * is first laid out, and again on each selector release, seek bar release, effect tap and effect
 * cancel. Selector positions live in the static ColorPickerState: initState seeds it only when it
 * is null, setState moves the frames to it, and refreshState reads the frames back after each
 * touch. Saving asks for a non-empty, unused name and returns the ambiance as JSON with RESULT_OK;
 * back and previous return RESULT_CANCELED.
 */
package com.welvaria.holi.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;
import com.welvaria.holi.presentation.presenter.ColorPickerPresenter;
import com.welvaria.holi.presentation.util.ColorPickerListener;
import com.welvaria.holi.presentation.util.LoupeImage;
import com.welvaria.holi.presentation.util.PixelUtil;
import com.welvaria.holi.presentation.util.wakeup.MoveSelectListener;
import com.myhexaville.smartimagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Color picker activity.
 */
public class DynamicColorPickerActivity extends AppCompatActivity implements ColorPickerListener{

    /**
     * Static, so the positions outlive this activity instance: a later onCreate reuses them
     * instead of reseeding around the center, unless resetState has set this to null.
     */
    private static ColorPickerState state;
    /**
     * Fraction of the half-width (or half-height) by which the left, top and right selectors are
     * pushed away from the image center on first placement.
     */
    private static final double DEFAULT_SELECTOR_MARGIN_PERCENT = 0.2;

    private Context context;

    @BindView(R.id.color_image) ImageView colorImage;
    @BindView(R.id.color_frameLayout) FrameLayout rootView;

    @BindView(R.id.leftSelect_frameLayout)
    FrameLayout leftSelect;
    @BindView(R.id.topSelect_frameLayout)
    FrameLayout topSelect;
    @BindView(R.id.rightSelect_frameLayout)
    FrameLayout rightSelect;
    @BindView(R.id.loupe_frameLayout)
    FrameLayout loupe;

    @BindView(R.id.activity_dynamic_ambiance_color_picker_seekBar)
    SeekBar seekBar;

    @BindView(R.id.loupe_imageView)
    LoupeImage loupeImage;

    /**
     * Top margin of the image inside its frame layout. Selector margins are measured in that
     * layout, while positions are image pixel coordinates, so this is added when placing a
     * selector and subtracted when reading one back.
     */
    private int topMargin;

    private ColorPickerPresenter colorPickerPresenter;

    private MoveSelectListener moveSelectListener = null;

    /**
     * Last ambiance built by createAmbianceAndSend; the save dialog sets its title and returns
     * this object.
     */
    private Ambiance ambiance;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_ambiance_color_picker);

        ButterKnife.bind(this);

        context = this;

        colorPickerPresenter = new ColorPickerPresenter(
                SmartLampApplication.getInstance().getBluetoothRepository(),
                SmartLampApplication.getInstance().getContentRepository());

        // The chosen effect is a static field on the presenter, so it is reset here so that each
        // new picker starts with no effect; createAmbianceAndSend reads it on every build.
        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.NONE;

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is read from the seek bar inside createAmbianceAndSend, so sending
                // here instead of in onProgressChanged gives one send per drag.
                createAmbianceAndSend();
            }
        });

        // One listener instance serves all three selectors; touchedColor is the color it holds for
        // the current touch, and the touch-end hook records every frame position into state.
        moveSelectListener = new MoveSelectListener(colorImage, loupe, loupeImage) {
            @Override
            public void actionDown(View view) {
                super.actionDown(view);
                onColorPickerDown(view, touchedColor);
            }

            @Override
            public void actionUp(View view) {
                onColorPickerUp(view);
            }

            @Override
            public void actionMove(View view) {
                onColorPickerMove(view, touchedColor);
            }

            @Override
            public void actionOntouchEnd(View view) {
                refreshState();
            }
        };

        leftSelect.setBackgroundResource(R.drawable.creation_selector_left_phone);
        rightSelect.setBackgroundResource(R.drawable.creation_selector_right_phone);
        topSelect.setBackgroundResource(R.drawable.creation_selector_top_phone);
        loupeImage.setImageResource(R.drawable.creation_colorzoom_phone);


        leftSelect.setOnTouchListener(moveSelectListener);
        topSelect.setOnTouchListener(moveSelectListener);
        rightSelect.setOnTouchListener(moveSelectListener);

        colorImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Bounds that are all zero mean the image has not been laid out yet, and its width
                // and height would still be zero, which would seed every selector at (0,0). The
                // listener removes itself so positioning runs only once.
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    // when not all layout parameters are null, start the selector positioning process
                    colorImage.removeOnLayoutChangeListener(this);
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) colorImage.getLayoutParams();
                    // Must be read before setState, since setPosition adds this margin to every
                    // selector.
                    topMargin = params.topMargin;

                    // Seeds the shared state only when no earlier instance left one, applies it to
                    // the frames, then sends the first ambiance from the colors under them.
                    initState();
                    setState(state);

                    onColorPickerReady();
                }
            }
        });
    }

    private void initState() {
        if (state == null) {
            // Example: a 400x300 image gives center (200,150); with 0.2 the offsets are 40 and 30,
            // so left (160,150), top (200,120), right (240,150).
            ColorPickerState.Position center = new ColorPickerState.Position (colorImage.getWidth()/2, colorImage.getHeight()/2);
            ColorPickerState.Position left = new ColorPickerState.Position(center.x - (int)(center.x* DEFAULT_SELECTOR_MARGIN_PERCENT),
                    center.y);
            ColorPickerState.Position top = new ColorPickerState.Position(center.x, center.y - (int)(center.y* DEFAULT_SELECTOR_MARGIN_PERCENT));
            ColorPickerState.Position right = new ColorPickerState.Position(center.x + (int)(center.x* DEFAULT_SELECTOR_MARGIN_PERCENT),
                    center.y);

            state = new ColorPickerState();
            state.left = left;
            state.top = top;
            state.right = right;
        }
    }

    /**
     * Gets state.
     *
     * @return the state
     */
    public ColorPickerState getState() {
        return state;
    }

    /**
     * Sets state.
     *
     * @param newState the new state
     */
    public void setState(ColorPickerState newState) {
        // Moves the frames only; the static state field itself is not assigned here.
        setPosition(leftSelect, newState.left);
        setPosition(topSelect, newState.top);
        setPosition(rightSelect, newState.right);
    }

    /**
     * Refresh state.
     */
    public void refreshState() {
        // Recreates the holder after resetState, so positions can still be recorded.
        if (state == null) {
            state = new ColorPickerState();
        }

        state.left = getPosition(leftSelect);
        state.top = getPosition(topSelect);
        state.right = getPosition(rightSelect);
    }

    /**
     * Reset state.
     */
    public void resetState() {
        state = null;
    }

    private ColorPickerState.Position getPosition(FrameLayout selector) {
        FrameLayout.LayoutParams selectorParams =
                (FrameLayout.LayoutParams) selector.getLayoutParams();

        // Converts the frame's margins to the image pixel under its center, then clamps into
        // 0..width-1 and 0..height-1 so a frame dragged past an edge still samples a real pixel.
        // Example: a 40x40 frame with leftMargin 180 and topMargin 130, and an image topMargin of
        // 20, gives (200, 130); an x of -10 becomes 0 and, on a 400-wide image, 450 becomes 399.
        int x = selectorParams.leftMargin + selector.getWidth()/2;
        int y = selectorParams.topMargin + selector.getHeight()/2 - topMargin;
        x = Math.max(0, Math.min(colorImage.getWidth() - 1, x));
        y = Math.max(0, Math.min(colorImage.getHeight() - 1, y));
        return new ColorPickerState.Position(x, y);
    }

    private void setPosition(FrameLayout selector, ColorPickerState.Position position) {
        FrameLayout.LayoutParams selectorParams =
                (FrameLayout.LayoutParams) selector.getLayoutParams();

        // Inverse of getPosition: offsets the margins by half the frame size so the frame is
        // centered on the position, and adds the image's top margin. No clamping is done here.
        selectorParams.leftMargin = position.x - selector.getWidth()/2;
        selectorParams.topMargin = position.y - selector.getHeight()/2 + topMargin;
        selector.setLayoutParams(selectorParams);
    }

    /**
     * Gets color left.
     *
     * @return the color left
     */
    public int getColorLeft() {
        // Reads the frame's current layout, not the stored state, so it reflects a drag in
        // progress.
        ColorPickerState.Position position = getPosition(leftSelect);
        return PixelUtil.getTouchedColor(colorImage, position.x, position.y);
    }

    /**
     * Gets color top.
     *
     * @return the color top
     */
    public int getColorTop() {
        ColorPickerState.Position position = getPosition(topSelect);
        return PixelUtil.getTouchedColor(colorImage, position.x, position.y);
    }

    /**
     * Gets color right.
     *
     * @return the color right
     */
    public int getColorRight() {
        ColorPickerState.Position position = getPosition(rightSelect);
        return PixelUtil.getTouchedColor(colorImage, position.x, position.y);
    }


    @Override
    public void onColorPickerMove(View view, int touchedColor) {

    }

    @Override
    public void onColorPickerDown(View view, int touchedColor) {

    }

    @Override
    public void onColorPickerUp(View view) {
        createAmbianceAndSend();
    }

    private void createAmbianceAndSend() {
        // Channels come from the pixel under each selector, with the seek bar progress as the
        // fourth value; each getColor call re-reads the pixel from the layout.
        ColorEntity colorEntityRight = new ColorEntity(Color.red(getColorRight()), Color.green(getColorRight()), Color.blue(getColorRight()), seekBar.getProgress());
        ColorEntity colorEntityTop = new ColorEntity(Color.red(getColorTop()), Color.green(getColorTop()), Color.blue(getColorTop()), seekBar.getProgress());
        ColorEntity colorEntityLeft = new ColorEntity(Color.red(getColorLeft()), Color.green(getColorLeft()), Color.blue(getColorLeft()), seekBar.getProgress());

        // A single timing entry of 50 paired with one color cycle of nine entries: the left color
        // three times, then top three times, then right three times.
        List<Integer> mTime = new ArrayList<Integer>();
        mTime.add(50);
        List<ColorEntity> mColors = new ArrayList<ColorEntity>();
        List<ColorCycle> mColorCycle = new ArrayList<ColorCycle>();
        mColors.add(colorEntityLeft);
        mColors.add(colorEntityLeft);
        mColors.add(colorEntityLeft);
        mColors.add(colorEntityTop);
        mColors.add(colorEntityTop);
        mColors.add(colorEntityTop);
        mColors.add(colorEntityRight);
        mColors.add(colorEntityRight);
        mColors.add(colorEntityRight);


        mColorCycle.add(new ColorCycle(mColors));
        // Built fresh on every send; the title is filled in only when the user saves.
        ambiance = new Ambiance(0, "", "ambiance_randoms", mColorCycle, mTime);

        // Adds at most one effect, the one stored in ITEM_SELECTED; NONE falls to the default and
        // leaves the ambiance plain.
        switch(ColorPickerPresenter.ITEM_SELECTED){
            case TWIST:
                ambiance.addTwist();
                break;
            case LASER:
                ambiance.addLaser();
                break;
            case STROBO:
                ambiance.addStrobo();
                break;
            case PULSE:
                ambiance.addPulse();
                break;
            case SPARKLING:
                ambiance.addSparkling();
                break;
            case BUBBLING:
                ambiance.addBubbling();
                break;
            default:
                // Do nothing with regular ambiance
                break;
        }

        // Sent on every rebuild, so the lamp previews each change immediately.
        colorPickerPresenter.sendMessageAmbiance(ambiance);
    }

    @Override
    public void onColorPickerReady() {
        createAmbianceAndSend();
    }

    @OnClick(R.id.button_save)
    public void buttonSave(){

        // Because of alwaysCallInputCallback, onInput runs on every keystroke, so the OK button is
        // enabled only while the name is non-empty and isNameTaken reports it free; an error text
        // explains why it is disabled.
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_dialog_save_ambiance_name)
                .content(R.string.dialog_text_save_ambiance_name)
                .input(getString(R.string.dialog_hint_save_ambiance_name), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (input.toString().isEmpty()) {
                            if(dialog.getInputEditText() != null){
                                dialog.getInputEditText().setError(getString(R.string.ambiance_name_empty));
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            }
                        } else if (colorPickerPresenter.isNameTaken(input.toString())) {
                            if(dialog.getInputEditText() != null){
                                dialog.getInputEditText().setError(getString(R.string.ambiance_name_error));
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            }
                        } else {
                            if(dialog.getInputEditText() != null){
                                dialog.getInputEditText().setError(null); // Clear error message
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                            }
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The title is taken from the text field when OK is pressed, not from the
                        // last validated input.
                        if(dialog.getInputEditText() != null){
                            ambiance.setTitle(dialog.getInputEditText().getText().toString());
                        }
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // The caller receives the ambiance serialized by Gson under the "result"
                        // extra.
                        intent.putExtra("result", new Gson().toJson(ambiance));
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                })
                .alwaysCallInputCallback() // calls onInput on every input change
                .build().show();

    }

    @OnClick(R.id.button_previous)
    public void buttonPrevious(){
        // Return without changing the previous ambiance
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.button_effects)
    public void buttonEffects(){
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_effect_pick)
                .content(R.string.dialog_text_effect_pick)
                .items(R.array.effects)
                .itemsCallbackSingleChoice(
                        ColorPickerPresenter.ITEM_SELECTED.getValue(),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                switch (which) {
                                    case 0:
                                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.NONE;
                                        break;
                                    case 1:
                                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.LASER;
                                        break;
                                    case 2:
                                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.TWIST;
                                        break;
                                    case 3:
                                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.STROBO;
                                        break;
                                    case 4:
                                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.PULSE;
                                        break;
                                    case 5:
                                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.SPARKLING;
                                        break;
                                    case 6:
                                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.BUBBLING;
                                        break;
                                    default:
                                        break;
                                }
                                // With alwaysCallSingleChoiceCallback this runs on each tap, so
                                // each effect is sent for preview while the dialog is still open;
                                // OK keeps the last choice.
                                createAmbianceAndSend();
                                return true; // allow selection
                            }
                        })
                .alwaysCallSingleChoiceCallback()
                .positiveText(R.string.dialog_positive_ok)
                .negativeText(R.string.dialog_negative_return)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The return button drops any previewed effect and resends the plain
                        // ambiance.
                        ColorPickerPresenter.ITEM_SELECTED = ColorPickerPresenter.Effect.NONE;
                        createAmbianceAndSend();

                    }
                })
                .autoDismiss(true)
                .build()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the previous button: it cancels without returning an ambiance.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * The type Color picker state.
     */
    public static class ColorPickerState {
        /**
         * The Left.
         */
        public Position left;
        /**
         * The Top.
         */
        public Position top;
        /**
         * The Right.
         */
        public Position right;

        /**
         * The type Position.
         */
        public static class Position {
            /**
             * The X.
             */
            public int x;
            /**
             * The Y.
             */
            public int y;

            /**
             * Instantiates a new Position.
             *
             * @param x the x
             * @param y the y
             */
            public Position(int x, int y) {
                this.x = x;
                this.y = y;
            }
        }
    }
}
