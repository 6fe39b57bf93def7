// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
