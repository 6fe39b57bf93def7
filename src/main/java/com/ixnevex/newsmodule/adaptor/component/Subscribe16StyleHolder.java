/*
 * Finds the picture and name views once at construction; setData then fills them from a
 * PageRecords, the nickname as text and userImage loaded through GlideUtils with the app's default
 * image drawable passed along.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.pelrelia.live.component.utils.GlideUtils;

/**
 * A media account of subscribe component 16: its round picture over its name.
 */
public class Subscribe16StyleHolder extends RecyclerView.ViewHolder {

    ImageView userHead;
    TextView userName;

    public Subscribe16StyleHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.userHead);
        userName = itemView.findViewById(R.id.userName);
    }

    /**
     * Overwrites both views on every call, so a reused holder never keeps the previous account's
     * name or picture.
     */
    public void setData(PageRecords pageRecords) {
        userName.setText(pageRecords.userNickName);
        GlideUtils.loadUrl(pageRecords.userImage, userHead, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
    }
}
