/*
 * Initializes the Mobile Ads SDK with an empty callback and creates an AppOpenManager when the
 * process starts.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, initializationStatus -> {
        });
        new AppOpenManager(this);
    }
}
