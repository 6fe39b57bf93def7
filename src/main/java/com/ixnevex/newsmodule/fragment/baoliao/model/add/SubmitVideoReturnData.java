/*
 * Wraps a success flag and the uploaded video entries; the list starts empty rather than null.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply to a video upload to the video server.
 */
public class SubmitVideoReturnData {
    private boolean state;
    private List<VideoReturnData> data = new ArrayList<>();

    public boolean isState() {
        return state;
    }

    public List<VideoReturnData> getData() {
        return data;
    }
}
