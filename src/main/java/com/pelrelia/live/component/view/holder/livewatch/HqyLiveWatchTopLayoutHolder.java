/*
 * Extends the base top bar with a row of viewer avatars. setTopUserItemList builds a new adapter,
 * then puts the logged-in user's avatar first when there is one. It follows with bundled head
 * images chosen by numbers from MathUtils.randomInt, sets spacing between items and attaches the
 * adapter.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.view.View;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.livewatch.HqyLiveWatchTopUserListAdapter;
import com.pelrelia.live.component.utils.MathUtils;
import com.pelrelia.live.component.utils.ViewUtils;

import java.util.Set;

public class HqyLiveWatchTopLayoutHolder extends HqyLiveBaseWatchTopLayoutHolder {

    /**
     * Created in setTopUserItemList; null until that method runs.
     */
    HqyLiveWatchTopUserListAdapter hqyLiveWatchTopUserListAdapter;

    public HqyLiveWatchTopLayoutHolder(View itemView) {
        super(itemView);
    }

    public void setTopUserItemList() {
        hqyLiveWatchTopUserListAdapter = new HqyLiveWatchTopUserListAdapter(itemView.getContext());
        hqyLiveWatchTopUserList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(itemView.getContext(), false));
        Set<Integer> resList = MathUtils.randomInt(6, 1, 20);
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        // Only a logged-in user adds an avatar entry, and it is added before the loop, so it is
        // always the first item.
        if (userInfo.isLogin()) {
            HqyLiveWatchTopUserListAdapter.WatchUserInfo watchUserInfo = new HqyLiveWatchTopUserListAdapter.WatchUserInfo();
            watchUserInfo.avatar = userInfo.getAvatar();
            hqyLiveWatchTopUserListAdapter.getData().add(watchUserInfo);
        }
        for (Integer item : resList) {
            // Each number picks a resource named by the prefix plus the number; the list follows
            // the Set's iteration order.
            int resId = ViewUtils.getResId(itemView.getContext(), "hqylive_head_" + item, "mipmap");
            // A non-positive id is skipped, so the list may hold fewer entries than the numbers
            // returned.
            if (resId > 0) {
                HqyLiveWatchTopUserListAdapter.WatchUserInfo watchUserInfo = new HqyLiveWatchTopUserListAdapter.WatchUserInfo();
                watchUserInfo.resId = resId;
                hqyLiveWatchTopUserListAdapter.getData().add(watchUserInfo);
            }
        }
        hqyLiveWatchTopUserList.setVisibility(View.VISIBLE);
        // Item spacing comes from the dimen10 dimension in pixels.
        hqyLiveWatchTopUserList.addItemDecoration(new HqyLiveWatchTopUserItemDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen10)));
        hqyLiveWatchTopUserList.setAdapter(hqyLiveWatchTopUserListAdapter);
    }
}
