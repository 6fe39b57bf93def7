/*
 * Shows a published article inside a dynamic-feed row by reusing the image-text news holder on the
 * publishList container. setData either reuses an ArticleItem already cached in the list item's
 * otherUse map under key 10086, or builds one from the business id, business type and the JSON
 * dynamic content, and then caches it. The holder then binds that article with most secondary
 * labels hidden. A click on the container opens the article through NewsItemClickUtils, using the
 * catalog held by the base holder. Clicks on any other view go to the base holder.
 */
package com.lanmelor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.json.JSONObject;

public class LanmeLorAttentionPublishDynamicHolder extends BaseLanmeLorDynamicViewHolder {
    ImageTxtListViewDefaultStyleHolder imageTextNewsViewHolder;
    ViewGroup publishList;
    /**
     * Set on every setData call and read by onClick, so a click always acts on the most recently
     * bound row.
     */
    ArticleItem articleItem;
    public LanmeLorAttentionPublishDynamicHolder(View itemView) {
        super(itemView);
        publishList=(ViewGroup) itemView.findViewById(R.id.publishList);
        publishList.setBackgroundColor(Color.WHITE);
        imageTextNewsViewHolder = new ImageTxtListViewDefaultStyleHolder(publishList);
        publishList.setOnClickListener(this);
    }

    @Override
    public void setData(LanmeLorListItem lanmeLorListItem, int pos) {
        super.setData(lanmeLorListItem, pos);
        // A previous binding of the same list item stores its parsed article here, so rebinding
        // skips the JSON parsing.
        articleItem =  (ArticleItem)lanmeLorListItem.otherUse.get(10086);
        // An article is built only when there is no cached one and the business id is neither
        // empty nor "0"; for id "0" articleItem stays null and nothing is bound.
        if(articleItem==null&& !TextUtils.isEmpty(lanmeLorListItem.getBussnissId()) && !"0".equals(lanmeLorListItem.getBussnissId()) ){
            articleItem = new ArticleItem();
            try{
                int artType=lanmeLorListItem.getBussnissType();
                articleItem.setType(artType);
                // A non-numeric id throws here; the catch leaves a non-null but partly filled
                // articleItem that is still bound below but not cached, so the next binding
                // rebuilds it.
                long articleId=Long.valueOf(lanmeLorListItem.getBussnissId());
                // Zero or negative ids leave the article id unset.
                if(articleId>0){
                    articleItem.setId(articleId);
                }
                // optLong and optString fall back to their defaults for missing keys, so only
                // malformed JSON reaches the catch.
                JSONObject jsonObject=new JSONObject(lanmeLorListItem.getDynamicContent());
                articleItem.setCommentCount(jsonObject.optLong("commentCount"));
                articleItem.setLogo(jsonObject.optString("logo"));
                articleItem.setTitle(jsonObject.optString("title"));
                // Cached only after every step above has succeeded.
                lanmeLorListItem.otherUse.put(10086,articleItem);
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        if(articleItem!=null){
           String dynamicContent= lanmeLorListItem.getDynamicContentDto().getContent();
            // When the dynamic has no text of its own, the title row shows the fixed publish_news
            // string instead.
            if(TextUtils.isEmpty(dynamicContent)){
                dynamicTitle.setVisibility(View.VISIBLE);
                dynamicTitle.setText(itemView.getContext().getResources().getString(R.string.publish_news));
            }
            // Server config value "1" selects the left-image layout of the shared news holder.
            boolean showLeftImg = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list());
            imageTextNewsViewHolder.setBaseNewsItemData(publishList, articleItem, false, showLeftImg);
            // These run after setData, so they override whatever the shared holder made visible;
            // INVISIBLE keeps each label's layout space, while the divider's GONE removes it.
            imageTextNewsViewHolder.listDivider.setVisibility(View.GONE);
            imageTextNewsViewHolder.hitContainer.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsCommentLabel.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsDescription.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsHitCountLabel.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsPubdate.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsReferNameLabel.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsTypeCommentNum.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsTypeLabel.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public void onClick(View v) {
        if(v==publishList){
            // Clicks outside publishList go to the base holder. For items skipped in setData
            // articleItem is null, so there is nothing to open.
            if(articleItem==null){
                return;
            }
            // The parent id comes from the base holder's catalog, or is null when the row has
            // none.
            articleItem.setParentId(catalogItem != null ? catalogItem.getCatid() : null);
            // A fresh empty CatalogItem is passed when there is no catalog, so the open handler
            // never receives null.
            NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), articleItem.getType(), articleItem,catalogItem == null ? new CatalogItem() : (CatalogItem) catalogItem);
        }else{
            super.onClick(v);
        }

    }
}
