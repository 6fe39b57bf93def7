/*
 * Shows HqyLiveRoomListFragment on a screen of its own. The fragment is added only on a fresh
 * start, so recreation reuses the restored one. The activity finishes when the toolbar's back icon
 * is tapped.
 */
package com.pelrelia.live.component.activity.liveroomlist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.BaseActivity;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;

/**
 * The room list on a screen of its own, under a title bar with a back button.
 */
public class HqyLiveRoomListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HqyLiveActivityToolBar) findViewById(R.id.hqyLiveToolBar)).setHqyLiveToolBarLeftIconClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.hqyLiveFragmentContainer, new HqyLiveRoomListFragment())
                    .commit();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_activity_roomlist;
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the toolbar's left icon is registered with this listener, so any click here closes
        // the screen.
        finish();
    }
}
