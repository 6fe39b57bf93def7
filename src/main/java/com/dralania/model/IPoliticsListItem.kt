package com.dralania.model

import com.dralania.model.list.MediaItem
import com.dralania.model.list.PoliticstaskDtoList

/** A question as lists and its detail show it. contentType: 1 text only, 2 with media (3, 4: list-own rows). */
interface IPoliticsListItem {
    val id: Long
    val title: String?
    val content: String?
    val topFlag: String?
    val operationStatus: Int
    val status: Int
    val userId: String?
    val nickName: String?
    val hitCount: Int
    val virtualHitCount: Int
    val commentNumber: Int
    val pushTime_format: String?
    val hitCount_format: String?
    val virtualHitCount_format: String?
    val cardinalNumber_format: String?
    val createTime_format: String?
    val modifyTime_format: String?
    val commentCount_format: String?
    val praiseCount__format: String?
    val praiseCount: Long
    val praiseCount_format: Long
    val createTime: String?
    val modifyTime: String?
    val politicstaskDtoList: List<PoliticstaskDtoList>?
    val interactioninfoVideoList: List<MediaItem>?
    val interactioninfoAudioList: List<MediaItem>?
    val interactioninfoImageList: List<String>?
    val contentType: Int
    val shareUrl: String?
    val logo: String?
}
