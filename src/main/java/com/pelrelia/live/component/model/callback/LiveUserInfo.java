/*
 * Bean for the user's anchor data, a name and a numeric id. fastjson fills it through the setters
 * when LiveUserInfoResult parses a reply.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.ILiveUserInfo;

public class LiveUserInfo implements ILiveUserInfo {

    private String anchor_name;
    private int id;

    @Override
    public String getAnchor_name() {
        return anchor_name;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
