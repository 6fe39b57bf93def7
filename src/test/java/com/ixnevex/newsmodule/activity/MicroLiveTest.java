/*
 * Checks the micro-live screen reached from the home list row of item 1104, running against a
 * local server whose JSON state each test may edit. Each test opens the screen with open(), waits
 * until the timeline holds the expected number of rows, and reads the shown texts after forcing a
 * full layout. Refreshes come from three places: a pull, the order toggle, or moving the main
 * looper forward by the presenter's AUTO_REFRESH_MS. setUp gives each test a fresh server and a
 * media player that accepts any source. tearDown ends the activity before stopping the server.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveActivity;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailPresenter;
import com.pelrelia.view.XSmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The micro-live row of the home's news list opens its timeline and video tiles. */
@RunWith(RobolectricTestRunner.class)
public class MicroLiveTest {

    /**
     * Text of the seed's pinned entry, which every test expects in the first row whatever the
     * order.
     */
    private static final String PINNED = "Bridge Street is closed until 14:00.";
    private StandInServer server;
    /**
     * Set only by open(), so tearDown must allow null when a test fails before opening the screen.
     */
    private ActivityController<MicroLiveActivity> controller;

    @Before
    public void setUp() {
        // A new server per test keeps edits to its state from reaching later tests.
        server = StandIn.startServer();
        // The device plays whatever address it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through the end of its lifecycle while the server still answers,
            // and only then stops the server.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * The seed timeline has four entries: the pinned one and three reports.
     */
    private MicroLiveActivity open() {
        return open(4);
    }

    /**
     * Opens the screen the way a user would, from the home row, then waits for exactly rows items.
     * A list that loads with a different count fails the wait instead of passing early.
     */
    private MicroLiveActivity open(int rows) {
        Intent intent = DetailTest.tapRowFromHome(1104);
        // Guards that row 1104 leads to this screen, so a routing change fails here rather than in
        // a later lookup.
        assertEquals(MicroLiveActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its first list
        // request is already on its way.
        controller = Robolectric.buildActivity(MicroLiveActivity.class, intent).setup();
        MicroLiveActivity live = controller.get();
        assertTrue(StandIn.idleUntil(() -> timeline(live).getAdapter().getItemCount() == rows));
        return live;
    }

    private static RecyclerView timeline(MicroLiveActivity live) {
        return live.findViewById(R.id.recyclerView);
    }

    /** Lays the list out so that every row is bound. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A tall exact size of 1080 by 6000 makes the list bind every row. Without measure and
        // layout, findViewHolderForAdapterPosition returns null for rows that were never bound.
        // Because this runs again on every call, rows added by a refresh are picked up too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The text of each row as it shows. */
    private static List<String> texts(MicroLiveActivity live) {
        List<String> texts = new ArrayList<>();
        // The count is read again on each pass, and each row() call lays the list out again, so
        // the loop sees the list as it is now.
        for (int i = 0; i < timeline(live).getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(timeline(live), i).itemView.findViewById(R.id.publishContent)).getText().toString());
        }
        return texts;
    }

    private void addEntry(String time, String content) {
        // Locks the state object that the server reads while answering, so a request never sees a
        // half-added entry.
        synchronized (server.state()) {
            // Blank title and source and no images, so the new row has no picture grid.
            JsonObject entry = JsonParser.parseString("{\"title\": \"\", \"source\": \"\", \"image\": []}").getAsJsonObject();
            // Only the time of day varies. A later time makes the entry the newest one when the
            // list is newest first.
            entry.addProperty("publishdate_format", "2026-12-14 " + time);
            entry.addProperty("publishtime", "0");
            entry.addProperty("content", content);
            // Appends to the entries of live 1104, the list the screen asks for.
            server.state().getAsJsonObject("media").getAsJsonObject("microlive").getAsJsonObject("1104")
                    .getAsJsonArray("entries").add(entry);
        }
    }

    @Test
    public void theRowOpensTheTimelineWithPicturesAndAPullRefreshes() {
        MicroLiveActivity live = open();
        // The screen title comes from live 1104's data.
        assertEquals("Live: the city marathon", live.getTitle().toString());
        // the pinned entry first, then the newest
        assertEquals(Arrays.asList(PINNED, "The leaders pass the bridge.", "And they are off!", "The runners are lining up."), texts(live));
        // Row 2 is "And they are off!", with two pictures set in a grid of two columns. Row 1 has
        // a single picture.
        RecyclerView grid = row(timeline(live), 2).itemView.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(1, ((RecyclerView) row(timeline(live), 1).itemView.findViewById(R.id.gridView)).getAdapter().getItemCount());

        // The entry is added before the pull, so the refresh must bring the count from 4 to 5 and
        // place the new report right under the pinned one.
        addEntry("10:30:00", "The winner crosses the line.");
        ((XSmartRefreshLayout) live.findViewById(R.id.ptrLayout)).autoRefresh();
        assertTrue(StandIn.idleUntil(() -> timeline(live).getAdapter().getItemCount() == 5));
        assertEquals(Arrays.asList(PINNED, "The winner crosses the line.", "The leaders pass the bridge.", "And they are off!",
                "The runners are lining up."), texts(live));
    }

    @Test
    public void theOrderToggleListsTheOldestFirstAndBack() {
        MicroLiveActivity live = open();
        // The order toggle is the header's text button.
        TextView toggle = live.findViewById(R.id.base_back_more_text);
        assertEquals("Newest first", toggle.getText().toString());
        // The label changes at once, but the list reloads asynchronously. The wait therefore needs
        // both order "1" on the last list request and four rows, or texts() could read the old
        // order.
        toggle.performClick();
        assertEquals("Oldest first", toggle.getText().toString());
        assertTrue(StandIn.idleUntil(() -> "1".equals(server.last("api/microlive/list").param("order"))
                && timeline(live).getAdapter().getItemCount() == 4));
        // Oldest first reverses only the reports. The pinned entry stays on top.
        assertEquals(Arrays.asList(PINNED, "The runners are lining up.", "And they are off!", "The leaders pass the bridge."), texts(live));

        toggle.performClick();
        // A second tap goes back to order "0", with the newest report in row 1 again.
        assertTrue(StandIn.idleUntil(() -> "0".equals(server.last("api/microlive/list").param("order"))
                && timeline(live).getAdapter().getItemCount() == 4));
        assertEquals("The leaders pass the bridge.", texts(live).get(1));
    }

    @Test
    public void theAutoRefreshAddsOnlyTheNewEntries() {
        MicroLiveActivity live = open();
        addEntry("10:30:00", "The winner crosses the line.");
        // Moves the main looper's clock forward by one refresh period, which fires the presenter's
        // timer once. The network reply then arrives through idleUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MicroLiveDetailPresenter.AUTO_REFRESH_MS));
        assertTrue(StandIn.idleUntil(() -> timeline(live).getAdapter().getItemCount() == 5));
        addEntry("11:00:00", "The last runners arrive.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MicroLiveDetailPresenter.AUTO_REFRESH_MS));
        // Waits for at least six rows so a duplicated entry still ends the wait. The exact list
        // below then fails on it instead of the test timing out.
        assertTrue(StandIn.idleUntil(() -> timeline(live).getAdapter().getItemCount() >= 6));
        assertEquals(Arrays.asList(PINNED, "The last runners arrive.", "The winner crosses the line.", "The leaders pass the bridge.",
                "And they are off!", "The runners are lining up."), texts(live));
    }

    @Test
    public void aLiveOfOnlyItsPinnedEntriesShowsThemAndItsAutoRefreshAddsALaterReport() {
        // Keeps only the entries that carry a "top" key, which leaves just the pinned one. The
        // screen then opens with one row, hence open(1).
        synchronized (server.state()) {
            server.state().getAsJsonObject("media").getAsJsonObject("microlive").getAsJsonObject("1104").getAsJsonArray("entries")
                    .asList().removeIf(e -> !e.getAsJsonObject().has("top"));
        }
        MicroLiveActivity live = open(1);
        assertEquals(Arrays.asList(PINNED), texts(live));
        // A timeline with no reports must not raise a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        addEntry("10:30:00", "The winner crosses the line.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MicroLiveDetailPresenter.AUTO_REFRESH_MS));
        // One refresh period later the added report joins the list below the pinned entry.
        assertTrue(StandIn.idleUntil(() -> timeline(live).getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList(PINNED, "The winner crosses the line."), texts(live));
    }

    @Test
    public void aTilePlaysItsOwnVideoAndATapOnThePlayingTilePauses() {
        MicroLiveActivity live = open();
        VideoPlayer player = live.findViewById(R.id.videoPlayer);
        RecyclerView tiles = live.findViewById(R.id.videoTiles);
        // The player stays hidden until a tile is tapped.
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(2, tiles.getAdapter().getItemCount());

        // Tile 1 holds the start video. Its URL is the server's base address plus the media path.
        row(tiles, 1).itemView.performClick();
        assertTrue(StandIn.idleUntil(player::isPlaying));
        assertEquals(server.baseUrl() + "media/file/ml-start.mp4", player.getPlayingUrl());
        assertEquals(View.VISIBLE, player.getVisibility());

        // Tapping another tile switches the same player to that tile's video.
        row(tiles, 0).itemView.performClick();
        assertTrue(StandIn.idleUntil(() -> player.isPlaying() && player.getPlayingUrl().endsWith("ml-finish.mp4")));

        // Tapping the tile that is already playing pauses it. The check runs without idling, so
        // the pause takes effect within the click.
        row(tiles, 0).itemView.performClick();
        assertTrue(!player.isPlaying());
    }
}
