/*
 * Loads one native ad and shows it as soon as it arrives, in a full-screen layout with the ad
 * image and a countdown text that also serves as a skip control. initAd builds the hidden layout
 * and starts the request. onAdLoaded stores the ad data and calls showAD, which fills the image,
 * starts a five-second timer, wires the taps and reports exposure. close hides the layout and is
 * reached either when the timer ends or when the countdown text is tapped; no ad listener is
 * called in this class.
 */
package com.nf.ifly;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormeno.priory.IFLYNativeAd;
import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.NativeDataRef;
import com.lormeno.priory.listener.IFLYNativeListener;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * 启动广告
 */
public class AdNativeSplash extends IFlyAdBase implements IFLYNativeListener {
    private final String TAG = "IFlyAdNativeSplash---";

    private IFLYNativeAd   nativeAd;
    private ImageView      mImageView;
    private TextView       mCountDownText;
    private NativeDataRef  adItem;

    @Override
    public void initAd(Activity activity, String placeId) {
        super.CreatAdLayout(activity,R.layout.activity_splash_native_ad);
        // mIsLoaded is cleared here but not set on load, because the ad is shown directly from
        // onAdLoaded.
        mIsLoaded = false;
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

    /**
     * Needs adItem to be set. It is called from onAdLoaded, which assigns adItem first.
     */
    public void showAD() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCountDownText = mActivity.findViewById(R.id.native_splash_count_down_text);
                mImageView = mActivity.findViewById(R.id.native_splash_img);
                if (adItem.getImgUrl().isEmpty() == false)
                {
                    Log.d(TAG, adItem.getImgUrl());
                    Picasso.with(mActivity).load(adItem.getImgUrl()).into(mImageView);
                }
                mAdLayout.setVisibility(View.VISIBLE);

                // Counts down 5000 ms in 1000 ms steps. Each tick shows the remaining whole
                // seconds by integer division, e.g. 3400 ms left shows 跳过 3, and onFinish hides
                // the layout.
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mCountDownText.setText(String.format(Locale.CHINA, "跳过 %d", millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG,"AdNativeSplash show finished");
                        close();
                    }
                }.start();

                // Tapping the countdown text hides the layout at once. The running timer still
                // reaches onFinish, whose close() just hides the layout again.
                aQuery.id(R.id.native_splash_count_down_text).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        close();
                    }
                });
                aQuery.id(R.id.native_splash_img).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adItem.onClick(view);
                    }
                });
                // 在广告展示后调用 onExposure 记录广告展示
                if (adItem.onExposure(mImageView)) {
                    Log.d(TAG, "onExposure");
                }
            }
        });
    }

    @Override
    public void onAdFailed(AdError adError) {
        Log.d(TAG, "request failed:" + adError.getErrorCode() + "," + adError.getErrorDescription());
    }

    @Override
    public void onAdLoaded(NativeDataRef adItem) {
        Log.d(TAG, "request success");
        // The ad is stored before showAD reads it inside the posted runnable.
        this.adItem = adItem;
        showAD();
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
        // Hiding is posted to the UI thread. The layout stays attached to the activity, so it is
        // only hidden and never removed.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdLayout.setVisibility(View.GONE);
            }
        });
    }
}
