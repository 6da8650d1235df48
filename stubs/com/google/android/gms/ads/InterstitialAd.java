// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
// No ad service is built in: loadAd never brings an ad, so isLoaded() stays false and show()
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad for one ad unit, which in this stand-in is never loaded. */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    /** The context is the screen a loaded ad would be shown over. */
    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // This only logs. The real InterstitialAd fetches an ad for the unit and tells the
        // AdListener when it loads or fails.
        Log.i(TAG, "no ad service in this build; ad unit " + adUnitId + " for "
                + context.getClass().getSimpleName() + " stays without an ad");
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded, as always here, nothing is shown. */
    public void show() {
        Log.w(TAG, "show() called for ad unit " + adUnitId + " with no ad loaded");
    }
}
