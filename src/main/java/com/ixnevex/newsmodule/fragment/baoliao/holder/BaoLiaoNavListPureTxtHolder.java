/*
 * Binds the text part of a list item: avatar, nickname, time, collapsible content, optional title
 * and category, and two counters. It also listens to the collapsible content view and writes the
 * expanded state back to the item, so a later updateData restores it when the holder is reused.
 */
package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.assembly.util.Reflect;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.view.CollapsedTextViewFuck;

public class BaoLiaoNavListPureTxtHolder extends RecyclerView.ViewHolder implements BaoLiaoNavListAdapter.BaoNiaoItemUpdatable, CollapsedTextViewFuck.ShowHideAllListener {
    ImageView baoniaoRenNaoKe;
    public CollapsedTextViewFuck baoniaobiaoti;
    TextView baoniaoren;
    TextView baoniaoshijian;
    TextView baoniaodianzanshu;
    TextView baoniaodianpinglunshu;

    private TextView baoniaoTitle;


    private TextView baoniaoCategroy;

    Reflect reflect;
    public View moreIcon;


    private Drawable defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();


    public BaoLiaoNavListPureTxtHolder(View itemView) {
        super(itemView);

        baoniaoRenNaoKe = (ImageView) itemView.findViewById(R.id.baoniaoRenNaoKe);

        baoniaoTitle = (TextView) itemView.findViewById(R.id.baoniaoTitle);
        baoniaoCategroy = (TextView) itemView.findViewById(R.id.tv_bao_liao_lan_mu);


        baoniaoren = (TextView) itemView.findViewById(R.id.baoniaoren);
        baoniaoren.setTextColor(DefaultBgUtil.getFuckTitleColor(itemView.getContext()));


        baoniaoshijian = (TextView) itemView.findViewById(R.id.baoniaoshijian);
        baoniaobiaoti = (CollapsedTextViewFuck) itemView.findViewById(R.id.baoniaobiaoti);
        // Registering this holder makes the content view report each expand or collapse through
        // fuckShowHide.
        baoniaobiaoti.showHideAllListener = this;
        reflect = Reflect.on(baoniaobiaoti);
        baoniaodianzanshu = (TextView) itemView.findViewById(R.id.baoniaodianzanshu);
        baoniaodianpinglunshu = (TextView) itemView.findViewById(R.id.baoniaodianpinglunshu);
        moreIcon = itemView.findViewById(R.id.moreIcon);




    }

    /**
     * Subclasses must call this, as the image and video holder does, before binding their own
     * views.
     */
    @CallSuper
    @Override
    public void updateData(BaoNiaoListItem item) {


        GlideUtils.loadUrl(item.getAvatar(), baoniaoRenNaoKe, null, defaultLoading, false, true);

        baoniaoren.setText(item.getNickName());
        baoniaoshijian.setText(item.getAddTime_format());
        // mShowWidth is cleared and the item's showAll state is restored before setText, so a
        // reused holder does not carry over the previous item's values.
        baoniaobiaoti.mShowWidth = 0;
        baoniaobiaoti.mIsExpanded = item.showAll;
        baoniaobiaoti.setText(item.getContent());

        // An empty title sets the text to empty rather than hiding the view, so a reused holder
        // never shows the previous title.
        if (TextUtils.isEmpty(item.getTitle())) {
            baoniaoTitle.setText("");
        } else {
            baoniaoTitle.setText(item.getTitle());

        }

        // The category is hidden when empty; otherwise it gets a trailing bar and the app's main
        // color.
        if (TextUtils.isEmpty(item.getCatalogName())) {

            baoniaoCategroy.setVisibility(View.GONE);

        } else {

            baoniaoCategroy.setText(item.getCatalogName() + "|");

            baoniaoCategroy.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(baoniaoTitle.getContext()).getMainColor());
            baoniaoCategroy.setVisibility(View.VISIBLE);

        }


        baoniaodianzanshu.setText(item.getFavorCount() + "");
        baoniaodianpinglunshu.setText(item.getHitCount() + "");


    }

    @Override
    public void fuckShowHide(boolean showAll) {
        // The item is read from the tagSaveId tag, which in the code shown only the image and
        // video subclass sets; without the tag the new state is simply not saved.
        BaoNiaoListItem baoNiaoListItem = null;
        if (itemView.getTag(R.id.tagSaveId) != null) {
            baoNiaoListItem = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);
        }

        if (baoNiaoListItem != null) {
            baoNiaoListItem.showAll = showAll;

        }


    }
}
