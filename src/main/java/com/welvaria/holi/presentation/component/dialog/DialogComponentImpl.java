/*
 * Builds and shows dialogs with the Material Dialogs library, using one builder chain per method.
 * Each method takes the title, content and button texts from its arguments, wires each button to
 * the matching listener method, and then shows the dialog. Nothing is kept between calls, so each
 * call creates a new dialog.
 */
package com.welvaria.holi.presentation.component.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DialogComponentImpl implements DialogComponent{
    @Override
    public void displaySingleChoiceErrorDialog(final Context context, String title, String message, String textButton, final SingleChoiceListener singleChoiceListener) {

        final MaterialDialog singleButtonDialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(textButton)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The listener is called without a null check, so callers must pass a
                        // non-null listener.
                        singleChoiceListener.onPositive();
                    }
                })
                .build();

        // The dialog is shown right after it is built, and no reference to it is kept, so this
        // class cannot dismiss it later.
        singleButtonDialog.show();
    }

    @Override
    public void displaySingleChoiceSuccessDialog(final Context context, String title, String message, String textButton, final SingleChoiceListener singleChoiceListener) {
        // Uses the same chain as the error dialog; the two variants differ only in which method is
        // called, not in any builder option.
        final MaterialDialog singleButtonDialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(textButton)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        singleChoiceListener.onPositive();
                    }
                })
                .build();

        singleButtonDialog.show();
    }

    @Override
    public void displayMultipleChoiceDialog(final Context context, String title, String message, String positiveButtonText, String negativeButtonText, final DualChoiceListener multipleChoiceListener) {

        // Registers one callback per button but no cancel callback, so closing the dialog without
        // tapping a button calls neither listener method.
        final MaterialDialog multipleButtonDialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(positiveButtonText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        multipleChoiceListener.onPositive();
                    }
                })
                .negativeText(negativeButtonText)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The negative button goes to onNegative, so each button tap reaches
                        // exactly one of the listener's two methods.
                        multipleChoiceListener.onNegative();
                    }
                })
                .build();

        multipleButtonDialog.show();
    }
}
