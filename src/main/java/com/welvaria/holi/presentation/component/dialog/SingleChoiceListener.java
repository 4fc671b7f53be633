package com.welvaria.holi.presentation.component.dialog;

/**
 * Listener for a single event choice on a dialog
 */

public interface SingleChoiceListener {
    /**
     * Called when the dialog's only button is tapped.
     */
    void onPositive();
}
