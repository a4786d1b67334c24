// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): callbacks that do
// nothing; the stand-in InterstitialAd never calls them.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
