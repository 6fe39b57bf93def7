/*
 * Robolectric tests that open the voice search and voice assistant screens from SearchActivity,
 * feed them words, and check the rows shown, the request sent to the server and the activity
 * started. The words passed to EventManager.hear before a microphone tap are what the screen then
 * shows and searches; with no such call, recognition yields nothing. One test skips the recogniser
 * and calls VoiceHelper.onEvent with results it builds itself. Another clears the saved command
 * grammar so that SearchActivity has to fetch it again.
 */
package com.pelrelia.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.speech.EventManager;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.search.SearchActivity;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NavigateActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** V2: voice search and the voice assistant from the search screen, over the speech stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Granted up front, since both voice screens record audio.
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
        // The voice screen is built from the intent SearchActivity started, so it gets whatever
        // extras that intent carries.
        return Robolectric.buildActivity(VoiceRecognSearch.class, voice).setup().get();
    }

    @Test
    public void spokenWordsAreSearched() {
        VoiceRecognSearch voice = openFromSearch();

        EventManager.hear("weather");
        voice.findViewById(R.id.recognBtn).performClick();
        RecyclerView list = voice.findViewById(R.id.searchResultList);
        // The adapter may still be null on early polls, hence the null check before its count.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertEquals("weather", ((TextView) voice.findViewById(R.id.sayText)).getText().toString());
        // The spoken word is sent as the "keywords" query parameter.
        assertEquals("weather", server.last("api/search").query.get("keywords"));

        // A RecyclerView creates row views only when it is measured and laid out; without this,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(voice).getNextStartedActivity();
        assertEquals("Weather: rain all week", ((ArticleItem) detail.getParcelableExtra("data")).getTitle());
    }

    @Test
    public void silenceAsksToTryAgain() {
        VoiceRecognSearch voice = openFromSearch();
        // There is no hear call, so this recognition gets no words; clickSay then ends it.
        voice.findViewById(R.id.recognBtn).performClick();
        voice.findViewById(R.id.clickSay).performClick();
        TextView log = voice.findViewById(R.id.txtLog);
        assertTrue(StandIn.idleUntil(() -> log.getText().toString().equals(voice.getString(R.string.recogn_noresult))));
        // The recognise button is shown again so the user can retry.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.recognBtn).getVisibility());
        assertEquals(null, server.last("api/search"));
    }

    @Test
    public void theSearchScreenFetchesTheGrammarOfTheVoiceCommands() {
        // Clearing the flag and deleting the saved file forces SearchActivity to download the
        // grammar again.
        BsgDownload.Companion.setCached(false);
        FileUtil.delFile(BsgDownload.getSavePath());
        Robolectric.buildActivity(SearchActivity.class).setup();
        assertTrue(StandIn.idleUntil(() -> BsgDownload.Companion.getCached()));
        String grammar = FileUtil.readTextFile(BsgDownload.getSavePath());
        // Each name in the grammar ends with a newline, as in "Live TV\n".
        assertTrue(grammar.contains("Live TV\n") && grammar.contains("Weather\n"));
    }

    private VoiceHelper openAssistant() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.searchAssistant).performClick();
        // The assistant is built from the intent that the searchAssistant button started.
        return Robolectric.buildActivity(VoiceHelper.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** The chat list laid out, so that its rows (and the cards' result rows) exist as views. */
    private static RecyclerView chat(VoiceHelper helper) {
        RecyclerView chat = helper.findViewById(R.id.voiceListView);
        // Measured and laid out again on every call, since rows are added after the first layout;
        // 4000 px is tall enough for both rows and for the card's result rows.
        chat.measure(0, 0);
        chat.layout(0, 0, 1000, 4000);
        return chat;
    }

    @Test
    public void theAssistantAnswersASentenceWithACardOfResults() {
        VoiceHelper helper = openAssistant();
        EventManager.hear("weather");
        helper.findViewById(R.id.microphone).performClick();
        // One spoken sentence gives two chat rows, with the answer card at row 1.
        assertTrue(StandIn.idleUntil(() -> chat(helper).getAdapter().getItemCount() == 2));
        View card = chat(helper).getChildAt(1);
        // The card's search asks for only three results.
        assertEquals("3", server.last("api/search").query.get("pagesize"));

        ((RecyclerView) card.findViewById(R.id.searchResultList)).getChildAt(0).performClick();
        Intent detail = shadowOf(helper).getNextStartedActivity();
        assertEquals("Weather: rain all week", ((ArticleItem) detail.getParcelableExtra("data")).getTitle());
        card.findViewById(R.id.moreSearchView).performClick();
        Intent more = shadowOf(helper).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), more.getComponent().getClassName());
        // "More" reopens SearchActivity with the words in the ACTION_ATTACH_DATA extra.
        assertEquals("weather", more.getStringExtra(Intent.ACTION_ATTACH_DATA));
    }

    @Test
    public void aSpokenCommandOpensItsNavigationAndATypedQueryDoesNotReuseIt() throws Exception {
        VoiceHelper helper = openAssistant();
        // A navigation result with intent "14" whose object names "Sport" is wrapped as
        // results_nlu of a partial result; asr.exit then ends the recognition.
        JSONObject command = new JSONObject().put("domain", "navigation").put("intent", "14")
                .put("object", new JSONObject().put("navigation14", "Sport"));
        String nlu = new JSONObject().put("results", new JSONArray().put(command)).toString();
        helper.onEvent("asr.partial", new JSONObject().put("best_result", "open sport").put("results_nlu", nlu).toString(), null, 0, 0);
        helper.onEvent("asr.exit", "{}", null, 0, 0);
        assertTrue(StandIn.idleUntil(() -> chat(helper).getAdapter().getItemCount() == 2));
        TextView open = chat(helper).getChildAt(1).findViewById(R.id.openNavTitle);
        assertEquals("Open Sport", open.getText().toString());
        open.performClick();
        Intent navigate = shadowOf(helper).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), navigate.getComponent().getClassName());
        // The NavigateActivity URI carries the command's intent as id and its object value as
        // title.
        assertEquals("14", navigate.getData().getQueryParameter("id"));
        assertEquals("Sport", navigate.getData().getQueryParameter("title"));

        EditText input = helper.findViewById(R.id.inputText);
        input.setText("markets");
        // The keyboard's send action submits the typed words like a spoken sentence.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Two more rows, the typed query and its answer, make four.
        assertTrue(StandIn.idleUntil(() -> chat(helper).getAdapter().getItemCount() == 4));
        // The typed query's answer hides navView, so the earlier "Sport" command is not carried
        // over.
        assertEquals(View.GONE, chat(helper).getChildAt(3).findViewById(R.id.navView).getVisibility());
    }
}
