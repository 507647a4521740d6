/*
 * Keeps at most one loaded app-open ad and shows it each time the number of started activities
 * rises from zero. The constructor registers this object for activity lifecycle callbacks and
 * begins the first load, so every instance built adds its own listener and requests its own ad.
 * onActivityStarted and onActivityStopped keep the count. The ad's own callbacks set isShowingAd
 * while it is on screen. On dismissal they drop the used ad and fetch the next, so a new request
 * goes out only after the previous ad has been shown.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad and shows it when the app comes to the foreground: no activity of the app
 * was started, then one starts. The next ad is loaded once it is dismissed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private final Application myApplication;
    private AppOpenAd appOpenAd = null;
    private boolean isShowingAd = false;
    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means none is started.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        AppOpenAd.load(myApplication, SettingsClasse.AppOpen, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.d(LOG_TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, loadAdError.getMessage());
                    }
                });
    }

    public void showAdIfAvailable(Activity activity) {
        // Returns while an ad is on screen, or while no load has succeeded; in that case this
        // return to the foreground passes with no ad.
        if (isShowingAd || appOpenAd == null) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                Log.d(LOG_TAG, "The ad was dismissed.");
                // The request comes after the used ad is cleared, so each ad is shown once. Until
                // this load finishes, a return to the foreground shows nothing.
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
                Log.d(LOG_TAG, "The ad was shown.");
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Post-increment compares the old count. 0 to 1, on launch or on return from the
        // background, tries the ad. 1 to 2, when one screen opens another before the first stops,
        // does not.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
