/*
 * Holds one reply in an interaction thread: author and replied-to author details, timestamps,
 * image URLs and nested replies in meta. The same object serves as its own reply, detail and media
 * view through the three interfaces. getReplyImage hands back this, the media methods read
 * imageDtos, and getReplyList exposes meta. The formatted time strings are not derived here and
 * only hold what a caller sets.
 */
package com.dralania.model.detail;

import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsMedia;
import com.dralania.model.IPoliticsReplyContent;
import com.dralania.model.RichMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InteractionReplyContentDtoList implements IPoliticsReplyContent, IPoliticsDetail,IPoliticsMedia, Serializable {
    private int type;
    private String id;
    private String content;
    private String createTime;
    private String modifyTime;
    private String interactionId;
    private String modifyUser;
    private int replyedType;
    private String avatar;
    private String relaId;
    private String replyedAvatar;
    private String replyedId;
    private String replyedNickName;
    private String nickName;
    private List<String> imageDtos;
    /**
     * Nested replies are instances of this same class, so Java serialization of a reply also
     * writes the whole tree below it.
     */
    private List<com.dralania.model.detail.InteractionReplyContentDtoList> meta;

    /**
     * Filled only through the setters. The getters return null until a caller stores a formatted
     * value, even when createTime or modifyTime is set.
     */
    private String createTime_format;
    private String modifyTime_format;

    @Override
    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }

    @Override
    public String getModifyTime_format() {
        return modifyTime_format;
    }

    public void setModifyTime_format(String modifyTime_format) {
        this.modifyTime_format = modifyTime_format;
    }

    public List<String> getImageDtos() {
        return imageDtos;
    }

    /**
     * Keeps the list reference itself. getMediaCount and getAlbumUrls read it on each call, so
     * later changes to that list show up in their results.
     */
    public void setImageDtos(List<String> imageDtos) {
        this.imageDtos = imageDtos;
    }

    /**
     * Returns this object, so the media view shares imageDtos and content with the reply itself
     * instead of holding a separate copy.
     */
    @Override

    public com.dralania.model.IPoliticsMedia getReplyImage() {
        return this;
    }

    public List<com.dralania.model.detail.InteractionReplyContentDtoList> getMeta() {
        return meta;
    }

    /**
     * Builds a fresh list on each call, so a caller that adds to or removes from the result does
     * not change meta. A null meta yields an empty list rather than null. The elements are the
     * same reply objects, not copies.
     */
    @Override
    public List<com.dralania.model.IPoliticsReplyContent> getReplyList() {
        List<com.dralania.model.IPoliticsReplyContent> replyContents = new ArrayList<>();
        if (meta != null) {
            replyContents.addAll(meta);
        }
        return replyContents;
    }

    public void setMeta(List<com.dralania.model.detail.InteractionReplyContentDtoList> meta) {
        this.meta = meta;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setInteractionId(String interactionId) {
        this.interactionId = interactionId;
    }

    @Override
    public String getInteractionId() {
        return interactionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }

    public String getRelaId() {
        return relaId;
    }

    public void setReplyedId(String replyedId) {
        this.replyedId = replyedId;
    }

    @Override
    public String getReplyedId() {
        return replyedId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setReplyedType(int replyedType) {
        this.replyedType = replyedType;
    }

    @Override
    public int getReplyedType() {
        return replyedType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    public void setReplyedNickName(String replyedNickName) {
        this.replyedNickName = replyedNickName;
    }

    public String getReplyedNickName() {
        return replyedNickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setReplyedAvatar(String replyedAvatar) {
        this.replyedAvatar = replyedAvatar;
    }

    public String getReplyedAvatar() {
        return replyedAvatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    @Override
    public int getMediaCount() {
        // Counts the stored entries without filtering, so null or empty strings in the list count
        // too. Three entries give 3, and a null list gives 0.
        return imageDtos!=null ? imageDtos.size() : 0;
    }

    @NotNull
    @Override
    public List<RichMedia>  getAlbumUrls() {
        // Stays empty unless imageDtos is set.
        List<RichMedia> list = new ArrayList<>();
        if(imageDtos!=null){
            for (String i:imageDtos) {
                // Every image gets the same literal type value, a null third argument and the
                // reply content as both trailing text arguments. A reply with two URLs therefore
                // yields two entries built from arguments that differ only in URL.
                RichMedia media = new RichMedia(i, 2,null,getContent(),getContent());
                list.add(media);
            }
        }
        return list;
    }
}
