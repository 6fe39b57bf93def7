/*
 * A serializable holder for a video's poster and its list of content entries. Each entry only
 * wraps an untyped list of formats, so readers must cast what they take out.
 */
package com.dralania.model.list;

import java.io.Serializable;
import java.util.List;

/** A video of a question: its poster and its files ("contentInfoBean[].formats"). */
public class MediaItem implements Serializable {
    private String logo;
    /**
     * Null until the setter runs; the getter returns this same list, not a copy.
     */
    private List<ContentInfoBean> contentInfoBean;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<ContentInfoBean> getContentInfoBean() {
        return contentInfoBean;
    }

    public void setContentInfoBean(List<ContentInfoBean> contentInfoBean) {
        this.contentInfoBean = contentInfoBean;
    }

    public static class ContentInfoBean implements Serializable {
        /**
         * Elements are plain Objects, so their shape is not fixed by this class.
         */
        private List<Object> formats;

        public List<Object> getFormats() {
            return formats;
        }

        public void setFormats(List<Object> formats) {
            this.formats = formats;
        }
    }
}
