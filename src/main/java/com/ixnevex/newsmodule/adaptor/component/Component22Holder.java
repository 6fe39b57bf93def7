/*
 * Binds one list row that shows a title, a "more" label and a horizontal RecyclerView of article
 * cards. The cards come either from an ArticleItem's special list (setData) or from a component's
 * JSON "element" array (setViewHolderData). The constructor runs getView once to look up the
 * views, color the label, and attach the Component22Adapter, the layout manager and the divider.
 * Each later bind only refills that adapter and attaches it again. The label's tag holds whichever
 * object was bound last, and onClick branches on its type.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase;
import com.ixnevex.newsmodule.adaptor.topic.HorizonalRecyclerViewDivider;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component22Holder extends ViewHolderBase implements View.OnClickListener {
    RecyclerView topicHorizonalList;
    TextView topicTitle;
    TextView clickOpenTopic;
   /**
    * Created once in getView and reused by every bind; its list is cleared and refilled rather
    * than replaced.
    */
   Component22Adapter component22Adapter;
    /**
     * Set from outside and copied onto the adapter on every bind; when null, a tap on the label
     * passes a new CatalogItem instead.
     */
    public CatalogItem catalogItem;

    public Component22Holder(View view) {
        super(view);
        getView();

    }

    /**
     * Both views get the article as their tag, but only clickOpenTopic has a click listener in
     * this class. When getSpecial() is null, the horizontal list is left as it was and keeps the
     * cards of its previous bind.
     */
    public void setData(ArticleItem articleItem) {
        clickOpenTopic.setTag(articleItem);
        topicTitle.setTag(articleItem);
        topicTitle.setText(articleItem.getTitle());
        if (articleItem.getSpecial() != null) {
            component22Adapter.catalogItem=catalogItem;
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(articleItem.getSpecial());
            // Setting the same adapter again makes the RecyclerView drop its current item views
            // and bind every item afresh, in place of a change notification.
            topicHorizonalList.setAdapter(component22Adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag on clickOpenTopic is the row's topic (setData), which opens as the row's other
        // taps open theirs, or its component (setViewHolderData), which opens its navigate.
        if (clickOpenTopic == v && clickOpenTopic.getTag() instanceof ArticleItem) {
            ArticleItem articleItem = (ArticleItem) clickOpenTopic.getTag();
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, catalogItem == null ? new CatalogItem() : catalogItem);
        } else if (clickOpenTopic == v) {
            // Any tag that is not an ArticleItem is taken to be the ComponentItem stored by
            // setViewHolderData.
            ComponentItem componentItem= (ComponentItem) clickOpenTopic.getTag();
            // A component without a "navigate" object opens nothing.
            JSONObject object = componentItem.orginDataObject.optJSONObject("navigate");
            if (object == null) return;
            Navigate navigate = ComponentClickUtils.parseNavigate(object);
            Intent intent = new Intent();
            intent.setClass(v.getContext(), NavigateActivity.class);
            // The Uri gets no scheme or path and carries only query parameters, e.g. ?id=<navigate
            // id>&showSecond=true&title=<component title>&navname=<navigate name>, handed to
            // NavigateActivity as the intent data.
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("id", navigate.id);
            builder.appendQueryParameter("showSecond", "true");
            builder.appendQueryParameter("title", componentItem.getTitle());
            builder.appendQueryParameter("navname", navigate.name);
            intent.setData(builder.build());
            v.getContext().startActivity(intent);
        }
    }

    public void setCMSStyleItemData(ArticleItem articleItem) {
        setData(articleItem);
    }

    /**
     * Called only from the constructor, so the divider decoration and the adapter are set up once
     * per holder; a second call would add another decoration. A failure is only printed, which
     * leaves the later fields unset.
     */
    public void getView() {
        try {
            topicHorizonalList = (RecyclerView) findViewById(R.id.topicHorizonalList);
            topicTitle = (TextView) findViewById(R.id.topicTitle);
            clickOpenTopic = (TextView) findViewById(R.id.clickOpenTopic);
            // A main color of -1 starts the fallback; as an ARGB int, -1 is opaque white, so a
            // configured white falls back too. The fallback parses the selected-tab color string,
            // and gray is used when that string cannot be parsed.
            int themecolor = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();
            if (themecolor == -1) {
                try {
                    themecolor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getNavigate_show_selected_color());
                } catch (Exception e) {
                    themecolor = Color.GRAY;
                }
            }
            clickOpenTopic.setTextColor(themecolor);
            component22Adapter = new Component22Adapter(itemView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topicHorizonalList.setLayoutManager(linearLayoutManager);
            topicHorizonalList.addItemDecoration(new HorizonalRecyclerViewDivider(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen10)));
            clickOpenTopic.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show_more 0 hides the label and any other value shows it. The label text comes from
     * other_field.more_name, defaulting to the Jinghua_seeMore string. Without other_field, the
     * label keeps the text it already had.
     */
    public void setViewHolderData(ComponentItem componentItem) {
        topicTitle.setText(componentItem.getTitle());
        clickOpenTopic.setTag(componentItem);
        if (componentItem.getShow_more() == 0) {
            this.clickOpenTopic.setVisibility(View.GONE);
        } else {
            this.clickOpenTopic.setVisibility(View.VISIBLE);
            JSONObject other_field = componentItem.orginDataObject.optJSONObject("other_field");
            if (other_field != null) {
                String more_name = other_field.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
                this.clickOpenTopic.setText(more_name);
            }
        }
        if (componentItem.getTitle_type() == 1) {
            topicTitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            topicTitle.setVisibility(View.INVISIBLE);
        }

        if (componentItem.getText_align() == 1) {

            topicTitle.setGravity(Gravity.CENTER);
        } else {
            topicTitle.setGravity(Gravity.START);
        }

        try {
            JSONObject object = componentItem.orginDataObject;
            List<ArticleItem> mdatas = new ArrayList<>();

            JSONArray element_array = object.optJSONArray("element");
            // A missing array yields an empty list, which clears the cards; null entries are
            // skipped.
            for (int i = 0; element_array != null && i < element_array.length(); i++) {
                JSONObject jsonObject = element_array.optJSONObject(i);
                if (jsonObject != null) {
                    String logo = jsonObject.optString("logo");
                    ArticleItem map = ArticleItem.parse(jsonObject);
                    // Each card copies the component's mShowSwitch and takes its logo from the
                    // element's own "logo" key.
                    map.mShowSwitch = componentItem.mShowSwitch;
                    map.setLogo(logo);
                    //不需要封装风格、高度信息
                    map.setAppCustomParams(null);
                    map.setCmsCustomStyle(null);
                    mdatas.add(map);
                }
            }
            component22Adapter.catalogItem=catalogItem;
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(mdatas);
            topicHorizonalList.setAdapter(component22Adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
