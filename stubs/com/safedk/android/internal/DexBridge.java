// Stand-in for the SafeDK application hook: does nothing.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {

    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Application application) {
    }
}
