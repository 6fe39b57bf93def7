/*
 * Holds the current user as a process-wide cached instance, backed by a Gson-serialised JSON
 * string in preferences. getUserInfo loads it lazily on the first call. saveUserInfo stores an
 * instance and makes it the current one, and loginOut removes the string and puts an empty user in
 * its place. All three lock on the class. Setters change only the object in memory until
 * saveUserInfo runs.
 */
package com.pelrelia.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The signed-in user, kept across starts in the "user_info" preferences. A user with no userid
 * is a guest.
 */
public class UserInfo {

    private static final String PREFS = "user_info";
    private static final String KEY = "user";

    private static UserInfo current;

    private String userid;
    private String username;
    private String nickname;
    private String avatar;
    private String token;
    private String cmsAccessToken;
    private String realName;
    /** The user's interest tag from the account, which the personalised list asks with. */
    private String tag;
    /** 4: the user may go live (an anchor). */
    private int liveStatus;

    public static synchronized UserInfo getUserInfo(Context context) {
        if (current == null) {
            String json = prefs(context).getString(KEY, null);
            // With no stored string the cache becomes an empty guest; e.g. on a fresh install
            // isLogin() is false.
            current = json == null ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
        }
        return current;
    }

    public static boolean isLogin(Context context) {
        return getUserInfo(context).isLogin();
    }

    /**
     * Forgets the user: from now on getUserInfo gives a guest.
     */
    public static synchronized void loginOut(Context context) {
        prefs(context).edit().remove(KEY).apply();
        // A new empty object replaces the cache, so an instance obtained earlier keeps its old
        // fields.
        current = new UserInfo();
    }

    /**
     * Keeps this user as the signed-in one.
     */
    public void saveUserInfo(Context context) {
        synchronized (UserInfo.class) {
            // Every field is serialised, and this instance becomes the cache, so later getUserInfo
            // calls return this very object.
            prefs(context).edit().putString(KEY, new Gson().toJson(this)).apply();
            current = this;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // A null or empty userid both mean a guest.
        return !TextUtils.isEmpty(userid);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }

    public void setCmsAccessToken(String cmsAccessToken) {
        this.cmsAccessToken = cmsAccessToken;
    }

    public String getTag() {
        return tag;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getLiveStatus() {
        return liveStatus;
    }
}
