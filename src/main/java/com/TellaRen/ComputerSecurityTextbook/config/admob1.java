/*
 * These static fields outlive any one activity, so the opening count carries over from screen to
 * screen. For that reason the tests set mCount back to 0 before each case.
 */
package com.TellaRen.ComputerSecurityTextbook.config;

import android.app.Activity;
import android.widget.FrameLayout;

import com.TellaRen.ComputerSecurityTextbook.SettingsClasse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner loading, and the article-opening count that the list screens share for the interstitial.
 */
public class admob1 {
    // Article openings across the screens; an interstitial shows when it reaches nbShowInterstitial
    public static int mCount = 0;
    public static int nbShowInterstitial = 3;

    // Puts a banner in the container, in place of any banner it held
    public static void admobBannerCall(Activity activity, FrameLayout adContainerView) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(SettingsClasse.Banner);
        adView.setAdSize(AdSize.BANNER);
        // Clearing first leaves exactly one banner even when the call is repeated on the same
        // container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The unit id and size are set before loadAd, as an AdView needs; the request starts once
        // the view is attached.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
