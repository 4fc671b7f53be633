/*
 * Four callbacks for an update: error, stop, a maximum value and progress values.
 */
package com.welvaria.holi.data.manager.bluetooth;

public interface OnUpdateResponseListener {

    void updateError ();
    void updateStopped ();
    void updateMaxVal (int maxVal);
    void updateProgress (int val);

}
