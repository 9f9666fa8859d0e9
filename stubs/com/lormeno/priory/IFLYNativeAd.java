/*
 * Stand-in for the ad service's native ad; the ad service is not rebuilt. loadAd answers on the
 * main thread: a test ad when debug_mode was set true, else no fill (70204) through onAdFailed.
 * The test ad's image is the app's drawable test_ad.
 */
package com.lormeno.priory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.NativeDataRef;
import com.lormeno.priory.listener.IFLYNativeListener;

import java.util.HashMap;
import java.util.Map;

public class IFLYNativeAd {
    private final Context mContext;
    private final IFLYNativeListener mListener;
    private final Map<String, Object> mParams = new HashMap<>();

    public IFLYNativeAd(Context context, String placeId, IFLYNativeListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setParameter(String key, Object value) {
        mParams.put(key, value);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Boolean.TRUE.equals(mParams.get("debug_mode"))) {
                    mListener.onAdLoaded(new NativeDataRef("android.resource://" + mContext.getPackageName() + "/drawable/test_ad"));
                } else {
                    mListener.onAdFailed(new AdError(70204, "ad no fill"));
                }
            }
        });
    }
}
