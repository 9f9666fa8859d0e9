/*
 * Drives the iFly ad units through the game's JNI entry points and checks the results the game and
 * the user would see. Each test sets unit ids on IFlyConfig and then starts the activity, and only
 * then calls JniService.initSdk, so only units that have an id get started. Readiness is read
 * through AdBase.getDelegate().checkAD, shown units through the visibility of their layouts, and
 * SDK callbacks through the "NativeDataRef" log. What the game receives is read through
 * Host.game(). Loads finish only after Host.idle, so a showAd made before it reports that the unit
 * is not ready.
 */
package com.nf.ifly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nf.ad.AdBase;
import com.unity3d.player.BaseAppActivity;
import com.unity3d.player.Host;
import com.unity3d.service.JniService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IFlyServiceTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test so that config, delegates and logs from one test do not reach the
        // next.
        Host.reset();
    }

    /** The app with every permission held, after the game's initSdk, with the ads not yet loaded. */
    private static ActivityController<BaseAppActivity> startGranted() {
        // With every entry of permissionArray already granted, initSdk has nothing to request and
        // starts the ad units directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IFlyService.permissionArray);
        ActivityController<BaseAppActivity> controller = Host.start();
        // initSdk is the game's call, and the tests make it after the activity has started.
        JniService.initSdk(0);
        return controller;
    }

    /**
     * Builds the message the game gets, with '#'-separated fields. For example
     * "3#2#level#inter-1##it is not ready" holds the showAd type 3, status 2, place "level", the
     * unit id, an empty field and the text. In these tests the status is 2 when a unit is not
     * ready and 1 after a close.
     */
    private static String reward(String values) {
        return "Platform.OnVideoAdReward(" + values + ")";
    }

    /**
     * Reads the visibility of the view's parent layout, because showing and closing toggle that
     * layout. The view must exist, or findViewById returns null and this throws.
     */
    private static int layoutOf(BaseAppActivity activity, int id) {
        return ((View) activity.findViewById(id).getParent()).getVisibility();
    }

    @Test
    public void initSdkAsksForMissingPermissionsAndADeniedAnswerStillStartsTheAds() {
        IFlyConfig.SetInterstitialId("inter-1");
        BaseAppActivity activity = Host.start().get();
        JniService.initSdk(0);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first request uses request code 100 and asks for the whole permissionArray in order.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(IFlyService.permissionArray), Arrays.asList(request.requestedPermissions));
        // While the answer is pending the interstitial is not loaded, because the ads start only
        // once permissions are settled.
        assertFalse(AdBase.getDelegate().checkAD(3, ""));

        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Even with every permission denied, the ads still start after the answer.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, denied);
        Host.idle();
        assertTrue(AdBase.getDelegate().checkAD(3, ""));
    }

    @Test
    public void aDeniedStorageAnswerShowsADialogWhoseButtonStartsTheAds() {
        IFlyConfig.SetInterstitialId("inter-1");
        BaseAppActivity activity = Host.start().get();
        JniService.initSdk(0);

        // A denied answer under request code 101 for the fourth permission opens a dialog instead
        // of starting the ads.
        activity.onRequestPermissionsResult(101, new String[]{IFlyService.permissionArray[3]}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(AdBase.getDelegate().checkAD(3, ""));

        // The positive button is what finally starts the ads after that denial.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(AdBase.getDelegate().checkAD(3, ""));
    }

    @Test
    public void heldPermissionsStartOnlyTheUnitsThatHaveAnId() {
        IFlyConfig.SetInterstitialId("inter-1");
        BaseAppActivity activity = startGranted().get();
        Host.idle();

        // Nothing is requested, because every permission is already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(AdBase.getDelegate().checkAD(3, ""));
        // Only the interstitial's views are inflated, since only its id was set.
        assertNotNull(activity.findViewById(R.id.native_interstitial_img));
        assertNull(activity.findViewById(R.id.native_banner_img));
        assertNull(activity.findViewById(R.id.op_img_poster));
        assertNull(activity.findViewById(R.id.native_splash_img));
    }

    @Test
    public void nativeSplashShowsAtOnceCountsDownAndClosesAtTheEnd() {
        IFlyConfig.SetSplashUnitId("splash-1");
        BaseAppActivity activity = startGranted().get();
        Host.idle();

        TextView countDown = activity.findViewById(R.id.native_splash_count_down_text);
        // The splash needs no showAd call: it is visible right after loading and reports one
        // exposure.
        assertEquals(View.VISIBLE, layoutOf(activity, R.id.native_splash_count_down_text));
        assertEquals("跳过 5", countDown.getText().toString());
        assertEquals(Collections.singletonList("exposure"), Host.logs("NativeDataRef"));

        activity.findViewById(R.id.native_splash_img).performClick();
        assertEquals(Arrays.asList("exposure", "click"), Host.logs("NativeDataRef"));

        // The label counts down once per second: from 5, four seconds leaves "1" and the splash
        // still visible, and the fifth second hides it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("跳过 1", countDown.getText().toString());
        assertEquals(View.VISIBLE, layoutOf(activity, R.id.native_splash_count_down_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, layoutOf(activity, R.id.native_splash_count_down_text));
    }

    @Test
    public void aTapOnTheSplashCountClosesIt() {
        IFlyConfig.SetSplashUnitId("splash-1");
        BaseAppActivity activity = startGranted().get();
        Host.idle();

        // Tapping the countdown closes the splash before time runs out.
        activity.findViewById(R.id.native_splash_count_down_text).performClick();
        assertEquals(View.GONE, layoutOf(activity, R.id.native_splash_count_down_text));
    }

    @Test
    public void bannerShowsAndCloses() {
        IFlyConfig.SetBannerId("banner-1");
        BaseAppActivity activity = startGranted().get();
        Host.idle();
        // The banner is loaded but stays hidden until the game asks to show it.
        assertEquals(View.GONE, layoutOf(activity, R.id.native_banner_img));

        JniService.showAd(1, "home", 0, 0);
        assertEquals(View.VISIBLE, layoutOf(activity, R.id.native_banner_img));
        assertEquals(Collections.singletonList("exposure"), Host.logs("NativeDataRef"));

        // In this test closeAd with type 2 is what hides the banner that showAd type 1 showed.
        JniService.closeAd(2);
        assertEquals(View.GONE, layoutOf(activity, R.id.native_banner_img));
    }

    @Test
    public void interstitialReportsNotReadyThenShowsAndReportsItsClose() {
        IFlyConfig.SetInterstitialId("inter-1");
        BaseAppActivity activity = startGranted().get();
        // This showAd comes before Host.idle, so the unit is not loaded yet and the game gets
        // status 2 instead of an ad.
        JniService.showAd(3, "level", 0, 0);
        assertEquals(Collections.singletonList(reward("3#2#level#inter-1##it is not ready")), Host.game());

        Host.idle();
        assertTrue(AdBase.getDelegate().checkAD(3, ""));
        JniService.showAd(3, "level", 0, 0);
        assertEquals(View.VISIBLE, layoutOf(activity, R.id.native_interstitial_img));
        activity.findViewById(R.id.native_interstitial_img).performClick();
        assertEquals(Arrays.asList("exposure", "click"), Host.logs("NativeDataRef"));

        activity.findViewById(R.id.native_interstitial_close_text).performClick();
        assertEquals(View.GONE, layoutOf(activity, R.id.native_interstitial_img));
        // The close is reported as the second message, with status 1 and the same trailing text.
        assertEquals(reward("3#1#level#inter-1##it is not ready"), Host.game().get(1));
    }

    @Test
    public void onePhotoNativeReportsNotReadyThenShowsAndReportsItsClose() {
        IFlyConfig.SetNativeAdId("native-1");
        BaseAppActivity activity = startGranted().get();
        JniService.showAd(5, "shop", 0, 0);
        assertEquals(Collections.singletonList(reward("5#2#shop#native-1##it is not ready")), Host.game());

        Host.idle();
        JniService.showAd(5, "shop", 0, 0);
        assertEquals(View.VISIBLE, layoutOf(activity, R.id.op_img_poster));

        activity.findViewById(R.id.op_close_text).performClick();
        assertEquals(View.GONE, layoutOf(activity, R.id.op_img_poster));
        assertEquals(reward("5#1#shop#native-1##it is not ready"), Host.game().get(1));
    }

    @Test
    public void normalModeShowsTheInterstitialAsFourAndTheOnePhotoAsThree() {
        IFlyConfig.SetInterstitialId("inter-1");
        IFlyConfig.SetNativeAdId("native-1");
        IFlyConfig.SetIsNormal(true);
        startGranted();

        // With IsNormal set, type 4 maps to the interstitial and type 3 to the one-photo native
        // unit. Type 5 sends nothing, so exactly two messages arrive.
        JniService.showAd(4, "a", 0, 0);
        JniService.showAd(3, "b", 0, 0);
        JniService.showAd(5, "c", 0, 0);
        assertEquals(Arrays.asList(reward("4#2#a#inter-1##it is not ready"), reward("3#2#b#native-1##it is not ready")), Host.game());
    }

    @Test
    public void destroyingTheActivityDestroysEveryUnit() {
        IFlyConfig.SetBannerId("banner-1");
        IFlyConfig.SetInterstitialId("inter-1");
        IFlyConfig.SetNativeAdId("native-1");
        ActivityController<BaseAppActivity> controller = startGranted();
        Host.idle();
        BaseAppActivity activity = controller.get();
        // Once the activity is destroyed, later show and close calls do nothing. The game gets no
        // message, nothing reports ready and the banner stays hidden.
        controller.pause().stop().destroy();

        JniService.showAd(1, "home", 0, 0);
        JniService.showAd(3, "level", 0, 0);
        JniService.showAd(5, "shop", 0, 0);
        JniService.closeAd(1);
        assertFalse(AdBase.getDelegate().checkAD(3, ""));
        assertEquals(View.GONE, layoutOf(activity, R.id.native_banner_img));
        assertEquals(Collections.emptyList(), Host.game());
    }

    @Test
    public void splashUnitLoadsAndShowsItselfIntoItsContainer() {
        BaseAppActivity activity = Host.start().get();
        // Uses AdSplash on its own: its container stays empty until Host.idle, then holds one
        // child, and onDestroy removes it.
        AdSplash splash = new AdSplash();
        splash.initAd(activity, "splash-2");
        ViewGroup container = activity.findViewById(R.id.splash_container_view);
        assertEquals(0, container.getChildCount());

        Host.idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, layoutOf(activity, R.id.splash_container_view));
        splash.onDestroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void sceneIdsAreKeptByNameAndAnUnknownNameGivesEmpty() {
        IFlyConfig.AddSceneId("boss", "scene-9");
        assertEquals("scene-9", IFlyConfig.GetSceneId("boss"));
        // "normal" was never added, so like any unknown name it returns an empty string rather
        // than null.
        assertEquals("", IFlyConfig.GetSceneId("normal"));
        assertEquals("", IFlyConfig.GetSceneId("nowhere"));
    }
}
