/*
 * Loads one native ad through the ad SDK into a full-screen layout that starts hidden, and shows
 * it on request as an image with a close control. initAd builds the layout and starts the request.
 * onAdLoaded stores the ad data and sets mIsLoaded, which isReady reports and showAd checks.
 * showAd fills the image with Picasso, wires the close and image taps, and reports exposure; close
 * hides the layout and informs the shared ad listener. When the ad is not ready, showAd reports to
 * that listener instead of showing anything.
 */
package com.nf.ifly;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lormeno.priory.IFLYNativeAd;
import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.NativeDataRef;
import com.lormeno.priory.listener.IFLYNativeListener;
import com.squareup.picasso.Picasso;

/**
 * 原生插屏广告
 */
public class AdNativeInterstitial extends IFlyAdBase implements IFLYNativeListener {
    private final String TAG = "IFlyInterstitial---";

    private IFLYNativeAd nativeAd;
    private ImageView mImageView;
    /**
     * Ad data from the most recent onAdLoaded. It is set in the same callback that makes isReady
     * true, so showAd and the image click handler can read it once ready.
     */
    private NativeDataRef adItem;

    @Override
    public void initAd(Activity activity, String placeId) {
        // Layout inflation is posted to the UI thread, so mAdLayout may still be null here when
        // initAd runs off that thread; in this class only showAd and close touch it.
        super.CreatAdLayout(activity, R.layout.activity_interstitial_native_ad);
        // Cleared before the request so isReady stays false until onAdLoaded arrives for this
        // request.
        mIsLoaded = false;
        // The listener is this object, so the SDK's load, failure, confirm and cancel callbacks
        // come to the methods below.
        nativeAd = new IFLYNativeAd(mActivity.getApplicationContext(), placeId, this);
        // 开启应用下载类广告点击劫持功能
        nativeAd.setParameter("download_alert", true);
        //设置app版本号
        nativeAd.setParameter("app_ver","1.0");
        // 设置OAID
        nativeAd.setParameter("oaid", IFlyService.getInstance().mOAID);
        // 测试模式
        nativeAd.setParameter("debug_mode", true);
        // 关闭HTTPDNS
        nativeAd.setParameter("httpdns_enable", false);
        nativeAd.loadAd();
    }

    @Override
    public void showAd(String placeId) {
         // Stored before the ready check so that both the not-ready report and a later close()
         // carry this placement.
         mPlaceId = placeId;
        // 广告加载完成并准备好展示
        if (isReady()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        mImageView = mActivity.findViewById(R.id.native_interstitial_img);
                        // With an empty image URL the image view keeps what the layout gives it,
                        // but the layout is still shown and exposure is still reported.
                        if (adItem.getImgUrl().isEmpty() == false) {
                            Log.d(TAG, adItem.getImgUrl());
                            Picasso.with(mActivity).load(adItem.getImgUrl()).into(mImageView);
                        }
                        mAdLayout.setVisibility(View.VISIBLE);
                        aQuery.id(R.id.native_interstitial_close_text).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                close();
                            }
                        });
                        aQuery.id(R.id.native_interstitial_img).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes the tapped view to the SDK's ad data so that it handles
                                // the click.
                                adItem.onClick(view);
                            }
                        });
                        // 在广告展示后调用 onExposure 记录广告展示
                        if (adItem.onExposure(mImageView)) {
                            Log.d(TAG, "onExposure");
                        }
                }
            });
        } else {
            // The listener gets (4, 2, ...) when IsNormal is set and (3, 2, ...) otherwise;
            // close() sends the same first value with 1 as the second.
            if (IFlyService.GetAdListener() != null){
                if (IFlyConfig.IsNormal) {
                    IFlyService.GetAdListener().OnVideoAdReward(4, 2, mPlaceId, IFlyConfig.Interstitial_UnitId, "", "it is not ready");
                }else{
                    IFlyService.GetAdListener().OnVideoAdReward(3, 2, mPlaceId, IFlyConfig.Interstitial_UnitId, "", "it is not ready");
                }
            }
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        // Failure is only logged here.
        Log.d(TAG, "request failed:" + adError.getErrorCode() + "," + adError.getErrorDescription());
    }

    @Override
    public void onAdLoaded(NativeDataRef adItem) {
        Log.d(TAG, "request success");
        // Nothing in this class clears mIsLoaded after a show or close, so showAd can display the
        // same ad data again.
        mIsLoaded = true;
        this.adItem = adItem;
    }

    @Override
    public boolean isReady() {
        return mIsLoaded;
    }

    @Override
    public void onConfirm() {
        Log.d(TAG, "onConfirm");
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel");
    }


    private void close() {
        // Hiding is posted to the UI thread, while the listener below is called on the calling
        // thread, which for the click handler is already the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdLayout.setVisibility(View.GONE);
            }
        });

        if (IFlyService.GetAdListener() != null) {
            if (IFlyConfig.IsNormal) {
                IFlyService.GetAdListener().OnVideoAdReward(4,1,mPlaceId,IFlyConfig.Interstitial_UnitId,"","it is not ready");
            }else{
                IFlyService.GetAdListener().OnVideoAdReward(3,1,mPlaceId,IFlyConfig.Interstitial_UnitId,"","it is not ready");
            }
        }
    }
}
