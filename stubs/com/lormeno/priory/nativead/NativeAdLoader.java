/*
 * Stand-in for the ad service's native ad loader; the ad service is not rebuilt. It answers as
 * IFLYNativeAd does.
 */
package com.lormeno.priory.nativead;

import android.app.Activity;

import com.lormeno.priory.IFLYNativeAd;
import com.lormeno.priory.listener.IFLYNativeListener;

public class NativeAdLoader extends IFLYNativeAd {
    public NativeAdLoader(Activity activity, String placeId, IFLYNativeListener listener) {
        super(activity, placeId, listener);
    }
}
