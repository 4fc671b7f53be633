/*
 * Callback through which Bluetooth command results are handed to an implementing fragment.
 */
package com.welvaria.holi.presentation.ui.fragment;

import com.welvaria.holi.data.entity.BluetoothCommandResult;

public interface OnHoliActivityMessageTransferred {
    public void onResultReceived(BluetoothCommandResult bluetoothCommandResult);
}
