/*
 * Carries one author's profile, follow counts and selection state between Android components. It
 * writes its fields into a Parcel and reads them back in the same order. Apart from id and
 * selectedFlag, every value is a string, including the counts and the follow flag, so callers
 * parse them themselves. The no-argument constructor plus setters builds one from other data,
 * while the Parcel constructor serves CREATOR.
 */
package com.dralania.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作者列表对象
 *
 */
public class PoliticsAuthorItem implements Parcelable {

    private String userId;       //作者ID
    private String userNickName; //作者昵称
    private String userName;
    private String userImage;    //作者头像
    private String authorIconUrl;    //作者头像
    private String description;  //作者简介
    private String userAccount;  //作者账号
    private String mobile;       //作者手机号
    private String fansNumber;  //作者粉丝数量
    private String attentionNumber;//作者已关注数量
    private String dynamicNumber;//作者动态数量
    private String backgroundImageUrl;//作者背景图地址
    private String tenantId;//作者租户ID
    /**
     * Kept as a raw string rather than a boolean. No values for it are checked here.
     */
    private String hasAttention;
    private String personHomePageUrl;//作者个人页链接
    private String userType;

    /**
     * Like hasAttention, this is stored and parcelled as a plain string with no checking.
     */
    private String relationStatus;
    /**
     * Stored as one string, not a parsed collection, so whatever form the data takes stays opaque
     * to this class.
     */
    private String communityUserAttributeDtoList;

    /**
     * A numeric id, separate from the string userId and authorId. It is parcelled with writeInt
     * and is 0 on a fresh object.
     */
    private int id;
    private String authorId;
    private String avatar;
    /**
     * Only an int is kept, and its meaning is left to callers. It is 0 on a fresh object.
     */
    private int selectedFlag;

    public PoliticsAuthorItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a read out of step assigns each later value to the wrong field. For example,
     * swapping the id and authorId reads would take string data as the int and shift everything
     * after it.
     */
    public PoliticsAuthorItem(Parcel in) {
        userId = in.readString();
        userNickName = in.readString();
        userName = in.readString();
        userImage = in.readString();
        authorIconUrl = in.readString();
        description = in.readString();
        userAccount = in.readString();
        mobile = in.readString();
        fansNumber = in.readString();
        attentionNumber = in.readString();
        dynamicNumber = in.readString();
        backgroundImageUrl = in.readString();
        tenantId = in.readString();
        hasAttention = in.readString();
        personHomePageUrl = in.readString();
        userType = in.readString();
        relationStatus = in.readString();
        communityUserAttributeDtoList = in.readString();

        id = in.readInt();
        authorId = in.readString();
        avatar = in.readString();
        selectedFlag = in.readInt();
    }

    /**
     * Android rebuilds a parcelled object through this field, so it must stay public, static and
     * named CREATOR. newArray only makes an empty array of the requested size.
     */
    public static final Creator<PoliticsAuthorItem> CREATOR = new Creator<PoliticsAuthorItem>() {
        @Override
        public PoliticsAuthorItem createFromParcel(Parcel in) {
            return new PoliticsAuthorItem(in);
        }

        @Override
        public PoliticsAuthorItem[] newArray(int size) {
            return new PoliticsAuthorItem[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format, so a new field must go at the same position here and in the
     * Parcel constructor. The flags argument is ignored. Null strings are allowed: writeString
     * records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeString(authorIconUrl);
        dest.writeString(description);
        dest.writeString(userAccount);
        dest.writeString(mobile);
        dest.writeString(fansNumber);
        dest.writeString(attentionNumber);
        dest.writeString(dynamicNumber);
        dest.writeString(backgroundImageUrl);
        dest.writeString(tenantId);
        dest.writeString(hasAttention);
        dest.writeString(personHomePageUrl);
        dest.writeString(userType);
        dest.writeString(relationStatus);
        dest.writeString(communityUserAttributeDtoList);
        dest.writeInt(id);
        dest.writeString(authorId);
        dest.writeString(avatar);
        dest.writeInt(selectedFlag);
    }


    /**
     * Setters store values with no checking. Null is accepted and survives a round trip through
     * the Parcel.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
    public String getUserNickName() {
        return userNickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
    public String getUserImage() {
        return userImage;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }
    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    public String getUserAccount() {
        return userAccount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }
    public String getFansNumber() {
        return fansNumber;
    }

    public void setAttentionNumber(String attentionNumber) {
        this.attentionNumber = attentionNumber;
    }
    public String getAttentionNumber() {
        return attentionNumber;
    }

    public void setDynamicNumber(String dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }
    public String getDynamicNumber() {
        return dynamicNumber;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }
    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
    public String getTenantId() {
        return tenantId;
    }

    public void setHasAttention(String hasAttention) {
        this.hasAttention = hasAttention;
    }

    public String getHasAttention() {
        return hasAttention;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }
    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    public String getUserType() {
        return this.userType;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }
    public String getRelationStatus() {
        return relationStatus;
    }

    public void setCommunityUserAttributeDtoList(String communityUserAttributeDtoList) {
        this.communityUserAttributeDtoList = communityUserAttributeDtoList;
    }
    public String getCommunityUserAttributeDtoList() {
        return communityUserAttributeDtoList;
    }

    /**
     * Accepts any int, and writeToParcel sends this value for id.
     */
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
    public String getAuthorId() {
        return authorId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Any int is stored and carried through the Parcel as the last value written.
     */
    public void setSelectedFlag(int selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public int getSelectedFlag() {
        return selectedFlag;
    }
}
