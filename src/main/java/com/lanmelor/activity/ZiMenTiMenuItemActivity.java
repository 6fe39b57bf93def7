/*
 * Shows one entry of an author's bottom menu. onCreate reads the AuthorMenuItem from the "data"
 * extra and titles the screen with its name. It then places a LanmeLorMenuItemFragment for that
 * entry and the "user_id" author into menuItemContent.
 */
package com.lanmelor.activity;

import android.os.Bundle;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.lanmelor.details.been.menu.AuthorMenuItem;
import com.lanmelor.fragment.LanmeLorMenuItemFragment;

/** An entry of an author's bottom menu (extras "data", the entry, and "user_id", the author): its dynamics under its name. */
public class ZiMenTiMenuItemActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_zimenti_menu_item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" extra must hold an AuthorMenuItem; without it, item is null and the next line
        // fails.
        AuthorMenuItem item = (AuthorMenuItem) getIntent().getSerializableExtra("data");
        setTitle(item.name);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.menuItemContent, LanmeLorMenuItemFragment.newInstance(item, getIntent().getStringExtra("user_id")))
                    .commit();
        }
    }
}
