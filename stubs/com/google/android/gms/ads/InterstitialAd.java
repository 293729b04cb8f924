package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' full-screen ad: no ad is ever fetched, so a request to show one
 * is only logged and the ad counts as closed at once.
 */
public class InterstitialAd {
    public static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
        Log.i(TAG, "show requested for " + adUnitId + ": no ad loaded");
        if (adListener != null) adListener.onAdClosed();
    }
}
