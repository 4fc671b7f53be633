/*
 * Declares the lamp Bluetooth operations: starting the connection loop, listing connected lamps,
 * sending commands, disconnecting, and reading or updating firmware by MAC address. Results come
 * back through two listeners registered by setters, one for command results and one for update
 * progress and errors.
 */
package com.welvaria.holi.data.manager.bluetooth;

import android.content.Context;

import com.welvaria.holi.data.entity.BluetoothCommand;
import com.welvaria.holi.data.entity.Lamp;

import java.util.List;

public interface BluetoothManager {

    List<Lamp> getConnectedLamps ();

    void sendBluetoothCommand (BluetoothCommand command);

    void startConnectionLoop();

    void disconnectAllLamps();

    void setOnUpdateResponseListener(OnUpdateResponseListener listener);

    boolean isConnectedToAtLeastOneDevice();

    void setContextForParser(Context context);

    void updateFirmware(String macAddress);

    String getFirmwareVersion(String macAddress);

    void setOnBluetoothResponseListener(OnBluetoothResponseListener listener);


}
