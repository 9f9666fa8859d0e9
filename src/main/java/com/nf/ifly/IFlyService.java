/*
 * Wires an ad SDK into the host app's lifecycle and turns the host's numeric ad requests into
 * calls on separate ad-unit objects. The SDK is started from the Application, and the Activity
 * step then checks runtime permissions. Once permissions are settled, an OAID lookup runs, and its
 * callback builds one unit for each non-empty unit id in IFlyConfig. After that, showAd, closeAd
 * and checkAD route by type to whichever units exist, and onDestroy tears them all down.
 * initAtApplication must run before initActivity, because initAds reads mApplication and the unit
 * setup uses mActivity.
 */
package com.nf.ifly;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nf.ad.AdBase;
import com.nf.ad.AdListener;
import com.nf.oaid.OaidService;
import com.nf.util.AppInfoUtil;
import com.lormeno.priory.IFLYAdSDK;
import com.zt.dlog.ZT;

import java.util.ArrayList;
import java.util.List;

public class IFlyService extends AdBase {
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static IFlyService instance;

    /**
     * Static, so one listener is shared by every instance and can be set before the service
     * exists.
     */
    protected static AdListener mAdListener;

    public static void SetAdListener(AdListener adListener) { mAdListener = adListener; }
    public static AdListener GetAdListener() { return mAdListener; }

    private AdInterstitial mAdInterstitial;
    private AdSplash mAdSplash;
    private AdNativeBanner mAdNativeBanner;
    private AdOnePhotoNative mAdOnePhotoNative;
    private AdNativeSplash mAdNativeSplash;
    private AdNativeInterstitial mAdNativeInterstitial;

    private Activity mActivity = null;
    private Application mApplication = null;
    /**
     * Empty until the OAID callback delivers a non-empty value; only a non-empty value is ever
     * stored.
     */
    public String mOAID = "";

    /**
     * Checked one by one at startup, and every permission not yet granted is requested in a single
     * prompt.
     */
    static public String[] permissionArray = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request codes that onRequestPermissionsResult uses to tell which prompt a result belongs to.
     */
    public final int PERMISSION_RESULT_CODE = 100;
    public final int PERMISSION_STORAGE_CODE = 101;

    public IFlyService() {
    }

    /**
     * Creates the instance on first call and passes it to setDelegate as its own delegate; later
     * calls return the same object.
     */
    public static IFlyService getInstance() {
        if (instance == null) {
            instance = new IFlyService();
            instance.setDelegate(instance);
        }
        return instance;
    }

    @Override
    public void initAtApplication(Application application) {
        super.initAtApplication(application);
        mApplication = application;
        IFLYAdSDK.init(mApplication.getApplicationContext());
    }

    @Override
    public void initActivity(final Activity activity) {
        mActivity = activity;
        ZT.init(mActivity.getApplicationContext(), AppInfoUtil.getChannelId(mActivity));
        Log.d("IFlyService", "ChannelId" + AppInfoUtil.mChannelId);
        requestPermission();
    }

    public void requestPermission() {
        // Below API 23 permissions are granted at install time, so ads are set up at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> failList = new ArrayList<>();
            for (String permission : permissionArray) {
                Log.d("And--M", permission);
                if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    failList.add(permission);
                }
            }
            // Example: if only the two location permissions are missing, failArray holds just
            // those two and ad setup waits for the result. The host must forward that result to
            // onRequestPermissionsResult, or ads are never set up.
            if (failList.size() > 0) {
                String[] failArray = failList.toArray(new String[failList.size()]);
                mActivity.requestPermissions(failArray, PERMISSION_RESULT_CODE);
            } else {
                initAds();
            }
        } else {
            initAds();
        }
    }

    /**
     * For the main prompt, ads are set up whatever the user chose, and denials are only logged.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_RESULT_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("IFlyService", permissions[i] + " 权限被拒绝");
                }
            }
            initAds();
        } else if (requestCode == PERMISSION_STORAGE_CODE) {
            // Reads only grantResults[0], so this branch expects a single-permission request. A
            // denial shows a dialog whose positive button sets ads up and whose negative button
            // just dismisses it.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("需要授权存储权限!")
                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initAds();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    /**
     * The work runs inside the OAID callback, so units are built only once that lookup answers. An
     * empty OAID builds nothing and leaves mOAID unchanged.
     */
    private void initAds() {
        OaidService.getInstance().getOAID(mApplication, new OaidService.OaidCallBack() {
            @Override
            public void OnOaid(String oaid) {
                if (!oaid.isEmpty()) {
                    mOAID = oaid;
                    // Any built unit marks the ads as initialised, so repeat callbacks do not build
                    // them twice.
                    if (mAdNativeSplash != null || mAdNativeBanner != null || mAdNativeInterstitial != null || mAdOnePhotoNative != null)
                        return;

                    // A unit with an empty id in IFlyConfig stays null, and every later show,
                    // close or check on that type does nothing.
                    if (!IFlyConfig.Splash_UnitId.isEmpty()) {
                        mAdNativeSplash = new AdNativeSplash();
                        mAdNativeSplash.initAd(mActivity, IFlyConfig.Splash_UnitId);
                    }
                    if (!IFlyConfig.Banner_UnitId.isEmpty()) {
                        mAdNativeBanner = new AdNativeBanner();
                        mAdNativeBanner.initAd(mActivity, IFlyConfig.Banner_UnitId);
                    }
                    if (!IFlyConfig.Interstitial_UnitId.isEmpty()) {
                        mAdNativeInterstitial = new AdNativeInterstitial();
                        mAdNativeInterstitial.initAd(mActivity, IFlyConfig.Interstitial_UnitId);
                    }
                    if (!IFlyConfig.NativeAd_UnitId.isEmpty()) {
                        mAdOnePhotoNative = new AdOnePhotoNative();
                        mAdOnePhotoNative.initAd(mActivity, IFlyConfig.NativeAd_UnitId);
                    }
                }
            }
        });
    }

    @Override
    public void showAd(int type, String placement) {
        if (!IFlyConfig.IsNormal) {
            if (type == 1 || type == 2) {
                if(mAdNativeBanner != null) {
                    mAdNativeBanner.showAd(placement);
                }
            } else if (type == 3) {
                if(mAdInterstitial != null) {
                    mAdInterstitial.showAd(placement);
                }
                if(mAdNativeInterstitial != null) {
                    mAdNativeInterstitial.showAd(placement);
                }
            } else if (type == 5) {
                if(mAdOnePhotoNative != null) {
                    mAdOnePhotoNative.showAd(placement);
                }
            }
        } else {
            // in normal mode type 4 shows the native interstitial and type 3 the one-photo native ad
            if (type == 1 || type == 2) {
                if(mAdNativeBanner != null) {
                    mAdNativeBanner.showAd(placement);
                }
            } else if (type == 4) {
                if(mAdNativeInterstitial != null) {
                    mAdNativeInterstitial.showAd(placement);
                }
            } else if (type == 3) {
                if(mAdOnePhotoNative != null) {
                    mAdOnePhotoNative.showAd(placement);
                }
            }
        }
    }

    @Override
    public void closeAd(int type) {
        if (type == 1 || type == 2) {
            if(mAdNativeBanner != null) {
                mAdNativeBanner.closeAd(type);
            }
        }
    }

    @Override
    public boolean checkAD(int type, String placement) {
        if (type == 3) {
            if(mAdNativeInterstitial != null) {
                return mAdNativeInterstitial.isReady();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if(mAdInterstitial != null)
            mAdInterstitial.onDestroy();
        mAdInterstitial = null;

        if(mAdSplash != null)
            mAdSplash.onDestroy();
        mAdSplash = null;

        if(mAdNativeBanner != null)
            mAdNativeBanner.onDestroy();
        mAdNativeBanner = null;

        if(mAdOnePhotoNative != null)
            mAdOnePhotoNative.onDestroy();
        mAdOnePhotoNative = null;

        if(mAdNativeSplash != null)
            mAdNativeSplash.onDestroy();
        mAdNativeSplash = null;

        if(mAdNativeInterstitial != null)
            mAdNativeInterstitial.onDestroy();
        mAdNativeInterstitial = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

}
