/*
 * Stand-in for the ad service's native ad data; the ad service is not rebuilt. It logs each click
 * and exposure reported to it under the tag "NativeDataRef".
 */
package com.lormeno.priory.conn;

import android.util.Log;
import android.view.View;

public class NativeDataRef {
    private final String mImgUrl;

    public NativeDataRef(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void onClick(View view) {
        Log.i("NativeDataRef", "click");
    }

    public boolean onExposure(View view) {
        Log.i("NativeDataRef", "exposure");
        return true;
    }
}
