package com.zt.dlog.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A tracked event and its attributes.
 */
public class EventBean {
    private String event;
    private HashMap<String, String> attr;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setAttr(HashMap<String, String> attr) {
        this.attr = attr;
    }

    /**
     * {"event": name, "attr": {...}}; attr is left out when there are none.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            // A null event name leaves the event key out, since put removes a key given null.
            object.put("event", event);
            if (attr != null) {
                object.put("attr", new JSONObject(attr));
            }
        } catch (JSONException e) {
            // On a JSON error the fields put so far are still returned.
            e.printStackTrace();
        }
        return object.toString();
    }
}
