/*
 * RxUtils.classTransform creates each instance reflectively and calls read once. After that the
 * getters only return what read stored, and nothing resets them.
 */
package com.pelrelia.live.sdk.model.callback;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;

import org.json.JSONObject;

/**
 * A reply of the live API, {"state":true,"data":...} or {"state":false,"error":{"description":...}}.
 * A subclass whose data is a model reads it in readData; here the data is taken as it is (a
 * string, a number).
 */
public class BaseResult<T> implements IHqyLiveSDKResult<T> {

    private boolean success;
    private String message;
    private T data;

    public void read(JSONObject json) throws Exception {
        success = json.optBoolean("state");
        JSONObject error = json.optJSONObject("error");
        // message comes only from an error object, so a reply without one leaves it null, whether
        // it succeeded or not.
        message = error != null ? error.optString("description") : null;
        Object value = json.opt("data");
        // readData runs only for a successful reply whose data is present and not JSON null. A
        // subclass therefore never receives null or JSONObject.NULL.
        data = success && value != null && value != JSONObject.NULL ? readData(value) : null;
    }

    @SuppressWarnings("unchecked")
    protected T readData(Object data) throws Exception {
        return (T) data;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
