/*
 * Carries a success flag, the server's message and the stored resource, whose id and url are read
 * through the nested Resource type. There are no setters, so instances are only read once filled.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * The reply to a tip-off file upload: the stored file's id, sent later in the tip-off's resource list.
 */
public class SubmitImageReturnData {
    private boolean state;
    private String message;
    private Resource data;

    public boolean isState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public Resource getData() {
        return data;
    }

    public static class Resource {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
