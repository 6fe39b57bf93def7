/*
 * A plain bean filled through its setters, so a reader of the reply's JSON can map the nested
 * "data" object onto Data and its "meta" object onto PaidMetas; fields stay null or false until
 * set.
 */
package com.ixnevex.newsmodule.pay;

/**
 * The reply to a paid-content request: state, and data.meta once the user has paid.
 */
public class PaidArticleMode {

    private boolean state;
    private Data data;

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

        private PaidMetas meta;

        public PaidMetas getMeta() {
            return meta;
        }

        public void setMeta(PaidMetas meta) {
            this.meta = meta;
        }
    }
}
