/*
 * Fetches the device OAID through DevicesIDsHelper and caches it in a singleton, answering later
 * requests from the cache. A request made while the cache is empty stores the callback and starts
 * the lookup. The helper's OnIdsAvalid reply then fills the cache and invokes that stored
 * callback.
 */
package com.nf.oaid;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.nf.oaid.helpers.DevicesIDsHelper;

public class OaidService implements DevicesIDsHelper.AppIdsUpdater {
    private String TAG = "OaidService";
    private OaidCallBack mCallBack;
    private String mOAID = "";
    private static OaidService instance;
    public static OaidService getInstance() {
        if (instance == null) {
            instance = new OaidService();
        }
        return instance;
    }

    private DevicesIDsHelper mDevicesIDsHelper;
    public interface OaidCallBack {
        void OnOaid(String oaid);
    }
    public void getOAID(Application application, OaidCallBack callBack){
        Log.d(TAG, "GetOaid in.");
        if(mOAID.isEmpty()){
            mCallBack = callBack;
            mDevicesIDsHelper = new DevicesIDsHelper(instance);
            mDevicesIDsHelper.getOAID(application.getApplicationContext());
        }
        else{
            callBack.OnOaid(mOAID);
        }
    }
    @Override
    public void OnIdsAvalid(@NonNull String oaid, boolean isSupported) {
        if(oaid != null && isSupported){
            mOAID = oaid;
        }else{
            // A failed or unsupported lookup caches the text "NULL", so later calls get it at once
            // without retrying.
            mOAID = "NULL";
        }
        Log.d(TAG, "OnIdsAvalid====> " + oaid);
        mCallBack.OnOaid(mOAID);
    }
}
