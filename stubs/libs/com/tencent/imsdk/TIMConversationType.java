// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType {
    /**
     * Only Group in this stub; the Tencent SDK also has C2C and System.
     */
    Group
}
