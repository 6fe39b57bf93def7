// Stand-in for SmartRefreshLayout 1.x (not served): the states a refresh layout goes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * A class of constants rather than an enum, so that a Kotlin `when` statement may test a few
 * states without listing them all (Kotlin 1.7+ rejects a non-exhaustive `when` over an enum).
 */
public final class RefreshState {
    public static final RefreshState None = new RefreshState("None");
    public static final RefreshState PullDownToRefresh = new RefreshState("PullDownToRefresh");
    public static final RefreshState ReleaseToRefresh = new RefreshState("ReleaseToRefresh");
    public static final RefreshState Refreshing = new RefreshState("Refreshing");
    public static final RefreshState PullUpToLoad = new RefreshState("PullUpToLoad");
    public static final RefreshState ReleaseToLoad = new RefreshState("ReleaseToLoad");
    public static final RefreshState Loading = new RefreshState("Loading");
    public static final RefreshState TwoLevelReleased = new RefreshState("TwoLevelReleased");
    public static final RefreshState TwoLevelFinish = new RefreshState("TwoLevelFinish");

    private final String mName;

    private RefreshState(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
