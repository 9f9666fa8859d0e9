/*
 * Checks how com.nf.jni.JniService routes game calls. Each known name is first pushed to a fixed
 * NFNotification channel and then passed to the JniBase delegate. setUp subscribes one Recorder to
 * every channel, so bus.got holds all pushes in order as "channel|type|args". The delegate writes
 * each call it receives into the delegate list.
 */
package com.nf.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nf.notification.NFNotification;
import com.nf.notification.NFNotificationTest.Recorder;
import com.nf.util.NFBundle;
import com.unity3d.player.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniServiceTest {
    /**
     * Records each event it receives; the test can also set the answer the Recorder returns to the
     * bus.
     */
    private final Recorder bus = new Recorder();
    private final List<String> delegate = new ArrayList<>();
    private NFBundle delegateBundle;

    @Before
    public void setUp() {
        // Subscribing the same recorder everywhere keeps one ordered record across channels.
        for (String channel : new String[]{"HPMutual", "GPGames_customMethod", "GooglePlayCore_customMethod", "Firebase_Data_Log",
                "Ohayoo", "CarOpen", "Firebase_onEvent", "GameAnalytics", "Umeng_Event", "Appsflyer_customMethod",
                "Appsflyer_customMethod1", "GooglePay_onGooglePayListener", "ExitGame"}) {
            NFNotification.Subscribe(channel, bus, "on");
        }
        // The delegate is installed through a throwaway JniBase, and it is the one JniService
        // calls afterwards.
        new JniBase().setDelegate(new JniBase() {
            @Override
            public void UnitySendMessage(String classN, String methodN, String parameters) {
                delegate.add("send " + classN + "." + methodN + "(" + parameters + ")");
            }

            @Override
            public void customMethod(String appClass, String args) {
                delegate.add(appClass + " " + args);
            }

            @Override
            public String customMethodByString(String appClass, String args) {
                return "by " + appClass;
            }

            @Override
            public void onEventCount(String event_id, NFBundle m_bundle) {
                delegate.add("count " + event_id + " " + m_bundle.getString("level"));
                // Keeps the bundle so the test can inspect it after onEventCount returns.
                delegateBundle = m_bundle;
            }

            @Override
            public void toPay(int pId, int payType) {
                delegate.add("pay " + pId + " " + payType);
            }

            @Override
            public String getLeaderBoardId(int type) {
                // Returns "board-" plus the type, so a pushed board id can be traced: type_int 2
                // gives "board-2".
                return "board-" + type;
            }
        }, null);
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void customMethodPushesEachKnownNameAndThenTellsTheDelegate() {
        JniService.customMethod("MoreGame", "");
        JniService.customMethod("SubmitScore", "{\"type_int\":2,\"score_long\":900}");
        JniService.customMethod("LeaderboardScores", "{\"type_int\":1}");
        JniService.customMethod("GotoReview", "5");
        JniService.customMethod("LogExceptionStr", "e");
        JniService.customMethod("LogPerfStart", "p");
        JniService.customMethod("LogPerfStop", "p");
        JniService.customMethod("LogNormal", "n");
        JniService.customMethod("Personal", "on");
        JniService.customMethod("RealName", "r");
        JniService.customMethod("CarOpen", "c");
        JniService.customMethod("Unknown", "u");

        // "CarOpen" is pushed with an empty type, and "Unknown" is not pushed at all.
        assertEquals(Arrays.asList("HPMutual|MoreGame", "GPGames_customMethod|SubmitScore|board-2|900",
                "GPGames_customMethod|LeaderboardScores|showLeaderboard|board-1", "GooglePlayCore_customMethod|GotoReview|5",
                "Firebase_Data_Log|LogExceptionStr|e", "Firebase_Data_Log|LogPerfStart|p", "Firebase_Data_Log|LogPerfStop|p",
                "Firebase_Data_Log|LogNormal|n", "Ohayoo|Personal|on", "Ohayoo|RealName|r", "CarOpen||c"), bus.got);
        // All 12 calls still reach the delegate, the unknown one last.
        assertEquals(12, delegate.size());
        assertEquals("Unknown u", delegate.get(11));
    }

    @Test
    public void submitScoreWithBadJsonIsSkippedAndWithoutADelegateUsesAnEmptyBoard() {
        // Without score_long, or with text that is not JSON, SubmitScore pushes nothing and skips
        // the delegate.
        JniService.customMethod("SubmitScore", "{\"type_int\":2}");
        JniService.customMethod("SubmitScore", "not json");
        assertEquals(0, bus.got.size());
        assertEquals(0, delegate.size());

        // With no delegate the board id is an empty string, so the push reads "SubmitScore||7".
        new JniBase().setDelegate(null, null);
        JniService.customMethod("SubmitScore", "{\"type_int\":2,\"score_long\":7}");
        assertEquals(Arrays.asList("GPGames_customMethod|SubmitScore||7"), bus.got);
    }

    @Test
    public void onEventCountSendsTheBundleToFourChannelsTheJsonToAnotherAndThenTheDelegate() throws Exception {
        // The event goes out as a bundle to four channels and as the raw JSON, with an empty type,
        // to "Appsflyer_customMethod1". Only after that does the delegate run.
        JniService.onEventCount("win", "{\"level\":3}");
        assertEquals(Arrays.asList("Firebase_onEvent|LogEvent_NFBundle|win|bundle(3)", "GameAnalytics|LogEvent_NFBundle|win|bundle(3)",
                "Umeng_Event|LogEvent_NFBundle|win|bundle(3)", "Appsflyer_customMethod|LogEvent_NFBundle|win|bundle(3)",
                "Appsflyer_customMethod1||{\"level\":3}"), bus.got);
        assertEquals(Arrays.asList("count win 3"), delegate);
        // The bundle is emptied by the time onEventCount returns, so a delegate must not keep it.
        assertNull(delegateBundle.getString("level"));
    }

    @Test
    public void payMessagesByStringAndExceptionsReachTheirChannels() {
        // Pay type 1 pushes Pay and type 2 pushes PaySubs, while type 3 pushes nothing. All three
        // still reach the delegate.
        JniService.toPay(11, 1);
        JniService.toPay(12, 2);
        JniService.toPay(13, 3);
        bus.answer = "bye";
        // "ExitGame" is answered by its subscriber. "Rank" has no channel, so its answer comes
        // from the delegate.
        assertEquals("bye", JniService.customMethodByString("ExitGame", "now"));
        assertEquals("by Rank", JniService.customMethodByString("Rank", ""));
        JniService.UnitySendMessage("Platform", "OnPay", "11#1");
        IllegalStateException error = new IllegalStateException("x");
        // The exception is pushed as an object and is recorded through its toString.
        JniService.logException(error);

        assertEquals(Arrays.asList("GooglePay_onGooglePayListener|Pay|11", "GooglePay_onGooglePayListener|PaySubs|12",
                "ExitGame|now", "Firebase_Data_Log|LogException|" + error), bus.got);
        assertEquals(Arrays.asList("pay 11 1", "pay 12 2", "pay 13 3", "send Platform.OnPay(11#1)"), delegate);
    }
}
