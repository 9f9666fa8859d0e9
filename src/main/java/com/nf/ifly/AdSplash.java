/*
 * Shows the SDK's own splash ad inside a container view in an added layout. initAd builds the
 * layout, finds the container, creates the splash ad with a listener and starts loading with a
 * countdown of 5. When the listener's onAdLoaded fires, it reveals the layout and has the SDK draw
 * into the container. The other callbacks only log, and nothing in this class hides the layout
 * again. loadAd repeats the request on the UI thread, and onDestroy releases the SDK object.
 */
package com.nf.ifly;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lormeno.priory.IFLYSplashAd;
import com.lormeno.priory.config.AdError;
import com.lormeno.priory.listener.IFLYSplashListener;

/**
 * 启动广告
 */
public class AdSplash extends IFlyAdBase  {
    private final String TAG = "IFlySplash---";

    private IFLYSplashAd   mSplashAd;
    private ViewGroup      mAdContainer;

    @Override
    public void initAd(Activity activity, String placeId) {
        super.CreatAdLayout(activity,R.layout.activity_banner_ad);
        // The container is found in the layout added by CreatAdLayout. That layout is in place
        // only once the posted inflation has run, which happens at once when initAd is called on
        // the UI thread.
        mAdContainer = mActivity.findViewById(R.id.splash_container_view);
        mSplashAd = new IFLYSplashAd(mActivity.getApplicationContext(), placeId,
                new IFLYSplashListener() {
                    // 广告被点击时调用
                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "ad click");
                    }
                    // 广告被跳过时调用
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "ad skip");
                    }
                    // 广告展示时调用
                    @Override
                    public void onAdExposure() {
                        Log.d(TAG, "ad exposure...");
                    }
                    // 广告成功加载时调用
                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG, "ad loaded");
                        // The layout starts hidden, so it must be made visible before the ad is
                        // drawn into its container.
                        mAdLayout.setVisibility(View.VISIBLE);
                        mSplashAd.showAd(mAdContainer);
                    }
                    // 广告请求失败时调用
                    @Override
                    public void onAdFailed(AdError adError) {
                        Log.d(TAG, "request failed:" + adError.getErrorCode() + "," + adError.getErrorDescription());
                    }
                    // 用户确认下载
                    @Override
                    public void onConfirm() {
                        Log.d(TAG, "开始下载...");
                    }
                    // 用户取消下载
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "取消下载...");
                    }
                    // 当广告倒计时结束时会回调该接口
                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "ad time over no jump");
                    }
                });
        mSplashAd.setParameter("oaid", IFlyService.getInstance().mOAID);
        // The countdown value is set before loading; its end arrives as onAdTimeOver above.
        mSplashAd.setParameter("count_down", 5);
        mSplashAd.setParameter("debug_mode",true);
        mSplashAd.loadAd();
    }

    @Override
    public void loadAd() {
        // Re-requests on the UI thread; the listener above handles the result the same way as it
        // handled the first load.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashAd.loadAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy being called before initAd has created the splash ad.
        if (mSplashAd!=null){
            mSplashAd.destroy();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
