/*
 * Runs one native ad request through two loaders: this SDK's NativeAdLoader and the third-party
 * native ad. The own loader's result is handed to the third-party ad as EXTERNAL_INFO, and only
 * the third-party callbacks reach the app's listener, with failure codes translated. loadAd and
 * loadAndPresentAd validate inputs and check for the third-party class before starting both
 * loaders. setParameter sends each key to both loaders where the own loader supports it, and
 * showAd places a loaded view into a container.
 */
package com.lormeno.priory.poly.nativ;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.NativeDataRef;
import com.lormeno.priory.listener.IFLYNativeListener;
import com.lormeno.priory.nativead.NativeAdLoader;
import com.lormeno.priory.poly.IFLYPolyBase;
import com.lormeno.priory.poly.PolyKey;
import com.lormeno.priory.poly.listener.IFLYPolyNativeListener;
import com.lormeno.priory.utils.Logger2;
import com.ysst.ysad.listener.YsNativeListener;
import com.ysst.ysad.nativ.YsNativeAd;
import com.ysst.ysad.nativ.YsNativeView;

public class IFLYPolyNative extends IFLYPolyBase{

    /**
     * Stays null when the third-party classes were missing at construction; destroy, setParameter
     * and showAd check for that.
     */
    private YsNativeAd ysNativeAd;
    // forwards the result of the own SDK's request to the third-party ad
    private IFLYNativeListener nativeListener = new IFLYNativeListener() {
        // The dialog callbacks are left empty; only the load result is passed on.
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onAdLoaded(NativeDataRef dataRef) {
            Logger2.debug("IFLY_AD_SDK", "inter load iFly ad success");
            // TIME_CONSUME becomes "01" here; loadAndPresentAd sets "00" right after starting, so
            // when this callback runs after that call it replaces the "00".
            ysNativeAd.setExternalParam("TIME_CONSUME", new Object[]{"01"});
            // On success the info array carries "3", the data reference and the position id. The
            // failure path sends "3" with the error, and initAd sends "3" alone.
            ysNativeAd.setExternalParam("EXTERNAL_INFO", new Object[]{"3", dataRef, posId});
        }

        @Override
        public void onAdFailed(AdError error) {
            Logger2.debug("IFLY_AD_SDK", "inter load iFly ad error —> " + error.getErrorDescription());
            ysNativeAd.setExternalParam("EXTERNAL_INFO", new Object[]{"3", error});
        }
    };

    private IFLYPolyNativeListener listener;
    private Activity activity;
    /**
     * This SDK's own loader for the same position; it reports to nativeListener.
     */
    private NativeAdLoader sdkHelper;
    private String appId;
    private String posId;

    public IFLYPolyNative(final Activity activity, String appId, String posId, IFLYPolyNativeListener listener) {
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
        sdkHelper = new NativeAdLoader(activity, posId, nativeListener);
        ysNativeAd = new YsNativeAd(activity, appId, posId, new YsNativeListener() {
            @Override
            public void onAdLoad(YsNativeView nativeView) {
                listener.onAdLoad(nativeView);
            }

            @Override
            public void clicked(YsNativeView nativeView) {
                listener.clicked(nativeView);
            }

            @Override
            public void exposure(YsNativeView nativeView) {
                listener.exposure(nativeView);
            }

            @Override
            public void close(YsNativeView ysNativeView) {
                listener.close(ysNativeView);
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
        // Until the own loader reports, the third-party ad holds an info array containing only
        // "3".
        ysNativeAd.setExternalParam("EXTERNAL_INFO", new Object[]{"3"});
    }

    public void destroy() {
        if (ysNativeAd != null) {
            ysNativeAd.destroy();
        }
    }

    /**
     * Both loaders start only after the checks pass: missing inputs report 71010, and a missing
     * third-party class reports 70204 and starts neither loader. The own loader starts first.
     */
    public synchronized void loadAd() {
        if (activity == null
                || listener == null
                || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(posId)) {
            Logger2.error("IFLY_AD_SDK", "native request param defect");
            if (listener != null) {
                listener.failed(71010, "param defect");
            }
            return;
        }
        try {
            Class.forName("com.ysst.ysad.nativ.YsNativeAd");
        } catch (Throwable e) {
            Logger2.error("IFLY_AD_SDK", "no ys sdk");
            if (listener != null) {
                listener.failed(70204, "ad no fill");
            }
            return;
        }

        sdkHelper.loadAd();
        ysNativeAd.loadAd();
    }

    /**
     * Applies the same checks as loadAd and also requires a non-null container. The third-party ad
     * loads straight into the container, and TIME_CONSUME is set to "00" just after the load
     * starts.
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

        try {
            Class.forName("com.ysst.ysad.nativ.YsNativeAd");
        } catch (Throwable e) {
            Logger2.error("IFLY_AD_SDK", "no ys sdk");
            if (listener != null) {
                listener.failed(70204, "ad no fill");
            }
            return;
        }

        sdkHelper.loadAd();
        ysNativeAd.loadAndPresentAd(adContainer);
        ysNativeAd.setExternalParam("TIME_CONSUME", new Object[]{"00"});
    }

    /**
     * Keys are mirrored onto both loaders where the own loader has a matching setting. For
     * example, SHOW_ALERT with Boolean.TRUE sets download_alert on the own loader and SHOW_ALERT
     * on the third-party ad, while a non-Boolean value skips the own loader. AD_SIZE goes only to
     * the third-party ad.
     */
    public void setParameter(String key, Object value) {
        if (sdkHelper == null || ysNativeAd == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        Logger2.debug("IFLY_AD_SDK", "native key->" + key + " value->" + value.toString());
        switch (key) {
            case PolyKey.SHOW_ALERT:
                if (value instanceof Boolean) {
                    sdkHelper.setParameter("download_alert", value);
                }
                ysNativeAd.setExternalParam(PolyKey.SHOW_ALERT, new Object[]{value});
                break;
            case PolyKey.AD_SIZE:
                ysNativeAd.setExternalParam(PolyKey.AD_SIZE, new Object[]{value});
                break;
            case PolyKey.DEBUG_MODE:
                // Only a true DEBUG_MODE reaches the own loader; the third-party ad receives
                // either value.
                if (value instanceof Boolean && (boolean) value) {
                    sdkHelper.setParameter("debug_mode", true);
                }
                ysNativeAd.setExternalParam(PolyKey.DEBUG_MODE, new Object[]{value});
                break;
            case PolyKey.OAID:
                sdkHelper.setParameter("oaid", value);
                ysNativeAd.setExternalParam(PolyKey.OAID, new Object[]{value});
                break;
            default:
                break;
        }
    }

    /**
     * Places a view delivered by onAdLoad into the container; ignored when the third-party ad was
     * never built.
     */
    public synchronized void showAd(ViewGroup container, YsNativeView nativeView) {
        if (ysNativeAd != null) {
            ysNativeAd.showAd(container, nativeView);
        }
    }

}
