/*
 * Tests BaseAppActivity through the static calls the game makes on com.unity3d.service.JniService.
 * Covered are the logo overlay, the foreground message, the clipboard, vibration, the QQ-group
 * intent, and the forwarding of analytics and exit calls to the CommonBase and UMBase delegates.
 * Host.game() lists what the game received as "Object.Method(args)". Host.reset after each test
 * keeps the delegates and game messages from carrying over.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nf.base.CommonBase;
import com.nf.um.UMBase;
import com.unity3d.service.JniService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAppActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void startShowsTheLogoUntilTheGameHidesIt() {
        BaseAppActivity activity = Host.start().get();
        assertEquals("ifly", JniService.getChannel());
        // m_instance is the application context, not the activity itself.
        assertEquals(activity.getApplicationContext(), BaseAppActivity.m_instance);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The logo is the last child added to the content view.
        View logo = content.getChildAt(content.getChildCount() - 1);
        assertTrue(logo instanceof ImageView);
        assertEquals(View.VISIBLE, logo.getVisibility());

        JniService.hideLogo();
        assertEquals(View.GONE, logo.getVisibility());
    }

    @Test
    public void resumeAfterAStopInTheBackgroundTellsTheGame() {
        ActivityController<BaseAppActivity> controller = Host.start();
        // A stop and restart sends nothing while the process is not reported as in the background.
        controller.pause().stop().restart().resume();
        assertEquals(Collections.emptyList(), Host.game());

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = controller.get().getPackageName();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        ActivityManager activityManager = (ActivityManager) BaseAppActivity.m_instance.getSystemService(Context.ACTIVITY_SERVICE);
        // Once ActivityManager reports this process at background importance, the next resume
        // after a stop sends EnterForeground.
        shadowOf(activityManager).setProcesses(Collections.singletonList(background));
        controller.pause().stop().restart().resume();
        assertEquals(Collections.singletonList("Platform.EnterForeground()"), Host.game());

        // A pause and resume without a stop sends nothing more.
        controller.pause().resume();
        assertEquals(1, Host.game().size());
    }

    @Test
    public void clipboardGivesBackTheCopiedText() {
        BaseAppActivity activity = Host.start().get();
        // An empty clipboard gives the text "null".
        assertEquals("null", activity.getTextFromClipboard());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("other app", "code-7"));
        assertEquals("code-7", activity.getTextFromClipboard());
        JniService.copyTextToClipboard("invite-42");
        assertEquals("invite-42", activity.getTextFromClipboard());
    }

    @Test
    public void deviceCallsReachTheDevice() {
        BaseAppActivity activity = Host.start().get();
        assertFalse(JniService.isIphoneX());

        JniService.vibrate(30);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        assertTrue(JniService.joinQQGroup("abc"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent's URI ends with the group key as the URL-encoded parameter "k".
        assertTrue(intent.getData().toString().endsWith("%26k%3Dabc"));
    }

    @Test
    public void theNfGameCallsReachTheActivityAndTheGameFromTheStart() {
        Host.start();
        assertFalse(com.nf.jni.JniService.isIphoneX());
        // With no subscriber for "VipLevel", the answer is an empty string.
        assertEquals("", com.nf.jni.JniService.customMethodByString("VipLevel", "uid-3"));
        com.nf.jni.JniService.UnitySendMessage("Platform", "OnShare", "ok#2");
        assertEquals(Collections.singletonList("Platform.OnShare(ok#2)"), Host.game());
    }

    @Test
    public void gameCallsReachTheRegisteredDelegates() {
        Host.start();
        final List<String> calls = new ArrayList<>();
        new CommonBase().setDelegate(new CommonBase() {
            @Override
            public void exitGame() {
                calls.add("exitGame");
            }
        });
        new UMBase().setDelegate(new UMBase() {
            @Override
            public String getUTDID() {
                return "utdid-1";
            }

            @Override
            public void onEvent(String eventId) {
                calls.add("onEvent " + eventId);
            }

            @Override
            public void onEventCount(String eventId, HashMap map) {
                calls.add("onEventCount " + eventId + " " + map);
            }

            @Override
            public void setMUPlayerLevel(int level) {
                calls.add("level " + level);
            }

            @Override
            public void bonus(int coin, int trigger) {
                calls.add("bonus " + coin + " " + trigger);
            }

            @Override
            public void buy(String item, int number, float price) {
                calls.add("buy " + item + " " + number + " " + price);
            }

            @Override
            public void startLevel(String level) {
                calls.add("start " + level);
            }

            @Override
            public void finishLevel(String level) {
                calls.add("finish " + level);
            }

            @Override
            public void failLevel(String level) {
                calls.add("fail " + level);
            }
        });

        // Each call below maps onto one delegate call in the order asserted.
        JniService.exitGame(0);
        assertEquals("utdid-1", JniService.GetDeviceIdAS());
        JniService.onEvent(7);
        JniService.onEvent("open");
        // The empty key and value strings add nothing, so the map holds only item=sword.
        JniService.onEvent("shop", "item", "sword", "", "");
        JniService.onEvent(8, "label");
        JniService.setPlayerLevel(3);
        JniService.bonus(100, 2);
        // buy always passes a count of 1 with the price.
        JniService.buy("gem", 0.99f);
        JniService.crossEvent(5, 1);
        JniService.crossEvent(5, 2);
        // Type 1 starts the level and type 2 finishes it, while 9 lands on failLevel.
        JniService.crossEvent(5, 9);

        assertEquals(java.util.Arrays.asList("exitGame", "onEvent 7", "onEvent open", "onEventCount shop {item=sword}",
                "onEventCount 8 {value=label}", "level 3", "bonus 100 2", "buy gem 1 0.99", "start 5", "finish 5", "fail 5"), calls);
    }

    @Test
    public void gameCallsWithoutDelegatesDoNothing() {
        Host.start();
        // With no delegates set, these calls are no-ops, GetDeviceIdAS gives "", and the game
        // receives nothing.
        JniService.exitGame(0);
        assertEquals("", JniService.GetDeviceIdAS());
        JniService.onEvent(7);
        JniService.onEvent("shop", "item", "sword", "", "");
        JniService.setPlayerLevel(3);
        JniService.buy("gem", 0.99f);
        JniService.crossEvent(5, 1);
        assertEquals(Collections.emptyList(), Host.game());
    }
}
