/*
 * Screen callbacks that show a placeholder or update the lamp list with one lamp.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

import com.welvaria.holi.data.entity.Lamp;

public interface StartingView {
    public void displayPlaceHolder();
    public void updateLampList(Lamp lamp);
}
