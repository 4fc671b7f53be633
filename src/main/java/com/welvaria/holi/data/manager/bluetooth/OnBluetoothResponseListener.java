/*
 * Single-method callback, so it can be a lambda, receiving one BluetoothCommandResult per call.
 */
package com.welvaria.holi.data.manager.bluetooth;

import com.welvaria.holi.data.entity.BluetoothCommandResult;

public interface OnBluetoothResponseListener {

    void onResultReceived(BluetoothCommandResult responseCommand);
}
