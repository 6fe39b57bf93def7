/*
 * Describes a bottom tab by its name, type and icon sources. One of two constructors fills it,
 * depending on whether the icons are bundled resources or local files.
 */
package com.ixnevex.model;

import com.ixnevex.reslib.enums.Navigate;

/**
 * One bottom tab: its name, its navigate category as type, and its icons as resource ids, urls or
 * local file names.
 */
public class ModuleItem {

    public String name;
    public String type;
    /**
     * No constructor sets navigate, so it stays null until a caller assigns it.
     */
    public Navigate navigate;
    public int imgNormalResId;
    public int imgPressResId;
    public String imgNormalUrl;
    public String imgPressUrl;
    public String imgNormalLocalPath;
    public String imgPressLocalPath;
    public boolean isBigIco;

    /**
     * For bundled icons: the local path fields stay null, and the urls are kept alongside the
     * resource ids.
     */
    public ModuleItem(String name, int normalResId, int pressResId, String normalUrl, String pressUrl, String type, boolean isBigIco) {
        this.name = name;
        this.imgNormalResId = normalResId;
        this.imgPressResId = pressResId;
        this.imgNormalUrl = normalUrl;
        this.imgPressUrl = pressUrl;
        this.type = type;
        this.isBigIco = isBigIco;
    }

    /**
     * For icons kept as local files: the resource ids stay 0.
     */
    public ModuleItem(String name, String normalLocalPath, String pressLocalPath, String normalUrl, String pressUrl, String type, boolean isBigIco) {
        this.name = name;
        this.imgNormalLocalPath = normalLocalPath;
        this.imgPressLocalPath = pressLocalPath;
        this.imgNormalUrl = normalUrl;
        this.imgPressUrl = pressUrl;
        this.type = type;
        this.isBigIco = isBigIco;
    }
}
