/*
 * Builds a one-field JSON body and posts it with a token and 15-second timeouts, then logs the
 * returned string.
 */
package com.zt.reqtool.two;

import android.content.Context;
import android.util.Log;

import com.zt.reqtool.LogUtil;

import org.json.JSONObject;

/**
 *
 * see {@link HttpTool}
 * */
public class Test2 {

    public void loadData(Context context){
        final String params = getParams(context);

        try {
            final HttpTool httpTool = new HttpTool();
            httpTool.setToken("mToken");
            // Both values are seconds, becoming 15000 ms each.
            httpTool.setTimeOut(15, 15);
            // A null sign means no sign header is sent.
            String result = httpTool.post("https://www.service.example/api", params, null);

            Log.e("", "请求返回的结果： "+(result));
        } catch (Throwable e) {
            LogUtil.out("assets balance req e: " + e.toString());
        }
    }

    /**
     * Returns an empty string if building the JSON throws, in which case post sends no body.
     */
    public String getParams(Context context) {
        String result = "";
        try {
            JSONObject postObj = new JSONObject();
            postObj.put("account", "mAccountId");
            result = postObj.toString();
        } catch (Throwable e) {

        }
        return result;
    }

}
