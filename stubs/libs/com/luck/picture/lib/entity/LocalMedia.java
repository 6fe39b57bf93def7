// Stand-in for PictureSelector 2.x (the served one is AndroidX-only): one picked file.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only path, compressed path, compress flag and the two types; PictureSelector's LocalMedia
 * also has fields such as duration, cutPath and position, which this stub neither keeps nor writes
 * to the parcel.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String compressPath;
    private boolean compressed;
    private String pictureType;
    private int mimeType;

    public LocalMedia(String path, String pictureType, int mimeType) {
        this.path = path;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        compressed = in.readInt() == 1;
        pictureType = in.readString();
        mimeType = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /** "image/png", "video/mp4"... */
    public String getPictureType() {
        return pictureType;
    }

    /** PictureMimeType.ofImage() or ofVideo(). */
    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeInt(compressed ? 1 : 0);
        dest.writeString(pictureType);
        dest.writeInt(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
