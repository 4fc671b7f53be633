/*
 * Declares the dialog operations a screen can request. Error and success dialogs have one button
 * and report the tap through a SingleChoiceListener. The two-button dialog reports either choice
 * through a DualChoiceListener.
 */
package com.welvaria.holi.presentation.component.dialog;

import android.content.Context;

/**
 * Expose methods related to Dialogs
 */

public interface DialogComponent {
    void displaySingleChoiceErrorDialog(Context context, String title, String message, String textButton, SingleChoiceListener singleChoiceListener);
    void displaySingleChoiceSuccessDialog(Context context, String title, String message, String textButton, SingleChoiceListener singleChoiceListener);
    void displayMultipleChoiceDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, DualChoiceListener multipleChoiceListener);
}
