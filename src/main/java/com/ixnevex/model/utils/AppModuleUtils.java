/*
 * Maps a bottom tab (a Navigate) or a catalog to the Fragment that shows it, keyed by a category
 * string. getNavigateFragment handles the tab-only cases: the user centre, live, and the
 * second-level navigation. Every other tab is turned into a CatalogItem by getNavigateArgs and
 * passed to getViewContentFragment, which picks the screen by catalog type and attaches the
 * catalog as arguments. getNavigateArgs and getCatalogChildren call each other, so a navigate's
 * child tree becomes a CatalogItem tree. A missing input or an unknown category gives null, so
 * callers must expect null.
 */
package com.ixnevex.model.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dralania.fragment.PoliticsMediaNumberTypeListFragment;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.appfactory.nav.SDKNavWrapper;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.fragment.navlive.NavigateLiveFragment;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.CMSNewsListWidthBannerFragment;
import com.ixnevex.newsmodule.fragment.component.ComponentExpandListFragment;
import com.ixnevex.newsmodule.fragment.navigate.HammerNavigateSub;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment;
import com.dralania.fragment.PoliticsListFragment;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.interfaces.ICatalogNav;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.fragment.HqySBFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory from a navigate (a bottom tab) or a catalog (a second- or third-level tab) to the
 * screen that shows it. The category of a navigate is the catalog type of its catalog.
 * <p>
 * Categories of the news area: {@link #CATEGORY_NEWS} a news list, or the second-level navigation
 * when the navigate has one (haveSecondNavigate); "7" and "42" (a timeline) are news lists too, and
 * {@link #CATEGORY_TOPIC}, {@link #CATEGORY_LIVE} and {@link #CATEGORY_VOD} catalogs news lists in
 * the topic, live and video row styles;
 * {@link #CATEGORY_COMPONENT} a list of components with component tabs. A catalog with children
 * shows them as third-level tabs. Other areas add their categories here.
 */
public class AppModuleUtils {

    /**
     * Categories are compared with equals, so a null category matches none of them; an empty
     * catalog type, however, counts as news in getViewContentFragment.
     */
    public static final String CATEGORY_NEWS = "1";
    public static final String CATEGORY_COMPONENT = "3";
    /** Catalogs of topics (type-8 items, one per channel) and of videos on demand; a catalog of "6" lists lives. */
    public static final String CATEGORY_TOPIC = "4";
    /**
     * Takes the same news-list path as topic and live catalogs; only the row adaptor differs.
     */
    public static final String CATEGORY_VOD = "16";
    /** area: user. The user centre ("Me"). */
    public static final String CATEGORY_USER_CENTER = "13";
    /** area: baoliao. The tip-off feed of a column. */
    public static final String CATEGORY_BAOLIAO_LIST = "36";
    /** Live TV and radio: channels, their programme guide by date, replay (area: media). */
    public static final String CATEGORY_LIVE = "6";
    /** The live rooms of the live streaming area (a page of the live SDK, in SDKNavWrapper). */
    public static final String CATEGORY_LIVE_ROOMS = "44";
    /** The user's own live profile: anchor name, room id, my room, live notices. */
    public static final String CATEGORY_LIVE_PROFILE = "45";
    /** area: politics. The questions to officials (search, sort, filter; PoliticsListFragment). */
    public static final String CATEGORY_POLITICS_LIST = "39";
    /** area: author. The media-number authors of a column, asked a question by a tap. */
    public static final String CATEGORY_MEDIA_NUMBER_LIST = "41";
    /** The articles picked for the user by tag and reading keywords (the code names no category for it). */
    public static final String CATEGORY_RECOMMEND = "8";

    /** The screen of a bottom tab, or null when its category has no screen in the app. */
    public static Fragment getNavigateFragment(Navigate navigate, int index, Activity activity) {
        if (navigate == null) {
            return null;
        }
        // The user centre takes no arguments.
        if (CATEGORY_USER_CENTER.equals(navigate.getCategory())) {
            return new NewUserCenterHomeFragment();
        }
        // A live bottom tab gets NavigateLiveFragment with both its catalog form and the navigate
        // itself. A live catalog reached through getViewContentFragment gets a news list with live
        // rows instead.
        if (CATEGORY_LIVE.equals(navigate.getCategory())) {
            Fragment fragment = new NavigateLiveFragment();
            Bundle args = new Bundle();
            args.putParcelable("catalog", getNavigateArgs(navigate));
            args.putParcelable("navigate", navigate);
            fragment.setArguments(args);
            return fragment;
        }
        Fragment fragment;
        // Only news tabs that have a second-level navigation go to SecondNav; a news tab without
        // one falls through to a plain catalog screen.
        if (CATEGORY_NEWS.equals(navigate.getCategory()) && Nav2ParserKt.haveSecondNavigate(navigate)) {
            fragment = new SecondNav();
            Bundle args = new Bundle();
            // no catalogs yet: SecondNav asks for the navigate's second-level navigation itself
            args.putParcelableArrayList(SecondNav.Companion.getCatatlogs(), new ArrayList<CatalogItem>());
            args.putParcelable("navigate", navigate);
            fragment.setArguments(args);
        } else {
            CatalogItem catalogItem = getNavigateArgs(navigate);
            // This may be null for an unknown catalog type; the instanceof check below is simply
            // false for null.
            fragment = getViewContentFragment(activity, catalogItem);
        }
        // Only this branch and the SecondNav branch reach here; the user-centre and live screens
        // return early and never get the index.
        if (fragment instanceof HqySBFragment) {
            ((HqySBFragment) fragment).setNavigateIndex(index);
        }
        return fragment;
    }

    /** The screen of a catalog, or null when its catalog type has no screen in the app. */
    public static Fragment getViewContentFragment(Activity activity, CatalogItem catalogItem) {
        if (catalogItem == null) {
            return null;
        }
        String type = catalogItem.getCatalog_type();
        Fragment fragment;
        // Children win over type: a catalog with third-level tabs becomes HammerNavigateSub
        // whatever its type, for example a type "3" catalog with two children.
        if (catalogItem.getCatalogItems() != null && !catalogItem.getCatalogItems().isEmpty()) {
            fragment = new HammerNavigateSub();
        } else if (TextUtils.isEmpty(type) || CATEGORY_NEWS.equals(type) || "7".equals(type) || "42".equals(type)) {
            fragment = new BaseNewsListFragment();
        } else if (CATEGORY_TOPIC.equals(type) || CATEGORY_LIVE.equals(type) || CATEGORY_VOD.equals(type)) {
            BaseNewsListFragment list = new BaseNewsListFragment();
            // The adaptor is chosen from the same three types the branch tests, so any type other
            // than "4" or "6" here, that is "16", gets the video adaptor.
            list.setAdaptor(CATEGORY_TOPIC.equals(type) ? new TopicNewsListItemStyleAdaptor(activity, catalogItem)
                    : CATEGORY_LIVE.equals(type) ? new LiveNewsListItemStyleAdaptor(activity, catalogItem, list)
                    : new VideoNewsListItemStyleAdaptor(activity, catalogItem, list));
            fragment = list;
        } else if (CATEGORY_RECOMMEND.equals(type)) {
            fragment = new CMSNewsListWidthBannerFragment();
        } else if (CATEGORY_COMPONENT.equals(type)) {
            fragment = new ComponentExpandListFragment();
        } else if (CATEGORY_LIVE_ROOMS.equals(type) || CATEGORY_LIVE_PROFILE.equals(type)) {
            fragment = new SDKNavWrapper();
        } else if (CATEGORY_BAOLIAO_LIST.equals(type)) {
            fragment = new BaoLiaoListFragment();
        } else if (CATEGORY_POLITICS_LIST.equals(type)) {
            fragment = new PoliticsListFragment();
        } else if (CATEGORY_MEDIA_NUMBER_LIST.equals(type)) {
            fragment = new PoliticsMediaNumberTypeListFragment();
        } else {
            // Unknown types return before any arguments are built; for example, "99" gives null.
            return null;
        }
        // Every screen chosen above gets the same two arguments: the catalog id under "id" and the
        // whole catalog under "catalog".
        Bundle args = new Bundle();
        args.putString("id", catalogItem.getCatid());
        args.putParcelable("catalog", catalogItem);
        fragment.setArguments(args);
        return fragment;
    }

    /** The catalog a navigate or a navigate's child stands for. */
    @SuppressWarnings("unchecked")
    public static <T extends CatalogItem> T getNavigateArgs(ICatalogNav nav) {
        // A null nav gives null, so a null entry in a child list becomes a null entry in the
        // result.
        if (nav == null) {
            return null;
        }
        CatalogItem item = new CatalogItem();
        // A Navigate's own catid wins when it is non-empty; otherwise, and for any other
        // ICatalogNav, the generic id is used. For example, catid "" with getId() "12" gives catid
        // "12".
        String catid = nav instanceof Navigate ? ((Navigate) nav).catid : null;
        item.setCatid(TextUtils.isEmpty(catid) ? nav.getId() : catid);
        item.setCatname(nav.getName());
        item.setCatalog_type(nav.getCategory());
        item.setCatalogStyle(nav.getStyle());
        item.setLbsItem(nav.getLbsItem());
        item.setLbsNavigateDataId(nav.getLbsNavigateDataId());
        item.setLbsItemList(nav.getLbsItemList());
        item.setLbs_ide(nav.getLbs_ide());
        item.setStyleOther(nav.getStyleOther());
        item.setAfpAdCatalog(nav.getAfpAdCatalog());
        item.setNavigate(nav.getNavigate());
        // Only category children carry icons and nested children. Each nested child is converted
        // through getCatalogChildren, so the depth follows the data.
        if (nav instanceof Navigate.CategoryChildren) {
            Navigate.CategoryChildren child = (Navigate.CategoryChildren) nav;
            item.setIcon(child.icon);
            item.setIcon_width(child.icon_width);
            item.setIcon_height(child.icon_height);
            // An empty or null child list leaves the new item's initial empty list, so
            // getViewContentFragment sees no children.
            if (child.categoryChildrenList != null && !child.categoryChildrenList.isEmpty()) {
                item.setCatalogItems(getCatalogChildren(child.categoryChildrenList));
            }
        }
        // The object built is always a plain CatalogItem, so T must be CatalogItem at the call
        // site for the cast to hold.
        return (T) item;
    }

    /**
     * Converts the children in order, one CatalogItem per entry; children itself must be non-null,
     * which getNavigateArgs checks before calling.
     */
    public static ArrayList<CatalogItem> getCatalogChildren(List<? extends ICatalogNav> children) {
        ArrayList<CatalogItem> list = new ArrayList<>();
        for (ICatalogNav child : children) {
            // Calls back into getNavigateArgs, which calls this method again for grandchildren.
            list.add(getNavigateArgs(child));
        }
        return list;
    }
}
