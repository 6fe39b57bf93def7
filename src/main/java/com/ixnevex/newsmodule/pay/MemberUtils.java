/*
 * Single holder of the current user's membership data, fetched from the pay-assets endpoint and
 * cached as a MemberInfo parsed with Gson from data.meta. Each request goes through
 * handleAttentionList, which wraps the raw JSON in a BaseMessageReciver, and then through the
 * RxUtils scheduler transformer before an observer updates the cache and notifies registered
 * MemberInfoObservers. getInstance refetches whenever a different non-empty user id is passed, and
 * loginOut clears the cache and every observer. The same pipeline also loads goods lists through
 * getVipGoods.
 */
package com.ixnevex.newsmodule.pay;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class MemberUtils extends BaseController{
    private static final String TAG = MemberUtils.class.getSimpleName();

    private  static MemberUtils memberUtils;
    /**
     * Set from is_vip only by a forced getMemberInfo; reset to false on its errors and on logout.
     */
    private boolean member = false;

    private MemberInfo memberInfo;

    private String userId;

    /**
     * Notified after both the initial fetch and forced refreshes.
     */
    private MemberInfoObservable memberInfoObservable=new MemberInfoObservable();

    private MemberUtils(String userId) {
        this.userId=userId;
        initMemberInfo(userId);
    }

    /**
     * Synchronized so two callers cannot both create the instance. For example, a first call with
     * "a" builds and fetches for "a"; a later call with "b" refetches for "b", while a call with
     * null or "" keeps "a".
     */
    public static synchronized MemberUtils getInstance(String userId) {
        if (null == memberUtils) {
            memberUtils = new MemberUtils(userId);
        }

        if(!TextUtils.isEmpty(userId)&&!userId.equals(memberUtils.userId)){ // 登录之后的userId和当前内存中存在的userId 不是一个的时候 也要重新去获取
            memberUtils.initMemberInfo(userId);
        }

        return memberUtils;
    }
    /**
     * Forced refresh for the current user with no callback; does nothing before the first
     * getInstance.
     */
    public static void refreshMemberInfo(){
        if(memberUtils!=null){
            memberUtils.getMemberInfo(null,true);
        }
    }

    /**
     * Compares the cached vip_time with the current time in milliseconds. When it has passed,
     * including the zero value before any fetch, a new fetch is started and the callback is not
     * called; otherwise the cached member flag is passed to it.
     */
    public void isMember(MemberCallback callback) {
        if (vip_time < System.currentTimeMillis()) {
           initMemberInfo(userId);
        }
        else{
            callback.isMember(member);
        }
    }

    public interface MemberCallback {
        void isMember(boolean member);
    }
    public void registerMemberInfoObserver(MemberInfoObserver memberInfoObserver){
        memberInfoObservable.registerObserver(memberInfoObserver);
    }
    public void unregisterMemberInfoObserver(MemberInfoObserver memberInfoObserver){
        memberInfoObservable.unregisterObserver(memberInfoObserver);
    }

    /**
     * Unlike the one-argument form, this always answers at once with the cached flag. A refetch
     * for an expired vip_time starts only when userId is non-empty and differs from the current
     * one, and its result is not waited for.
     */
    public void isMember(MemberCallback callback,String userId) {

        if (vip_time < System.currentTimeMillis()) {
            if(!TextUtils.isEmpty(userId)&&!userId.equals(this.userId)){
                initMemberInfo(userId);
            }

        }
        callback.isMember(member);

    }

    /**
     * Zero until a fetch succeeds and again after logout.
     */
    private float vip_time;

    /**
     * Records the user id before the request, so later getInstance calls compare against it while
     * the fetch is still pending. On success the cache and vip_time are updated and observers
     * notified; a false state, a parse exception or a request error leaves the previous cache in
     * place.
     */
    private void initMemberInfo(String userId){
        this.userId=userId;
        BaseController.BaseObserver<BaseMessageReciver> objectObserver = new BaseController.BaseObserver<BaseMessageReciver>() {
            @Override
            public void onNext(BaseMessageReciver jsonObject) {
                Log.d(TAG, "jsonObject  " + jsonObject);
                if (jsonObject.state) {
                    try {
                        JSONObject tempObject = jsonObject.orginData.getJSONObject("data");
                        String meta = tempObject.optString("meta");

                        Gson gson = new Gson();
                        memberInfo = gson.fromJson(meta, MemberInfo.class);

                        memberInfoObservable.notifyChanged();

                        vip_time = memberInfo.getVip_time();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        };

        DataInvokeUtil.getLanmeLorApi().getPayAssets(userId)
                .compose(handleAttentionList())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(objectObserver);
    }

    /**
     * Maps each raw JSON response to a new BaseMessageReciver filled by readFromJson, whose state
     * and orginData the observers then read. An exception thrown by readFromJson reaches the
     * observer's onError.
     */
    private ObservableTransformer<JSONObject,  BaseMessageReciver> handleAttentionList() {

        return new ObservableTransformer<JSONObject, BaseMessageReciver>() {
            @Override
            public ObservableSource<BaseMessageReciver> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, BaseMessageReciver>() {
                    @Override
                    public BaseMessageReciver apply(JSONObject jsonObject) throws Exception {
                        BaseMessageReciver temp = new BaseMessageReciver();
                        temp.readFromJson(jsonObject);

                        return temp;
                    }
                });
            }
        };
    }

    public interface MemberInfoCallback {
        void onSuccess(MemberInfo memberInfo);

        void onFailed(Object error);
    }

    public void getMemberInfo(MemberInfoCallback callback) {
        getMemberInfo(callback,false);
    }
    /**
     * Clears the cached user and membership and drops every observer, so observers registered
     * before logout receive no later changes.
     */
    public void loginOut(){
            memberInfo = null;
            member = false;
            userId = "";
            vip_time = 0;
            memberInfoObservable.unregisterAll();
    }
    /**
     * Synchronized only while the request is started; the response arrives later through the
     * observer. With force false it answers from the cache, failing with a message when nothing is
     * cached and doing nothing when callback is null.
     */
    public synchronized void getMemberInfo(MemberInfoCallback callback,boolean force) {
        if (force) {

            BaseController.BaseObserver<BaseMessageReciver> objectObserver = new BaseController.BaseObserver<BaseMessageReciver>() {
                @Override
                public void onNext(BaseMessageReciver jsonObject) {
                    Log.d(TAG, "getMemberInfo onNext ");
                    if (!jsonObject.state) {
                        if(callback!=null){
                            callback.onFailed(jsonObject);
                        }
                    }
                    else{

                        try {
                            JSONObject tempObject = jsonObject.orginData.getJSONObject("data");
                            String meta = tempObject.optString("meta");

                            Gson gson = new Gson();
                            memberInfo = gson.fromJson(meta, MemberInfo.class);

                            memberInfoObservable.notifyChanged();

                            member = memberInfo.getIs_vip();
                            if(callback!=null){
                                callback.onSuccess(memberInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            member = false;
                            if(callback!=null){
                                callback.onFailed(jsonObject);
                            }
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    member = false;
                    if(callback!=null){
                        callback.onFailed(e);
                    }
                }
            };

            DataInvokeUtil.getLanmeLorApi().getPayAssets(userId)
                    .compose(handleAttentionList())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(objectObserver);
        }else if(callback!=null){

            if(memberInfo==null){
                callback.onFailed("memberInfo is null");
            }else{
                callback.onSuccess(memberInfo);
            }
        }
    }


    public interface VipGoodsCallback {
        void onSuccess(VipGoods memberInfo);

        void onFailed(Object error);
    }

    public void getVipGoods(VipGoodsCallback callback) {
        getVipGoods(callback, "");
    }
    /**
     * Reads the data field as JSON text and parses it into VipGoods. A false state reports the
     * server message, and a parse failure reports an empty string; without a callback the response
     * is only logged.
     */
    public void getVipGoods(VipGoodsCallback callback, String spu_id) {

            BaseObserver<BaseMessageReciver> objectObserver = new BaseObserver<BaseMessageReciver>() {
                @Override
                public void onNext(BaseMessageReciver jsonObject) {
                    Log.e(TAG, "jsonObject  " + jsonObject);
                    if(callback!=null){
                        try {
                            if (jsonObject.state) {
                                String meta = jsonObject.orginData.optString("data");

                                Gson gson = new Gson();
                                VipGoods result = gson.fromJson(meta, VipGoods.class);
                                callback.onSuccess(result);
                            }else{
                                callback.onFailed(jsonObject.message);
                                Log.d(TAG, "getVipGoods state is false");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onFailed("");
                        }

                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "getVipGoods onError");
                    if(callback!=null){
                        callback.onFailed(e.getMessage());
                    }
                    e.printStackTrace();
                }
            };

            DataInvokeUtil.getLanmeLorApi().getVipGoods(spu_id)
                    .compose(handleAttentionList())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(objectObserver);
    }




    public interface MemberInfoObserver{
        public void onChanged(MemberInfo memberInfo);
    }

    /**
     * Built on the platform Observable, whose register methods reject null and duplicate
     * observers. notifyChanged walks mObservers backwards, so an observer that unregisters itself
     * during onChanged does not cause the next one to be skipped.
     */
    private class MemberInfoObservable extends android.database.Observable<MemberInfoObserver>{

        public void notifyChanged(){
            for(int i=mObservers.size()-1;i>=0;i--){
                mObservers.get(i).onChanged(memberInfo);
            }
        }
    }

}
