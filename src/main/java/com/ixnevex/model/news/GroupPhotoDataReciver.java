/*
 * Declares PhotoItem, the bean for one picture of a gallery reply. Each PhotoItem holds the full
 * image, its thumbnail and a caption note, all filled by setters. The reply class adds nothing to
 * its base class here.
 */
package com.ixnevex.model.news;

/**
 * The pictures of a photo gallery.
 */
public class GroupPhotoDataReciver extends BaseMessageReciver {

    public static class PhotoItem {
        private String image;
        private String thumb;
        private String note;

        public PhotoItem() {
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }
    }
}
