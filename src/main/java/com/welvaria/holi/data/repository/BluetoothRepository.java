/*
 * Gives callers one place to drive the lamps, handing every call straight to the injected
 * BluetoothManager. Sending methods build a BluetoothCommand from a target address, a command type
 * and a frame made by a static FrameEngineImpl factory. Single-lamp commands carry the lamp's MAC
 * address, while the types ending in _ALL carry a null address. Response and update listeners are
 * registered on the manager, not kept here.
 */
package com.welvaria.holi.data.repository;

import android.content.Context;

import com.welvaria.holi.data.engine.FrameEngineImpl;
import com.welvaria.holi.data.entity.BluetoothCommand;
import com.welvaria.holi.data.entity.Lamp;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.manager.bluetooth.BluetoothManager;
import com.welvaria.holi.data.manager.bluetooth.OnBluetoothResponseListener;
import com.welvaria.holi.data.manager.bluetooth.OnUpdateResponseListener;

import java.util.List;

/**
 * Holds no state besides the manager, so two instances that share one manager act on the same
 * lamps and listeners.
 */
public class BluetoothRepository {
    private BluetoothManager bluetoothManager;

    public BluetoothRepository(BluetoothManager bluetoothManager) {
        this.bluetoothManager = bluetoothManager;
    }

    public void startConnecting() {
        bluetoothManager.startConnectionLoop();
    }

    public boolean isConnectedToAtLeastOneDevice() {
        return bluetoothManager.isConnectedToAtLeastOneDevice();
    }

    public void setOnBluetoothResponseListener(OnBluetoothResponseListener callback) {
        bluetoothManager.setOnBluetoothResponseListener(callback);
    }

    public void disconnectLamps(){
        bluetoothManager.disconnectAllLamps();
    }

    public void sendMessageStatus(String macAddress) {

        bluetoothManager.sendBluetoothCommand(new BluetoothCommand(macAddress, BluetoothCommand.Type.STATE_SINGLE, FrameEngineImpl.createFrameStatus()));
    }

    public List<Lamp> getConnectedLamps() {
        return bluetoothManager.getConnectedLamps();
    }

    public void sendMessageON(String macAddress) {
        bluetoothManager.sendBluetoothCommand(new BluetoothCommand(macAddress, BluetoothCommand.Type.LIGHT_ON_SINGLE, FrameEngineImpl.createFrameLightOn()));
    }

    public void sendMessageOFF(String macAddress) {
        // A null address does not fail: the same light-off frame is then sent as LIGHT_OFF_ALL
        // with no address, instead of as a single-lamp command.
        if (macAddress != null) {
            bluetoothManager.sendBluetoothCommand(new BluetoothCommand(macAddress, BluetoothCommand.Type.LIGHT_OFF_SINGLE, FrameEngineImpl.createFrameLightOff()));
        } else {
            bluetoothManager.sendBluetoothCommand(new BluetoothCommand(null, BluetoothCommand.Type.LIGHT_OFF_ALL, FrameEngineImpl.createFrameLightOff()));
        }
    }

    /**
     * Ambiance commands here always use AMBIANCE_ALL with no address, and there is no per-lamp
     * variant. This overload leaves brightness and speed to createAmbiance's one-argument form.
     */
    public void sendMessageAmbiance(Ambiance ambiance) {
        bluetoothManager.sendBluetoothCommand(new BluetoothCommand(null, BluetoothCommand.Type.AMBIANCE_ALL, FrameEngineImpl.createAmbiance(ambiance)));
    }

    /**
     * brightnessPercent and speedPercent go unchanged to FrameEngineImpl.createAmbiance; nothing
     * is checked here.
     */
    public void sendMessageAmbiance(Ambiance ambiance, int brightnessPercent, int speedPercent) {
        bluetoothManager.sendBluetoothCommand(new BluetoothCommand(null, BluetoothCommand.Type.AMBIANCE_ALL, FrameEngineImpl.createAmbiance(ambiance, brightnessPercent, speedPercent)));
    }

    /**
     * brightnessPercent goes unchanged to createStreamedAmbiance and is sent as STREAM_ALL.
     */
    public void sendStreamAmbiance(Ambiance ambiance, int brightnessPercent) {
        bluetoothManager.sendBluetoothCommand(new BluetoothCommand(null, BluetoothCommand.Type.STREAM_ALL, FrameEngineImpl.createStreamedAmbiance(ambiance, brightnessPercent)));
    }

    public void startUpdating(String macAddress) {
        bluetoothManager.updateFirmware(macAddress);
    }

    public void setOnUpdateResponseListener(OnUpdateResponseListener callback) {
        bluetoothManager.setOnUpdateResponseListener(callback);
    }

    /**
     * The Context is only passed through to the manager; nothing in this class uses it.
     */
    public void setContextForParser(Context context) {
        bluetoothManager.setContextForParser(context);
    }

    /**
     * savedAlarm goes unchanged to createAlarm, and the frame is sent as WAKEUP_ALL with no
     * address.
     */
    public void sendMessageAlarm(Ambiance ambiance, double savedAlarm) {
        bluetoothManager.sendBluetoothCommand(new BluetoothCommand(null, BluetoothCommand.Type.WAKEUP_ALL, FrameEngineImpl.createAlarm(ambiance, savedAlarm)));
    }

    public String getFirmwareVersionForLamp(String address){
        return bluetoothManager.getFirmwareVersion(address);
    }


}
