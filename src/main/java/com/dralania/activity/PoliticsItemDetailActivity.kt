/*
 * Shows one politics inquiry's detail, read by id from a deep-link URI or from intent extras, as a
 * single RecyclerView list with comment, like and share actions. Each onResume calls refresh,
 * which asks PoliticsListController for the detail; the controller replies through
 * getPoliticDetailResult or getPoliticDetailError. The result handler rebuilds the adapter rows
 * and fills the shared articleItem with title, content, url, logo and counts. The comment dialog,
 * CommentActivity, like calls and share grid all read that same articleItem later. The presenter,
 * badges and share grid are created in onCreate, before the first result arrives.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.AdapterView

import com.pelrelia.app.user.model.UserInfo
import com.dralania.adapter.PoliticsDetailAdapter
import com.dralania.controller.PoliticsDetailListener
import com.dralania.controller.PoliticsListController
import com.dralania.model.PoliticsAppRaise
import com.dralania.model.PoliticsProgressHeader
import com.dralania.model.PoliticsReplyHeader
import com.dralania.model.detail.PoliticsDetailResult
import com.dralania.view.RaiseBottomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ixnevex.assembly.views.BadgeView
import com.ixnevex.assembly.views.LikeBadgeView
import com.ixnevex.model.SupportReciver
import com.ixnevex.model.interfaces.ICommentObj
import com.ixnevex.model.news.CustomColumns
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.CommentActivity
import com.ixnevex.newsmodule.activity.HandleDataCollectActivity
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils
import com.ixnevex.newsmodule.addnewslike.StatusListener
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate
import com.ixnevex.newsmodule.utils.SBShareUtils
import com.ixnevex.newsmodule.utils.ShareGridClickUtil
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.newsmodule.view.CommentPopupWindow
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow

import java.util.ArrayList

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class PoliticsItemDetailActivity : HandleDataCollectActivity(), PoliticsDetailListener, AdapterView.OnItemClickListener, ILikesNumUpdate {

    lateinit var controller: PoliticsListController
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var adapter: PoliticsDetailAdapter
    lateinit var mCommentBadgeView: BadgeView
    lateinit var likeBadgeView: LikeBadgeView
    /**
     * Stays -1 when the launch intent has no ID extra; a deep link without an id query parameter
     * sets it to 0 instead.
     */
    var id: Long = -1
    var fromUCenter: Boolean = false
    var authorId: String? = ""

    override fun getLayoutResID(): Int {
        return R.layout.politics_itemdetail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "问政详情"
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        controller = PoliticsListController()
        // Pull-to-refresh and load-more are both turned off, so the layout only hosts the list and
        // reloads come from refresh().
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        adapter = PoliticsDetailAdapter(this)
        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        // A launch URI takes priority, and its query parameters replace the extras; only the extra
        // path can set fromUCenter.
        val uriData = this.intent.data
        if (uriData != null) {
            // A missing parameter falls back to 0, but a non-numeric one makes toLong() throw
            // here.
            id = uriData.getQueryParameter("id")?.toLong()?:0
            articleItem.url = uriData.getQueryParameter("share_url")
            authorId = uriData.getQueryParameter(AUTHORID)
        } else {
            fromUCenter = intent.getBooleanExtra(FROM_UCENTER, false)
            authorId = intent.getStringExtra(AUTHORID)
            id = intent.getLongExtra(ID, -1)
            articleItem.url = intent.getStringExtra(SHARE_URL)
        }
        recyclerView.adapter = adapter
        // commentType is already 6 at this point, because property initializers run while the
        // object is constructed, before onCreate.
        commentDialogFram.type = commentType
        commentDialogFram.commentListener = object : CommentPopupWindow.SubmitCommentListener {
            override fun success() {
                Log.d(TAG, "commentListener   success")
            }

            override fun failed() {
                Log.d(TAG, "commentListener   failed")
            }
        }
        // The id is copied into articleItem so the comment dialog, CommentActivity and like
        // lookups all refer to this inquiry.
        articleItem.id = id
        findViewById<View>(R.id.letmeSay).setOnClickListener {
            commentDialogFram.articleItem = articleItem as ICommentObj
            commentDialogFram.show(mRootView)
        }
        //获取评论按钮
        val letmeSaybtn = findViewById<View>(R.id.letmeSaybtn)
        //评论通过点击编辑框进行，隐藏该按钮
        letmeSaybtn.visibility = View.GONE
        //获取评论数按钮
        mCommentBadgeView = findViewById<View>(R.id.badgeView_comments) as BadgeView
        //显示评论数按钮
        mCommentBadgeView.visibility = View.VISIBLE
        // Opens the comment list with articleItem passed as a Parcelable plus the same comment
        // type used by the dialog.
        mCommentBadgeView.setOnClickListener { v ->
            val intent = Intent()
            intent.putExtra("data", articleItem as Parcelable)
            intent.putExtra("type", commentType)
            intent.setClass(this@PoliticsItemDetailActivity, CommentActivity::class.java)
            startActivity(intent)
        }
        //获取点赞按钮
        likeBadgeView = findViewById<View>(R.id.likeBadgeView) as LikeBadgeView
        // Must exist before the first detail result, since getPoliticDetailResult and getLike both
        // read newsLikePresenter.
        newsLikePresenter = NewsLikePresenter(this, this)
        mTitlebar_MoreContainer.visibility = View.VISIBLE
        //初始化分享界面
        sharePopWindow = SharePopGridWindow(this)
        sharePopWindow.setShareGirdListener(this)
        shareGridDataUtil = SBShareUtils()
        shareGridDataUtil.initBaseShareGridData(this)
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection)
        //是否显示评论按钮
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).is_member == 0 || !articleItem.canComment() || "2" != AppFactoryGlobalConfig.getAppServerConfigInfo(this).content_show) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment)
        }
        //是否显示点赞按钮
        val addLikeEvent: Boolean
        @Suppress("CascadeIf")
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction != null) {
            addLikeEvent = AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction.support > 0
        } else {
            addLikeEvent = false
        }
        if (addLikeEvent) {
            likeBadgeView.visibility = View.VISIBLE
        } else {
            likeBadgeView.visibility = View.GONE
        }
        onPageStart()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps counts current after returning from CommentActivity or
        // the share screens, and also covers the first load after onCreate.
        refresh()
    }

    /**
     * A logged-out viewer is sent as an empty user id; authorId is passed through exactly as it
     * was read at launch.
     */
    fun refresh(){
        val user = UserInfo.getUserInfo(this)
        var userId = ""
        if (user.isLogin) {
            userId = user.userid
        }
        controller.getDetail(id, this, userId, authorId)
    }

    /**
     * Shared type code for the comment dialog, CommentActivity and the like status and like
     * presenter calls.
     */
    val commentType = 6
    lateinit var newsLikePresenter: NewsLikePresenter

    /**
     * 获取点赞状态
     */
    fun getLike() {
        // When the status result is null, the previous isSupport is kept, but the badge is still
        // filled from articleItem and the like handlers are still attached.
        LikeRefreshUtils.getLikeStatus(this, articleItem.id, newsLikePresenter, commentType, object : StatusListener {
            override fun resultStatus(result: SupportReciver?) {
                if (result != null) {
                    articleItem.isSupport = result.isSupport
                    newsLikePresenter.setIsSupport(result.isSupport)
                }
                likeBadgeView.setArticleItem(articleItem);
                likeBadgeView.setLikeNum(articleItem)
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this@PoliticsItemDetailActivity, false, commentType)
            }
        }, likeBadgeView!!)
    }

    protected lateinit var shareGridDataUtil: ShareGridDataUtil
    protected lateinit var sharePopWindow: SharePopGridWindow

    override fun getPoliticDetailError(msg: String) {
        ToastUtil.show(this, msg)
    }

    /**
     * Row order is the detail object, then a progress header with its process items, then a reply
     * header with replies, then an optional rating row. A header is added only when its list is
     * non-empty.
     */
    override fun getPoliticDetailResult(result: PoliticsDetailResult) {
        if (!result.isState) {
            ToastUtil.show(this, R.string.getpolitics_error)
        } else {
            // Clearing first stops repeated refreshes from stacking duplicate rows.
            adapter.data.clear()
            val lists = ArrayList<Any>()
            val detail = result.data
            var status = ""
            if (detail != null) {
                lists.add(detail)
                // This reads the launch extra directly, so a deep-link launch counts as not coming
                // from the user centre and always shows the more button. From the user centre, the
                // button shows only when status is 1.
                if (intent.getBooleanExtra(FROM_UCENTER, false)) {
                    if (detail.status == 1) {
                        mTitlebar_MoreContainer.setVisibility(View.VISIBLE)
                    } else {
                        mTitlebar_MoreContainer.setVisibility(View.GONE)
                    }
                } else {
                    mTitlebar_MoreContainer.setVisibility(View.VISIBLE)
                }
                adapter.currentPoliticsPublishUserId = detail.userId
                articleItem.title = detail.title + ""
                articleItem.content = detail.content + ""
                articleItem.url = detail.url
                articleItem.logo = detail.logo
                // Kept as a string so the rating branch below can compare it with "4".
                status = detail.operationStatus.toString() + ""
                val processLists = detail.interactionprocessList
                if (processLists != null && !processLists.isEmpty()) {
                    lists.add(PoliticsProgressHeader())
                    lists.addAll(processLists)
                }
                val replyLists = detail.interactionReplyDtoList
                if (replyLists != null && !replyLists.isEmpty()) {
                    lists.add(PoliticsReplyHeader())
                    lists.addAll(replyLists)
                }
                // praiseCount is narrowed to Int and becomes the base count the like badge shows.
                articleItem.setSupportCount(detail.praiseCount.toInt())
                // The share logo is written into the existing CustomColumns when one is set, or
                // into a new one attached to articleItem.
                if (articleItem.getCustomColumns() != null) {
                    var customColumns = articleItem.getCustomColumns()
                    customColumns.setShare_logo(detail.logo)
                } else {
                    var customColumns = CustomColumns()
                    customColumns.setShare_logo(detail.logo)
                    articleItem.setCustomColumns(customColumns)
                }
                // The comment badge text is shown only for a non-empty count other than "0".
                if (!android.text.TextUtils.isEmpty(detail.getCommentCount_format()) && "0" != detail.getCommentCount_format()) {
                    mCommentBadgeView.setBadgeText(detail.getCommentCount_format())
                    mCommentBadgeView.showBadgeText(true)
                } else {
                    mCommentBadgeView.showBadgeText(false)
                }
                val user = UserInfo.getUserInfo(this)
                var userId = ""
                if (user.isLogin) {
                    userId = user.userid
                }
                var addLikeEvent = false
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction != null ) {
                    addLikeEvent = AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction.support > 0
                }
                // Logged-in viewers fetch their own like status from the server. Logged-out
                // viewers get the badge filled straight from the detail counts, with no status
                // request.
                if ((user != null && user.isLogin)) {
                    if(addLikeEvent){
                        getLike()
                    }
                } else {
                    if(addLikeEvent) {
                        likeBadgeView.setLikeNum(articleItem)
                        likeBadgeView.setArticleItem(articleItem)
                        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this, false, commentType)
                    }
                }
                // Rating applies only to operationStatus 4. With score 0 and the viewer as
                // publisher, the rating dialog opens; score 3 appends a PoliticsAppRaise row
                // instead. A logged-out viewer has userId "" and so matches only an empty
                // publisher id.
                if ("4" == status) {
                    if (detail.score < 1 && userId == detail.userId) {
                        val raise=  RaiseBottomDialog(this, detail.id.toString()+"",object : RaiseBottomDialog.RaiseStatusListener{
                            override fun raiseStatusCall(status: Boolean) {
                                if(status){
                                    ToastUtil.show(this@PoliticsItemDetailActivity,"评价成功")
                                    // After a successful rating, reloading makes the next result
                                    // take the score > 0 branch, so the rating row appears.
                                    refresh()
                                }else{
                                    ToastUtil.show(this@PoliticsItemDetailActivity,"评价失败")
                                }
                            }
                        })
                        raise.show()
                    } else if (detail.score > 0) {
                        val raise = PoliticsAppRaise(detail.score)
                        lists.add(raise)
                    }
                }
            }
            adapter.addAll(lists)
        }
    }


    /**
     * The controller is released when the screen finishes, so its pending detail requests are tied
     * to this activity's life.
     */
    override fun finish() {
        super.finish()
        controller.destory()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The clicked grid position and the shared articleItem go to the share handler; the other
        // slots are passed as null.
        ShareGridClickUtil.ShareGridClickHandle(null, shareGridDataUtil, position, articleItem, null, this, null, this)
    }

    override fun moreClicked() {
        super.moreClicked()
        // Removing the Comment entry changes shareGridDataUtil itself, so it stays gone on later
        // opens as well.
        if (articleItem != null) {
            var isComment = articleItem.isComment
            if ("0" == isComment) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment)
            }
        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
        sharePopWindow.show(mRootView)
    }

    override fun updateLikesNum(value: Int) {

    }

    /**
     * Works from the number shown on the badge, not from server data. For badge "12" not yet
     * selected with state true, it shows "13". If cancelSupport is 0, the badge is then left
     * unselected with isSupport 0, so the next tap adds again.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        //点赞数解析出错时仅打印异常
        try {
            val badgeTextView = likeBadgeView!!.getBadgeTextView()
            // Badge text that is not a number throws here; the catch below only prints it, and
            // count and selection stay unchanged.
            var i = badgeTextView!!.text.toString().toInt()
            if (!likeBadgeView!!.isSelected()) {//点赞+数
                if (!data.state) {
                    updateLikesFault(null)
                    return
                }
                i++
                likeBadgeView!!.setBadgeText(i.toString() + "")
                ToastUtil.show(this, R.string.dianzan_true)
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                    likeBadgeView!!.setSelected(false)
                    articleItem.isSupport = 0
                } else {
                    likeBadgeView!!.setSelected(true)
                    articleItem.isSupport = 1
                }
            } else {//取消点赞
                // A selected badge means this reply was for cancelling a like; a false state
                // reports failure and changes nothing.
                if (!data.state) {
                    updateLikesFault(null)
                    return
                }
                i--
                likeBadgeView!!.setBadgeText(i.toString() + "")
                ToastUtil.show(this, R.string.dianzan_fase)
                likeBadgeView!!.setSelected(false)
                articleItem.isSupport = 0
            }
            // The new count is written back so later badge setup and sharing use the updated
            // number.
            articleItem.setSupportCount(i)
            newsLikePresenter.setIsSupport(articleItem.isSupport)
        }catch ( e: Exception){
            e.printStackTrace()
        }
    }

    override fun updateLikesFault(data: Any?) {
        // Selection tells which request failed: selected means a cancel attempt, unselected means
        // a like attempt.
        if (likeBadgeView!!.isSelected()) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase)
        } else {
            ToastUtil.show(this, R.string.dianzan_fail)
        }
    }

    /**
     * Intent extra keys read in onCreate; ID and SHARE_URL also match the deep-link query names.
     */
    companion object {
        const val FROM_UCENTER = "FROM_UCENTER"
        const val TYPE = "TYPE"
        const val ID = "id"
        const val SHARE_URL = "share_url"
        const val SUPPORT_COUNT = "SUPPORT_COUNT"

        /**
         * 启动详情页面
         */
        @JvmOverloads
        @JvmStatic
        fun startActivity(id: Long, context: Context, isFromUserCenter: Boolean = false, shareUrl: String?, authorId: String? = "") {
            val intent = Intent(context, PoliticsItemDetailActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(AUTHORID, authorId)
            intent.putExtra(FROM_UCENTER, isFromUserCenter)
            intent.putExtra(SHARE_URL, shareUrl)
            context.startActivity(intent)
        }
        /**
         * Used both as an intent extra key and as a deep-link query parameter name.
         */
        const val AUTHORID = "authorId"
    }
}
