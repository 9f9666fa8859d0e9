/*
 * Robolectric tests for the poly native and floating ads. Each test builds ads on an activity from
 * Host, runs pending work with Host.idle, and then checks three things: the events the listeners
 * recorded in heard, the container's children and the logs. With DEBUG_MODE true an ad loads and
 * can be shown; without it the load fails with 70204, and an empty id or a null container fails
 * with 71010. The last test loads the poly classes again with the third-party ad classes hidden,
 * and expects both ads to report 70204.
 */
package com.lormeno.priory.poly;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormeno.priory.poly.floating.IFLYPolyFloating;
import com.lormeno.priory.poly.listener.IFLYPolyFloatingListener;
import com.lormeno.priory.poly.listener.IFLYPolyNativeListener;
import com.lormeno.priory.poly.nativ.IFLYPolyNative;
import com.unity3d.player.Host;
import com.ysst.ysad.floating.YsFloatingView;
import com.ysst.ysad.nativ.YsNativeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolyTest {
    /**
     * Every listener callback appends a word here, so a test checks which events came and in what
     * order by comparing this list.
     */
    private final List<String> heard = new ArrayList<>();
    private YsNativeView nativeView;
    private Activity activity;
    private FrameLayout container;

    private final IFLYPolyNativeListener nativeListener = new IFLYPolyNativeListener() {
        @Override
        public void onAdLoad(YsNativeView view) {
            // The view is kept so the test can show and click the loaded ad.
            nativeView = view;
            heard.add("load");
        }

        @Override
        public void clicked(YsNativeView view) {
            heard.add("click");
        }

        @Override
        public void exposure(YsNativeView view) {
            heard.add("exposure");
        }

        @Override
        public void close(YsNativeView view) {
            heard.add("close");
        }

        @Override
        public void failed(int errorCode, String errorMessage) {
            heard.add("failed " + errorCode);
        }
    };

    private final IFLYPolyFloatingListener floatingListener = new IFLYPolyFloatingListener() {
        @Override
        public void onAdLoad(YsFloatingView view) {
            heard.add("load");
        }

        @Override
        public void clicked() {
            heard.add("click");
        }

        @Override
        public void exposure() {
            heard.add("exposure");
        }

        @Override
        public void close(YsFloatingView view) {
            heard.add("close");
        }

        @Override
        public void failed(int errorCode, String errorMessage) {
            heard.add("failed " + errorCode);
        }
    };

    @Before
    public void setUp() {
        // Each test gets a fresh activity with the poly base set up on it, and tearDown resets
        // Host so no state carries over between tests.
        activity = Host.start().get();
        container = new FrameLayout(activity);
        IFLYPolyBase.init(activity);
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void theOwnAdFillsTheNativeAdWhichShowsAndCountsItsClick() {
        IFLYPolyNative ad = new IFLYPolyNative(activity, "app-1", "pos-1", nativeListener);
        ad.setParameter(PolyKey.DEBUG_MODE, true);
        ad.setParameter(PolyKey.OAID, "oaid-1");
        ad.loadAd();
        // The load is checked only after Host.idle has run the pending work.
        Host.idle();
        assertEquals(Collections.singletonList("load"), heard);

        // showAd places the view and reports exposure before the click, and the NativeDataRef log
        // shows that both events reached the data ref.
        ad.showAd(container, nativeView);
        nativeView.performClick();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("load", "exposure", "click"), heard);
        assertEquals(Arrays.asList("exposure", "click"), Host.logs("NativeDataRef"));

        // destroy takes the view back out of the container.
        ad.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withoutTheOwnAdTheNativeAdReportsNoFill() {
        IFLYPolyNative ad = new IFLYPolyNative(activity, "app-1", "pos-1", nativeListener);
        ad.setParameter(PolyKey.DEBUG_MODE, false);
        ad.loadAd();
        Host.idle();
        assertEquals(Collections.singletonList("failed 70204"), heard);
    }

    @Test
    public void loadAndPresentPutsTheNativeAdIntoTheContainer() {
        IFLYPolyNative ad = new IFLYPolyNative(activity, "app-1", "pos-1", nativeListener);
        ad.setParameter(PolyKey.DEBUG_MODE, true);
        // loadAndPresentAd places the view itself, so no showAd call is needed here.
        ad.loadAndPresentAd(container);
        Host.idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("load", "exposure"), heard);
    }

    @Test
    public void aMissingArgumentIsReportedAs71010() {
        // Three bad calls (an empty app id, a null container and an empty position id) each report
        // 71010 to the listener.
        new IFLYPolyNative(activity, "", "pos-1", nativeListener).loadAd();
        new IFLYPolyNative(activity, "app-1", "pos-1", nativeListener).loadAndPresentAd(null);
        new IFLYPolyFloating(activity, "app-1", "", floatingListener).loadAndPresentAd(container);
        Host.idle();
        assertEquals(Arrays.asList("failed 71010", "failed 71010", "failed 71010"), heard);
    }

    @Test
    public void theFloatingAdFillsInDebugModeOnly() {
        IFLYPolyFloating ad = new IFLYPolyFloating(activity, "app-1", "pos-2", floatingListener);
        // The first attempt runs without DEBUG_MODE and fails. Setting the flag afterwards lets
        // the same object load on its second call.
        ad.loadAndPresentAd(container);
        Host.idle();
        assertEquals(Collections.singletonList("failed 70204"), heard);

        ad.setParameter(PolyKey.DEBUG_MODE, true);
        ad.loadAndPresentAd(container);
        Host.idle();
        assertEquals(Arrays.asList("failed 70204", "load", "exposure"), heard);
        assertEquals(1, container.getChildCount());

        ad.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withoutTheThirdPartyAdClassesBothAdsReportNoFill() throws Exception {
        // The loader refuses the two third-party ad classes, defines each poly class itself from
        // the parent's bytes and delegates every other class. That way the poly classes resolve
        // their references through this loader and meet the missing classes.
        final ClassLoader parent = getClass().getClassLoader();
        // Loads the poly ads anew, in an app that leaves out the third-party ad classes.
        ClassLoader withoutYs = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The match is by suffix, so a class with either name is hidden whatever its
                // package.
                if (name.endsWith(".YsNativeAd") || name.endsWith(".YsFloatingAd")) {
                    throw new ClassNotFoundException(name);
                }
                if (!name.startsWith("com.lormeno.priory.poly.")) {
                    return super.loadClass(name, resolve);
                }
                // A name can be defined only once per loader, so a class this loader has already
                // defined is returned as it is.
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    // The bytes are the same code the parent has, but the class defined from them
                    // belongs to this loader.
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return loaded;
            }
        };
        for (String ad : new String[]{"nativ.IFLYPolyNative", "floating.IFLYPolyFloating"}) {
            Class<?> type = withoutYs.loadClass("com.lormeno.priory.poly." + ad);
            // The listener type comes from the fourth parameter of the first constructor, because
            // the interfaces this loader defines differ from the ones the test compiled against.
            Class<?> listenerType = type.getConstructors()[0].getParameterTypes()[3];
            // The proxy records each call as the method name plus its first argument, so
            // failed(70204, message) becomes "failed 70204".
            Object listener = Proxy.newProxyInstance(withoutYs, new Class<?>[]{listenerType},
                    (proxy, method, args) -> heard.add(method.getName() + " " + args[0]));
            Object polyAd = type.getConstructor(Activity.class, String.class, String.class, listenerType)
                    .newInstance(activity, "app-1", "pos-1", listener);
            // No Host.idle follows, so the assertion below passes only if the failure reaches the
            // listener during this call.
            type.getMethod("loadAndPresentAd", ViewGroup.class).invoke(polyAd, container);
        }
        assertEquals(Arrays.asList("failed 70204", "failed 70204"), heard);
    }
}
