/*
 * Wraps one EventBody as the object serialized for a report.
 */
package com.renvimex.datacollect.datamodel;

/**
 * What one report posts: the event's body.
 */
public class EventParams {

    private EventBody<?> body;

    /**
     * Returns params with no body. Posted like that, the JSON is {} because Gson drops the null
     * field.
     */
    public static EventParams generateCommonParams() {
        return new EventParams();
    }

    public EventBody<?> getBody() {
        return body;
    }

    public void setBody(EventBody<?> body) {
        this.body = body;
    }
}
