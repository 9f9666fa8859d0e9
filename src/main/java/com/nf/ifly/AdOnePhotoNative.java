/*
 * Loads one native ad into a hidden single-image layout and shows it on request, with a close text
 * and a tappable poster image. initAd starts the request. onAdLoaded stores the ad data and sets
 * mIsLoaded, and onAdFailed clears it, so isReady follows the latest result. showAd fills and
 * reveals the layout on the UI thread, or reports to the shared ad listener when the ad is not
 * ready. close hides the layout and reports the closing to that listener.
 */
package com.nf.ifly;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormeno.priory.IFLYNativeAd;
import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.NativeDataRef;
import com.lormeno.priory.listener.IFLYNativeListener;
import com.squareup.picasso.Picasso;

public class AdOnePhotoNative extends IFlyAdBase implements IFLYNativeListener {
    private final String TAG = "IFlyOnePhotoNativeAd---";

    private IFLYNativeAd   nativeAd;
    private ImageView      mImageView;
    private TextView       mCloseText;
    private NativeDataRef  adItem;

    @Override
    public void initAd(Activity activity, String placeId) {
        super.CreatAdLayout(activity,R.layout.activity_one_p_native_ad);
        // Cleared so that a new request starts as not ready.
        mIsLoaded = false;
        // Only OAID and debug mode are set for this request, unlike the other two native ad
        // classes, which also set download_alert, app_ver and httpdns_enable.
        nativeAd = new IFLYNativeAd(mActivity.getApplicationContext(), placeId, this);
        // 设置OAID
        nativeAd.setParameter("oaid", IFlyService.getInstance().mOAID);
        // 测试模式
        nativeAd.setParameter("debug_mode", true);
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(NativeDataRef adItem) {
        Log.d(TAG, "request success");
        this.adItem = adItem;
        // mIsLoaded is not cleared after a show or close, so showAd can display this ad data again
        // until the next load or failure.
        mIsLoaded = true;
    }

    @Override
    public void onAdFailed(AdError adError) {
        Log.d(TAG, "request failed:" + adError.getErrorCode() + "," + adError.getErrorDescription());
        // A failed request makes isReady false even if an earlier ad had loaded.
        mIsLoaded = false;
    }

    @Override
    public void onConfirm() {
        Log.d(TAG, "onConfirm");
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel");
    }

    @Override
    public void showAd(String placeId) {
        // Stored first so that the not-ready report and the later close() use the same placement.
        mPlaceId = placeId;
        if (isReady()) {
            // The views are looked up on the calling thread before the runnable is posted. They
            // exist once CreatAdLayout's posted inflation has run.
            mCloseText = mActivity.findViewById(R.id.op_close_text);
            mImageView = mActivity.findViewById(R.id.op_img_poster);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With an empty URL the layout is still shown and exposure is still reported.
                    if (adItem.getImgUrl().isEmpty() == false) {
                        Log.d(TAG, adItem.getImgUrl());
                        Picasso.with(mActivity).load(adItem.getImgUrl()).into(mImageView);
                    }
                    mAdLayout.setVisibility(View.VISIBLE);
                    aQuery.id(R.id.op_close_text).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            close();
                        }
                    });
                    aQuery.id(R.id.op_img_poster).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adItem.onClick(view);
                        }
                    });
                    // 在广告展示后调用 onExposure 记录广告展示
                    adItem.onExposure(mImageView);
                }
            });
        } else {
            // When not ready, the listener gets (3, 2, ...) if IsNormal is set and (5, 2, ...)
            // otherwise, with the native ad unit id.
            if (IFlyService.GetAdListener() != null) {
                if (IFlyConfig.IsNormal) {
                    IFlyService.GetAdListener().OnVideoAdReward(3, 2, mPlaceId, IFlyConfig.NativeAd_UnitId, "", "it is not ready");
                } else {
                    IFlyService.GetAdListener().OnVideoAdReward(5, 2, mPlaceId, IFlyConfig.NativeAd_UnitId, "", "it is not ready");
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return mIsLoaded;
    }

    // 这里接我们的cb回调
    private void close() {
        // The listener call runs inside the same UI-thread runnable as the hide, so it comes after
        // the layout is hidden. It uses the codes 3 or 5 as in showAd, with 1 as the second value.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdLayout.setVisibility(View.GONE);
                if (IFlyService.GetAdListener() != null) {
                    if (IFlyConfig.IsNormal) {
                        IFlyService.GetAdListener().OnVideoAdReward(3, 1, mPlaceId, IFlyConfig.NativeAd_UnitId, "", "it is not ready");
                    } else {
                        IFlyService.GetAdListener().OnVideoAdReward(5, 1, mPlaceId, IFlyConfig.NativeAd_UnitId, "", "it is not ready");
                    }
                }
            }
        });
    }

}
