package com.nf.ad;

import android.app.Activity;
import android.app.Application;

/**
 * Base of the ad service that JniService's showAd and closeAd reach through the delegate; every
 * default is a no-op or returns false.
 */
public class AdBase {
    /**
     * Shared by every AdBase, so getDelegate returns null until some instance calls setDelegate.
     */
    static AdBase m_delegate;

    /**
     * The delegate is static, so the latest call replaces it for the whole process.
     */
    public void setDelegate(final AdBase delegate) {
        m_delegate = delegate;
    }

    public static AdBase getDelegate() {
        return m_delegate;
    }

    public void initAtApplication(Application application) {}

    public void initActivity(Activity activity) {}

    public void showAd(int type, String placement) {}

    public void closeAd(int type) {}

    /**
     * The base reports no ad ready for any type or placement.
     */
    public boolean checkAD(int type, String placement) { return false; }

    public void onDestroy() {}

    public void onPause() {}

    public void onResume() {}
}
