/*
 * Holds one author's profile as public fields with plain getters: home page link, picture, user
 * and nickname, description, counts of dynamics and fans, and whether the current user follows the
 * author. SelfMediaInfoMode.Data creates one up front, so a reply without meta still leaves an
 * empty object.
 */
package com.lanmelor.details.been.info;

/** An author (media number): name, picture, description, counts and whether the user follows it. */
public class SelfMediaInfoMeta {
    public String personHomePageUrl;
    public String userImage;
    public String userName;
    public String userNickName;
    public String description;
    public int dynamicNumber;
    public int fansNumber;
    public boolean hasAttention;

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getDescription() {
        return description;
    }

    public int getDynamicNumber() {
        return dynamicNumber;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }
}
