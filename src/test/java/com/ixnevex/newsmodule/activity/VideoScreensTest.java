/*
 * Checks three screens that need no server: a downloaded file played after a loading pause, the
 * player page with its quality lines, and the device picker for casting. The picker test seeds
 * DLNAPlayService's static device list, binds the service by hand and reads the choice back from
 * the service's static fields. tearDown clears those fields so a device or URL from one test never
 * shows up in another.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.cloud.ijkplayersdk.PlayerActivity;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.renvimex.dlna.service.DLNAPlayService;
import com.syvorix.DlnaDeviceListActivity;

import org.fourthline.cling.model.meta.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The video screens (local file, player page) and the DLNA device picker. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void setUp() {
        // The device plays whatever address it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        // The fields are static and outlive the activity and the service, so they are reset after
        // each test.
        DLNAPlayService.NETWORK.clear();
        DLNAPlayService.playingDevice = null;
        DLNAPlayService.playingUrl = null;
    }

    @Test
    public void aDownloadedFilePlaysAfterTheLoadingPauseAndBackCloses() throws Exception {
        // The file only has to exist at its path. The media player above accepts any source,
        // whatever the bytes.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadPlayActivity.class).putExtra("path", file.getPath());
        DownloadPlayActivity screen = Robolectric.buildActivity(DownloadPlayActivity.class, intent).setup().get();
        VideoPlayer player = screen.findViewById(R.id.videoPlayer);
        // Playback does not start during setup.
        assertTrue(!player.isPlaying());
        // 1500 ms on the main looper covers the loading pause, and playback starts after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(StandIn.idleUntil(player::isPlaying));
        // The path from the "path" extra is played as it is.
        assertEquals(file.getPath(), player.getPlayingUrl());
        // The back key on its own finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePlayerPagePlaysItsFirstLineAndSwitchesLines() {
        // Built with no intent extras, the page starts playing its first line.
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        VideoPlayer player = page.findViewById(R.id.videoPlayer);
        assertTrue(StandIn.idleUntil(player::isPlaying));
        TextView line = player.findViewById(R.id.player_quality);
        String first = line.getText().toString();
        // Tapping the quality label switches to another line. The label text changes and playback
        // resumes.
        line.performClick();
        assertTrue(StandIn.idleUntil(player::isPlaying));
        assertTrue(!first.equals(line.getText().toString()));
        // The page's button keeps or restarts playback.
        page.findViewById(R.id.btn).performClick();
        assertTrue(StandIn.idleUntil(player::isPlaying));
    }

    @Test
    public void theDevicePickerListsTheRenderersAndReturnsTheChoice() {
        Device tv = new Device("Living room TV");
        DLNAPlayService.NETWORK.add(tv);
        // The service is created first, and its binder is registered so that the picker's
        // bindService call gets this instance.
        DLNAPlayService service = Robolectric.buildService(DLNAPlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLNAPlayService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DlnaDeviceListActivity.class)
                .putExtra("playUrl", "http://localhost/media/file/ch1-hd.mp4");
        ActivityController<DlnaDeviceListActivity> controller = Robolectric.buildActivity(DlnaDeviceListActivity.class, intent).setup();
        DlnaDeviceListActivity picker = controller.get();
        ListView list = picker.findViewById(R.id.lv_devices);
        // The one seeded device reaches the list.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals(tv, list.getAdapter().getItem(0));

        // A tap on the first device's row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The picker finishes with RESULT_OK and selectDevice true. It also stores the chosen
        // device and the playUrl extra in the service's static fields.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("selectDevice", false));
        assertEquals(tv, DLNAPlayService.playingDevice);
        assertEquals("http://localhost/media/file/ch1-hd.mp4", DLNAPlayService.playingUrl);
    }
}
