/*
 * Supports the color picker. It checks a proposed title against every existing ambiance title,
 * ignoring case, and forwards ambiances to the lamps over Bluetooth, either plain or with
 * luminosity and shift. The nested Effect enum gives each effect a fixed integer.
 */
package com.welvaria.holi.presentation.presenter;

import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.ui.view.viewinterface.CollectionsView;

import java.util.List;

public class ColorPickerPresenter {

    /**
     * Static and mutable, so every instance shares the currently chosen effect. It starts as NONE.
     */
    public static Effect ITEM_SELECTED = Effect.NONE;

    private CollectionsView collectionsView;
    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;

    public ColorPickerPresenter(BluetoothRepository bluetoothRepository, ContentRepository contentRepository) {
        this.bluetoothRepository = bluetoothRepository;
        this.contentRepository = contentRepository;
    }

    public void setCollectionsView(CollectionsView collectionsView) {
        this.collectionsView = collectionsView;
    }

    /**
     * Example: an existing "Sunset" makes "sunset" taken. The labeled break stops both loops at
     * the first match. With no collections, the result is false.
     */
    public boolean isNameTaken(String name) {
        boolean isNameTaken = false;

        List<AmbianceCollection> ambianceCollections = contentRepository.getCollections();

        out:
        for (AmbianceCollection collection : ambianceCollections) {
            for (Ambiance ambiance : collection.getAllAmbiances()) {
                if (ambiance.getTitle().toLowerCase().equals(name.toLowerCase())) {
                    isNameTaken = true;
                    break out;
                }
            }
        }

        return isNameTaken;
    }

    public void sendMessageAmbiance(Ambiance ambiance) {
        bluetoothRepository.sendMessageAmbiance(ambiance);
    }

    public void sendMessageAmbianceModified(Ambiance ambiance, int luminosity, int shift) {
        bluetoothRepository.sendMessageAmbiance(ambiance, luminosity, shift);
    }

    /**
     * getValue returns the explicit number, from 0 for NONE to 6 for BUBBLING.
     */
    public enum Effect {
        NONE (0),
        LASER (1),
        TWIST (2),
        STROBO (3),
        PULSE (4),
        SPARKLING (5),
        BUBBLING (6);

        private int value;

        Effect(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
