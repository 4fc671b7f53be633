/*
 * Screen callbacks that add a lamp name to the connected list and show an update message in a
 * dialog.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

public interface HoliActivityView {
    public void addLampToConnectedList(String lampName);
    public void displayUpdateDialog(String message);
}
