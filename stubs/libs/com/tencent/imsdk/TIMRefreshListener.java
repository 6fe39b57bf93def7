// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: local data refresh listener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
