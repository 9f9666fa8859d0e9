/*
 * Stand-in for the device's OAID service, which a real phone provides. It is not rebuilt: the
 * device answers "not supported" unless a test's own call gives it an OAID.
 */
package com.oaid.device;

import android.content.Context;

public class DeviceOaidService {
    private static String sOaid;

    public interface Callback {
        void onResult(boolean isSupported, String oaid);
    }

    /**
     * For tests only: the OAID the device reports from now on; null makes it unsupported again.
     */
    public static void setDeviceOaid(String oaid) {
        sOaid = oaid;
    }

    public static void requestOaid(Context context, Callback callback) {
        callback.onResult(sOaid != null, sOaid);
    }
}
