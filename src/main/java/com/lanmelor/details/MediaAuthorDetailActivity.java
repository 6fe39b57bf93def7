// Temporary placeholder written by branch pol, not the app's author page: the first-commit
// MediaAuthorDetailActivity (pending/src/main/java/com/lanmelor/details/) and PoliticsListFragment
// need each other to compile. Branch author replaces this file with the real one
// (git mv -f pending/src/main/java/com/lanmelor/details/MediaAuthorDetailActivity.java here).
package com.lanmelor.details;

import android.app.Activity;

public class MediaAuthorDetailActivity extends Activity {
}
