// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: group membership of the logged-in user.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Groups here need no approval: the logged-in user joins at once, whatever the reason text. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        int error = TIMManager.getInstance().joinGroup(groupId);
        if (error != 0) {
            TIMManager.post(() -> callback.onError(error, "cannot join group " + groupId));
        } else {
            TIMManager.post(callback::onSuccess);
        }
    }
}
