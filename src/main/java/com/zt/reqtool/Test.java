/*
 * Shows a synchronous POST through HttpUtil: a StrategyParamsBuilder supplies the parameter map,
 * timeouts and user agent are set, and a callback with empty handlers receives the outcome. The
 * builder packs a JSON body into a single "body" parameter; it holds a protocol version plus
 * device and app sub-objects, mostly with empty values.
 */
package com.zt.reqtool;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Test {

    private void loadStyFromServer(Context ctx) {
        StrategyParamsBuilder builder = new StrategyParamsBuilder(ctx);
        HttpUtil httpUtil = new HttpUtil("http://api.example/task", HttpUtil.RequestMethod.POST);
        // Passes the builder itself as the IReqParam, not a prebuilt map.
        httpUtil.setParams(builder);
        httpUtil.setConnectionTimeout(15);
        httpUtil.setReadTimeout(15);
        httpUtil.setUserAgent("");
        httpUtil.setRespCallback(new HttpUtil.RespCallback() {
            @Override
            public void onSuccess(int code, String response) {
            }

            @Override
            public void onError(int code, Throwable throwable) {
            }
        });
        httpUtil.executeSync(true);
    }

    class StrategyParamsBuilder implements IReqParam {
        private Context context;

        public StrategyParamsBuilder(Context context) {

        }

        @Override
        public Map<String, Object> getParams() {
            // Stays empty if any put throws, since "body" is added only after all three fields
            // succeed.
            Map<String, Object> params = new HashMap<>();

            JSONObject bodyJson = new JSONObject();
            try {
                bodyJson.put("protocol_ver", 1);
                bodyJson.put("device", buildDeviceParams());
                bodyJson.put("app", buildAppParams());
                // Sent as one string value, e.g. {"protocol_ver":1,"device":{...},"app":{...}},
                // not as separate parameters.
                params.put("body", bodyJson.toString());
            } catch (JSONException e) {
                LogUtil.out("构建参数错误 \n" + e);
            }


            return params;
        }

        private JSONObject buildDeviceParams() throws JSONException {
            JSONObject body = new JSONObject();
            // Only os has a value here; every other field is an empty string, as in
            // buildAppParams.
            body.put("os", "android");
            body.put("ossdk_name", "");
            body.put("ossdk_ver", "");
            body.put("type", "");
            body.put("w", "");
            body.put("h", "");
            return body;
        }

        private JSONObject buildAppParams() throws JSONException {
            JSONObject body = new JSONObject();
            body.put("key", "");
            body.put("name", "");
            body.put("version", "");
            return body;
        }
    }
}
