/*
 * Row holder that shows the avatar of someone who gave money. For the signed-in user's own entries
 * it prefers their locally stored avatar, and it falls back to a default image on failure.
 */
package com.ixnevex.newsmodule.pay

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.newsmodule.R

class GivenMoneyPeopleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var userHead: ImageView = itemView.findViewById<ImageView>(R.id.userHead)
    /**
     * Loaded once per holder and reused both as the loader's placeholder and as the fallback
     * image.
     */
    var drawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)
    fun loadAV(av: GivenMoneyItem) {
        try {
            var avatar = av.bill_source.avatar
            val userInfo = UserInfo.getUserInfo(itemView.context)
            if (userInfo.userid == av.user_id) {
                avatar = userInfo.avatar
            }
            GlideUtils.loadUrl(avatar, userHead, null, drawable, false, true)
        } catch (e: Exception) {
            e.printStackTrace()
            userHead.setImageDrawable(drawable)
        }
    }


}
