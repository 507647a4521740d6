/*
 * Robolectric tests that reach the detail and about screens the way a user does. A tap on a list
 * row or a home card queues an intent, and that captured intent builds the next activity, so the
 * extras under test are the ones the screens really send. The favorite test crosses screens. It
 * checks that the flag written by the button is stored, that the favorites list and the detail
 * screen read it back, and that clearing it empties the favorites list.
 */
package com.TellaRen.ComputerSecurityTextbook;

import static com.TellaRen.ComputerSecurityTextbook.ListsTest.clickRow;
import static com.TellaRen.ComputerSecurityTextbook.ListsTest.noArticlesShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.TellaRen.ComputerSecurityTextbook.config.admob1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Reads a TextView's text as a plain String; it fails with ClassCastException if the id
     * belongs to another kind of view.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheArticleItIsOpenedWith() {
        // mCount is static and survives other tests, so it is reset here to keep the interstitial
        // out of this tap.
        admob1.mCount = 0;
        ListArticles articles = Robolectric.buildActivity(ListArticles.class).setup().get();
        clickRow(articles, 2);
        // getNextStartedActivity hands back the intent the tap queued, so the detail screen gets
        // the same id, title and detail extras.
        DetailArtikel screen = Robolectric.buildActivity(DetailArtikel.class, shadowOf(articles).getNextStartedActivity()).setup().get();
        assertEquals("Least Privilege", text(screen, R.id.title));
        assertTrue(text(screen, R.id.detail).startsWith("Give each user and each program only the rights"));
    }

    @Test
    public void aFavoriteIsAddedFromTheArticleAndRemovedFromTheFavoritesList() {
        admob1.mCount = 0;
        ListArticles articles = Robolectric.buildActivity(ListArticles.class).setup().get();
        // Row 4 starts as no favorite, so the button first offers "add"; one tap stores the flag
        // and switches the label to "remove".
        clickRow(articles, 4);
        DetailArtikel detail = Robolectric.buildActivity(DetailArtikel.class, shadowOf(articles).getNextStartedActivity()).setup().get();
        Button favorite = detail.findViewById(R.id.favorite);
        assertEquals(detail.getString(R.string.addFavorite), favorite.getText().toString());
        favorite.performClick();
        assertEquals(detail.getString(R.string.removeFavorite), favorite.getText().toString());

        ActivityController<ListFavoriteArticles> favorites = Robolectric.buildActivity(ListFavoriteArticles.class).setup();
        ListView list = favorites.get().findViewById(R.id.listViewtest);
        // Calls the adapter's getView directly, so the check needs no layout pass.
        assertEquals("Public Key Cryptography", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        list.performItemClick(null, 0, 0);
        // Opened from favorites, the intent carries favorite true, so the detail screen shows
        // "remove" without asking the database.
        detail = Robolectric.buildActivity(DetailArtikel.class, shadowOf(favorites.get()).getNextStartedActivity()).setup().get();
        favorite = detail.findViewById(R.id.favorite);
        assertEquals(detail.getString(R.string.removeFavorite), favorite.getText().toString());
        favorite.performClick();
        assertEquals(detail.getString(R.string.addFavorite), favorite.getText().toString());

        // The test relies on the favorites screen reading the database again on resume; the
        // cleared article must then be gone and the empty view shown.
        favorites.pause().resume();
        assertTrue(noArticlesShown(favorites.get()));
    }

    @Test
    public void aboutOpensFromTheHomeCardAndShowsItsText() {
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Under Robolectric the card click only queues an intent; the about screen is then built
        // from that intent.
        home.findViewById(R.id.madani_about).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        AboutTellaRen about = Robolectric.buildActivity(AboutTellaRen.class, opened).setup().get();
        assertEquals(about.getString(R.string.about_text), text(about, R.id.about_text));
        assertFalse(about.isFinishing());
    }
}
