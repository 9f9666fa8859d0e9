/*
 * Loads one native banner through IFLYNativeAd when the unit is set up, and later shows its image
 * in the layout that CreatAdLayout built. initAd starts the load, and the result arrives on this
 * object. onAdLoaded keeps the data ref and sets mIsLoaded, onAdFailed clears the flag, and
 * isReady reports it to showAd. showAd and closeAd change views through runOnUiThread, so a caller
 * on any thread can use them.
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
 * 原生Banner广告
 */
public class AdNativeBanner extends IFlyAdBase implements IFLYNativeListener {
    private final String TAG = "IFlyNativeBanner---";

    private IFLYNativeAd   nativeAd;
    private ImageView      mImageView;
    private NativeDataRef  adItem;

    @Override
    public void initAd(Activity activity, String placeId) {
        super.CreatAdLayout(activity, R.layout.activity_banner_ad);
        // The flag is cleared before the new load, so an earlier banner is not reported ready
        // while this load is pending.
        mIsLoaded = false;
        nativeAd = new IFLYNativeAd(mActivity.getApplicationContext(), placeId, this);
        // 设置OAID
        nativeAd.setParameter("oaid", IFlyService.getInstance().mOAID);
        // 测试模式
        nativeAd.setParameter("debug_mode", true);
        // The result comes back later through onAdLoaded or onAdFailed.
        nativeAd.loadAd();
    }

    /**
     * Shows the loaded banner; before the load it does nothing.
     */
    @Override
    public void showAd(String placeId) {
        mPlaceId = placeId;
        if (isReady()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mImageView = mActivity.findViewById(R.id.native_banner_img);
                    // The image is requested only when the ad has a URL, and an empty URL leaves
                    // the view as it was.
                    if (adItem.getImgUrl().isEmpty() == false) {
                        Log.d(TAG, adItem.getImgUrl());
                        Picasso.with(mActivity).load(adItem.getImgUrl()).into(mImageView);
                    }
                    mAdLayout.setVisibility(View.VISIBLE);
                    // A tap goes to the data ref, so the click is recorded by the ad SDK.
                    aQuery.id(R.id.native_banner_img).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adItem.onClick(view);
                        }
                    });
                    // 在广告展示后调用 onExposure 记录广告展示
                    adItem.onExposure(mImageView);
                }
            });
        }
    }

    @Override
    public void closeAd(int type) {
        // This only hides the layout: adItem and mIsLoaded stay as they are, so a later showAd
        // shows the same ad again.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdLoaded(NativeDataRef adItem) {
        Log.d(TAG, "request success");
        this.adItem = adItem;
        mIsLoaded = true;
    }

    @Override
    public void onAdFailed(AdError adError) {
        Log.d(TAG, "request failed:" + adError.getErrorCode() + "," + adError.getErrorDescription());
        // A failed load leaves any earlier adItem in place, but isReady turns false, so showAd
        // then does nothing.
        mIsLoaded = false;
    }

    @Override
    public boolean isReady() {
        return mIsLoaded;
    }

    /**
     * onConfirm and onCancel are the DialogListener callbacks of a download ad, and here they only
     * log.
     */
    @Override
    public void onConfirm() {
        Log.d(TAG, "onConfirm");
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel");
    }
}
