// Stand-in for PictureSelector 2.x (the served one is AndroidX-only): the media kinds a gallery shows, and a file's MIME type.
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    /**
     * PictureSelector also has ofAudio(), returning 3.
     */
    public static int ofVideo() {
        return 2;
    }

    /** The MIME type of a gallery file by its extension; null for a file no gallery shows. */
    public static String fileToType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
                return "image/" + ext;
            case "mp4":
            case "3gp":
                return "video/" + ext;
            default:
                return null;
        }
    }
}
