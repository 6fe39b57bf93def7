/*
 * A single getter and no setter, so callers only read the URL.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * An uploaded image: the address it can be loaded from.
 */
public interface IImageUploadData {

    String getFile_url();
}
