/*
 * Keeps user-agreement state in one private SharedPreferences file named user_agreement: the
 * agreement text under a fixed key, and each user's agree time under that user's id followed by
 * agree_time. A single instance, built through getInstance, registers itself on the default
 * EventBus. Each LoginEvent then either stores the current time as the logged-in user's agree time
 * or, when nobody is logged in, empties the whole file. Agree-time reads and writes do nothing for
 * a logged-out user, returning 0 or an empty string. destroy unregisters and drops the instance,
 * so the next getInstance call builds and registers a new one.
 */
package com.ixnevex.appfactory.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.eventbus.event.LoginEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户协议工具类
 */
public class UserAgreementUtils {

    private static final String USER_AGREEMENT = "user_agreement";//用户协议

    private static final String PRIVACY_POLICY = "privacy_policy";//隐私政策

    private static final String Agree_TIME = "agree_time";//同意时间

    /**
     * Pattern shared by getAgreeTimeDataFormat and compareDate; each call builds its own
     * SimpleDateFormat from it.
     */
    private static String DATE_STYLE = "yyyy-MM-dd HH:mm:ss";

    private static UserAgreementUtils userAgreementUtils;

    private Application application;

    /**
     * Only the Application from the first call is kept; later arguments are ignored until destroy
     * clears the instance.
     */
    public static UserAgreementUtils getInstance(Application context) {
        if (userAgreementUtils == null) {
            synchronized (UserAgreementUtils.class) {
                if (userAgreementUtils == null) {
                    userAgreementUtils = new UserAgreementUtils(context);
                }
            }
        }

        return userAgreementUtils;
    }

    private UserAgreementUtils(Application context) {
        // Registration is skipped if this object is already registered, so the constructor never
        // subscribes it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.application =  context;
    }

    public void destroy(){
        unRegistered();

        application = null;
        // Clearing the static lets getInstance create a fresh instance; the old object must not be
        // used afterwards, because application is now null.
        userAgreementUtils = null;
    }

    private void unRegistered() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void saveData(String data) {
        SharedPreferences preferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_AGREEMENT, data);
        editor.apply();
    }

    /**
     * The agreement text saved by saveData, or null.
     */
    public String getData() {
        return application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE).getString(USER_AGREEMENT, null);
    }

    public void saveAgreeTime(long loginTime) {

        SharedPreferences preferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        UserInfo userInfo = UserInfo.getUserInfo(application);

        if (userInfo.isLogin()) {
            String uid = userInfo.getUserid();
            // The key is the user id with the suffix appended, so user id 42 is stored under
            // 42agree_time; a logged-out user's time is dropped.
            editor.putLong(uid + Agree_TIME, loginTime);
        }

        // apply writes asynchronously; when the user is logged out it commits an empty edit.
        editor.apply();
    }

    public long getAgreeTime(){

        long agreeTime = 0L;

        SharedPreferences preferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        UserInfo userInfo = UserInfo.getUserInfo(application);
        if (userInfo.isLogin()) {
            String uid = userInfo.getUserid();
            // Returns 0 both for a logged-out user and for a user with no stored time.
            agreeTime = preferences.getLong(uid + Agree_TIME,0L);
        }

        return  agreeTime;
    }

    public String getAgreeTimeDataFormat(){
        SharedPreferences preferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        UserInfo userInfo = UserInfo.getUserInfo(application);
        String agreeTime = "";
        if (userInfo.isLogin()) {
            String uid = userInfo.getUserid();

            SimpleDateFormat date = new SimpleDateFormat(DATE_STYLE);
            long storedTime = preferences.getLong(uid + Agree_TIME, 0L);
            // A missing time (0) becomes an empty string rather than the 1970 epoch.
            String  loginData = storedTime == 0L ? "" : date.format(new Date(storedTime));

            try {
                // Parsing the empty string throws ParseException, which is caught, so agreeTime
                // stays empty. Otherwise the result is Date.toString output, not text in
                // DATE_STYLE.
                agreeTime  = date.parse(loginData).toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return  agreeTime;

    }

    @Subscribe
    public void loginState(LoginEvent loginEvent) {
        // The login state is read from UserInfo; the event's contents are not looked at.
        if (UserInfo.isLogin(application)) {
            long loginTime = System.currentTimeMillis();
            saveAgreeTime(loginTime);
        } else {
            // clear removes every key in the file, including the agreement text saved by saveData.
            clear();
        }
    }

    private void clear() {
        SharedPreferences preferences = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns 1 if data1 is later than data2, -1 if earlier, and 0 if they are equal, to the
     * second.
     */
    public static int compareDate(String data1, String data2) {
        int result = 0;
        DateFormat df = new SimpleDateFormat(DATE_STYLE);
        try {
            Date dt1 = df.parse(data1);
            Date dt2 = df.parse(data2);

            if (dt1.getTime() > dt2.getTime()) {
                result = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                result = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
