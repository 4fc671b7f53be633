/*
 * Presenter for the ambiance collections screen. It sends a chosen ambiance to the lamps over
 * Bluetooth and reports it to the server once per connected lamp, and it marks the playing
 * ambiance before handing all collections to the view. Custom ambiance add and remove calls pass
 * straight to the content repository. setCollectionsView must be called before shouldDisplayView,
 * which uses the view without a null check.
 */
package com.welvaria.holi.presentation.presenter;

import com.welvaria.holi.data.entity.Lamp;
import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.dialog.DialogComponent;
import com.welvaria.holi.presentation.ui.view.viewinterface.CollectionsView;

import java.util.List;

public class CollectionsPresenter {

    private CollectionsView collectionsView;
    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;
    private DialogComponent dialogComponent;
    /**
     * Delete-mode flag that the view reads and writes. It starts false, and no other method here
     * checks it.
     */
    private boolean isDeleting;

    public CollectionsPresenter(BluetoothRepository bluetoothRepository, ContentRepository contentRepository, DialogComponent dialogComponent) {
        this.bluetoothRepository = bluetoothRepository;
        this.contentRepository = contentRepository;
        this.dialogComponent = dialogComponent;
        // The returned list is discarded here.
        this.contentRepository.getCollections();
        this.isDeleting = false;
    }

    public void setCollectionsView(CollectionsView collectionsView) {
        this.collectionsView = collectionsView;
    }

    /**
     * The repository timer is stopped before each manual send. The server then gets one update per
     * connected lamp, so with no lamps connected it gets none.
     */
    public void sendMessageAmbiance(Ambiance ambiance) {
        contentRepository.stopTimer();
        bluetoothRepository.sendMessageAmbiance(ambiance);
        //INFO: Reporting the last listened ambiance to the server for every connected lamp
        for (Lamp lamp : bluetoothRepository.getConnectedLamps()) {
            contentRepository.sendUpdateAmbianceToServer(lamp.getAddress(), ambiance.getId());
        }
    }

    /**
     * Same as sendMessageAmbiance, but luminosity and shift go to the lamps; the server report
     * carries only the ambiance id.
     */
    public void sendMessageAmbianceModified(Ambiance ambiance, int luminosity, int shift) {
        contentRepository.stopTimer();
        bluetoothRepository.sendMessageAmbiance(ambiance, luminosity, shift);
        for (Lamp lamp : bluetoothRepository.getConnectedLamps()) {
            contentRepository.sendUpdateAmbianceToServer(lamp.getAddress(), ambiance.getId());
        }
    }

    /**
     * When no lamp is connected, the view shows a placeholder and the selection flags are left as
     * they were. Otherwise every ambiance in every collection is reset, so only matches of the
     * playing one end up selected.
     */
    public void shouldDisplayView(Ambiance currentPlayingAmbiance) {
        if (bluetoothRepository.isConnectedToAtLeastOneDevice()) {
            List<AmbianceCollection> collections = contentRepository.getCollections();

            for (AmbianceCollection ambianceCollection : collections) {
                List<Ambiance> ambiances = ambianceCollection.getAllAmbiances();
                for (Ambiance a : ambiances) {
                    // A match needs the same id, thumbnail and title. If the argument is null,
                    // every ambiance is deselected.
                    if (currentPlayingAmbiance != null && currentPlayingAmbiance.getId() == a.getId() && currentPlayingAmbiance.getThumbnail().equals(a.getThumbnail()) && currentPlayingAmbiance.getTitle().equals(a.getTitle())) {
                        a.setSelected(true);
                    } else {
                        a.setSelected(false);
                    }
                }
            }

            collectionsView.displayItems(collections);
        } else {
            collectionsView.displayPlaceHolder();
        }
    }

    public boolean shouldDisplayDeleteMenu() {
        return contentRepository.hasCustomAmbiances();
    }

    public void addAmbianceToCustom(Ambiance ambiance) {
        contentRepository.addCustomAmbiance(ambiance);
    }

    public void removeCustomAmbiance(Ambiance ambiance) {
        contentRepository.removeCustomAmbiance(ambiance);
    }

    /**
     * The id "-1" means no ambiance: the method returns null without asking the repository.
     */
    public Ambiance getAmbianceFromMemory(String id, String title, String thumbnailName) {
        Ambiance ambiance = null;

        if (!id.equals("-1")) {
            ambiance = contentRepository.getAmbiance(id, title, thumbnailName);
        }

        return ambiance;
    }

    public boolean isDeleting() {
        return isDeleting;
    }

    public void setDeleting(boolean deleting) {
        isDeleting = deleting;
    }
}
