// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
// No ad service is built in, so these events never happen.
package com.google.android.gms.ads;

/** Hears about an interstitial ad; callers override the events they care about. */
public abstract class AdListener {
    /** Called when a shown ad is closed. By default nothing follows it; callers override it. */
    public void onAdClosed() {
        // Base behaviour: no action; a subclass adds what the screen does next.
    }
}
