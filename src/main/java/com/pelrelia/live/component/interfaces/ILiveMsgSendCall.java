/*
 * Callback through which a view hands a built HqyIMMsgEntity to whatever sends it on.
 */
package com.pelrelia.live.component.interfaces;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;

/**
 * Sends a chat message or a gift of the user into the room's chat.
 */
public interface ILiveMsgSendCall {

    void sendMsg(HqyIMMsgEntity msg);
}
