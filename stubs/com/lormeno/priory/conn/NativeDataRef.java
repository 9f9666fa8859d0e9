/*
 * Stand-in for the ad service's native ad data; the ad service is not rebuilt. It counts the
 * clicks and exposures reported to it.
 */
package com.lormeno.priory.conn;

import android.view.View;

public class NativeDataRef {
    private final String mImgUrl;
    public int clickCount;
    public int exposureCount;

    public NativeDataRef(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void onClick(View view) {
        clickCount++;
    }

    public boolean onExposure(View view) {
        exposureCount++;
        return true;
    }
}
