// Stand-in for the Google Mobile Ads SDK entry point: there is no ad server here, so nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setAppVolume(float volume) {
    }
}
