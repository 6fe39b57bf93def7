/*
 * Wraps the author-list reply, with "state" for the outcome and the authors as PoliticsAuthorItem
 * rows in data.meta.
 */
package com.dralania.model.filter;

import java.util.ArrayList;
import java.util.List;

/** The reply listing authors: "data.meta". */
public class AuthorListResult {
    private boolean state;
    /**
     * Both data and its meta start non-null, so getData().getMeta() on a reply without them gives
     * an empty list rather than null.
     */
    private Data data = new Data();

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<PoliticsAuthorItem> meta = new ArrayList<>();

        public List<PoliticsAuthorItem> getMeta() {
            return meta;
        }

        public void setMeta(List<PoliticsAuthorItem> meta) {
            this.meta = meta;
        }
    }
}
