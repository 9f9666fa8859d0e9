package com.nf.ad;

import android.app.Activity;

/**
 * Base of one ad unit; every default is a no-op, and a unit overrides what it supports.
 */
public class AdInterface {
    public void initAd(Activity activity, String placeId) {}

    public void loadAd() {}

    public void showAd(String placeId) {}

    public void closeAd(int type) {}

    /**
     * The base never reports ready, so a unit that loads must override this.
     */
    public boolean isReady() { return false; }

    public void onDestroy() {}

    public void onPause() {}

    public void onResume() {}
}
