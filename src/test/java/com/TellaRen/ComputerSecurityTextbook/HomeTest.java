/*
 * Robolectric tests of the home screen. They cover the launch entry in the manifest, the app-open
 * ad cycle across a background and return, the images and cards, the single banner, and where each
 * card leads. Ad callbacks arrive only when the main looper runs, so idle is called before any
 * check that depends on them.
 */
package com.TellaRen.ComputerSecurityTextbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs every task queued on the paused main looper, ad load callbacks included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the queue; throws NullPointerException if nothing was
     * started.
     */
    static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startsFromTheLauncherAndShowsAnAppOpenAdWhenBroughtToTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks the launcher intent the package manager resolves, not just the class under test,
        // so a manifest change that moves the launcher entry fails here.
        assertEquals(MainActivity1.class.getName(), launch.getComponent().getClassName());

        ActivityController<MainActivity1> home = Robolectric.buildActivity(MainActivity1.class, launch).setup();
        idle();
        // Stop brings the started count to zero and restart brings it back to one; at that moment
        // AppOpenManager shows its ad.
        home.pause().stop();
        home.restart().start().resume();
        idle();

        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            messages.add(item.msg);
        }
        // There is exactly one show, so the first launch produced none. The second onAdLoaded is
        // the reload that dismissal starts.
        assertEquals(List.of("onAdLoaded", "The ad was shown.", "The ad was dismissed.", "onAdLoaded"), messages);
    }

    @Test
    public void homeScreenShowsImagesCardsAndOneBanner() {
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        for (int id : new int[]{R.id.gambar1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5}) {
            assertNotNull(((ImageView) home.findViewById(id)).getDrawable());
        }
        for (int id : new int[]{R.id.madani_kategori, R.id.madani_artikel, R.id.madani_favorite, R.id.madani_about}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // Idling first runs any posted work, so a banner added late is still counted, and a second
        // banner would fail the check.
        idle();
        FrameLayout container = home.findViewById(R.id.ad_view_container);
        // Exactly one child means repeated banner calls must not pile up; admobBannerCall clears
        // the container first for this.
        assertEquals(1, container.getChildCount());
        assertEquals(SettingsClasse.Banner, ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void homeCardsOpenTheirScreensAndArticlesShowsTheInterstitial() {
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        home.findViewById(R.id.madani_kategori).performClick();
        assertEquals(ListCategories.class.getName(), startedClass(home));
        home.findViewById(R.id.madani_favorite).performClick();
        assertEquals(ListFavoriteArticles.class.getName(), startedClass(home));
        home.findViewById(R.id.madani_about).performClick();
        assertEquals(AboutTellaRen.class.getName(), startedClass(home));
        // setup() has run the looper, so the interstitial has loaded
        home.findViewById(R.id.madani_artikel).performClick();
        assertEquals(ListArticles.class.getName(), startedClass(home));
        // The ListArticles intent was queued before the dialog, and no second start follows.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The dialog closes within four seconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(loading.isShowing());
    }
}
