// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, crash reporting service): a kit that does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
