/*
 * Asks DeviceOaidService for the OAID and hands the answer to the AppIdsUpdater given at
 * construction, together with whether the device supports it.
 */
package com.nf.oaid.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oaid.device.DeviceOaidService;

/**
 * Asks the device's OAID service for the OAID and hands the answer to the updater.
 */
public class DevicesIDsHelper {
    private final AppIdsUpdater mListener;

    public DevicesIDsHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    /**
     * The result comes back only through the updater, not as a return value.
     */
    public void getOAID(Context context) {
        DeviceOaidService.requestOaid(context, new DeviceOaidService.Callback() {
            @Override
            public void onResult(boolean isSupported, String oaid) {
                // With a null updater the answer is dropped.
                if (mListener != null) {
                    mListener.OnIdsAvalid(oaid == null ? "" : oaid, isSupported);
                }
            }
        });
    }

    public interface AppIdsUpdater {
        /**
         * ids is never null, because a null OAID arrives as an empty string.
         */
        void OnIdsAvalid(@NonNull String ids, boolean isSupported);
    }
}
