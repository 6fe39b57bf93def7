/*
 * A fastjson-mapped command result: domain and intent come from the JSON, while the caller assigns
 * object after parsing.
 */
package com.pelrelia.asr.model;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONObject;

/**
 * A command the recognizer understood in a sentence: its domain (e.g. "navigation"), its intent
 * (e.g. a navigate id) and the object with the names it matched.
 */
public class AsrCmdResultItem {
    public String domain;
    public String intent;
    /** Set by hand from the result (fastjson does not build org.json objects). */
    @JSONField(deserialize = false)
    public JSONObject object;
}
