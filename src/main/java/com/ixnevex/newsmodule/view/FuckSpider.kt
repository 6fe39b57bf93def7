/*
 * Shows the author block, read count and publish date for an ArticleItem, and lets the user open
 * the author page or follow and unfollow the author. The caller sets articleItem and then calls
 * fuck(), which binds all three areas; when the user is logged in it also asks
 * SelfMediaAttentionController for the follow status. The controller answers through onSuccess or
 * onFail, which re-enable the follow button and, on success, set its icon, selected state and tag.
 * updateReads can later replace the item's hitCount with a live read count; the stored reads stop
 * a later fuck() call from showing the older hitCount.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelrelia.app.user.model.UserInfo
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.datacollect.IButtonClickDataCollect
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.ModuleReferenceConfig
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.utils.SelfMediaAttentionController

/**
 * @Description: 自媒体作者布局
 */
class FuckSpider @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
	SelfMediaAttentionController.AttentionStatusListener {

	var spHitCount: TextView
	var spiderImage: ImageView
	var spiderAuthor: TextView
	var spiderPushTime: TextView
	var spdHitC: View
	var spiderFollow: ImageView
	var spiderAuthorLayout: View
	var articleItem: ArticleItem? = null
	/**
	 * Built with this view as its AttentionStatusListener, so follow-status replies arrive in
	 * onSuccess and onFail below.
	 */
	var selfMediaAttentionController: SelfMediaAttentionController =
		SelfMediaAttentionController(context, this)
	/**
	 * Kept from the last fuck() call so that updateReads also keeps the count hidden when the
	 * caller forced it off.
	 */
	var forceGoneSpdHitC: Boolean = false
	/**
	 * A value of -1 means no live count has been set. fuck() falls back to hitCount only while
	 * this is below 1, so after updateReads(0) the hitCount can still show.
	 */
	var reads: Long = -1

	init {
		// Inflates the layout into this FrameLayout; the findViewById lookups below depend on it
		// containing these ids.
		View.inflate(context, R.layout.news_lanmelor_article_layout, this)
		spdHitC = findViewById(R.id.spdHitC)
		spHitCount = findViewById(R.id.spHitCount)
		spiderAuthorLayout = findViewById(R.id.spiderAuthorLayout)
		spiderImage = findViewById(R.id.spiderImage)
		spiderAuthor = findViewById(R.id.spiderAuthor)
		spiderPushTime = findViewById(R.id.spiderPushTime)
		spiderFollow = findViewById(R.id.spiderFollow)
	}

	/**
	 * Binds articleItem to the views, so articleItem must be set first. The author, hit-count and
	 * date areas each decide their visibility independently.
	 */
	fun fuck(forceGoneSpdHitC: Boolean = false) {
		this.forceGoneSpdHitC = forceGoneSpdHitC
		if (articleItem?.spider != null) {
			spiderAuthorLayout.visibility = View.VISIBLE
			val spider = articleItem?.spider
			GlideUtils.loadUrl(
				spider?.userImage, spiderImage,
				null,
				ContextCompat.getDrawable(context, R.drawable.new_user_logo_login)
			)
			spiderAuthor.text = spider?.userNickName
			spiderFollow.setOnClickListener(this)
			spiderAuthor.setOnClickListener(this)
			spiderImage.setOnClickListener(this)
			// Asks only when the user is logged in; until onSuccess arrives, the follow icon keeps
			// whatever state it had before.
			checkIsAttention()
		} else {
			spiderAuthorLayout.visibility = View.GONE
		}

		// The count shows only when it is not forced off, the server flag is 1, no live count
		// above 0 is set, and hitCount is positive. For example, hitCount 12 with reads -1 shows
		// 12.
		if (!forceGoneSpdHitC && AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_hit_count == 1 && reads < 1 && articleItem?.hitCount!! > 0) {
			spdHitC.visibility = View.VISIBLE
			spHitCount.text = articleItem?.hitCount!!.toString()
		} else {
			spdHitC.visibility = View.GONE
		}

		// The date shows only when the server flag is 1 and the formatted date is not empty.
		if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_publish_date == 1 && !TextUtils.isEmpty(
				articleItem?.publishdate_format
			)
		) {
			spiderPushTime.text = articleItem?.publishdate_format
			spiderPushTime.visibility = View.VISIBLE
		} else {
			spiderPushTime.visibility = View.GONE
		}
	}

	fun goneSpiderPushTime() {
		spiderPushTime.visibility = View.GONE
	}

	fun checkIsAttention() {
		if (UserInfo.isLogin(context) && articleItem?.spider != null) {
			selfMediaAttentionController.getAttentionStatus(articleItem?.spider?.userId)
		}
	}

	override fun onClick(v: View?) {
		// The avatar and the nickname both open the author detail page; an empty userId does
		// nothing.
		if (v == spiderAuthor || v == spiderImage) {
			val author_id = articleItem?.spider?.userId
			if (!TextUtils.isEmpty(author_id)) {
				MediaAuthorDetailActivity.start(context, author_id)
			}
		} else if (v == spiderFollow) {
			val isLogin = UserInfo.isLogin(context)
			if (!isLogin) {
				ToastUtil.show(context, R.string.please_login)
				val intent = Intent()
				intent.setClassName(context, ModuleReferenceConfig.LoginActivity)
				// Started from the host activity found through the context, so that activity's
				// onActivityResult receives SPIDER_LOGIN.
				ViewUtils.searchTintContextHostActivity(context).startActivityForResult(intent, SPIDER_LOGIN)
			} else {
				// The button stays disabled until onSuccess or onFail re-enables it, which blocks
				// a second request while one is pending.
				spiderFollow.isClickable = false
				// The tag is set only in onSuccess(); before the first status reply the shown icon
				// (unselected: not followed) decides.
				val attention = spiderFollow.tag as? Boolean ?: spiderFollow.isSelected
				if (attention) {
					selfMediaAttentionController.unAttention(articleItem?.spider?.userId)
				} else {
					selfMediaAttentionController.attention(articleItem?.spider?.userId)
				}
				// The value is +1 for follow and -1 for unfollow, recorded with the current user's
				// id and nickname.
				val operate = if (attention) -1 else 1
				val userInfo = UserInfo.getUserInfo(context)
				// The event is recorded under the activity class name when the context implements
				// IButtonClickDataCollect, and under this view's class name otherwise.
				if (context is IButtonClickDataCollect) {
					DataCollectRequestButtonClickExpansion.operateMeidaAttention(
						context.javaClass.name,
						articleItem?.spider?.userId,
						articleItem?.spider?.userNickName,
						operate,
						userInfo.userid,
						userInfo.nickname
					)
				} else {
					DataCollectRequestButtonClickExpansion.operateMeidaAttention(
						javaClass.name,
						articleItem?.spider?.userId,
						articleItem?.spider?.userNickName,
						operate,
						userInfo.userid,
						userInfo.nickname
					)
				}
			}
		}
	}

	/**
	 * A status of true means followed, shown as selected with the un_attention icon; the tag keeps
	 * the status for the next click.
	 */
	override fun onSuccess(status: Boolean) {
		spiderFollow.isClickable = true
		if (!status) {
			spiderFollow.isSelected = false
			spiderFollow.setImageResource(R.drawable.attention)
		} else {
			spiderFollow.isSelected = true
			spiderFollow.setImageResource(R.drawable.un_attention)
		}
		spiderFollow.tag = status
	}

	/**
	 * Only re-enables the button; the icon, selected state and tag keep their previous values.
	 */
	override fun onFail(description: String?) {
		spiderFollow.isClickable = true
	}

	/**
	 * Shows a live read count in place of hitCount, under the same force-off and server-flag
	 * rules; a value of 0 or less hides the count.
	 */
	fun updateReads(reads: Long) {
		this.reads = reads
		if (!forceGoneSpdHitC && AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_hit_count == 1) {
			if (reads > 0) {
				spdHitC.visibility = View.VISIBLE
				spHitCount.text = reads.toString()
			} else {
				spdHitC.visibility = View.GONE
			}
		} else {
			spdHitC.visibility = View.GONE
		}
	}

	companion object {
		/**
		 * Request code for the login screen started from onClick.
		 */
		const val SPIDER_LOGIN = 1090
	}
}
