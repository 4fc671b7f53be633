// Stand-in for Fabric's kit loader (io.fabric.sdk.android.Fabric, crash reporting service): does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
