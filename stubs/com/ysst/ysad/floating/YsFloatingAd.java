/*
 * Stand-in for the third-party ad SDK's floating ad; an ad service is not rebuilt. A load answers
 * on the main thread: when DEBUG_MODE was set true it puts a floating view into the container and
 * reports the load and the exposure, else it fails with 20204.
 */
package com.ysst.ysad.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ysst.ysad.listener.YsFloatingListener;

import java.util.HashMap;
import java.util.Map;

public class YsFloatingAd {
    private final Activity mActivity;
    private final YsFloatingListener mListener;
    private final Map<String, Object[]> mParams = new HashMap<>();
    private YsFloatingView mView;

    public YsFloatingAd(Activity activity, String appId, String posId, YsFloatingListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setExternalParam(String key, Object[] values) {
        mParams.put(key, values);
    }

    public void loadAndPresentAd(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object[] debug = mParams.get("DEBUG_MODE");
                if (debug == null || !Boolean.TRUE.equals(debug[0])) {
                    mListener.failed(20204, "ad no fill");
                    return;
                }
                mView = new YsFloatingView(mActivity);
                container.addView(mView);
                mListener.onAdLoad(mView);
                mListener.exposure();
            }
        });
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
