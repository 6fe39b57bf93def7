/*
 * Keeps a per-user list of recommendation keywords in the default SharedPreferences as a JSON
 * array. addItemKeyWord reads the saved list into an insertion-ordered set, appends a new keyword,
 * drops the oldest entries beyond a limit taken from a string resource, and saves it back.
 * getUserKeyWords reads the same list and turns it into one comma-separated string.
 */
package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assemblyl.R;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UserRecommend {
    /**
     * Prefix of the key under which a user's keywords are saved, as a JSON array in insertion
     * order (a saved string set comes back in hash order).
     */
    public static final String USER_RECOMMEND = "USER_RECOMMEND_LIST";
    /**
     * Source of a keyword list for the overload below.
     */
    public interface KeyWord {
        List<String> getKeyword();
    }
    /**
     * Stores the whole list as a single entry in Arrays.toString form, e.g. keywords x and y
     * become "[x, y]"; null or empty lists are ignored. getUserKeyWords later splits such entries
     * back apart.
     */
    public static void addItemKeyWord(UserRecommend.KeyWord old,Context context){
        if (old!=null && old.getKeyword()!=null && old.getKeyword().size()>0){
            String[] temps = new String[old.getKeyword().size()];
            old.getKeyword().toArray(temps);
            String kwarr = Arrays.toString(temps);
            addItemKeyWord(kwarr,context);
        }
    }
    public static void addItemKeyWord(String key,Context context){
        String user_recommend = USER_RECOMMEND + UserInfo.getUserInfo(context).getUserid();
        Set<String> kwList = getUserKeyWord(context);
        // A keyword already present is not re-added and keeps its old position, so nothing is
        // written.
        if (!kwList.contains(key)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            kwList.add(key);
            final int max = Integer.valueOf(context.getResources().getString(R.string.fuck_max_recommend));
            if (kwList.size() > max) {
                // drop the oldest entries until the set fits the limit
                String[] temp = new String[kwList.size()];
                // The array snapshot keeps insertion order, so removing from index 0 upward drops
                // the oldest first: with a limit of 3, {a, b, c} plus d becomes {b, c, d}.
                kwList.toArray(temp);
                int rate = 0;
                while (kwList.size() > max) {
                    kwList.remove(temp[rate++]);
                }
            }
            sp.edit().putString(user_recommend, new Gson().toJson(kwList)).commit();
        }
    }
    public static Set<String> getUserKeyWord(Context context)
    {
        String user_recommend = USER_RECOMMEND + UserInfo.getUserInfo(context).getUserid();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields "[]", so a new user gets an empty set; the LinkedHashSet keeps the
        // saved order and is a fresh copy that callers may change.
        String[] kwList = new Gson().fromJson(sp.getString(user_recommend, "[]"), String[].class);
        return new LinkedHashSet<String>(Arrays.asList(kwList));
    }
    public static String getUserKeyWords(Context context){
        String key_words = "";
        Set<String> kws = getUserKeyWord(context);
        boolean flag = false;
        for (String item:kws){
            if (!TextUtils.isEmpty(item)) {
                if (!flag){
                    key_words += item;
                    flag = true;
                }else{
                    key_words+=","+item;
                }
            }
        }
        // After joining, brackets from list-style entries become spaces and then all spaces are
        // removed, so entries "[a, b]" and "c" give "a,b,c"; this also merges words with inner
        // spaces, e.g. "ice cream" becomes "icecream".
        key_words = key_words.replaceAll("\\["," ");
        key_words = key_words.replaceAll("\\]"," ");
        key_words = key_words.trim();
        key_words = key_words.replaceAll(" ","");
        Log.w("FUCK",key_words);
        String[] wordsArr = key_words.split(",");
        // Splitting and collecting into a LinkedHashSet removes keywords repeated across entries
        // while keeping first-seen order.
        Set<String> kws1 = new LinkedHashSet<String>();
        kws1.addAll(Arrays.asList(wordsArr));
        key_words = "";
        flag = false;
        for (String item:kws1){
            if (!TextUtils.isEmpty(item)) {
                if (!flag){
                    key_words += item;
                    flag = true;
                }else{
                    key_words+=","+item;
                }
            }
        }
        key_words = key_words.replaceAll("\\["," ");
        key_words = key_words.replaceAll("\\]"," ");
        key_words = key_words.trim();
        key_words = key_words.replaceAll(" ","");
        Log.w("FUCK",key_words);
        return key_words;
    }
}
