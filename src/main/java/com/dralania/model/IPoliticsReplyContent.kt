/*
 * replyList holds the nested answers that ReplyListItemAdapter lists under the reply. replyedId is
 * the target a reply request names.
 */
package com.dralania.model

/** A reply to a question, with the replies to it. */
interface IPoliticsReplyContent {
    val id: String?
    val replyedId: String?
    val interactionId: String?
    val nickName: String?
    val avatar: String?
    val content: String?
    val createTime: String?
    val createTime_format: String?
    val modifyTime_format: String?
    val type: Int
    val replyedType: Int
    val replyList: List<IPoliticsReplyContent>
    val replyImage: IPoliticsMedia
}
