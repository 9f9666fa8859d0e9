/*
 * Tests the NFNotification bus. Subscribe binds a channel to an object and a method named by a
 * string, and each push reaches that method as an NFEvent carrying the channel id, a type and the
 * arguments. Push ignores the handler's result. PushGetObject, PushGetInt and PushGetString return
 * it, and give null, 0 or "" when no one is subscribed. Only the first subscriber of a channel is
 * called.
 */
package com.nf.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nf.event.NFEvent;
import com.nf.util.NFBundle;
import com.unity3d.player.Host;
import com.unity3d.service.JniService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NFNotificationTest {

    /** A subscriber that writes down each event as "id|type|args" and answers with answer. */
    public static class Recorder {
        /**
         * Each event as "id|type|args", in arrival order.
         */
        public final List<String> got = new ArrayList<>();
        /**
         * Returned to the bus by on; null unless a test sets it.
         */
        public Object answer;

        public Object on(NFEvent event) {
            StringBuilder line = new StringBuilder(event.mEventId + "|" + event.mType);
            // Arguments are read until getObject returns null, so a null argument would end the
            // list early. A bundle is printed by its "level" value.
            for (int i = 0; event.getObject(i) != null; i++) {
                Object arg = event.getObject(i);
                line.append("|").append(arg instanceof NFBundle ? "bundle(" + ((NFBundle) arg).getString("level") + ")" : arg);
            }
            got.add(line.toString());
            return answer;
        }

        public Object fail(NFEvent event) {
            throw new IllegalStateException("handler failed");
        }
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void theFirstSubscriberGetsEachPushAndAnswers() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        NFNotification.Subscribe("Shop", first, "on");
        // The second subscription does not replace the first one.
        NFNotification.Subscribe("Shop", second, "on");

        NFNotification.Push("Shop", "Buy", "gem", 3);
        first.answer = 42;
        assertEquals(42, NFNotification.PushGetObject("Shop", "Price", "gem"));
        // The same answer 42 comes back as an int, and through PushGetString as "42".
        assertEquals(42, NFNotification.PushGetInt("Shop", "Price"));
        assertEquals("42", NFNotification.PushGetString("Shop", "Price"));

        assertEquals(Arrays.asList("Shop|Buy|gem|3", "Shop|Price|gem", "Shop|Price", "Shop|Price"), first.got);
        assertEquals(Collections.emptyList(), second.got);
    }

    @Test
    public void withoutASubscriberAnEventIsDroppedAndTheAnswersAreEmpty() {
        Recorder recorder = new Recorder();
        NFNotification.Subscribe("Shop", recorder, "on");
        // After Unsubscribe, pushes are dropped and the get calls fall back to null, 0 and "".
        NFNotification.Unsubscribe("Shop");

        NFNotification.Push("Shop", "Buy", "gem");
        assertNull(NFNotification.PushGetObject("Shop", "Price"));
        assertEquals(0, NFNotification.PushGetInt("Shop", "Price"));
        assertEquals("", NFNotification.PushGetString("Shop", "Price"));
        assertEquals(Collections.emptyList(), recorder.got);

        NFNotification.Subscribe("Shop", recorder, "on");
        // onDestroy drops subscriptions just as Unsubscribe does.
        NFNotification.getInstance().onDestroy();
        NFNotification.Push("Shop", "Buy", "gem");
        assertEquals(Collections.emptyList(), recorder.got);
    }

    @Test
    public void aFailingHandlerIsLoggedByPushButReachesThePushGetObjectCaller() {
        NFNotification.Subscribe("Shop", new Recorder(), "fail");
        NFNotification.Push("Shop", "Buy");
        // Push catches the handler's exception and logs it under "NFDebug".
        assertTrue(Host.logs("NFDebug").get(0).startsWith("NFNotification push="));
        try {
            NFNotification.PushGetObject("Shop", "Price");
            fail();
        } catch (RuntimeException expected) {
            // PushGetObject rethrows the failure wrapped, with the handler's own exception as the
            // cause.
            assertEquals("handler failed", expected.getCause().getMessage());
        }
    }

    @Test
    public void anAutoRecyclingBundleIsRecycledAfterItsLogEventDispatch() {
        Recorder recorder = new Recorder();
        NFNotification.Subscribe("Umeng_Event", recorder, "on");
        NFBundle kept = NFBundle.Create();
        kept.putBundle("level", "3");
        NFNotification.Push("Umeng_Event", EventType.LogEvent_NFBundle, "win", kept);
        // A bundle not marked for auto recycling keeps its contents after a push.
        assertEquals("3", kept.getString("level"));

        NFBundle bundle = NFBundle.Create();
        bundle.putBundle("level", "4");
        bundle.isAutoRecycling = true;
        NFNotification.Push("Umeng_Event", EventType.LogEvent_NFBundle, "win", bundle);

        assertEquals(Arrays.asList("Umeng_Event|LogEvent_NFBundle|win|bundle(3)", "Umeng_Event|LogEvent_NFBundle|win|bundle(4)"), recorder.got);
        // The marked bundle is cleared after dispatch, and the next Create hands back that same
        // instance.
        assertNull(bundle.getString("level"));
        assertSame(bundle, NFBundle.Create());
    }

    @Test
    public void theGamesCustomMethodsGoThroughTheBus() {
        Recorder recorder = new Recorder();
        recorder.answer = "on";
        NFNotification.Subscribe("CarOpen", recorder, "on");
        JniService.customMethod("CarOpen", "{\"id\":1}");
        assertEquals("on", JniService.customMethodByString("CarOpen", "state"));
        // A channel with no subscriber gives an empty string to customMethodByString.
        assertEquals("", JniService.customMethodByString("Nobody", "state"));
        assertEquals(Arrays.asList("CarOpen||{\"id\":1}", "CarOpen||state"), recorder.got);
    }
}
