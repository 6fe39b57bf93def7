/*
 * Wraps the TIM instant-messaging SDK in static helpers for a live-streaming app. init configures
 * logging and starts the SDK, and it can go straight on to login. login first picks an identity:
 * the logged-in user, or a UUID kept in SharedPreferences for anonymous viewers. It then fetches a
 * signature asynchronously and calls TIM login only inside that callback, so the static isLogin
 * flag becomes true only after both steps succeed. The group helpers join a group, page through
 * join requests and send text. getGroupMsg filters incoming messages by group, getMsg flattens
 * their elements into text, and that text is parsed as JSON into HqyIMMsgEntity objects.
 */
package com.pelrelia.im.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.im.sdk.model.HqyIMSignResult;
import com.pelrelia.live.sdk.controller.HqyIMSignController;
import com.pelrelia.live.sdk.interfaces.IHqyIMSignResult;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * im 聊天相关接口
 */
public class HqyIMSDK {

    /**
     * Set false at the start of each login or loginOutReLogin call and set true only in the TIM
     * login success callback; loginOut leaves it unchanged.
     */
    static boolean isLogin = false;

    /**
     * im 初始化sdk
     * @param autoLogin 是否在sdk初始化时自动登录
     */
    public static void init(Context context, boolean autoLogin) {
        // The app id is read from a string resource and parsed with Integer.valueOf, so a
        // non-numeric value throws NumberFormatException before any SDK setup.
        TIMSdkConfig timSdkConfig = new TIMSdkConfig(Integer.valueOf(context.getResources().getString(R.string.hqy_txim_appid)));
        timSdkConfig.enableCrashReport(false);
        timSdkConfig.enableLogPrint(true);
        timSdkConfig.setLogLevel(TIMLogLevel.DEBUG);
        // The log directory is the external storage root plus the package name plus /log/; any
        // exception while creating it is swallowed and the path is still handed to the SDK.
        String path = Environment.getExternalStorageDirectory().getPath();
        path += "/" + context.getPackageName() + "/log/";
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception ex) {
        }
        timSdkConfig.setLogPath(path);
        // The manager is initialized before the optional auto-login below, which then uses it.
        TIMManager.getInstance().init(context, timSdkConfig);
        if (autoLogin) {
            // Auto-login uses the stored UserInfo with no callback and asks to log in again when
            // kicked by another client.
            UserInfo userInfo = UserInfo.getUserInfo(context);
            login(userInfo, null, true);
        }
    }

    /**
     * 登录IM sdk
     * @param userInfo 用户对象
     * @param timCallBack 登陆结果回调
     * @param whenOtherClientLoginReLogin 当用户在其他客户端登录时自动重新登录
     */
    public static void login(final UserInfo userInfo, final TIMCallBack timCallBack, final boolean whenOtherClientLoginReLogin) {
        // Cleared first so isLogin() reports false for the whole time the signature request and
        // the TIM login are pending.
        isLogin = false;
        // A user who is not logged in gets an anonymous identity: the id stored under
        // HqyLiveSDK.TAG in SharedPreferences, or a new UUID saved there on first use, so the same
        // id is reused across launches.
        if (!userInfo.isLogin()) {
            Constant.IsAnonyMouse = true;
            final SharedPreferences sharedPreferences = HqyLiveSDK.appContext.getSharedPreferences(HqyLiveSDK.TAG, 0);
            String s = sharedPreferences.getString(HqyLiveSDK.TAG, "");
            if (TextUtils.isEmpty(s)) {
                s = UUID.randomUUID().toString();
                sharedPreferences.edit().putString(HqyLiveSDK.TAG, s).apply();
            }
            Constant.AnonyMouseName = s;
            //匿名登录
            userInfo.setUserid(Constant.AnonyMouseName);
        } else {
            Constant.IsAnonyMouse = false;
        }

        HqyIMSignController hqyIMSignController = new HqyIMSignController();
        // TIM login needs a signature for this user id, so the signature is fetched first and
        // cached in Constant.ImSign, and the TIM login runs only in its success callback.
        hqyIMSignController.getImSign(userInfo.getUserid(), HqyIMSignResult.class, new IHqyIMSignResult() {
            @Override
            public void getImSignResult(String signResult) {
                Constant.ImSign = signResult;
                TIMManager.getInstance().login(userInfo.getUserid(), Constant.ImSign, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        // The caller is notified before the code-specific handling, so after a
                        // kicked-offline error it may later also receive the result of the
                        // automatic re-login, which reuses the same callback.
                        if (timCallBack != null) {
                            timCallBack.onError(i, s);
                        }
                        switch (i) {
                            // For this code, a new login with the same user and callback starts
                            // when whenOtherClientLoginReLogin is true; the nested call passes
                            // true again.
                            case 6208://离线状态下被其他终端踢下线

                                if (whenOtherClientLoginReLogin) {//被其他客户端踢下去时，自动重新登录
                                    login(userInfo, timCallBack, true);
                                }
                                Log.w(HqyLiveSDK.TAG, "离线状态下被其他终端踢下线");
                                break;
                            // Every code other than the kicked-offline one is only logged, and no
                            // retry is made.
                            case 6200:
                                Log.w(HqyLiveSDK.TAG, HqyLiveSDK.appContext.getString(R.string.hqy_login_error_timeout));
                                break;
                            default:
                                Log.w(HqyLiveSDK.TAG, HqyLiveSDK.appContext.getString(R.string.hqy_login_error));
                                break;
                        }
                    }

                    @Override
                    public void onSuccess() {
                        isLogin = true;
                        if (timCallBack != null) {
                            timCallBack.onSuccess();
                        }
                    }
                });
            }
            @Override
            public void getImSignError(String errorMsg) {
                // A failed signature fetch reaches the caller through the same onError with a
                // fixed code, and TIM login is not attempted.
                if (timCallBack != null) {
                    timCallBack.onError(1001011, errorMsg);
                }
            }
        });
    }

    /**
     * 登出IM sdk
     * @param timCallBack 登出结果回调
     */
    public static void loginOut(final TIMCallBack timCallBack) {
        // Only forwards the TIM logout result to the caller.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(HqyLiveSDK.TAG, "im login out error:" + i + " msg:" + s);
                if (timCallBack != null) {
                    timCallBack.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if (timCallBack != null) {
                    timCallBack.onSuccess();
                }
            }
        });
    }
    /**先登出再登陆im sdk
     * @param userInfo 新登陆的用户对象
     * @param timCallBack 登录结果回调
     */
    public static void loginOutReLogin(final UserInfo userInfo, final TIMCallBack timCallBack){
        // isLogin is cleared before logout; a failed logout is logged and reported to
        // timCallBack, and no login follows.
        isLogin = false;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(HqyLiveSDK.TAG, "im login out error:" + i + " msg:" + s);
                if (timCallBack != null) {
                    timCallBack.onError(i, s);
                }
            }
            @Override
            public void onSuccess() {
                // Login starts only after a successful logout and always asks to log in again when
                // kicked by another client.
                login(userInfo, timCallBack, true);
            }
        });

    }

    /**
     * 加入im聊天群组
     * @param groupId 群组id
     * @param cb 回调
     */
    public static void joinGroup(String groupId, TIMCallBack cb) {
        // The join request carries a fixed reason text, and its outcome arrives asynchronously in
        // cb.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "android hqy live join", cb);
    }

    /**
     * 获取群加群申请消息
     */
    public static void getGroupMsg(int pageSize, int timeStamp, TIMValueCallBack<TIMGroupPendencyListGetSucc> callBack) {
        // Requests one page of pending join requests, pageSize entries from timeStamp on,
        // delivered asynchronously to callBack.
        TIMGroupPendencyGetParam param = new TIMGroupPendencyGetParam();
        param.setNumPerPage(pageSize);
        param.setTimestamp(timeStamp);
        TIMGroupManagerExt.getInstance().getGroupPendencyList(param, callBack);
    }

    /**
     * 发送群聊消息
     */
    public static void sendGroupMsg(String msg, String groupId, TIMValueCallBack callBack) {
        // Sends msg as a single text element in the group conversation identified by groupId; the
        // result arrives in callBack.
        TIMTextElem elem = new TIMTextElem();
        TIMMessage message = new TIMMessage();
        elem.setText(msg);
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(message, callBack);
    }

    /**
     * A listener added here keeps receiving messages until the same instance is passed to
     * removeMsgListener.
     */
    public static void addMsgListener(TIMMessageListener listener) {
        TIMManager.getInstance().addMessageListener(listener);
    }

    public static void removeMsgListener(TIMMessageListener listener) {
        TIMManager.getInstance().removeMessageListener(listener);
    }


    /**
     * 获取群消息列表
     * @param msgList 所有聊天信息字集合
     * @param groupId 群id
     */
    public static List<HqyIMMsgEntity> getGroupMsg(Collection<TIMMessage> msgList, Context context, String groupId) {
        // Messages whose conversation peer is not groupId are skipped; groupId must be non-null
        // because equals is called on it.
        List<HqyIMMsgEntity> list = new ArrayList<>();
        for (TIMMessage msg : msgList) {
            if (groupId.equals(msg.getConversation().getPeer())) {
                List<TIMElem> elemList = new ArrayList<>();
                int count = msg.getElementCount();
                for (int i = 0; i < count; i++) {
                    // Each element is logged and collected, and the Text and Image branches do
                    // nothing, so every element goes to getMsg, which keeps only Text and Face.
                    Log.w(HqyLiveSDK.TAG,"msg sender:"+msg.getSender());
                    TIMElem elem = msg.getElement(i);
                    elemList.add(elem);
                    TIMElemType elemType = elem.getType();
                    Log.d(HqyLiveSDK.TAG, "elem type: " + elemType.name());
                    if (elemType == TIMElemType.Text) {
                    } else if (elemType == TIMElemType.Image) {
                    }
                }
                // The flattened text is expected to be a JSON HqyIMMsgEntity; for example a text
                // element {"msgType":2,"sendName":"a"} yields an entity with msgType 2. Empty text
                // is skipped and unparsable text is dropped silently, so the list can be shorter
                // than the matching messages.
                CharSequence chars = getMsg(elemList, context);
                if (!TextUtils.isEmpty(chars)) {
                    try{
                        HqyIMMsgEntity entity = JSONObject.parseObject(""+chars, HqyIMMsgEntity.class);
                        list.add(entity);
                    }catch (Exception ex){
                    }
                }
            }

        }
        return list;
    }


    /**
     * Concatenates elements in order: text elements append their text, face elements append their
     * index as digits covered by an image span, and other types add nothing.
     */
    public static SpannableStringBuilder getMsg(List<TIMElem> elemList, Context context) {
        SpannableStringBuilder buffer = new SpannableStringBuilder();
        for (int i = 0; i < elemList.size(); i++) {
            switch (elemList.get(i).getType()) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) elemList.get(i);
                    buffer.append(textElem.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) elemList.get(i);
                    int begin = buffer.length();
                    int end;
                    try {
                        AssetManager am = context.getAssets();
                        // Face index 12 loads emoticon/12.gif; a missing asset throws IOException,
                        // which is printed, and that face appends nothing.
                        String fileName = String.format("emoticon/%d.gif", faceElem.getIndex());
                        InputStream is = am.open(fileName);
                        if (is != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            Matrix matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // The decoded bitmap is redrawn at twice its width and height.
                            matrix.postScale(2, 2);// 长和宽放大缩小的比例
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            ImageSpan span = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
                            // The span covers exactly the appended digits: index 12 appended at
                            // begin 5 gives end 5 + 2 = 7, so both characters render as the image.
                            end = begin + getNumLength(faceElem.getIndex());
                            String emojiText = String.valueOf(faceElem.getIndex());
                            buffer.append(emojiText);
                            buffer.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return buffer;
    }

    /**
     * Counts the characters of the decimal form, including a minus sign: 7 gives 1, 123 gives 3,
     * -4 gives 2.
     */
    private static int getNumLength(int num) {
        String str = String.valueOf(num);
        return str.length();
    }

    /**
     * True only when a TIM login has succeeded since the last call to login or loginOutReLogin.
     */
    public static boolean isLogin() {
        return isLogin;
    }
}
