// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: a conversation with one peer (here a group).
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Sends to the group: the logged-in user must have joined it. The message, carrying its
     * sender and this conversation, then goes to every message listener registered with TIMManager.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            // Nothing goes over a network in this stub, whereas the Tencent SDK sends the message
            // through its IM service.
            TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (!manager.isGroupMember(peer)) {
            TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + peer));
            return;
        }
        msg.sent(manager.getLoginUser(), this);
        manager.deliver(msg);
        TIMManager.post(() -> callback.onSuccess(msg));
    }
}
