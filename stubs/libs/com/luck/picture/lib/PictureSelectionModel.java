// Stand-in for PictureSelector 2.x (the served one is AndroidX-only): the gallery's settings, then the request that opens it.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Settings for preview, crop, camera and span count change nothing here: the gallery has no such parts. */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        intent = new Intent(selector.fragment.getContext(), PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.MIME_TYPE, mimeType)
                .putExtra(PictureSelectorActivity.MAX, 9)
                .putExtra(PictureSelectorActivity.GIF, true);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.MAX, max);
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        if (mode == PictureConfig.SINGLE) {
            intent.putExtra(PictureSelectorActivity.MAX, 1);
        }
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        intent.putExtra(PictureSelectorActivity.GIF, gif);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        intent.putExtra(PictureSelectorActivity.MIN_COMPRESS_KB, kb);
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        intent.putExtra(PictureSelectorActivity.QUALITY, quality);
        return this;
    }

    /** Files already chosen: the gallery leaves them out. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        // The library shows these files already ticked so the pick can be edited, rather than
        // hiding them.
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia m : media) {
            paths.add(m.getPath());
        }
        intent.putStringArrayListExtra(PictureSelectorActivity.CHOSEN, paths);
        return this;
    }

    public PictureSelectionModel setSelectType(int selectType) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    /** Compressed copies go to the gallery's cache folder here. */
    public PictureSelectionModel compressSavePath(String path) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public void forResult(int requestCode) {
        selector.fragment.startActivityForResult(intent, requestCode);
    }
}
