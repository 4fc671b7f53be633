// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit, crash reporting service): the type of what Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
