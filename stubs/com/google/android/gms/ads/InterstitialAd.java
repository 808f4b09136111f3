// Stand-in for the ad SDK's InterstitialAd, which is not to be had here. There is no ad server:
// loadAd completes the load at once, and show() only logs the ad unit shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    /**
     * The context is neither checked nor kept here.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /**
     * Here isLoaded stays true from loadAd onward and show() never resets it, whereas an SDK
     * interstitial is no longer loaded once shown and must be loaded again.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "Showing interstitial ad " + adUnitId);
    }
}
