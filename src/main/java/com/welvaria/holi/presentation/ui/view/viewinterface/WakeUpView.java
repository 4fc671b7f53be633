/*
 * Screen callbacks that show the wake-up view or a placeholder instead.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

public interface WakeUpView {
    public void displayView();
    public void displayPlaceHolder();
}
