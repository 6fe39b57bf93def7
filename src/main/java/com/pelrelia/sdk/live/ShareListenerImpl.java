/*
 * Opens the share grid popup for live content. An IShareItem's task title, picture and share URL
 * are copied onto a fresh ArticleItem, which is shown anchored on the activity's decor view; any
 * other object, including null, still shows an empty ArticleItem. The three-argument overload does
 * nothing.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.sdk.interfaces.IShareItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;

import javax.inject.Inject;

public class ShareListenerImpl implements ILiveShareListener
{
    @Inject
    public ShareListenerImpl() {}

    @Override
    public void openShare(Object object, Activity activity)
    {
        ArticleItem item = new ArticleItem();
        if(object != null && object instanceof IShareItem)
        {
            IShareItem taskItem = (IShareItem) object;
            item.setTitle(taskItem.getTask_title());
            item.setLogo(taskItem.getTask_pic());
            item.setUrl(taskItem.getShare_url());
            item.setSummary(" ");
        }
        // The popup uses an empty CatalogItem and both boolean flags set to false.
        ShareGridPopUtils.show(activity,item,new CatalogItem(),false,false,activity.getWindow().getDecorView());
    }

    @Override
    public void openShare(Object object1, Object object2, Activity activity) {

    }
}
