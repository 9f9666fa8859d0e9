/*
 * Checks end to end that tracked analytics events are posted in batches, and that a post which
 * fails or times out keeps its events for the next attempt. Before each test the JVM's HTTP proxy
 * is pointed at a LocalServer, so a request to any http host lands there and can be read back.
 * After each test the proxy settings are cleared, the server is stopped and shared state is reset
 * through Host.reset.
 */
package com.zt.dlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.nf.ifly.IFlyService;
import com.unity3d.player.Host;
import com.unity3d.service.JniService;
import com.zt.dlog.config.DLogBaseConfigProvider;
import com.zt.dlog.config.DLogConfig;
import com.zt.reqtool.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZTTest {
    private LocalServer server;

    /** Reports every 200 ms, so a test sees a retry soon. */
    static class QuickReports extends DLogBaseConfigProvider {
        @Override
        public boolean isDebug() {
            return true;
        }

        @Override
        public long reportAlarm() {
            return 200;
        }

        @Override
        public long reportDelay() {
            return 100;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // HttpURLConnection reads these properties for plain http URLs, so even a request to an
        // outside host name reaches the local server, with the full URL as its request target.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() throws Exception {
        // The proxy settings are cleared before the server stops, so no later connection is routed
        // to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        Host.reset();
    }

    /** The events of a posted batch, each as "event attr". */
    private static List<String> events(LocalServer.Request request) throws Exception {
        // The body must be a JSON object with an event array. Each element's type must be
        // ZT.TYPE_EVENT. optJSONObject gives null for a missing attr, and string concatenation
        // turns it into "null", so an event without attributes reads as "kept null".
        JSONArray array = new JSONObject(request.body).getJSONArray("event");
        List<String> events = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject event = array.getJSONObject(i);
            assertEquals(ZT.TYPE_EVENT, event.getString("type"));
            JSONObject data = event.getJSONObject("data");
            events.add(data.getString("event") + " " + data.optJSONObject("attr"));
        }
        return events;
    }

    @Test
    public void trackedEventsReachTheAnalyticsUrlInOneBatchWithTheUserBlock() throws Exception {
        // The permissions are granted before start so the code running during setup already finds
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IFlyService.permissionArray);
        Host.start();
        JniService.initSdk(0);
        HashMap<String, String> attr = new HashMap<>();
        attr.put("level", "3");
        ZT.trackEvent("win", attr);

        // A report that an earlier test scheduled may come first.
        LocalServer.Request request = server.await(1);
        // Takes the next request until one body holds the quoted name win; await fails after 15 s
        // if no such request arrives.
        for (int n = 2; !request.body.contains("\"win\""); n++) {
            request = server.await(n);
        }
        // Through the proxy the request line carries the absolute URL, which is why uri is a full
        // http URL here and not a path.
        assertEquals("http://event.analytics-host.example/upload", request.uri);
        assertEquals("mToken", request.headers.getFirst("token"));
        List<String> events = events(request);
        // An attribute-less init event travels in the same batch, and win, tracked last, ends the
        // list.
        assertTrue(events.toString(), events.contains("init null"));
        assertEquals("win {\"level\":\"3\"}", events.get(events.size() - 1));
        JSONObject user = new JSONObject(request.body).getJSONObject("user");
        assertEquals("ifly", user.getString("channel"));
        assertEquals("com.nf.ifly", user.getString("pkg"));
    }

    @Test
    public void aFailedReportKeepsItsEventsForTheNextOne() throws Exception {
        // The first reply is 500 and later ones fall back to 200, so with QuickReports' 200 ms
        // alarm the retry comes soon and its body must still hold kept.
        server.statuses.add(500);
        DLogConfig.init(RuntimeEnvironment.getApplication()).baseConfig(new QuickReports()).reportConfig(new AppDLogReportConfig());
        ZT.trackEvent("kept");

        assertTrue(events(server.await(1)).contains("kept null"));
        assertTrue(events(server.await(2)).contains("kept null"));
        // The second post succeeds, so nothing should be left to send, and no third request may
        // arrive within 600 ms.
        Thread.sleep(600);
        assertEquals(2, server.requests.size());
    }

    @Test
    public void aReportThatOutlastsItsTimeOutIsAFailure() throws Exception {
        // The first reply is held for 1500 ms, five times the 300 ms sync timeout, so the first
        // post must count as failed and the event is posted again.
        server.firstDelayMs = 1500;
        DLogConfig.init(RuntimeEnvironment.getApplication()).baseConfig(new QuickReports()).reportConfig(new AppDLogReportConfig() {
            @Override
            public long reportSyncTimeOut() {
                return 300;
            }
        });
        ZT.trackEvent("slow");

        assertTrue(events(server.await(1)).contains("slow null"));
        assertTrue(events(server.await(2)).contains("slow null"));
    }
}
