/*
 * Wraps an author-page reply: a state flag and data.meta. Both nested objects are created up
 * front, so getData().getMeta() is not null unless a field is set to null.
 */
package com.lanmelor.details.been.info;

/** The reply of an author's page: "data.meta". */
public class SelfMediaInfoMode {
    public boolean state;
    public Data data = new Data();

    public boolean isState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public SelfMediaInfoMeta meta = new SelfMediaInfoMeta();

        public SelfMediaInfoMeta getMeta() {
            return meta;
        }
    }
}
