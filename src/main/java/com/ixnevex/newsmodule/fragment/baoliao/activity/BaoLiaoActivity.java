/*
 * Opens a screen that hosts one form fragment, started through startActivity with a title and a
 * catalog id as intent extras. onCreate sets the title bar to show a text button on its right in
 * place of the icon, and uses the title extra or a default string as the title. It then attaches
 * the fragment, passing the activity's whole extras bundle as its arguments, unless the container
 * already holds one. Tapping the text button calls the fragment's onSubmit.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoFragment;

/**
 * 报料主界面
 */

public class BaoLiaoActivity extends BaseBackActivity {
    BaoLiaoFragment fragment;

    /**
     * The whole extras bundle, catalogId included, is later handed to the fragment as its
     * arguments.
     */
    public static void startActivity(Context mActivity, String name, String catalogid) {
        Intent intent = new Intent();
        intent.setClass(mActivity, BaoLiaoActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("catalogId", catalogid);
        mActivity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon is hidden and the text shown, so the right side shows only the label set below,
        // and moreClicked receives its taps.
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        mMoreText.setVisibility(View.VISIBLE);
        mTitlebar_More.setVisibility(View.GONE);
        setMoreText(R.string.faobiao);
        String name = getIntent().getStringExtra("title");
        // Both a null and an empty title fall back to the default string.
        if (TextUtils.isEmpty(name))
            name = getResources().getString(R.string.baoliao_i_want);
        setTitle(name);
        if(mTitlebar_name != null){
            mTitlebar_name.getPaint().setFakeBoldText(false);
            mTitlebar_name.setIncludeFontPadding(false);
            // getDimensionPixelSize already converts the dimen to pixels, so the size is passed as
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dimen20sp));
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment into the container, so
        // looking it up first keeps a second copy from being added.
        fragment = (BaoLiaoFragment) fm.findFragmentById(R.id.baoliao_container);
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = new BaoLiaoFragment();
            fragment.setArguments(getIntent().getExtras());
            ft.add(R.id.baoliao_container, fragment);
            // commitNow runs the add synchronously, so the fragment is attached before onCreate
            // returns, and allowing state loss avoids an exception if state was already saved.
            ft.commitNowAllowingStateLoss();
        }

    }

    @Override
    protected void moreClicked() {
        if (fragment != null)
            fragment.onSubmit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is passed on as it came, so that the fragment that asked gets the answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
