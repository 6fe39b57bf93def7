/*
 * Checks the gallery screen of article 1102, opened through DetailTest.tapRowFromHome as a tap on
 * its home-screen row. setUp logs in user 1001, applies the server's configuration and turns each
 * picture's src into a full URL on the test server, so the screen fetches the pictures from it.
 * open waits until the position label reads "1/2" before returning, and pager finds the ViewPager
 * as the first child of photoContent. The tests then swipe and save a picture, or like and collect
 * the gallery, and check the saved file and the server's state.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.view.PictureViewX;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.StandInServer;

/** D2: a gallery row opens the photo screen: swipe, save a picture, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class GroupPhotoTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startServer();
        // Every test runs logged in as user 1001, so likes and collections are stored under that
        // id.
        UserInfo user = new UserInfo();
        user.setUserid("1001");
        user.setNickname("Reader");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(server.state().getAsJsonObject("configuration").toString()), false,
                RuntimeEnvironment.getApplication());
        // the pictures are served by this server
        for (JsonElement image : server.state().getAsJsonObject("detail_articles").getAsJsonObject("1102").getAsJsonArray("image")) {
            JsonObject picture = image.getAsJsonObject();
            // Each src is prefixed with the server's base URL; this must happen before open, while
            // the screen has not yet loaded the article.
            picture.addProperty("src", server.baseUrl() + picture.get("src").getAsString());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GroupPhotoNewsDetailActivity open() throws Exception {
        Intent intent = DetailTest.tapRowFromHome(1102);
        GroupPhotoNewsDetailActivity photos = Robolectric.buildActivity(GroupPhotoNewsDetailActivity.class, intent).setup().get();
        TextView position = photos.findViewById(R.id.imgPosition);
        // "1/2" means the first of two pictures is shown, so the article has loaded.
        assertTrue(StandIn.idleUntil(() -> "1/2".equals(position.getText().toString())));
        return photos;
    }

    private static ViewPager pager(GroupPhotoNewsDetailActivity photos) {
        return (ViewPager) ((ViewGroup) photos.findViewById(R.id.photoContent)).getChildAt(0);
    }

    @Test
    public void swipeAndSaveThePicture() throws Exception {
        GroupPhotoNewsDetailActivity photos = open();
        assertEquals("The parade", ((TextView) photos.findViewById(R.id.imageDes)).getText().toString());
        ViewPager pager = pager(photos);
        // Moving to page 1 changes the label to "2/2" and the caption to that picture's
        // description.
        pager.setCurrentItem(1);
        assertTrue(StandIn.idleUntil(() -> "2/2".equals(((TextView) photos.findViewById(R.id.imgPosition)).getText().toString())));
        assertEquals("Fireworks", ((TextView) photos.findViewById(R.id.imageDes)).getText().toString());

        // a tap on the picture shows the save bar
        PictureViewX picture = null;
        // The pager can hold several page views at once, so the view whose image URL ends in
        // "fireworks" is looked up instead of taking the current child.
        for (int i = 0; i < pager.getChildCount(); i++) {
            PictureViewX child = (PictureViewX) pager.getChildAt(i);
            if (child.getImageURL().endsWith("fireworks")) {
                picture = child;
            }
        }
        picture.performClick();
        assertEquals(View.VISIBLE, photos.findViewById(R.id.downloadLayout).getVisibility());
        photos.findViewById(R.id.downloadIco).performClick();
        assertTrue(StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        // Exactly one file ends up in the Download folder; it has a .gif name and holds the bytes
        // the server serves for the fireworks picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".gif"));
        // the current picture was saved
        assertEquals("GIF89a fireworks", new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), "UTF-8"));
    }

    @Test
    public void likeAndCollectTheGallery() throws Exception {
        GroupPhotoNewsDetailActivity photos = open();
        // the like state asked for on resume arrives first, so it can't undo the like below
        assertTrue(StandIn.idleUntil(() -> server.received().stream().filter(r -> r.path.equals("api/article/detail")).count() >= 2));
        StandIn.idleUntil(() -> false, 500);
        View like = photos.findViewById(R.id.likeBadgeView);
        like.performClick();
        assertTrue(StandIn.idleUntil(like::isSelected));
        // A single like leaves article 1102 with 2 likes on the server.
        assertEquals(2, server.state().getAsJsonObject("detail_articles").getAsJsonObject("1102").get("supportCount").getAsInt());
        View collect = photos.findViewById(R.id.image_bottom_collect);
        // Collect is tapped only once the button is enabled.
        assertTrue(StandIn.idleUntil(collect::isEnabled));
        collect.performClick();
        assertTrue(StandIn.idleUntil(() -> "Collected".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The first entry in user 1001's collection list is the gallery's id.
        assertEquals("1102", server.state().getAsJsonObject("detail_collections").getAsJsonArray("1001").get(0).getAsString());
        // reading a gallery gives points, posted in the background
        assertTrue(StandIn.idleUntil(() -> server.last("api/user/integral") != null));
        // The points request for reading a gallery carries type 2.
        assertEquals("2", server.last("api/user/integral").param("type"));
    }
}
