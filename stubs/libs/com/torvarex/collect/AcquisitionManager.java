// Stand-in for the acquisition (reading behaviour) SDK, not served: it takes the events and sends nothing.
package com.torvarex.collect;

import com.pelrelia.app.user.model.UserInfo;

public class AcquisitionManager {

    private static final AcquisitionManager INSTANCE = new AcquisitionManager();

    public static AcquisitionManager getInstance() {
        return INSTANCE;
    }

    public void readEnter(UserInfo user, String id, String domain, String url, String title, String content) {
    }

    public void readExit(UserInfo user, String id, String domain, String url, String title, String content) {
    }

    public void favor(UserInfo user, String id, String domain, String url, String title, String content) {
    }

    public void share(UserInfo user, String id, String domain, String url, String title, String content, String type) {
    }
}
