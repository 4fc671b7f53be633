/*
 * Lets the starting screen send status and on/off messages to lamps over Bluetooth and fill its
 * lamp list from the connected devices, showing a placeholder when none is connected.
 */
package com.welvaria.holi.presentation.presenter;

import com.welvaria.holi.data.entity.Lamp;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.ui.view.viewinterface.StartingView;

import java.util.ArrayList;
import java.util.List;

public class StartingPresenter {
    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;

    private StartingView startingView;

    public StartingPresenter(BluetoothRepository bluetoothRepository, ContentRepository contentRepository) {
        this.bluetoothRepository = bluetoothRepository;
        this.contentRepository = contentRepository;
    }

    public void setView(StartingView startingView) {
        this.startingView = startingView;
    }

    public void sendMessageStatus(String message) {
        bluetoothRepository.sendMessageStatus(message);
    }
    public void sendMessageON(String message) {
        bluetoothRepository.sendMessageON(message);
    }
    public void sendMessageOFF(String message) {
        bluetoothRepository.sendMessageOFF(message);
    }

    public boolean isConnectedToAtLeastOneDevice() {
        return bluetoothRepository.isConnectedToAtLeastOneDevice();
    }

    /**
     * Adds each connected lamp to the view one at a time; with no connection, only the placeholder
     * is shown.
     */
    public void initializeList() {
        if (bluetoothRepository.isConnectedToAtLeastOneDevice()) {
            List<Lamp> lamps = bluetoothRepository.getConnectedLamps();
            for (Lamp lamp : lamps) {
                startingView.updateLampList(lamp);
            }
        }
        else {
            startingView.displayPlaceHolder();
        }
    }

    /**
     * Collects the address of each connected lamp in the order the repository returns them; the
     * list is empty when none are connected.
     */
    public List<String> getConnectedAddresses() {
        List<String> addresses = new ArrayList<>();
        List<Lamp> connectedLamps = bluetoothRepository.getConnectedLamps();
        for (Lamp lamp : connectedLamps) {
            addresses.add(lamp.getAddress());
        }
        return addresses;
    }

    /**
     * Stops the shared repository timer that MusicPresenter uses for lamp refresh ticks.
     */
    public void stopMusicTimer() {
        contentRepository.stopTimer();
    }
}
