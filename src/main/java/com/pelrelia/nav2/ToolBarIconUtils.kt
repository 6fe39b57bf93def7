/*
 * loadUserIcon remembers every view it gives an avatar to. noLoginUI resets each remembered view
 * to its default icon and empties the set, so the next logout touches only views loaded after this
 * one.
 */
package com.pelrelia.nav2

import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import java.util.Collections
import java.util.WeakHashMap

/** The top-bar icons that show a signed-in user's avatar: they go back to the logo at logout. */
private val userIconViews: MutableSet<XUserView> = Collections.newSetFromMap(WeakHashMap())

/** Shows the user's avatar in a top-bar icon. */
fun loadUserIcon(view: XUserView, userInfo: UserInfo) {
    // The weak keys let a discarded view drop out without explicit removal. Adding the same view
    // twice keeps a single entry.
    userIconViews.add(view)
    GlideUtils.loadUrl(userInfo.avatar, view, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, view.isCircle, view.transform)
}

/** The top bar after logout: every avatar icon shows the logo again. */
fun noLoginUI() {
    userIconViews.forEach { it.showDefaultUserIcon() }
    userIconViews.clear()
}
