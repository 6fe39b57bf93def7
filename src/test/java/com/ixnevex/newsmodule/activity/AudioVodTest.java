/*
 * Tests AudioVodActivity and AudioVodPlayService together. setUp starts the StandIn server, makes
 * ShadowMediaPlayer report every source with a 600000 duration and no preparation delay, creates
 * the service, and registers its binder so the page's bindService reaches this same instance. The
 * tests check play and pause, the shown position, switching lines and programmes, the volume keys,
 * opening from a home row, and resuming a source where it was left. Time advances only when the
 * main looper is idled, so playback positions grow only during those idles.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.server.StandInServer;

/** The audio page on the stand-in server's audio list of three items, and as the home's audio row opens it. */
@RunWith(RobolectricTestRunner.class)
public class AudioVodTest {

    private StandInServer server;
    /**
     * Holds the single service instance that both the tests and the bound page use.
     */
    private AudioVodPlayService service;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // The device plays whatever address it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        service = Robolectric.buildService(AudioVodPlayService.class).create().get();
        // Binding to AudioVodPlayService from the application now returns this service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioVodPlayService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first item of the list as the list's row hands it to the page. */
    private ArticleItem listItem(int index) throws Exception {
        // Fetches catalog 61's first page from the server and parses the item at index, so the
        // page receives the fields a list row would pass.
        try (InputStream in = new URL(server.baseUrl() + "api/content/list?id=61&page=1&perPage=10").openStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return ArticleItem.parse(reply.getJSONObject("data").getJSONArray("meta").getJSONObject(index));
        }
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs everything due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPauseTimeLinesProgrammesAndVolume() throws Exception {
        // the configuration's base 2: the page's title is its item's
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(server.state().get("configuration").toString()), false,
                RuntimeEnvironment.getApplication());
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("61");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioVodActivity.class)
                .putExtra("data", listItem(0)).putExtra("catalog", catalog);
        AudioVodActivity page = Robolectric.buildActivity(AudioVodActivity.class, intent).setup().get();
        String base = server.baseUrl();
        // The page starts playback itself; the first line's address is the server base plus
        // media/file/story1-a.mp3.
        assertTrue(StandIn.idleUntil(service::isPlaying));
        assertEquals(base + "media/file/story1-a.mp3", service.getUrl());

        // pause and play again
        page.findViewById(R.id.togglePauseBtn).performClick();
        assertTrue(!service.isPlaying());
        page.findViewById(R.id.togglePauseBtn).performClick();
        assertTrue(service.isPlaying());

        // the position reaches the page through AudioVodBroadcast
        idle(3000);
        // After 3000 of idling, the position label reads 00:03.
        assertEquals("00:03", ((TextView) page.findViewById(R.id.currentPlayPosition)).getText().toString());

        // the second line goes on from the same position
        page.findViewById(R.id.streamLineBtn).performClick();
        Dialog lines = ShadowDialog.getLatestDialog();
        ListView lineList = lines.findViewById(R.id.audio_bottom_list);
        assertEquals(2, lineList.getAdapter().getCount());
        // Item 1 is the second line; the service must switch to story1-b and continue at 3000 or
        // later instead of restarting.
        lineList.performItemClick(null, 1, 1);
        assertTrue(StandIn.idleUntil(service::isPlaying));
        assertEquals(base + "media/file/story1-b.mp3", service.getUrl());
        assertTrue(service.getCurrentPosition() >= 3000);

        // the programme list: the catalog's three items; the second one plays
        page.findViewById(R.id.programBtn).performClick();
        ListView programmes = ShadowDialog.getLatestDialog().findViewById(R.id.audio_bottom_list);
        // The programme list loads asynchronously, hence the wait for three entries; until the
        // switch, the title is the first item's, Morning Tale.
        assertTrue(StandIn.idleUntil(() -> programmes.getAdapter().getCount() == 3));
        assertEquals("Morning Tale", page.getTitle().toString());
        programmes.performItemClick(null, 1, 1);
        assertTrue(StandIn.idleUntil(service::isPlaying));
        assertEquals(base + "media/file/talk2.mp3", service.getUrl());
        // Picking programme index 1 must play talk2 with audio id 612 and retitle the page Noon
        // Talk.
        assertEquals(612, service.getAudioId());
        assertEquals("Noon Talk", page.getTitle().toString());

        // volume keys on the full-screen page
        ProgressBar volume = page.findViewById(R.id.audio_voice_seekbar);
        int before = volume.getProgress();
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // A starting value of zero is accepted as well, since the volume cannot drop below zero.
        assertTrue(volume.getProgress() < before || before == 0);
    }

    @Test
    public void anAudioRowOfTheHomeOpensTheHalfScreenPageWithItsRelatedComponents() {
        // Setting audio_style 1 in the served configuration makes the home's audio row open the
        // half-screen page.
        server.state().getAsJsonObject("configuration").addProperty("audio_style", 1);
        // DetailTest.tapRowFromHome taps the home row of item 611 and returns the intent that was
        // started; its catalog is 11.
        Intent intent = DetailTest.tapRowFromHome(611);
        assertEquals(AudioVodActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", ((CatalogItem) intent.getParcelableExtra("catalog")).getCatid());
        AudioVodActivity page = Robolectric.buildActivity(AudioVodActivity.class, intent).setup().get();
        assertTrue(StandIn.idleUntil(service::isPlaying));
        // the row's stream as the list gives it
        assertEquals("media/file/story1-a.mp3", service.getUrl());
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(page.getWindow().getDecorView(), "More stories for the morning") != null));
        // The related components are requested with the item's id, 611.
        assertEquals("611", server.last("api/media/related").param("id"));
    }

    @Test
    public void anItemOpenedAgainResumesWhereItWasLeft() {
        // Plays a.mp3 as audio id 1, runs for 5000 and pauses, recording the position that was
        // reached.
        service.play("http://localhost/a.mp3", 1);
        assertTrue(StandIn.idleUntil(service::isPlaying));
        idle(5000);
        service.pause();
        long left = service.getCurrentPosition();
        assertTrue(left >= 5000);

        service.play("http://localhost/b.mp3", 2);
        assertTrue(StandIn.idleUntil(service::isPlaying));
        // Playing b.mp3 as id 2 and then a.mp3 as id 1 again must resume at the recorded position
        // rather than start from zero.
        service.play("http://localhost/a.mp3", 1);
        assertTrue(StandIn.idleUntil(() -> service.isPlaying() && service.getCurrentPosition() >= left));
    }
}
