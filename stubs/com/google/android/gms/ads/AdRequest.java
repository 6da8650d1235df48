// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
// No ad service is built in, so a request never brings an ad.
package com.google.android.gms.ads;

/** What InterstitialAd.loadAd is asked to fetch; made by AdRequest.Builder. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
