/*
 * Wraps the third-party floating ad behind this SDK's own listener interface. The constructor
 * stores the activity, ids and listener, then builds the third-party ad, whose callbacks forward
 * to that listener with failure codes translated to this SDK's codes. loadAndPresentAd validates
 * its inputs and confirms the third-party class exists before loading into the container.
 * setParameter passes supported keys through, and destroy releases the ad.
 */
package com.lormeno.priory.poly.floating;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lormeno.priory.poly.IFLYPolyBase;
import com.lormeno.priory.poly.PolyKey;
import com.lormeno.priory.poly.listener.IFLYPolyFloatingListener;
import com.lormeno.priory.utils.Logger2;
import com.ysst.ysad.floating.YsFloatingAd;
import com.ysst.ysad.floating.YsFloatingView;
import com.ysst.ysad.listener.YsFloatingListener;

public class IFLYPolyFloating extends IFLYPolyBase {

    /**
     * Stays null when the third-party classes were missing at construction; destroy and
     * setParameter check for that.
     */
    private YsFloatingAd ysFloatingAd;
    private IFLYPolyFloatingListener listener;
    private Activity activity;
    private String appId;
    private String posId;

    public IFLYPolyFloating(final Activity activity, String appId, String posId, IFLYPolyFloatingListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        try {
            initAd();
        } catch (NoClassDefFoundError e) {
            // Without the third-party ad classes the ad stays null, and a load reports 70204.
        }
    }

    private void initAd() {
        // Each callback forwards to the listener captured at construction; loadAndPresentAd
        // refuses to start when that listener is null.
        ysFloatingAd = new YsFloatingAd(activity, appId, posId, new YsFloatingListener() {
            @Override
            public void onAdLoad(YsFloatingView floatingView) {
                listener.onAdLoad(floatingView);
            }

            @Override
            public void clicked() {
                listener.clicked();
            }

            @Override
            public void exposure() {
                listener.exposure();
            }

            @Override
            public void close(YsFloatingView floatingView) {
                listener.close(floatingView);
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                // map the third-party error codes onto this SDK's codes
                switch (errorCode) {
                    case 20201:
                    case 20206:
                    case 20205:
                        listener.failed(71002, errorMessage);
                        break;
                    case 20204:
                        listener.failed(70204, errorMessage);
                        break;
                    case 20202:
                        listener.failed(71003, errorMessage);
                        break;
                    default:
                        listener.failed(71001, errorMessage);
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when the ad was never built.
     */
    public void destroy() {
        if (ysFloatingAd != null) {
            ysFloatingAd.destroy();
        }
    }

    /**
     * Synchronized, so concurrent load requests on one instance run one at a time. Missing inputs
     * are reported as 71010 when a listener exists to receive it.
     */
    public synchronized void loadAndPresentAd(ViewGroup adContainer) {
        if (activity == null
                || listener == null
                || adContainer == null
                || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(posId)) {
            Logger2.error("IFLY_AD_SDK", "native request param defect");
            if (listener != null) {
                listener.failed(71010, "param defect");
            }
            return;
        }
        // This check reports 70204 instead of reaching ysFloatingAd, which is null if the
        // third-party classes were absent at construction.
        try {
            Class.forName("com.ysst.ysad.floating.YsFloatingAd");
        } catch (Throwable e) {
            Logger2.error("IFLY_AD_SDK", "no ys sdk");
            if (listener != null) {
                listener.failed(70204, "ad no fill");
            }
            return;
        }
        ysFloatingAd.loadAndPresentAd(adContainer);
    }

    /**
     * Only AD_SIZE, DEBUG_MODE and OAID are passed on, each wrapped in a one-element array. Empty
     * keys, null values, other keys and a missing ad are all ignored.
     */
    public void setParameter(String key, Object value) {
        if (ysFloatingAd == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        Logger2.debug("IFLY_AD_SDK", "floating key->" + key + " value->" + value.toString());
        switch (key) {
            case PolyKey.AD_SIZE:
                ysFloatingAd.setExternalParam(PolyKey.AD_SIZE, new Object[]{value});
                break;
            case PolyKey.DEBUG_MODE:
                ysFloatingAd.setExternalParam(PolyKey.DEBUG_MODE, new Object[]{value});
                break;
            case PolyKey.OAID:
                ysFloatingAd.setExternalParam(PolyKey.OAID, new Object[]{value});
                break;
            default:
                break;
        }
    }

}
