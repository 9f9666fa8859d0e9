/*
 * Gives subclasses a toString that returns their fastjson JSON serialization.
 */
package com.nf.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

public class ModelBase {
    @NonNull
    @Override
    public String toString()
    {
        return JSONObject.toJSONString(this);
    }
}
