package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nf.ifly.IFlyConfig;
import com.unity3d.service.JniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host here, and plays the game's part: it sets the ad unit
 * ids, calls initSdk, answers the permission request as the user would, shows and closes ads and
 * hides the logo, then prints what the game received. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        BaseAppActivity activity = Robolectric.buildActivity(BaseAppActivity.class).setup().get();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName() + " and "
                + activity.getClass().getName() + " on channel " + JniService.getChannel());

        // Set before initSdk, as the game does.
        IFlyConfig.SetBannerId("banner-unit");
        IFlyConfig.SetInterstitialId("interstitial-unit");
        IFlyConfig.SetNativeAdId("native-unit");
        JniService.initSdk(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED for every permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

        // Asked before the ads have loaded: the game hears that they are not ready.
        JniService.showAd(3, "level-end", 0, 0);
        JniService.showAd(5, "shop", 0, 0);
        // Runs the pending main-looper tasks so the ads can finish loading before the next calls.
        shadowOf(Looper.getMainLooper()).idle();
        JniService.showAd(1, "home", 0, 0);
        JniService.showAd(3, "level-end", 0, 0);
        JniService.closeAd(1);
        JniService.hideLogo();

        // UnityPlayer log lines stand for the messages the game received.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("game received " + item.msg);
        }
    }
}
