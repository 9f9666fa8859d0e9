/*
 * Stand-in for the third-party ad SDK's native ad; an ad service is not rebuilt. A load answers on
 * the main thread: it fills with the own ad handed over in EXTERNAL_INFO ({"3", NativeDataRef,
 * posId}), else it fails with 20204. Showing puts the view into the container and reports
 * exposure to the listener and to the own ad; a click on the view reaches both too.
 */
package com.ysst.ysad.nativ;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lormeno.priory.conn.NativeDataRef;
import com.ysst.ysad.listener.YsNativeListener;

import java.util.HashMap;
import java.util.Map;

public class YsNativeAd {
    private final Activity mActivity;
    private final YsNativeListener mListener;
    private final Map<String, Object[]> mParams = new HashMap<>();
    private YsNativeView mView;

    public YsNativeAd(Activity activity, String appId, String posId, YsNativeListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setExternalParam(String key, Object[] values) {
        mParams.put(key, values);
    }

    public void loadAd() {
        load(null);
    }

    public void loadAndPresentAd(ViewGroup container) {
        load(container);
    }

    private void load(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object[] info = mParams.get("EXTERNAL_INFO");
                if (info == null || info.length < 2 || !(info[1] instanceof NativeDataRef)) {
                    mListener.failed(20204, "ad no fill");
                    return;
                }
                mView = new YsNativeView(mActivity, (NativeDataRef) info[1]);
                mListener.onAdLoad(mView);
                if (container != null) {
                    showAd(container, mView);
                }
            }
        });
    }

    public void showAd(ViewGroup container, final YsNativeView nativeView) {
        container.addView(nativeView);
        nativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeView.mDataRef.onClick(view);
                mListener.clicked(nativeView);
            }
        });
        nativeView.mDataRef.onExposure(nativeView);
        mListener.exposure(nativeView);
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
