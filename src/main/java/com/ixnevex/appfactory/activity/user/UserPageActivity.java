/*
 * Shows one user-centre page chosen by the int extra "page". start puts the number into the
 * intent; onCreate picks the title from an array by that number and adds the page's fragment to
 * the container. PAGE_COMMENTS gets the comment list, and any other number goes to
 * UserAgreementFragment.getInstance with that number.
 */
package com.ixnevex.appfactory.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.collection.UserCommentListFragment;
import com.ixnevex.appfactory.fragment.user.agreement.UserAgreementFragment;
import com.ixnevex.model.activity.BaseBackActivity;

/**
 * Hosts one page of the user centre: the user agreement (PAGE_AGREEMENT), the privacy policy
 * (PAGE_PRIVACY), the user's comments (PAGE_COMMENTS).
 */
public class UserPageActivity extends BaseBackActivity {

    /**
     * These numbers also index the titles array in onCreate, so their order must match that array.
     */
    public static final int PAGE_AGREEMENT = 0;
    public static final int PAGE_PRIVACY = 1;
    public static final int PAGE_COMMENTS = 2;

    public static void start(Context context, int page) {
        context.startActivity(new Intent(context, UserPageActivity.class).putExtra("page", page));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without the extra, the agreement page is shown.
        int page = getIntent().getIntExtra("page", PAGE_AGREEMENT);
        int[] titles = {R.string.user_agreement, R.string.privacy_policy, R.string.my_comments};
        setTitle(titles[page]);
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            Fragment fragment = page == PAGE_COMMENTS ? new UserCommentListFragment() : UserAgreementFragment.getInstance(page);
            getSupportFragmentManager().beginTransaction().add(R.id.user_page_container, fragment).commit();
        }
    }
}
