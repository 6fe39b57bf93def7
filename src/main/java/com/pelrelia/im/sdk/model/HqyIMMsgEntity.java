/*
 * Chat message model that toString serializes to JSON and that HqyIMSDK.getGroupMsg parses back
 * from group message text. Static builders fill the fields for each kind of message (text, system,
 * join-room and gift) and store the numeric MsgType value in msgType. Sender name and avatar come
 * from the given UserInfo, and every builder leaves the send level at 0.
 */
package com.pelrelia.im.sdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.pelrelia.app.user.model.UserInfo;

import java.util.Random;

public class HqyIMMsgEntity {
    private String sendName;
    private String userAvatar;
    private String giftName;
    /**
     * Holds a MsgType code, for example 2 for TXT_MSG or 10086 for SYSTEM; parsed JSON may carry
     * any int.
     */
    private int msgType;
    private int giftType;
    private int giftCount;
    /**
     * A CharSequence, so builders keep the passed text as is, while the setter accepts only a
     * String.
     */
    private CharSequence msgText;
    private int sendLevel;




    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Never returns null: a null or empty name is replaced by an empty string, which is also
     * stored back into the field.
     */
    public String getSendName() {
        if (TextUtils.isEmpty(sendName)) sendName = "";
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public CharSequence getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public int getSendLevel() {
        return sendLevel;
    }

    public void setSendLevel(int sendLevel) {
        this.sendLevel = sendLevel;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters, so a null sendName is written as an empty
        // string.
        return JSONObject.toJSONString(this);
    }


    /**
     * 消息类型
     */
    public enum MsgType {
        JOIN_ROOM(1),//加入直播间
        TXT_MSG(2),//文字消息
        SEND_GIFT(3),//发送礼物
        SYSTEM(10086),//系统消息
        SELF_SEND(10010);//自己发送的消息

        /**
         * The numeric code that builders store in msgType.
         */
        int typeValue;

        MsgType(int typeValue) {
            this.typeValue = typeValue;
        }

        public int getValue() {
            return this.typeValue;
        }
    }

    /**
     * Text message with the user's avatar and nickname; the text is stored as the passed
     * CharSequence.
     */
    public static HqyIMMsgEntity buildTxtMsg(CharSequence sendText, UserInfo userInfo){
        HqyIMMsgEntity msgEntity = new HqyIMMsgEntity();
        msgEntity.msgType = MsgType.TXT_MSG.getValue();
        msgEntity.msgText = sendText;
        msgEntity.setUserAvatar(userInfo.getAvatar());
        int randomLevel = new Random().nextInt(5)+1;
        int level = 0;
        msgEntity.setSendLevel(level);
        msgEntity.setSendName(userInfo.getNickname());
        return msgEntity;
    }

    /**
     * System message with only type and text; sender fields stay null until getSendName
     * substitutes an empty name.
     */
    public static HqyIMMsgEntity buildSystemMsg(CharSequence msg){
        HqyIMMsgEntity entity = new HqyIMMsgEntity();
        entity.msgType = MsgType.SYSTEM.getValue();
        entity.msgText = msg;

        return entity;
    }

    /**
     * Join-room message with no text, so msgText stays null.
     */
    public static HqyIMMsgEntity buildJoinRoomMsg(UserInfo userInfo){
        HqyIMMsgEntity msgEntity = new HqyIMMsgEntity();
        msgEntity.setUserAvatar(userInfo.getAvatar());
        msgEntity.msgType = MsgType.JOIN_ROOM.getValue();
        msgEntity.setSendName(userInfo.getNickname());

        return msgEntity;
    }

    /**
     * Gift message storing name, count and type exactly as given, with no range check on the
     * count.
     */
    public static HqyIMMsgEntity buildSendGiftMsg(String giftName,int giftCount,int giftType,UserInfo userInfo){
        HqyIMMsgEntity msgEntity = new HqyIMMsgEntity();
        int randomLevel = new Random().nextInt(5)+1;
        int level = 0;
        msgEntity.setSendLevel(level);
        msgEntity.setUserAvatar(userInfo.getAvatar());
        msgEntity.msgType = MsgType.SEND_GIFT.getValue();
        msgEntity.giftCount = giftCount;
        msgEntity.giftName = giftName;
        msgEntity.giftType = giftType;
        msgEntity.setSendName(userInfo.getNickname());

        return msgEntity;
    }

}
