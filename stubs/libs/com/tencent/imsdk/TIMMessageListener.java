// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: receives new messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true when the messages are consumed; later listeners then do not get them. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
