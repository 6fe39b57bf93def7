/*
 * Wraps Android SharedPreferences to keep app settings: night mode, area display, location auto
 * mode, video autoplay, a once-per-day marker, the chosen language and per-user lock flags. The
 * constructor opens three preference files and builds the lock keys from the current user id, so
 * every getter and setter afterwards works on one fixed key. Each setter commits synchronously
 * before returning. Defaults come either from literals in code or, for autoplay and location mode,
 * from string resources read at each call.
 */
package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assemblyl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConfig {
    /**
     * Static, so one value is shared by every AppConfig instance in the process.
     */
    public static long albumItemId = -1;
    public static String albumCatalogId = "";
    public static String BirdLanguageChoose = "BirdLanguageChoose";
    /**
     * Shared day formatter in the device's default locale; isTodayFirst compares the strings it
     * produces.
     */
    static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Base names of the three lock flags; the constructor appends the user id, and each resulting
     * string serves as both a preference file name and the key inside it, giving every user
     * separate lock flags. The suffix is fixed when the object is built.
     */
    public String USE_SYS_LOCK = "USE_SYS_LOCK";
    public String USER_FINGER = "USER_FINGER";
    public String USER_PSW = "USE_PSW";
    Context mContext;
    static final String IS_TODAT_FIRST = "IS_TODAT_FIRST";
    private static final String KEY_NIGHT_MODE_SWITCH = "night_mode_switch";
    private static final String KEY_video_autoplay = "autoplay_switch";
    private static final String HAVE_SET_PLAY_MODE = "autoplay_mode_set";
    protected SharedPreferences autoplay;
    /**
     * Holds night mode, area display and location mode; it is the only file that clear() empties.
     */
    private SharedPreferences innerConfig;
    private static final String SHOW_AREA = "showArea";
    static final String LBS_LOCATION_IS_AUTOMODE = "lbs_location_is_automode";
    SharedPreferences isNewDay;

    public AppConfig(Context mContext) {
        this.mContext = mContext;
        // The user id is looked up once per key; e.g. id 42 turns USE_SYS_LOCK into
        // USE_SYS_LOCK42.
        USE_SYS_LOCK = USE_SYS_LOCK + UserInfo.getUserInfo(mContext).getUserid();
        USER_FINGER = USER_FINGER + UserInfo.getUserInfo(mContext).getUserid();
        USER_PSW = USER_PSW + UserInfo.getUserInfo(mContext).getUserid();
        innerConfig = mContext.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        autoplay = mContext.getSharedPreferences("autoplay", Context.MODE_PRIVATE);
        // The day marker lives in its own file, named the same as its key.
        isNewDay = mContext.getSharedPreferences(IS_TODAT_FIRST, Context.MODE_PRIVATE);
    }


    public boolean getNightModeSwitch() {
        return innerConfig.getBoolean(KEY_NIGHT_MODE_SWITCH, false);
    }

    public void setNightModeSwitch(boolean value) {
        Editor editor = innerConfig.edit();
        editor.putBoolean(KEY_NIGHT_MODE_SWITCH, value);
        editor.commit();
    }

    /**
     * Returns true only on the first call of each calendar day by the device clock, and records
     * today so later calls that day return false. The stored value starts as null, so the very
     * first call ever also returns true. Because it writes as it reads, asking twice on one day
     * gives false the second time.
     */
    public boolean isTodayFirst() {
        String lastTime = isNewDay.getString(IS_TODAT_FIRST, null);
        String today = parseDate(System.currentTimeMillis());
        boolean value = !today.equals(lastTime);
        if (value) {
            SharedPreferences.Editor editor = isNewDay.edit();
            editor.putString(IS_TODAT_FIRST, today);
            editor.commit();
        }
        return value;
    }

    String parseDate(long time) {
        return simpleDateFormat.format(new Date(time));
    }

    public boolean isAutoplay() {
        // Used only when nothing is saved: the default is true only if the resource string is
        // exactly "1"; a value written by setAutoplay overrides it.
        boolean value = "1".equals(mContext.getResources().getString(R.string.defaultAutoPlay));
        return autoplay.getBoolean(KEY_video_autoplay, value);
    }

    public boolean isShowArea() {
        return innerConfig.getBoolean(SHOW_AREA, true);
    }

    public boolean lbsIsAutoMode() {
        // Same resource-based default rule as isAutoplay, for the location auto mode.
        boolean value = "1".equals(mContext.getResources().getString(R.string.defaultLBSAutoChoose));
        return innerConfig.getBoolean(LBS_LOCATION_IS_AUTOMODE, value);
    }

    public void setLbsIsAutoMode(boolean value) {
        Editor editor = innerConfig.edit();
        editor.putBoolean(LBS_LOCATION_IS_AUTOMODE, value);
        editor.commit();
    }

    public void saveShowAreaStatus(boolean isShow) {
        Editor editor = innerConfig.edit();
        editor.putBoolean(SHOW_AREA, isShow);
        editor.commit();
    }

    public void setAutoplay(boolean value) {
        Editor editor = autoplay.edit();
        editor.putBoolean(KEY_video_autoplay, value);
        editor.commit();
    }

    /**
     * Despite its question-like name, this writes the marker that a user has picked an autoplay
     * mode; haveSetAutoPlay reads it back.
     */
    public void isSettedAutoPlay() {
        Editor editor = autoplay.edit();
        editor.putBoolean(HAVE_SET_PLAY_MODE, true);
        editor.commit();
    }

    public boolean haveSetAutoPlay() {
        return autoplay.getBoolean(HAVE_SET_PLAY_MODE, false);
    }

    /**
     * Empties only app_config, so autoplay, the day marker, the language and the lock flags are
     * kept.
     */
    public void clear() {
        Editor editor = innerConfig.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns null until setAppLanguage has stored a value.
     */
    public String getAppLanguage() {
        return mContext.getSharedPreferences(BirdLanguageChoose, Context.MODE_PRIVATE)
                .getString(BirdLanguageChoose, null);
    }

    public void setAppLanguage(String language) {
        Editor editor = mContext.getSharedPreferences(BirdLanguageChoose, Context.MODE_PRIVATE)
                .edit();
        editor.putString(BirdLanguageChoose, language);
        editor.commit();
    }

    public void setUseSysLock(boolean value) {
        Editor editor = mContext.getSharedPreferences(USE_SYS_LOCK, Context.MODE_PRIVATE).edit();
        editor.putBoolean(USE_SYS_LOCK, value);
        editor.commit();
    }

    public boolean getUseSysLock() {
        return mContext.getSharedPreferences(USE_SYS_LOCK, Context.MODE_PRIVATE)
                .getBoolean(USE_SYS_LOCK, false);
    }

    public void setUseFinger(boolean value) {
        Editor editor = mContext.getSharedPreferences(USER_FINGER, Context.MODE_PRIVATE).edit();
        editor.putBoolean(USER_FINGER, value);
        editor.commit();
    }

    public boolean getUseFinger() {
        return mContext.getSharedPreferences(USER_FINGER, Context.MODE_PRIVATE)
                .getBoolean(USER_FINGER, false);
    }

    public void setUsePsw(boolean value) {
        Editor editor = mContext.getSharedPreferences(USER_PSW, Context.MODE_PRIVATE).edit();
        editor.putBoolean(USER_PSW, value);
        editor.commit();
    }

    public boolean getUsePsw() {
        return mContext.getSharedPreferences(USER_PSW, Context.MODE_PRIVATE).getBoolean(USER_PSW, false);
    }
}
