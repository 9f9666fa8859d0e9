/*
 * Holds the activity, the AQuery helper, the load flag, the layout and the placement that the ad
 * classes share, and builds a full-screen overlay layout for them. CreatAdLayout must run first in
 * each initAd, because the subclasses read mActivity and aQuery right after it.
 */
package com.nf.ifly;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.androidquery.AQuery;
import com.nf.ad.AdInterface;

public class IFlyAdBase extends AdInterface {
    public Activity mActivity;
    public AQuery aQuery;
    public boolean mIsLoaded;
    public View mAdLayout;
    public String mPlaceId;

    // param resource 广告布局效果，BANNER等
    public void CreatAdLayout(Activity activity, @LayoutRes int resource){
        mActivity = activity;

        aQuery = new AQuery(mActivity);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero resource id adds no layout and leaves mAdLayout unchanged.
                if (resource != 0){
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    LayoutInflater inflater = LayoutInflater.from(mActivity);
                    // The layout is inflated without a parent, then added over the activity
                    // content at match-parent size with centered gravity. It is kept hidden until
                    // an ad class shows it.
                    mAdLayout = inflater.inflate(resource,null);
                    mActivity.addContentView(mAdLayout,layoutParams);
                    mAdLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
