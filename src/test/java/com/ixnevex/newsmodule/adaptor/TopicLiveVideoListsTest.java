/*
 * Checks second-level tabs for topic, live and video catalogs by adding a fifth entry to the
 * server's News navigation, then opening that page in the app. openTab returns the page's list
 * once rows beyond its headers exist. The helpers index rows past the headers, read titles, tap
 * rows and check in-row playback. The last tests drive the topic, live and video adaptors directly
 * to check the live style rule and component rows.
 */
package com.ixnevex.newsmodule.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.assembly.adapter.CatalogContentFragmentAdapter;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsViewHolder;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.pelrelia.fbnavsk.SecondNav;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

import standin.server.StandInServer;

/** N1: catalogs of type 4 (topics), 6 (lives) and 16 (videos) as second-level tabs list their rows in their styles. */
@RunWith(RobolectricTestRunner.class)
public class TopicLiveVideoListsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Lets the in-row player play any video URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app with a fifth News tab for the catalog (seed content of that id) and shows its list. */
    private ListView openTab(String catid, String name, String category, int style) {
        // The entry is built by string concatenation, so names must not contain quotes. catid is
        // used as the entry's id too, which ties the tab to the seed content of that id.
        server.state().getAsJsonObject("second_navigate").getAsJsonArray("1").add(JsonParser.parseString(
                "{\"id\": \"" + catid + "\", \"name\": \"" + name + "\", \"catid\": \"" + catid + "\", \"category\": \""
                        + category + "\", \"style\": " + style + "}"));
        Activity home = StandIn.startApp();
        // A one-element array lets the lambda keep the fragment it finds.
        SecondNav[] nav = {null};
        // Waits for the navigation fragment and a pager with five pages: the four seed tabs plus
        // the new one.
        assertTrue(StandIn.idleUntil(() -> (nav[0] = StandIn.fragment(home, SecondNav.class)) != null
                && nav[0].getViewPager().getAdapter() != null && nav[0].getViewPager().getAdapter().getCount() == 5));
        // Selects the new page so its fragment builds its list.
        nav[0].getViewPager().setCurrentItem(4);
        BaseNewsListFragment page = (BaseNewsListFragment) ((CatalogContentFragmentAdapter) nav[0].getViewPager().getAdapter()).getItem(4);
        // A child beyond the header views means at least one content row is laid out.
        assertTrue(StandIn.idleUntil(() -> page.mCatalogContentItemListView != null && page.mCatalogContentItemListView.isShown()
                && page.mCatalogContentItemListView.getChildCount() > page.mCatalogContentItemListView.getHeaderViewsCount()));
        return page.mCatalogContentItemListView;
    }

    private static View row(ListView list, int index) {
        // Example: with 1 header, the first visible position at 0 and index 1, this is child 2. It
        // is null when the row is scrolled off.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static String title(View row) {
        return ((android.widget.TextView) StandIn.shown(row, android.widget.TextView.class)).getText().toString();
    }

    private static ArticleItem opened(ListView list, int index) {
        // The tap position counts the headers, as in row().
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + index);
        // The list's context is the home activity, which starts the detail screen.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(NewsItemClickUtils.IMAGE_TEXT_DETAIL, intent.getComponent().getClassName());
        return intent.getParcelableExtra("data");
    }

    /** Taps the row's play box: the list's player plays the item's video in it. */
    private static void playsIn(View row, String video) {
        // The play box must be shown and laid out before the tap, or the player has no room in it.
        ViewGroup box = row.findViewById(R.id.newsPlayBox);
        assertTrue(box.isShown() && box.getWidth() > 0);
        box.performClick();
        // The player is looked up inside the box after the tap, since it is placed there by the
        // tap.
        VideoPlayer player = StandIn.shown(box, VideoPlayer.class);
        assertTrue(StandIn.idleUntil(() -> player != null && player.isPlaying()));
        // The URL is the media path alone, with no server address.
        assertEquals(video, player.getPlayingUrl());
    }

    @Test
    public void aTopicsTabListsOneTopicPerChannelAndOpensIt() {
        ListView list = openTab("171", "Topics", "4", 0);
        // The seed has more topic items than this, but those sharing a channel show once, which
        // leaves 2 rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View first = row(list, 0);
        assertTrue(first.getTag() instanceof TopicNewsViewHolder);
        assertEquals("Topic: the new tram line", title(first));
        assertEquals("Topic: the city budget", title(row(list, 1)));
        // The second row opens topic 17103.
        assertEquals(17103, opened(list, 1).getId());
    }

    /** With the configuration's special style 4 a topic shows as a row of its items, whose "see more" opens the topic. */
    @Test
    public void aTopicsSeeMoreOpensTheTopic() {
        // Set before the app starts, so the topics page uses special style 4.
        server.state().getAsJsonObject("configuration").addProperty("content_list_special", "4");
        ListView list = openTab("171", "Topics", "4", 0);
        View topic = row(list, 0);
        View seeMore = topic.findViewById(R.id.clickOpenTopic);
        // The topic's title and its "see more" control are shown in the same row.
        assertTrue(StandIn.shown(topic, "Topic: the new tram line") != null && seeMore.isShown());
        seeMore.performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(NewsItemClickUtils.IMAGE_TEXT_DETAIL, intent.getComponent().getClassName());
        // "See more" opens topic 17101, the row's own topic.
        assertEquals(17101, ((ArticleItem) intent.getParcelableExtra("data")).getId());
    }

    @Test
    public void aLivesTabShowsItsCatalogStyleAndPlaysALive() {
        // Catalog style 2 on a type 6 catalog shows the extra style and hides the default one.
        ListView list = openTab("172", "Lives", "6", 2);
        View live = row(list, 0);
        assertTrue(live.getTag() instanceof LiveNewsViewHolder);
        assertTrue(live.findViewById(R.id.extraStyle).isShown() && !live.findViewById(R.id.defaultStyle).isShown());
        assertEquals("Live: council session", title(live));
        playsIn(live, "media/file/council-live.mp4");
        // A tap outside the play box still opens the live's detail screen.
        assertEquals(17201, opened(list, 0).getId());
    }

    @Test
    public void aVideosTabPlaysAVideoInItsRow() {
        // Type 16 catalog with style 1.
        ListView list = openTab("173", "Videos", "16", 1);
        View video = row(list, 0);
        assertTrue(video.getTag() instanceof VideoNewsViewHolder);
        assertEquals("Video: the old town from above", title(video));
        playsIn(video, "media/file/oldtown-vod.mp4");
        assertEquals(17301, opened(list, 0).getId());
    }

    /** The catalog's live style applies to a catalog of type 6 only: elsewhere a live shows as the default row. */
    @Test
    public void theLiveStyleIsACatalogOfType6s() throws Exception {
        CatalogItem catalog = new CatalogItem();
        // A type 1 catalog with style 2 set, so only the catalog type decides the row style.
        catalog.setCatalog_type("1");
        catalog.setCatalogStyle(2);
        // Built without the app. The third argument is null.
        LiveNewsListItemStyleAdaptor adaptor = new LiveNewsListItemStyleAdaptor(RuntimeEnvironment.getApplication(), catalog, null);
        adaptor.setListContentData(new java.util.ArrayList<>(Collections.singletonList(
                ArticleItem.parse(new JSONObject("{\"id\": 1, \"type\": 3, \"title\": \"A live\"}")))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A new row is inflated with no view to recycle.
        View row = adaptor.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.extraStyle).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.defaultStyle).getVisibility());
    }

    /** The view and each of its parents up to the row are visible. */
    private static boolean showsIn(View row, View view) {
        // Walks from the view up through its parents and stops at the row, so the row's own
        // visibility is not checked.
        for (; view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** A component row of the list (here 999919 and 999922) shows its component in the topic, live and video lists too. */
    @Test
    public void aComponentRowShowsItsComponentInEachList() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        CatalogItem catalog = new CatalogItem();
        // The same two component items go through each of the three adaptors.
        for (BaseNewsListStyleItemAdaptor adaptor : new BaseNewsListStyleItemAdaptor[]{new TopicNewsListItemStyleAdaptor(context, catalog),
                new LiveNewsListItemStyleAdaptor(context, catalog, null), new VideoNewsListItemStyleAdaptor(context, catalog)}) {
            // 999919 carries a subgroup with a title and one element. 999922 carries only a title,
            // with title_type 1.
            adaptor.setListContentData(new java.util.ArrayList<>(java.util.Arrays.asList(ArticleItem.parse(new JSONObject(
                    "{\"id\": 5, \"type\": 999919, \"subgroup\": {\"widget\": 999919, \"title\": \"Picks\","
                            + " \"element\": [{\"id\": 1, \"type\": 1, \"title\": \"Entry A\"}]}}")), ArticleItem.parse(new JSONObject(
                    "{\"id\": 6, \"type\": 999922, \"subgroup\": {\"widget\": 999922, \"title\": \"More picks\", \"title_type\": 1}}")))));
            View row = adaptor.getView(0, null, new FrameLayout(context));
            // The adaptor's class name is the failure message, so a failure names the list that
            // broke.
            assertTrue(adaptor.getClass().getSimpleName(), StandIn.withText(row, "Picks") != null && StandIn.withText(row, "Entry A") != null);
            View more = adaptor.getView(1, null, new FrameLayout(context));
            // The title must be visible along with every parent up to the row, not just present in
            // it.
            assertTrue(adaptor.getClass().getSimpleName(), showsIn(more, StandIn.withText(more, "More picks")));
        }
    }
}
