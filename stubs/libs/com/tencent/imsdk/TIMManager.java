// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: login state, joined groups and message delivery inside this process, no network.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** All callbacks and listeners run on the main thread. */
public class TIMManager {
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();

    private boolean initialized;
    private String loginUser;
    private final Set<String> joinedGroups = new HashSet<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** The user signed in when each listener was added: the client it belongs to. */
    private final Map<TIMMessageListener, String> listenerOwners = new ConcurrentHashMap<>();
    /**
     * Of these listeners only the connection listener is ever called, on login; unlike the real
     * SDK, nothing here raises forced-offline, signature-expiry, group-tips or refresh events.
     */
    private TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        initialized = config.getSdkAppId() > 0;
        return initialized;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (!initialized) {
            post(() -> callback.onError(ERR_NOT_INITIALIZED, "sdk not initialized"));
            return;
        }
        // Only emptiness is checked: the userSig is never verified, while the real service rejects
        // a signature it cannot validate.
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty"));
            return;
        }
        if (!identifier.equals(loginUser)) {
            joinedGroups.clear();
        }
        loginUser = identifier;
        TIMConnListener connListener = userConfig.connectionListener;
        post(() -> {
            if (connListener != null) {
                connListener.onConnected();
            }
            callback.onSuccess();
        });
    }

    /** Leaves every joined group; succeeds also when nobody was logged in. */
    public void logout(TIMCallBack callback) {
        loginUser = null;
        joinedGroups.clear();
        post(callback::onSuccess);
    }

    /** The logged-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
        listenerOwners.put(listener, loginUser == null ? "" : loginUser);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
        listenerOwners.remove(listener);
    }

    /** Returns 0, or the error code that stops the join. */
    int joinGroup(String groupId) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (TextUtils.isEmpty(groupId)) {
            return ERR_INVALID_PARAMETERS;
        }
        joinedGroups.add(groupId);
        return 0;
    }

    boolean isGroupMember(String groupId) {
        return joinedGroups.contains(groupId);
    }

    /**
     * Hands the message to the listeners in order until one returns true; like the service, it
     * does not hand a client (the listeners of its sender) its own message.
     */
    void deliver(TIMMessage msg) {
        post(() -> {
            List<TIMMessage> msgs = Collections.singletonList(msg);
            for (TIMMessageListener listener : messageListeners) {
                if (msg.getSender().equals(listenerOwners.get(listener))) {
                    continue;
                }
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
