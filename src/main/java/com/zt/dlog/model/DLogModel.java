package com.zt.dlog.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One queued log: its type and its JSON.
 */
public class DLogModel {
    private final String mType;
    private final String mJson;

    public DLogModel(String type, String json) {
        mType = type;
        mJson = json;
    }

    /**
     * {"type": the type, "data": the JSON}; throws when the JSON is not an object.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", mType);
        // The JSON is parsed on each call, so a bad string fails here, not when written.
        object.put("data", new JSONObject(mJson));
        return object;
    }
}
