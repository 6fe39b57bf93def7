/*
 * Bean that fastjson fills through setFile_url when LiveImgUploadResult parses the reply's data.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IImageUploadData;

public class ImageUploadData implements IImageUploadData {

    private String file_url;

    @Override
    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
