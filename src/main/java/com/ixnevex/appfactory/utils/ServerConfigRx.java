/*
 * Loads the app's server configuration through RxJava and adds second-level navigation to it.
 * loadServerConfig fetches the config, checks the tenant id and saves the config to a cache file.
 * It then requests the second-level navigation of the navigate entries that have one, zips the
 * replies into those entries, and hands the result to AppFactoryGlobalConfig and the callback.
 * loadAllSecondNav runs the same enrichment for a config already in hand. Each subscription is
 * kept in disposableList, and the shared isDisposed flag set by dispose() stops global updates and
 * most callback calls.
 */
package com.ixnevex.appfactory.utils;

import android.util.Log;

import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class ServerConfigRx {

    public static final String ConfigFileName = "configuration.json";
    public static final String EveryTimeCache = "_cache_config.txt";

    /**
     * Results of a load. getBaseConfig gets the raw response before the tenant check and before
     * any merging, ready gets the final object, and failed is called when the chain ends in an
     * error.
     */
    public interface ConfigSecondNavCallBack {
        void ready(JSONObject jsonObject);

        void failed();

        void getBaseConfig(JSONObject jsonObject);

    }

    /**
     * URL of the last configuration request. It is set in the first map step and passed to
     * report() when the tenant id does not match.
     */
    String getUrl;

    /**
     * Volatile because it is written by dispose() and read inside operator functions that may run
     * on another thread; nothing here resets it to false.
     */
    volatile boolean isDisposed = false;

    /**
     * Holds the subscription of each load call so that dispose() can cancel them together.
     */
    List<Disposable> disposableList = new ArrayList<>();

    /**
     * A second call returns at once. Otherwise it cancels each live subscription, empties the list
     * and only then sets the flag.
     */
    public void dispose() {
        if (isDisposed) {
            return;
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        Log.w("FUCK", "call dispose" + Arrays.toString(stackTraceElements));

        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposableList.clear();
        isDisposed = true;
    }

    public boolean isDisposed() {
        return isDisposed;
    }

    /**
     * With invokeAllNav false, only the first navigate entry is considered for a second-level
     * request. Returns this so the caller can keep the instance and call dispose() later.
     */
    public ServerConfigRx loadServerConfig(final ConfigSecondNavCallBack configSecondNavCallBack, boolean invokeAllNav) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        Log.w("FUCK", "loadServerConfig " + Arrays.toString(stackTraceElements));
        DataInvokeUtil.getLanmeLorApi()
                .getConfiguration()
                .map(new Function<Response<JSONObject>, JSONObject>() {
                    @Override
                    public JSONObject apply(Response<JSONObject> jsonObjectResponse) throws Exception {
                        // The request URL is read from the raw response here because the later
                        // steps only see the body.
                        getUrl = jsonObjectResponse.raw().request().url().toString();
                        return jsonObjectResponse.body();
                    }
                })
                .flatMap(new Function<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> apply(final JSONObject jsonObject) throws Exception {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (configSecondNavCallBack != null) {
                            configSecondNavCallBack.getBaseConfig(jsonObject);
                        }
                        // The tenant check runs before the cache write, so a config for another
                        // tenant is reported but never saved. The thrown exception ends the chain
                        // in onError and thus in failed().
                        JSONObject appObj = data.optJSONObject("app");
                        if (appObj != null && appObj.has("tenantid")) {
                            String tenandId = appObj.optString("tenantid", "");
                            if (!DataInvokeUtil.TenantId.equals(tenandId)) {
                                DataInvokeUtil.getLanmeLorApi().report("" + jsonObject, tenandId, getUrl);
                                throw new Exception("租户id不匹配");
                            }
                        }
                        Log.w("FUCK", "loadServerConfig 先存一波再说");

                        // This first save stores the config as received; the later map step saves
                        // it again after the children have been merged in.
                        FileUtil.saveData(jsonObject.toString(), FileUtil.CACHE, ServerConfigRx.ConfigFileName);

                        // 以上 保存配置文件


                        JSONArray navigate = null;
                        if (data != null) {
                            navigate = data.optJSONArray("navigate");
                        } else {
                            navigate = new JSONArray();
                        }
                        // When there is nothing to enrich, or the instance is already disposed,
                        // the config passes on unchanged as a single emission.
                        if (navigate == null || navigate.length() == 0 || isDisposed) {
                            return Observable.create(new ObservableOnSubscribe<JSONObject>() {
                                @Override
                                public void subscribe(ObservableEmitter<JSONObject> e) throws Exception {
                                    e.onNext(jsonObject);
                                }
                            });
                        }
                        List<Navigate> navigateList = handleNavigate(navigate);


                        // 维护 请求结果下标 和 navigate 下标的对应关系
                        // 请求每一个navigate的子navigate
                        List<ObservableSource<JSONObject>> observableSourceList = new ArrayList<>();
                        // Maps a position in the zipped results to the navigate index it belongs
                        // to. Example: with three entries where only entries 0 and 2 have
                        // second-level navigation, the map is {0→0, 1→2}, so objects[1] is written
                        // into navigate entry 2.
                        Map<Integer, Integer> navKeyIndex = new HashMap<>();
                        for (int i = 0; invokeAllNav ? i < navigateList.size() : i < 1; i++) {
                            Navigate itemNav = navigateList.get(i);
                            String id = itemNav.id;
                            if (Nav2ParserKt.haveSecondNavigate(itemNav)) {
                                Log.w("FUCK", "loadServerConfig 去取二级导航数据 name:" + itemNav.name + " id:" + itemNav.getId());
                                navKeyIndex.put(observableSourceList.size(), i);
                                Observable<JSONObject> on = DataInvokeUtil.getLanmeLorApi().getSecondNav(id);
                                observableSourceList.add(on);
                            }
                        }
                        // finalNavigate is the same array object held inside jsonObject, so the
                        // writes below change the emitted config in place.
                        final JSONArray finalNavigate = navigate;
                        int len = observableSourceList.size();
                        ObservableSource[] array = new ObservableSource[len];
                        observableSourceList.toArray(array);
                        navigateList.clear();
                        if (array.length == 0) {
                            return Observable.create(new ObservableOnSubscribe<JSONObject>() {
                                @Override
                                public void subscribe(ObservableEmitter<JSONObject> e) throws Exception {
                                    e.onNext(jsonObject);
                                }
                            });
                        }
                        // zipArray waits for one reply from every request and calls this function
                        // once, with the replies in request order. With delayError true, a failing
                        // request still fails the whole zip, but only after the other sources
                        // finish.
                        Observable merge = Observable.zipArray(new Function<Object[], JSONObject>() {
                            @Override
                            public JSONObject apply(Object[] objects) throws Exception {
                                if (isDisposed) {
                                    return jsonObject;
                                }
                                Log.w("FUCK", "" + objects);
                                for (int i = 0; objects != null && i < objects.length; i++) {
                                    JSONObject o = (JSONObject) objects[i];
                                    // A reply without a data array is skipped, and its entry stays
                                    // unchanged. A non-empty data array also gives the entry the
                                    // three_navigate object of its first element, and the whole
                                    // array becomes the entry's children. An exception for one
                                    // entry is printed and the loop goes on.
                                    if (o != null && o.optJSONArray("data") != null) {
                                        try {
                                            int index = navKeyIndex.get(i);

                                            if (o.optJSONArray("data").length() > 0) {

                                                JSONObject three_navigate = o.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                                                finalNavigate.optJSONObject(index).put("three_navigate", three_navigate);
                                            }
                                            finalNavigate.optJSONObject(index).put("children", o.optJSONArray("data"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                return jsonObject;
                            }
                        }, true, array.length, array);
                        return merge;
                    }
                })
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        // Only a true state applies the config. It is then passed to
                        // AppFactoryGlobalConfig and saved again, replacing the first saved copy
                        // with the enriched one, unless dispose() came in between.
                        JSONObject data = jsonObject.optJSONObject("data");
                        boolean state = jsonObject.optBoolean("state", false);
                        if (state) {
                            if (!isDisposed) {
                                AppFactoryGlobalConfig.initServerConfig(data, false, AppDoSomething.doSomething.getApp());
                                FileUtil.saveData(jsonObject.toString(), FileUtil.CACHE, ServerConfigRx.ConfigFileName);
                            }
                        }
                        return jsonObject;
                    }
                })
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered when subscribing, so a dispose() that
                        // comes before the reply can still cancel it.
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (configSecondNavCallBack != null && !isDisposed)
                            configSecondNavCallBack.ready(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here include network failures, a tenant mismatch and any failing
                        // second-level request.
                        if (configSecondNavCallBack != null && !isDisposed)
                            configSecondNavCallBack.failed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return this;
    }


    /**
     * Does the same enrichment as loadServerConfig for a config already loaded, but with no tenant
     * check and no file save. When there is nothing to request, ready is called synchronously
     * before returning, without checking isDisposed.
     */
    public ServerConfigRx loadAllSecondNav(final JSONObject jsonObject, final ConfigSecondNavCallBack configSecondNavCallBack, boolean invokeAllNav) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        Log.w("FUCK", "loadAllSecondNav " + Arrays.toString(stackTraceElements));


        JSONArray navigate = null;
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            navigate = data.optJSONArray("navigate");
        } else {
            navigate = new JSONArray();
        }
        if (navigate == null || navigate.length() == 0) {
            if (configSecondNavCallBack != null)
                configSecondNavCallBack.ready(jsonObject);
            return this;
        }
        List<Navigate> navigateList = handleNavigate(navigate);


        // 维护 请求结果下标 和 navigate 下标的对应关系
        // 请求每一个navigate的子navigate
        List<ObservableSource<JSONObject>> observableSourceList = new ArrayList<>();
        Map<Integer, Integer> navKeyIndex = new HashMap<>();
        for (int i = 0; invokeAllNav ? i < navigateList.size() : i < 1; i++) {
            Navigate itemNav = navigateList.get(i);
            String id = itemNav.id;
            if (Nav2ParserKt.haveSecondNavigate(itemNav)) {
                Log.w("FUCK", "loadAllSecondNav 去取二级导航数据 name:" + itemNav.name + " id:" + itemNav.getId());
                navKeyIndex.put(observableSourceList.size(), i);
                Observable<JSONObject> on = DataInvokeUtil.getLanmeLorApi().getSecondNav(id);
                observableSourceList.add(on);
            }
        }
        final JSONArray finalNavigate = navigate;
        int len = observableSourceList.size();
        ObservableSource[] array = new ObservableSource[len];
        observableSourceList.toArray(array);
        navigateList.clear();
        if (array.length == 0) {
            if (configSecondNavCallBack != null)
                configSecondNavCallBack.ready(jsonObject);
            return this;
        }
        // Unlike the zipper in loadServerConfig, this one does not check isDisposed. The map below
        // does, and it then skips AppFactoryGlobalConfig.
        Observable merge = Observable.zipArray(new Function<Object[], JSONObject>() {
            @Override
            public JSONObject apply(Object[] objects) throws Exception {
                Log.w("FUCK", "" + objects);
                for (int i = 0; objects != null && i < objects.length; i++) {
                    JSONObject o = (JSONObject) objects[i];
                    if (o != null && o.optJSONArray("data") != null) {
                        try {
                            int index = navKeyIndex.get(i);

                            if (o.optJSONArray("data").length() > 0) {

                                JSONObject three_navigate = o.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                                finalNavigate.optJSONObject(index).put("three_navigate", three_navigate);
                            }
                            finalNavigate.optJSONObject(index).put("children", o.optJSONArray("data"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                return jsonObject;
            }
        }, true, array.length, array);


        Observable o = merge.map(new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                if (isDisposed) {
                    return jsonObject;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                boolean state = jsonObject.optBoolean("state", false);
                // Only a true state applies the enriched data globally; this path does not write
                // it to the cache file.
                if (state) {
                    AppFactoryGlobalConfig.initServerConfig(data, false, AppDoSomething.doSomething.getApp());
                }
                return jsonObject;
            }
        });
        o.compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (configSecondNavCallBack != null && !isDisposed)
                            configSecondNavCallBack.ready(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (configSecondNavCallBack != null && !isDisposed)
                            configSecondNavCallBack.failed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return this;
    }


    /**
     * Entries that are not JSON objects are skipped, so indexes in the result then differ from
     * those in the array; a null array gives an empty list. Missing name, catid and id become
     * empty strings through optString, and Nav2ParserKt.parse fills the remaining fields from the
     * same object.
     */
    public static List<Navigate> handleNavigate(JSONArray navigate) {
        List<Navigate> list = new ArrayList<>();

        for (int i = 0; navigate != null && i < navigate.length(); i++) {
            JSONObject categoryItem = navigate.optJSONObject(i);
            if (categoryItem != null) {
                Navigate itemNavigate = new Navigate();
                itemNavigate.name = categoryItem.optString("name");
                itemNavigate.catid = categoryItem.optString("catid");
                itemNavigate.sname = categoryItem.optString("sname", "");
                itemNavigate.id = categoryItem.optString("id");

                // 相应解析
                Nav2ParserKt.parse(itemNavigate, categoryItem);

                list.add(itemNavigate);
            }
        }
        return list;
    }


}
