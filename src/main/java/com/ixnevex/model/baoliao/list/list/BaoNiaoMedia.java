/*
 * Builds the media tiles of a tip-off from its video JSON texts and its picture addresses.
 */
package com.ixnevex.model.baoliao.list.list;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of a tip-off's media grid: a picture, or a video shown by its poster.
 */
public class BaoNiaoMedia {
    public boolean isVideo;
    /** The picture's address, or the video's poster. */
    public String url;

    /**
     * The videos first, then the pictures, as the grid shows them.
     */
    public static List<BaoNiaoMedia> parseBaoLiaoMediaList(BaoNiaoListItem item) {
        List<BaoNiaoMedia> list = new ArrayList<>();
        // The null check sits in the loop condition, so a null list adds no tiles instead of
        // throwing.
        for (int i = 0; item.getVideo() != null && i < item.getVideo().size(); i++) {
            BaoNiaoMedia media = new BaoNiaoMedia();
            media.isVideo = true;
            try {
                media.url = new JSONObject(item.getVideo().get(i)).optString("poster");
            } catch (Exception e) {
                media.url = "";
            }
            list.add(media);
        }
        for (int i = 0; item.getImage() != null && i < item.getImage().size(); i++) {
            BaoNiaoMedia media = new BaoNiaoMedia();
            media.url = item.getImage().get(i);
            list.add(media);
        }
        return list;
    }
}
