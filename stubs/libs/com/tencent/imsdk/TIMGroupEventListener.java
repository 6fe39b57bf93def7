// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: group event listener.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
