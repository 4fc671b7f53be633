package com.welvaria.holi.presentation.component.dialog;

/**
 * Listener for two possible dialog choices
 */
public interface DualChoiceListener {
    /**
     * Called when the positive or negative dialog button is tapped.
     */
    void onPositive();
    void onNegative();
}
