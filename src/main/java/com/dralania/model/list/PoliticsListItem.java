/*
 * Holds one politics list entry as a mutable bean, serves it through the list, media and detail
 * interfaces, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the fields in one fixed order, and CREATOR uses that constructor to
 * rebuild an instance. Raw values sit next to pre-formatted string versions, which are stored as
 * given and never computed here. The media methods turn the video and image lists into a content
 * type, a media count and a lazily built RichMedia list, and count or show at most one video.
 */
package com.dralania.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsListItem;
import com.dralania.model.IPoliticsMedia;
import com.dralania.model.RichMedia;
import com.dralania.model.detail.InteractionReplyContentDtoList;
import com.dralania.model.detail.InteractionprocessList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Every field is written by writeToParcel and read back by the protected constructor in the same
 * order, except richMediaList, which is rebuilt on demand after unparcelling.
 */
public class PoliticsListItem implements IPoliticsListItem, IPoliticsMedia, IPoliticsDetail, Parcelable {
    private long id ;
    private int type;
    private int status ;
    private int operationStatus;
    private String userId ;
    private int siteId;
    private String nickName ;
    private String realyName ;
    private String mobile ;
    private String avatar ;
    private String title ;
    private String content ;
    private String address ;
    private String images ;
    private String pushTime ;
    private int hitCount ;
    private int virtualHitCount ;
    private String cardinalNumber ;
    private String topFlag ;
    private long orderFlag ;
    private int score ;
    private String createTime ;
    private String modifyUser ;
    private int belongPlatformFlag ;
    private int rejectedFlag ;
    private String modifyTime ;
    private int commentNumber ;
    private int pressNumber ;
    /**
     * Sent through the parcel with writeList, so each element must be a type that Parcel.writeList
     * can write.
     */
    private List<InteractionReplyContentDtoList> interactionReplyDtoList;

    /**
     * 格式化字符串，分别对应属性中的字段
     */
    private String pushTime_format;
    private String hitCount_format;
    /**
     * 虚拟访问量格式化
     */
    private String virtualHitCount_format;
    /**
     * 排序号格式化
     */
    private String cardinalNumber_format;
    /**
     * 创建时间格式化
     */
    private String createTime_format;
    /**
     * 修改时间格式化
     */
    private String modifyTime_format;
    /**
     * 评论量格式化
     */
    private String commentCount_format;
    /**
     * 点赞量
     */
    private long praiseCount;
    /**
     * 点赞量格式化
     */
    private String praiseCount__format;
    /**
     * 文章链接
     */
    private String url;

    /**
     * Logo
     */
    private String logo;

    private String publishFlag;

    private String newId;

    private int imageCount;
    private int videoCount;
    private int audioCount;
    private String forWardFlag;

    /**
     * Not the same field as praiseCount__format: this one is a long and the other a String, and
     * both are parcelled separately.
     */
    private long praiseCount_format;
    /**
     * This list and the next two are parcelled with writeList and read back through this class's
     * class loader.
     */
    private List<PoliticstaskDtoList> politicstaskDtoList;
    private List<MediaItem> interactioninfoVideoList;
    private List<MediaItem> interactioninfoAudioList;

    /**
     * Read by getContentType and getAlbumUrls; each entry becomes one image RichMedia.
     */
    private List<String> interactioninfoImageList;
    private List<InteractionprocessList> interactionprocessList;

    /**
     * Leaves every field at its Java default, so lists are null and numbers are zero until the
     * setters or a parcel fill them.
     */
    public PoliticsListItem () {}

    /**
     * Reads must follow writeToParcel slot for slot. Inserting, removing or reordering one read
     * shifts every later value into the wrong field, or makes a read run past the written data.
     */
    protected PoliticsListItem(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        status = in.readInt();
        operationStatus = in.readInt();
        userId = in.readString();
        siteId = in.readInt();
        nickName = in.readString();
        realyName = in.readString();
        mobile = in.readString();
        avatar = in.readString();
        title = in.readString();
        content = in.readString();
        address = in.readString();
        images = in.readString();
        // The long praiseCount_format comes right after images here, matching its position in
        // writeToParcel rather than its place among the field declarations.
        praiseCount_format = in.readLong();
        hitCount = in.readInt();
        pushTime = in.readString();
        pushTime_format = in.readString();
        hitCount_format = in.readString();
        virtualHitCount_format = in.readString();
        cardinalNumber_format = in.readString();
        createTime_format = in.readString();
        modifyTime_format = in.readString();
        commentCount_format = in.readString();
        praiseCount = in.readLong();
        praiseCount__format = in.readString();
        virtualHitCount = in.readInt();
        cardinalNumber = in.readString();
        topFlag = in.readString();
        orderFlag = in.readLong();
        score = in.readInt();
        createTime = in.readString();
        modifyUser = in.readString();
        belongPlatformFlag = in.readInt();
        rejectedFlag = in.readInt();
        modifyTime = in.readString();
        commentNumber = in.readInt();
        pressNumber = in.readInt();
        // A list written as null by writeStringList comes back as null, so an absent image list
        // stays absent after the round trip.
        interactioninfoImageList = in.createStringArrayList();
        imageCount = in.readInt();
        videoCount = in.readInt();
        audioCount = in.readInt();
        forWardFlag = in.readString();
        publishFlag = in.readString();
        newId = in.readString();
        url = in.readString();
        // Second status slot: writeToParcel writes status twice, so it is read again here and
        // takes the same value. Both sides must keep this slot to stay aligned.
        status = in.readInt();
        logo = in.readString();
        // The class loader of PoliticsListItem is used to resolve the element classes. A list
        // written as null is read back as null.
        interactionReplyDtoList = in.readArrayList(PoliticsListItem.class.getClassLoader());
        politicstaskDtoList = in.readArrayList(PoliticsListItem.class.getClassLoader());
        interactioninfoVideoList = in.readArrayList(PoliticsListItem.class.getClassLoader());
        interactioninfoAudioList = in.readArrayList(PoliticsListItem.class.getClassLoader());
        interactionprocessList = in.readArrayList(PoliticsListItem.class.getClassLoader());
    }

    /**
     * Android requires a static CREATOR for any Parcelable; it hands the parcel to the protected
     * constructor.
     */
    public static final Creator<PoliticsListItem> CREATOR = new Creator<PoliticsListItem>() {
        @Override
        public PoliticsListItem createFromParcel(Parcel in) {
            return new PoliticsListItem(in);
        }

        @Override
        public PoliticsListItem[] newArray(int size) {
            return new PoliticsListItem[size];
        }
    };

    /**
     * The write order here is the contract the Parcel constructor relies on. Any new field must be
     * added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(operationStatus);
        dest.writeString(userId);
        dest.writeInt(siteId);
        dest.writeString(nickName);
        dest.writeString(realyName);
        dest.writeString(mobile);
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(address);
        dest.writeString(images);
        // praiseCount_format is written as a long at this point; changing its type requires a
        // matching change to readLong in the constructor.
        dest.writeLong(praiseCount_format);
        dest.writeInt(hitCount);
        dest.writeString(pushTime);
        dest.writeString(pushTime_format);
        dest.writeString(hitCount_format);
        dest.writeString(virtualHitCount_format);
        dest.writeString(cardinalNumber_format);
        dest.writeString(createTime_format);
        dest.writeString(modifyTime_format);
        dest.writeString(commentCount_format);
        dest.writeLong(praiseCount);
        dest.writeString(praiseCount__format);
        dest.writeInt(virtualHitCount);
        dest.writeString(cardinalNumber);
        dest.writeString(topFlag);
        dest.writeLong(orderFlag);
        dest.writeInt(score);
        dest.writeString(createTime);
        dest.writeString(modifyUser);
        dest.writeInt(belongPlatformFlag);
        dest.writeInt(rejectedFlag);
        dest.writeString(modifyTime);
        dest.writeInt(commentNumber);
        dest.writeInt(pressNumber);
        // writeStringList keeps null apart from an empty list, which the constructor's
        // createStringArrayList preserves.
        dest.writeStringList(interactioninfoImageList);
        dest.writeInt(imageCount);
        dest.writeInt(videoCount);
        dest.writeInt(audioCount);
        dest.writeString(forWardFlag);
        dest.writeString(publishFlag);
        dest.writeString(newId);
        dest.writeString(url);
        // status was already written near the top. Writing it again is matched by a second readInt
        // in the constructor, so removing only one of the two breaks every later field.
        dest.writeInt(status);
        dest.writeString(logo);
        // Each of these five lists is written with writeList in the same order that the
        // constructor calls readArrayList.
        dest.writeList(interactionReplyDtoList);
        dest.writeList(politicstaskDtoList);
        dest.writeList(interactioninfoVideoList);
        dest.writeList(interactioninfoAudioList);
        dest.writeList(interactionprocessList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
    /**
     * Returns the stored text as set by the setter or the parcel. It is never derived from
     * pushTime here.
     */
    @Override
    public String getPushTime_format() {
        return pushTime_format;
    }

    public void setPushTime_format(String pushTime_format) {
        this.pushTime_format = pushTime_format;
    }
    @Override
    public String getHitCount_format() {
        return hitCount_format;
    }

    public void setHitCount_format(String hitCount_format) {
        this.hitCount_format = hitCount_format;
    }

    @Override
    public String getVirtualHitCount_format() {
        return virtualHitCount_format;
    }

    public void setVirtualHitCount_format(String virtualHitCount_format) {
        this.virtualHitCount_format = virtualHitCount_format;
    }

    @Override
    public String getCardinalNumber_format() {
        return cardinalNumber_format;
    }

    public void setCardinalNumber_format(String cardinalNumber_format) {
        this.cardinalNumber_format = cardinalNumber_format;
    }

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

    @Override
    public String getCommentCount_format() {
        return commentCount_format;
    }

    public void setCommentCount_format(String commentCount_format) {
        this.commentCount_format = commentCount_format;
    }

    /**
     * The raw like count, kept apart from the two formatted like fields.
     */
    @Override
    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    @Override
    public String getPraiseCount__format() {
        return praiseCount__format;
    }

    public void setPraiseCount__format(String praiseCount__format) {
        this.praiseCount__format = praiseCount__format;
    }

    /**
     * Returns the same field that getShareUrl exposes.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Also sets the value written into both status slots of the parcel.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    @Override
    public int getOperationStatus() {
        return operationStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    public void setRealyName(String realyName) {
        this.realyName = realyName;
    }

    public String getRealyName() {
        return realyName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    @Override
    public int getHitCount() {
        return hitCount;
    }

    public void setVirtualHitCount(int virtualHitCount) {
        this.virtualHitCount = virtualHitCount;
    }

    @Override
    public int getVirtualHitCount() {
        return virtualHitCount;
    }

    public void setCardinalNumber(String cardinalNumber) {
        this.cardinalNumber = cardinalNumber;
    }

    public String getCardinalNumber() {
        return cardinalNumber;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    @Override
    public String getTopFlag() {
        return topFlag;
    }

    public void setOrderFlag(long orderFlag) {
        this.orderFlag = orderFlag;
    }

    public long getOrderFlag() {
        return orderFlag;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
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

    public void setBelongPlatformFlag(int belongPlatformFlag) {
        this.belongPlatformFlag = belongPlatformFlag;
    }

    public int getBelongPlatformFlag() {
        return belongPlatformFlag;
    }

    public void setRejectedFlag(int rejectedFlag) {
        this.rejectedFlag = rejectedFlag;
    }

    public int getRejectedFlag() {
        return rejectedFlag;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String getModifyTime() {
        return modifyTime;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    @Override
    public int getCommentNumber() {
        return commentNumber;
    }

    public void setPressNumber(int pressNumber) {
        this.pressNumber = pressNumber;
    }

    public int getPressNumber() {
        return pressNumber;
    }

    /**
     * Stores the caller's list reference as-is; later changes the caller makes to that list show
     * up here.
     */
    public void setInteractionReplyDtoList(List<InteractionReplyContentDtoList> interactionReplyDtoList) {
        this.interactionReplyDtoList = interactionReplyDtoList;
    }

    public List<InteractionReplyContentDtoList> getInteractionReplyDtoList() {
        return interactionReplyDtoList;
    }

    public void setPoliticstaskDtoList(List<PoliticstaskDtoList> politicstaskDtoList) {
        this.politicstaskDtoList = politicstaskDtoList;
    }

    @Override
    public List<PoliticstaskDtoList> getPoliticstaskDtoList() {
        return politicstaskDtoList;
    }

    /**
     * Setting this after getAlbumUrls has run does not change the cached album list.
     */
    public void setInteractioninfoVideoList(List<MediaItem> interactioninfoVideoList) {
        this.interactioninfoVideoList = interactioninfoVideoList;
    }

    @Override
    public List<MediaItem> getInteractioninfoVideoList() {
        return interactioninfoVideoList;
    }

    public void setInteractioninfoAudioList(List<MediaItem> interactioninfoAudioList) {
        this.interactioninfoAudioList = interactioninfoAudioList;
    }

    @Override
    public List<MediaItem> getInteractioninfoAudioList() {
        return interactioninfoAudioList;
    }

    /**
     * Like the video list, changing this after the first getAlbumUrls call does not change the
     * already built album.
     */
    public void setInteractioninfoImageList(List<String> interactioninfoImageList) {
        this.interactioninfoImageList = interactioninfoImageList;
    }

    @Override
    public List<String> getInteractioninfoImageList() {
        return interactioninfoImageList;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Returns the stored count, which is not checked against the size of interactioninfoImageList.
     */
    public int getImageCount() {
        return imageCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * Clamped to at most one video, matching getAlbumUrls, which shows only the first video. For
     * example, a stored 3 returns 1, while 0 or a negative value passes through unchanged.
     */
    public int getVideoCount() {
        return videoCount>1?1:videoCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setInteractionprocessList(List<InteractionprocessList> interactionprocessList) {
        this.interactionprocessList = interactionprocessList;
    }

    public List<InteractionprocessList> getInteractionprocessList() {
        return interactionprocessList;
    }

    public void setForWardFlag(String forWardFlag) {
        this.forWardFlag = forWardFlag;
    }

    public String getForWardFlag() {
        return forWardFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getNewId() {
        return newId;
    }

    /**
     * Returns 1 when both the video and image lists are null or empty, otherwise 2. Audio is
     * ignored, so an entry with only audio still gives 1. For example, no video and two images
     * gives 2.
     */
    @Override
    public int getContentType() {
        // Both null and empty lists count as having no media.
        boolean noVideo = interactioninfoVideoList == null || interactioninfoVideoList.size() <= 0;
        boolean noImage = interactioninfoImageList == null || interactioninfoImageList.size() <= 0;
        if (noVideo && noImage) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Adds the stored image count to the clamped video count. With imageCount 3 and videoCount 4
     * this returns 3 + 1 = 4. The stored counts are used, not the list sizes.
     */
    @Override
    public int getMediaCount() {
        return getImageCount() + getVideoCount();
    }

    /**
     * Cache for getAlbumUrls. It is package-private, never parcelled, and only built once per
     * instance.
     */
    List<RichMedia> richMediaList;
    @Override
    @NotNull
    public List<RichMedia> getAlbumUrls() {

        // Built on the first call only. Later calls return the same list object even if the media
        // lists have changed since then.
        if (richMediaList == null) {
            richMediaList = new ArrayList<>();
            // 只取第一个视频
            if (interactioninfoVideoList != null && interactioninfoVideoList.size() > 0) {
                // Uses the first video's logo as the display URL with media kind 1, and passes the
                // MediaItem itself, the title and the content along.
                RichMedia richMedia = new RichMedia(interactioninfoVideoList.get(0).getLogo(), 1, interactioninfoVideoList.get(0), getTitle(), getContent());
                richMediaList.add(richMedia);
            }
            // Images follow the video, so a video, when present, always sits at index 0. One video
            // plus two images gives three entries: the video first, then the images in list order.
            if (interactioninfoImageList != null) {
                for (int i = 0; i < interactioninfoImageList.size(); i++) {
                    // Each image string becomes the URL of a kind-0 entry with no MediaItem. The
                    // title field is read directly here, while the video path calls getTitle; both
                    // return the same value.
                    RichMedia richMedia = new RichMedia(interactioninfoImageList.get(i), 0, null,title,getContent());
                    richMediaList.add(richMedia);
                }
            }
        }

        // Never null, because an empty list is created before any media is checked.
        return richMediaList;
    }

    @Override
    @NotNull
    public String getShareUrl() {
        // Returns the stored url field itself, the same value as getUrl.
        return url;
    }

    @Override
    @NotNull
    public long getPraiseCount_format() {
        return praiseCount_format;
    }

    /**
     * Setting this changes the long slot written right after images in the parcel.
     */
    public void setPraiseCount_format(long praiseCount_format) {
        this.praiseCount_format = praiseCount_format;
    }

    @Override
    @NotNull
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
