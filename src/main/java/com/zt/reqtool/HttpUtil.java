package com.zt.reqtool;

import com.zt.reqtool.two.HttpTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * One request through HttpTool: the params go as a form body for POST and as the query for GET,
 * and the callback hears the status and the body.
 */
public class HttpUtil {

    public enum RequestMethod {
        GET,
        POST
    }

    public interface RespCallback {
        void onSuccess(int code, String response);

        void onError(int code, Throwable throwable);
    }

    private final String mUrl;
    private final RequestMethod mMethod;
    private IReqParam mParams;
    private int mConnectionTimeout;
    private int mReadTimeout;
    /**
     * Taken from HttpTool when this object is made; setUserAgent replaces it.
     */
    private String mUserAgent = HttpTool.getUserAgent();
    private RespCallback mRespCallback;

    public HttpUtil(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public void setParams(IReqParam params) {
        mParams = params;
    }

    /**
     * Seconds, as HttpTool takes them; zero or below keeps HttpTool's default.
     */
    public void setConnectionTimeout(int seconds) {
        mConnectionTimeout = seconds;
    }

    public void setReadTimeout(int seconds) {
        mReadTimeout = seconds;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setRespCallback(RespCallback respCallback) {
        mRespCallback = respCallback;
    }

    /**
     * Runs on the calling thread; needTryAgain retries once over https as HttpTool does. Only a
     * 200 with a body read counts as success.
     */
    public void executeSync(boolean needTryAgain) {
        Map<String, String> params = new HashMap<>();
        if (mParams != null && mParams.getParams() != null) {
            for (Map.Entry<String, Object> entry : mParams.getParams().entrySet()) {
                // String.valueOf turns a null value into the text "null".
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String query = HttpTool.convertMapToParam(params, 1);
        HttpTool httpTool = new HttpTool();
        httpTool.setTimeOut(mReadTimeout, mConnectionTimeout);
        httpTool.setUserAgent(mUserAgent);
        String response;
        if (mMethod == RequestMethod.POST) {
            response = httpTool.post(mUrl, query, null, needTryAgain, null);
        } else {
            // Without params the URL goes unchanged, with no trailing question mark.
            response = httpTool.get(query.isEmpty() ? mUrl : mUrl + "?" + query, true, needTryAgain);
        }
        if (mRespCallback == null) {
            // Without a callback the result is dropped after the request has run.
            return;
        }
        int code = httpTool.getResponseCode();
        // Any code other than 200, such as 201 or 204, goes to onError even with a body.
        if (code == HttpURLConnection.HTTP_OK && response != null) {
            mRespCallback.onSuccess(code, response);
        } else {
            // The IOException names the URL and the code, for the callback's logs.
            mRespCallback.onError(code, new IOException("request to " + mUrl + " failed with " + code));
        }
    }
}
