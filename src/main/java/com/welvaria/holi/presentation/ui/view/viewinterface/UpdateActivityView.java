/*
 * Callbacks for an update screen: set the progress bar's maximum and current values, report
 * completion or an error, and close.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

public interface UpdateActivityView {
    public void updateProgressBarMaxVal(int newVal);
    public void updateProgressBarCurrentVal(int newVal);
    public void displayUpdateDone();
    public void endActivity();
    public void displayError();

}
