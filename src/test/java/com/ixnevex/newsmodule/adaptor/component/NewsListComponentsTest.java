/*
 * Launches the app, opens the Local page, and checks that the related and recommended news
 * components list every article of their catalogs under their titles. It then checks that tapping
 * an article row starts the image-text detail screen with that article's id.
 */
package com.ixnevex.newsmodule.adaptor.component;

import static com.ixnevex.appfactory.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** N4: the related and recommended news components of a list page, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NewsListComponentsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNewsComponentsListTheirCatalogsArticlesAndARowOpensItsArticle() {
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        // Waits for the Local tab, because shown gives null until the home tabs are built.
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Local") != null));
        shown(decor, "Local").performClick();
        // related news lists catalog 141, recommended news catalog 142, each under its title
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Derby: the coach speaks") != null
                && shown(decor, "Season tickets go on sale") != null));
        // all the rows of a list show, not just its first
        assertNotNull(shown(decor, "New stands for the old stadium"));
        assertNotNull(shown(decor, "Related news"));
        assertNotNull(shown(decor, "Recommended"));

        // Climbs from the row up to the ListView that holds it, so the tap goes through the list's
        // item-click path rather than through the text view.
        View row = shown(decor, "Season tickets go on sale");
        View list = row;
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        ListView articles = (ListView) list;
        // getPositionForView maps the row back to its adapter position, which is passed together
        // with its item id as a real tap would pass them. The article started is 14201, from
        // catalog 142.
        int position = articles.getPositionForView(row);
        articles.performItemClick(row, position, articles.getItemIdAtPosition(position));
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsItemClickUtils.IMAGE_TEXT_DETAIL, article.getComponent().getClassName());
        assertEquals(14201, ((ArticleItem) article.getParcelableExtra("data")).getId());
    }
}
