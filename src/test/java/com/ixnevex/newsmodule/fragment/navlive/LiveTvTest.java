/*
 * Tests the live TV/radio tab against the server's two channels. hostTab loads the configuration
 * from the server state into AppFactoryGlobalConfig, picks the navigate of category "6" and adds
 * the fragment AppModuleUtils builds for it to a bare AppCompatActivity. The helpers list, row and
 * player then read views from host. The fullscreen test instead starts the whole app and assigns
 * the home to host, so the same helpers work there. The last test checks ProgramListItem's state
 * rules on their own, with no views.
 */
package com.ixnevex.newsmodule.fragment.navlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.StandInServer;

/** The live TV/radio tab (category "6") against the stand-in server's two channels. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    private StandInServer server;
    /**
     * Set by hostTab or by the fullscreen test; every helper reads from it, so it must be set
     * first.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // The device plays whatever address it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The tab's fragment alone in a plain activity. */
    private void hostTab() throws Exception {
        // The configuration comes from the server's state, not from a network request.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(server.state().get("configuration").toString()),
                false, RuntimeEnvironment.getApplication());
        Navigate live = null;
        // The loop keeps the last navigate of category "6"; with none, live stays null.
        for (Navigate n : AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).getNavigates()) {
            if ("6".equals(n.getCategory())) {
                live = n;
            }
        }
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = AppModuleUtils.getNavigateFragment(live, 1, host);
        // commitNow attaches the fragment at once, so its views exist when the method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView list(int id) {
        return host.findViewById(id);
    }

    private View row(int listId, int position) {
        RecyclerView list = list(listId);
        // findViewHolderForAdapterPosition returns null until that position is laid out, hence the
        // wait.
        assertTrue(StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private VideoPlayer player() {
        ViewGroup container = host.findViewById(R.id.videoPlayerContainer);
        // Null when the container is missing or its first child is not a VideoPlayer, for example
        // once the radio view has replaced it, so waits can poll safely.
        View child = container == null ? null : container.getChildAt(0);
        return child instanceof VideoPlayer ? (VideoPlayer) child : null;
    }

    /**
     * Returns only the HTTP status of the address; the connection is closed in every case.
     */
    private static int served(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void channelsDatesProgrammesReplayLineAndShare() throws Exception {
        hostTab();
        String base = server.baseUrl();
        // The first channel plays on its own, from its HD address.
        assertTrue(StandIn.idleUntil(() -> player() != null && player().isPlaying()));
        assertEquals(2, list(R.id.liveChannelTableList).getAdapter().getItemCount());
        assertEquals(base + "media/file/ch1-hd.mp4", player().getPlayingUrl());
        assertEquals(200, served(player().getPlayingUrl()));

        // two dates, today chosen; today's guide of the first channel
        RecyclerView dates = list(R.id.programDateList);
        assertEquals(2, dates.getAdapter().getItemCount());
        // Locale.US keeps the digits of today's date plain ASCII for comparison with the adapter's
        // date.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        NavLiveProgramDateAdapter dateAdapter = (NavLiveProgramDateAdapter) dates.getAdapter();
        assertEquals(today, dateAdapter.getItem(dateAdapter.getSelectedIndex()).getDate());
        assertTrue(StandIn.idleUntil(() -> list(R.id.navLiveProgramList).getAdapter().getItemCount() == 1));

        // the other line of the channel
        player().findViewById(R.id.player_quality).performClick();
        assertTrue(StandIn.idleUntil(() -> player().isPlaying()));
        assertEquals(base + "media/file/ch1-sd.mp4", player().getPlayingUrl());

        // yesterday: two programmes; the first replays
        row(R.id.programDateList, 0).performClick();
        assertTrue(StandIn.idleUntil(() -> list(R.id.navLiveProgramList).getAdapter().getItemCount() == 2));
        View morning = row(R.id.navLiveProgramList, 0);
        assertEquals("Morning News", ((TextView) morning.findViewById(R.id.navProgramTitle)).getText().toString());
        morning.performClick();
        // The replay waits on both playing and the replay address, since the player was already
        // playing the live line.
        assertTrue(StandIn.idleUntil(() -> player().isPlaying() && player().getPlayingUrl().contains("ch1-replay.mp4")));
        assertNotNull(server.last("api/media/playback"));
        assertEquals(200, served(player().getPlayingUrl()));

        // share the channel: the share grid
        host.findViewById(R.id.navLiveShare).performClick();
        // The share control shows a popup, which the shadow application records as its latest
        // popup window.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SharePopGridWindow && share.isShowing());
        share.dismiss();

        // the radio channel: an audio view in place of the video player
        row(R.id.liveChannelTableList, 1).performClick();
        assertTrue(StandIn.idleUntil(() -> ((ViewGroup) host.findViewById(R.id.videoPlayerContainer)).getChildAt(0) instanceof AudioLiveView));
        AudioLiveView radio = (AudioLiveView) ((ViewGroup) host.findViewById(R.id.videoPlayerContainer)).getChildAt(0);
        // The child at index 2 of the audio view starts playback, as the isPlaying wait confirms.
        radio.getChildAt(2).performClick();
        assertTrue(StandIn.idleUntil(radio::isPlaying));
        // The radio's programme guide is asked for with its vid, read from the query.
        assertEquals("fm2", server.last("api/media/programs").query.get("vid"));
    }

    @Test
    public void backInFullScreenLeavesFullScreenAndTheHomeStays() {
        host = (AppCompatActivity) StandIn.startApp();
        StandIn.shown(host.getWindow().getDecorView(), "Live TV").performClick();
        assertTrue(StandIn.idleUntil(() -> player() != null && player().isPlaying()));
        VideoPlayer player = player();
        player.findViewById(R.id.player_full_screen).performClick();
        assertTrue(player.isFullScreen());
        // A full back press, down then up, goes to the activity while the player is full screen.
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isFullScreen());
        // The same player object stays in the container, and the home does not finish.
        assertSame(player, player());
        assertFalse(host.isFinishing());
    }

    @Test
    public void aProgrammeIsReplayedOnceItIsOver() {
        ProgramListItem item = new ProgramListItem();
        item.starttime = "2026-01-05 08:00:00";
        item.endtime = "2026-01-05 09:00:00";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // With a one-hour programme, the time halfway through is LIVE, the end time itself already
        // counts as REPLAY, and one second before the start is coming.
        assertEquals(ProgramListItem.GuideItemState.LIVE, ProgramListItem.getItemState(item, parse(f, "2026-01-05 08:30:00")));
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(item, parse(f, "2026-01-05 09:00:00")));
        assertTrue(ProgramListItem.isComing(item, parse(f, "2026-01-05 07:59:59")));
    }

    /**
     * Wraps a parse failure in an AssertionError so callers need no throws clause and the test
     * fails outright.
     */
    private static Date parse(SimpleDateFormat f, String text) {
        try {
            return f.parse(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
