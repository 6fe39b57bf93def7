package com.pelrelia.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.speech.EventManager;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.search.SearchActivity;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** V2: voice search from the search screen, over the speech stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VoiceRecognSearch openFromSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.searchVoice).performClick();
        Intent voice = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(VoiceRecognSearch.class, voice).setup().get();
    }

    @Test
    public void spokenWordsAreSearched() {
        VoiceRecognSearch voice = openFromSearch();

        EventManager.hear("weather");
        voice.findViewById(R.id.recognBtn).performClick();
        RecyclerView list = voice.findViewById(R.id.searchResultList);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertEquals("weather", ((TextView) voice.findViewById(R.id.sayText)).getText().toString());
        assertEquals("weather", server.last("api/search").query.get("keywords"));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(voice).getNextStartedActivity();
        assertEquals("Weather: rain all week", ((ArticleItem) detail.getParcelableExtra("data")).getTitle());
    }

    @Test
    public void silenceAsksToTryAgain() {
        VoiceRecognSearch voice = openFromSearch();
        voice.findViewById(R.id.recognBtn).performClick();
        voice.findViewById(R.id.clickSay).performClick();
        TextView log = voice.findViewById(R.id.txtLog);
        assertTrue(StandIn.idleUntil(() -> log.getText().toString().equals(voice.getString(R.string.recogn_noresult))));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.recognBtn).getVisibility());
        assertEquals(null, server.last("api/search"));
    }

    @Test
    public void theSearchScreenFetchesTheGrammarOfTheVoiceCommands() {
        BsgDownload.Companion.setCached(false);
        FileUtil.delFile(BsgDownload.getSavePath());
        Robolectric.buildActivity(SearchActivity.class).setup();
        assertTrue(StandIn.idleUntil(() -> BsgDownload.Companion.getCached()));
        String grammar = FileUtil.readTextFile(BsgDownload.getSavePath());
        assertTrue(grammar.contains("Live TV\n") && grammar.contains("Weather\n"));
    }
}
