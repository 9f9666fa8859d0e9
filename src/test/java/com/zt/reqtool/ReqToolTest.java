/*
 * Tests the request helpers against a LocalServer. It covers HttpTool posts and gets with their
 * headers and listener calls, query-string building, HttpUtil with its callback, AesUtil round
 * trips, and SafeRunnable's error and finally hooks. JUnit builds a new instance for each test, so
 * every test gets a fresh server from the field initializer, and tearDown stops it. The listener
 * and callbacks append to heard, so each test compares heard with the exact calls it expects.
 */
package com.zt.reqtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zt.reqtool.two.HttpTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReqToolTest {
    private final LocalServer server = new LocalServer();
    private final List<String> heard = new ArrayList<>();

    /**
     * The server is built in a field initializer, so the constructor has to declare the
     * IOException that LocalServer's constructor can throw.
     */
    public ReqToolTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private final HttpTool.IRequestListener listener = new HttpTool.IRequestListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailed() {
            heard.add("failed");
        }
    };

    @Test
    public void postSendsTheBodyWithTokenAndUserAgentAndTellsTheListener() throws Exception {
        HttpTool httpTool = new HttpTool().setToken("tok-1");
        httpTool.setUserAgent("game-agent");
        // On a 200 reply, post returns the reply text and calls onSuccess once.
        assertEquals("pong", httpTool.post(server.url("/api"), "{\"a\":1}", "sig", listener));

        LocalServer.Request request = server.await(1);
        assertEquals("POST", request.method);
        assertEquals("{\"a\":1}", request.body);
        assertEquals("tok-1", request.headers.getFirst("token"));
        assertEquals("game-agent", request.headers.getFirst("User-Agent"));
        assertEquals("sig", request.headers.getFirst("sign"));
        assertEquals(200, httpTool.getResponseCode());
        assertEquals(Collections.singletonList("success"), heard);
    }

    @Test
    public void aFailedPostGivesEmptyAndAFailedGetGivesNull() {
        // Queued statuses answer in order: the post gets 500, the first get 404, and the third
        // request falls back to 200.
        server.statuses.add(500);
        server.statuses.add(404);
        HttpTool httpTool = new HttpTool();
        // With a 500 reply and a null sign, post returns an empty string, keeps 500 as its
        // response code and calls onFailed.
        assertEquals("", httpTool.post(server.url("/api"), "x", null, listener));
        assertEquals(500, httpTool.getResponseCode());
        assertEquals(Collections.singletonList("failed"), heard);
        // A failed get gives null, not the empty string that a failed post gives.
        assertNull(httpTool.get(server.url("/page"), true, false));

        assertEquals("pong", httpTool.get(server.url("/page?q=1"), true, false));
        // Index 2 is the third request, and its query string arrives as part of the uri.
        assertEquals("GET", server.requests.get(2).method);
        assertEquals("/page?q=1", server.requests.get(2).uri);
    }

    @Test
    public void mapsBecomeQueryParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "a b");
        // The space is encoded as %20, not +, and an empty map gives an empty string.
        assertEquals("name=a%20b", HttpTool.convertMapToParam(params, 1));
        assertEquals("", HttpTool.convertMapToParam(Collections.<String, String>emptyMap(), 1));
        // The url already holds a ?, so the new pair follows an &; a null map leaves the url
        // unchanged.
        assertEquals("x?k=v&name=a%20b", HttpTool.appendUrlWithParams("x?k=v", params));
        assertEquals("x?k=v", HttpTool.appendUrlWithParams("x?k=v", null));
    }

    private HttpUtil httpUtil(String path) {
        // Builds a POST whose single param, body, is a JSON text. Its callback records a success
        // as code and reply, and an error as code and whether a throwable came.
        HttpUtil httpUtil = new HttpUtil(server.url(path), HttpUtil.RequestMethod.POST);
        httpUtil.setParams(new IReqParam() {
            @Override
            public Map<String, Object> getParams() {
                return Collections.<String, Object>singletonMap("body", "{\"protocol_ver\":1}");
            }
        });
        httpUtil.setConnectionTimeout(15);
        httpUtil.setReadTimeout(15);
        httpUtil.setUserAgent("");
        httpUtil.setRespCallback(new HttpUtil.RespCallback() {
            @Override
            public void onSuccess(int code, String response) {
                heard.add(code + " " + response);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                heard.add("error " + code + " " + (throwable != null));
            }
        });
        return httpUtil;
    }

    @Test
    public void httpUtilPostsItsParamsAndAnswersItsCallback() throws Exception {
        httpUtil("/task").executeSync(true);
        // The param is sent form-encoded: the JSON braces, quotes and colon become percent escapes
        // after body=.
        assertEquals("body=%7B%22protocol_ver%22%3A1%7D", server.await(1).body);

        // The second call gets 503, so onError must run with a throwable; both callbacks have run
        // by the time the assert reads heard.
        server.statuses.add(503);
        httpUtil("/task").executeSync(false);
        assertEquals(Arrays.asList("200 pong", "error 503 true"), heard);
    }

    @Test
    public void aesEncryptsToUpperCaseHexThatDecryptsBack() {
        String secret = AesUtil.encrypt("player-42");
        // 32 hex digits are 16 bytes, one AES block, which holds the 9 bytes of player-42.
        assertTrue(secret.matches("[0-9A-F]{32}"));
        assertEquals("player-42", AesUtil.decrypt(secret));
        // A string that is not a whole ciphertext decrypts to null rather than throwing.
        assertNull(AesUtil.decrypt("ABC"));
    }

    @Test
    public void safeRunnableHandsAThrowToHandleErrorAndAlwaysFinishes() {
        final List<String> steps = new ArrayList<>();
        // A local class, so every run appends to the same steps list and the final order can be
        // checked.
        class Work extends SafeRunnable {
            private final boolean fail;

            Work(boolean fail) {
                this.fail = fail;
            }

            @Override
            protected void doInBackground() throws Throwable {
                steps.add("work");
                if (fail) {
                    throw new java.io.IOException("offline");
                }
            }

            @Override
            protected void handleError(Throwable error) {
                steps.add("error " + error.getMessage());
            }

            @Override
            protected void handleFinally() {
                steps.add("finally");
            }
        }
        new Work(false).run();
        new Work(true).run();
        // The expected order shows that doInBackground runs first, handleError only after a throw,
        // and handleFinally in both cases, while run itself lets no IOException escape.
        assertEquals(Arrays.asList("work", "finally", "work", "error offline", "finally"), steps);
    }
}
