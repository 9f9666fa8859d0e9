/*
 * Gives tests a started activity, what was logged, and a way to clear process-wide state between
 * tests. start builds the activity and drives it through setup, and idle runs main-looper work
 * that is still pending, such as Handler posts. game and logs read Robolectric's captured log by
 * tag. reset blanks the static settings, delegates and singletons a test may have left behind, so
 * the next test starts from empty state, which is why tests call it from teardown.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nf.base.CommonBase;
import com.nf.ifly.IFlyConfig;
import com.nf.ifly.IFlyService;
import com.nf.jni.JniBase;
import com.nf.notification.NFNotification;
import com.nf.oaid.OaidService;
import com.nf.um.UMBase;
import com.oaid.device.DeviceOaidService;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the activity as the launcher does, tells what the game received, and resets
 * the process-wide state that outlives one test under Robolectric.
 */
public final class Host {
    private Host() {}

    public static ActivityController<BaseAppActivity> start() {
        // setup() takes the activity through creation, start and resume in one call, so the
        // returned controller holds a resumed activity.
        return Robolectric.buildActivity(BaseAppActivity.class).setup();
    }

    public static void idle() {
        // Main-looper tasks that were posted but have not run yet, such as
        // Handler(Looper.getMainLooper()).post callbacks, run here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What UnityPlayer.UnitySendMessage logged, each as "object.method(arg)". */
    public static List<String> game() {
        return logs("UnityPlayer");
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Items come in the order they were logged, and msg holds only the text without tag or
        // level.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void reset() throws Exception {
        // Each static setting, listener and delegate is blanked so one test's ids and callbacks
        // never carry into the next test in the same process.
        IFlyService.getInstance().onDestroy();
        IFlyService.SetAdListener(null);
        IFlyConfig.SetSplashUnitId("");
        IFlyConfig.SetBannerId("");
        IFlyConfig.SetInterstitialId("");
        IFlyConfig.SetNativeAdId("");
        IFlyConfig.SetIsNormal(false);
        NFNotification.getInstance().onDestroy();
        new JniBase().setDelegate(null, null);
        new UMBase().setDelegate(null);
        new CommonBase().setDelegate(null);
        DeviceOaidService.setDeviceOaid(null);
        // Both singletons live in private static fields, so reflection is the only way the shown
        // code clears them.
        clearStatic(OaidService.class, "instance");
        Picasso picasso = (Picasso) clearStatic(Picasso.class, "singleton");
        // clearStatic returns null when no Picasso instance was ever made; otherwise the old
        // instance is shut down so its threads stop.
        if (picasso != null) {
            picasso.shutdown();
        }
    }

    /**
     * Reads the static field's current value, sets the field to null and returns the old value; an
     * absent field name throws NoSuchFieldException, which reset passes on.
     */
    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
