/*
 * Robolectric tests of the category, article and favorites lists, run against the bundled database
 * that the first screen copies in. The helpers force a layout to read RecyclerView rows, tap rows,
 * type into the toolbar search and check the empty state. Expected titles, ids and counts come
 * from the bundled data: three categories and nine articles. Several tests also follow the
 * interstitial count through repeated openings, from 0 up to nbShowInterstitial and back to 1.
 */
package com.TellaRen.ComputerSecurityTextbook;

import static com.TellaRen.ComputerSecurityTextbook.HomeTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.TellaRen.ComputerSecurityTextbook.config.admob1;
import com.TellaRen.ComputerSecurityTextbook.database.DataBaseHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void resetCount() {
        admob1.mCount = 0;
    }

    static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.listViewtest);
        // A detached RecyclerView creates no row views, and findViewHolderForAdapterPosition
        // returns null for rows not laid out. The list is therefore measured and laid out at 1000
        // by 5000 pixels, and every row must fit inside that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return rows;
    }

    static void clickRow(Activity activity, int position) {
        // Called only for its layout, so that the view holder exists to be clicked.
        rows(activity);
        RecyclerView list = activity.findViewById(R.id.listViewtest);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void search(Activity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    // The empty view shows and no row is left behind to tap
    static boolean noArticlesShown(Activity activity) {
        View list = activity.findViewById(R.id.listViewtest);
        // A RecyclerView counts its attached row views, a ListView counts its adapter items, and a
        // ListView with no adapter counts as empty.
        int rows = !(list instanceof ListView) ? ((RecyclerView) list).getChildCount()
                : ((ListView) list).getAdapter() == null ? 0 : ((ListView) list).getAdapter().getCount();
        return activity.findViewById(R.id.noArticles).getVisibility() == View.VISIBLE && rows == 0;
    }

    @Test
    public void categoriesAreCopiedOnFirstRunAndListed() {
        // A fresh Robolectric app has no database file until the categories screen copies it in.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite").exists());
        ListCategories screen = Robolectric.buildActivity(ListCategories.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite").exists());
        assertEquals(List.of("Basics", "Cryptography", "Network Security"), rows(screen));
        FrameLayout container = screen.findViewById(R.id.ad_view_container);
        assertEquals(SettingsClasse.Banner, ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void categorySearchFiltersByNameAndRefreshListsAll() {
        ListCategories screen = Robolectric.buildActivity(ListCategories.class).setup().get();
        // "secur" matches only "Network Security", regardless of case.
        search(screen, "secur");
        assertEquals(List.of("Network Security"), rows(screen));
        search(screen, "nothing like this");
        assertTrue(noArticlesShown(screen));
        // Refresh lists every category again, although the search text was left unchanged.
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        assertFalse(noArticlesShown(screen));
        assertEquals(3, rows(screen).size());
    }

    @Test
    public void aCategoryListsOnlyItsArticlesAndSearchesWithinIt() {
        ListCategories categories = Robolectric.buildActivity(ListCategories.class).setup().get();
        // Row 1 is Cryptography. Its intent carries what the article screen uses to set its title
        // and to limit the list to that category.
        clickRow(categories, 1);
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals(ListArticles.class.getName(), opened.getComponent().getClassName());

        ListArticles articles = Robolectric.buildActivity(ListArticles.class, opened).setup().get();
        assertEquals("Cryptography", articles.getTitle().toString());
        assertEquals(List.of("Symmetric Encryption", "Public Key Cryptography", "Hash Functions"), rows(articles));
        search(articles, "key");
        assertEquals(List.of("Public Key Cryptography"), rows(articles));
        // Searching stays within the category, so "Firewalls" finds nothing here.
        search(articles, "Firewalls");
        assertTrue(noArticlesShown(articles));
    }

    @Test
    public void allArticlesSearchRefreshAndMenu() {
        ListArticles screen = Robolectric.buildActivity(ListArticles.class).setup().get();
        // Nine articles in all; "tls" matches regardless of case.
        assertEquals(9, rows(screen).size());
        search(screen, "tls");
        assertEquals(List.of("Secure Channels with TLS"), rows(screen));
        search(screen, "nothing like this");
        assertTrue(noArticlesShown(screen));
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        assertFalse(noArticlesShown(screen));
        assertEquals(9, rows(screen).size());
        shadowOf(screen).clickMenuItem(R.id.about1);
        // Each clickMenuItem starts one screen, and startedClass takes that start off the queue in
        // turn.
        assertEquals(AboutTellaRen.class.getName(), startedClass(screen));
        shadowOf(screen).clickMenuItem(R.id.favorite_list);
        assertEquals(ListFavoriteArticles.class.getName(), startedClass(screen));
    }

    @Test
    public void openingArticlesShowsTheInterstitialOnceTheCountIsReached() {
        ListArticles screen = Robolectric.buildActivity(ListArticles.class).setup().get();
        clickRow(screen, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailArtikel.class.getName(), opened.getComponent().getClassName());
        // Row 0 carries id 1.
        assertEquals(1, opened.getIntExtra("id", 0));
        assertEquals("The CIA Triad", opened.getStringExtra("title"));
        assertTrue(opened.getStringExtra("detail").startsWith("Confidentiality"));
        clickRow(screen, 1);
        clickRow(screen, 2);
        // No dialog yet: these three openings only bring the count from 0 to 3.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Earlier intents are cleared, so the next checks see only what this tap started.
        shadowOf(screen).clearNextStartedActivities();
        clickRow(screen, 3); // the count has reached nbShowInterstitial: the ad shows, then the article opens once
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Symmetric Encryption", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The count is 1 after the ad, not 0, so the tap that showed it counts as an opening.
        assertEquals(1, admob1.mCount);

        // The next ad is still loading when the count comes round again; it shows on the tap after it loads
        clickRow(screen, 4);
        clickRow(screen, 5);
        // From 1, taps 4 and 5 bring the count to 3, and tap 6 finds it at the threshold with no
        // ad ready yet.
        clickRow(screen, 6);
        HomeTest.idle();
        clickRow(screen, 7);
        // Back at 1 shows that tap 7 showed the ad.
        assertEquals(1, admob1.mCount);
    }

    @Test
    public void favoritesAreListedFilteredAndOpened() {
        ActivityController<ListFavoriteArticles> controller = Robolectric.buildActivity(ListFavoriteArticles.class).setup();
        ListFavoriteArticles screen = controller.get();
        // The copied database starts with no favorites.
        assertTrue(noArticlesShown(screen));

        // Favorites are written straight to the database; the pause and resume below makes the
        // screen pick them up.
        DataBaseHelper db = new DataBaseHelper(screen);
        db.setFavorite(4, true);
        db.setFavorite(8, true);
        db.close();
        controller.pause().resume();
        ListView list = screen.findViewById(R.id.listViewtest);
        assertFalse(noArticlesShown(screen));
        assertEquals(2, list.getAdapter().getCount());
        // "denial" leaves only one of the two, article 8, as the opened intent's id then shows.
        search(screen, "denial");
        assertEquals(1, list.getAdapter().getCount());

        // Position 0 refers to the filtered list, so this opens article 8.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailArtikel.class.getName(), opened.getComponent().getClassName());
        assertEquals(8, opened.getIntExtra("id", 0));
        // Opening from favorites sets the favorite extra, so the detail screen skips its own
        // lookup.
        assertTrue(opened.getBooleanExtra("favorite", false));

        // At the count the ad shows and the article opens once, after it; the next ad is then still
        // loading when the count comes round again, and shows on the tap after it loads
        admob1.mCount = admob1.nbShowInterstitial;
        // With mCount set straight to the threshold, this very tap shows the ad and drops the
        // count to 1.
        list.performItemClick(null, 0, 0);
        assertEquals(8, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // From 1, the first two taps bring the count to 3, and the third finds it at the threshold
        // while the next ad is still loading.
        for (int tap = 0; tap < 3; tap++) {
            list.performItemClick(null, 0, 0);
        }
        // Idling lets that load finish, so the next tap shows the ad and the count returns to 1.
        HomeTest.idle();
        list.performItemClick(null, 0, 0);
        assertEquals(1, admob1.mCount);

        search(screen, "nothing like this");
        assertTrue(noArticlesShown(screen));
        // Refresh brings back both favorites despite the leftover search text.
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(screen.isFinishing());

        // The homepage item starts MainActivity1 and finishes this screen, which refresh just
        // before did not.
        shadowOf(screen).clickMenuItem(R.id.homepage);
        assertEquals(MainActivity1.class.getName(), startedClass(screen));
        assertTrue(screen.isFinishing());
        shadowOf(screen).clickMenuItem(R.id.about1);
        assertEquals(AboutTellaRen.class.getName(), startedClass(screen));
    }
}
