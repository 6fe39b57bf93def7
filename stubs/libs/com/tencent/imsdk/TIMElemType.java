// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: message element kinds.
package com.tencent.imsdk;

public enum TIMElemType {
    /**
     * The Tencent SDK has more kinds, such as Sound, File and Custom.
     */
    Text, Image, Face, GroupTips
}
