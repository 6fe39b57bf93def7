/*
 * Read-only view of one question: its ids and counts (each count also as a preformatted string),
 * raw and formatted times, and the attached video, audio and image lists.
 */
package com.dralania.model;

import com.dralania.model.list.MediaItem;
import com.dralania.model.list.PoliticstaskDtoList;

import java.util.List;

/**
 * A question as lists and its detail show it. contentType: 1 text only, 2 with media (3, 4: rows of
 * the list itself). A Java interface: its callers use both the getters and the property names.
 */
public interface IPoliticsListItem {
    long getId();

    String getTitle();

    String getContent();

    String getTopFlag();

    int getOperationStatus();

    int getStatus();

    String getUserId();

    String getNickName();

    int getHitCount();

    int getVirtualHitCount();

    int getCommentNumber();

    String getPushTime_format();

    String getHitCount_format();

    String getVirtualHitCount_format();

    String getCardinalNumber_format();

    String getCreateTime_format();

    String getModifyTime_format();

    String getCommentCount_format();

    /**
     * The name has a double underscore and is separate from getPraiseCount_format.
     */
    String getPraiseCount__format();

    long getPraiseCount();

    /**
     * Unlike the other _format getters, this one returns a number.
     */
    long getPraiseCount_format();

    String getCreateTime();

    String getModifyTime();

    List<PoliticstaskDtoList> getPoliticstaskDtoList();

    List<MediaItem> getInteractioninfoVideoList();

    List<MediaItem> getInteractioninfoAudioList();

    List<String> getInteractioninfoImageList();

    int getContentType();

    String getShareUrl();

    String getLogo();
}
