/*
 * Stand-in for the ad service's splash ad; the ad service is not rebuilt. loadAd answers on the
 * main thread: loaded when debug_mode was set true, else no fill (70204). showAd puts a plain red
 * view into the container and reports exposure; destroy takes it out.
 */
package com.lormeno.priory;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.listener.IFLYSplashListener;

import java.util.HashMap;
import java.util.Map;

public class IFLYSplashAd {
    private final IFLYSplashListener mListener;
    private final Map<String, Object> mParams = new HashMap<>();
    private View mAdView;

    public IFLYSplashAd(Context context, String placeId, IFLYSplashListener listener) {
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
                    mListener.onAdLoaded();
                } else {
                    mListener.onAdFailed(new AdError(70204, "ad no fill"));
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        mAdView = new View(container.getContext());
        mAdView.setBackgroundColor(Color.RED);
        container.addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mListener.onAdExposure();
    }

    public void destroy() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }
}
