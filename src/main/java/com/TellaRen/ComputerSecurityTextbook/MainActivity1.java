/*
 * Runs the home screen: it loads five slider images and wires four cards to the categories list,
 * the articles list, the favorites list and the about screen. It also runs the ads. An
 * interstitial is requested during creation and kept in mInterstitialAd. Tapping the articles card
 * shows that ad when one is loaded, and the ad's dismiss or show-failure callback opens
 * ListArticles, so the list follows the ad. Consent status is requested for the configured
 * publisher ID, and its result either loads the banner or builds a consent form. A second consent
 * form is also built and loaded directly in onCreate, and closing either form loads the banner
 * according to the chosen status.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.TellaRen.ComputerSecurityTextbook.config.admob1;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("CustomSplashScreen")
public class MainActivity1 extends AppCompatActivity {
    private final String TAG = "myApp";
    /**
     * Set in onAdLoaded and cleared after a failed load or once the ad has shown; the articles
     * card tests it for null to decide between showing the ad and opening the list at once.
     */
    private InterstitialAd mInterstitialAd;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * The listeners call show on this field, so it has to be assigned before load is called; each
     * consent form built in onCreate is stored here.
     */
    private ConsentForm form;
    /**
     * Static, and reassigned on every loadBannerAd call.
     */
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // Images and card listeners are set up before any ad work starts; the articles card
        // already handles a null interstitial by opening the list directly.
        initComponent();
        //Add code card videw
        cardViewBos();
        //Loading Interstitial Ad
        createPersonalizedAd();

        // Admob. Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Google Consent loading
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity1.this);
        // Consent is requested for one publisher ID only, taken from SettingsClasse.
        String[] publisherIds = {SettingsClasse.publisherID};
        // The listener answers asynchronously, and onCreate goes on to build and load the direct
        // consent form below without waiting for it.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                ConsentInformation.getInstance(getApplicationContext()).addTestDevice("05AA14E6E27DE229D564E0689374954B");
                // Sets the library's debug geography to not-EEA, which the EEA check just below
                // reads.
                ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);

                // Inside the EEA or when the location is unknown, the status decides: PERSONALIZED
                // loads the banner with true, NON_PERSONALIZED with false, and UNKNOWN builds and
                // loads a consent form. Outside the EEA the banner loads with true at once.
                if(ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()){
                    switch (consentStatus) {
                        case PERSONALIZED:
                            loadBannerAd(true);// Load personalized ads
                            break;
                        case NON_PERSONALIZED:
                            loadBannerAd(false);// Load non personalized ads
                            break;
                        // In the UNKNOWN case the form shows itself from onConsentFormLoaded, and
                        // its close handler makes the same personalized or non-personalized
                        // choice; any other closing status loads no banner.
                        case UNKNOWN:
                            // Requesting consent to show personalize ads
                            URL privacyUrl = null;
                            try {
                                // A malformed privacy URL is only logged, which leaves privacyUrl
                                // null when it is passed to the builder.
                                privacyUrl = new URL(SettingsClasse.privacy_policy_url);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // Generating ad consent form
                            form = new ConsentForm.Builder(MainActivity1.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // Consent form is loaded, show it
                                            form.show();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus1, Boolean userPrefersAdFree) {
                                            //Consent form was closed
                                            switch (consentStatus1) {
                                                case PERSONALIZED:
                                                    loadBannerAd(true);// Load personalized ads
                                                    break;
                                                case NON_PERSONALIZED:
                                                    loadBannerAd(false);// Load non personalized ads
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .withAdFreeOption()
                                    .build();
                            // Loading is asynchronous, and the form appears only once
                            // onConsentFormLoaded fires.
                            form.load();
                            // End of requesting consent for personalized ads
                            break;
                    }
                }else {
                    loadBannerAd(true);// Load personalized ads, not in EEA
                }
            }

            // When the update fails, this listener loads no banner; only the directly built form
            // below can still lead to one.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
        // Requesting consent to show personalize ads
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(SettingsClasse.privacy_policy_url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Generation du formulaire de consentement
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form is loaded, show it
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        //Consent form was closed
                        switch (consentStatus) {
                            case PERSONALIZED:
                                loadBannerAd(true);// Load personalized ads
                                break;
                            case NON_PERSONALIZED:
                                loadBannerAd(false);// Load non personalized ads
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // Starts loading the direct form; form.show runs later from its onConsentFormLoaded.
        form.load();
        // End of requesting consent for personalized ads
    }

    //Loading Admob Ads
    private void loadBannerAd (boolean request) {
        // The container is looked up again on each call and handed to admob1.admobBannerCall.
        adContainerView = findViewById(R.id.ad_view_container);
        admob1.admobBannerCall(MainActivity1.this, adContainerView);
        // Non-personalized ads flag; the bundle is not passed to any ad request
        if (!request) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
        }
        admob1.admobBannerCall(MainActivity1.this, adContainerView);
    }

    //Loading Interstitial Ad
    private void createPersonalizedAd () {
        // Each call builds a fresh default AdRequest with no extras.
        ProsesIklanInter(new AdRequest.Builder().build());
    }

    // ... Interstitial ad loading code
    private void ProsesIklanInter (AdRequest adRequest) {
        // Uses the interstitial unit ID from SettingsClasse; the result comes later through
        // onAdLoaded or onAdFailedToLoad.
        InterstitialAd.load(this, SettingsClasse.Interstitial, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The full-screen callback is attached to each ad as it loads, so every shown ad
                // ends by opening ListArticles, whether it is dismissed or fails to show.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                //Loading Fullscreencontentcallback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "The ad was dismissed.");
                        //Loading Progres Dialog After Ad Close
                        ProgresBarBosku progressBar = new ProgresBarBosku(MainActivity1.this);
                        progressBar.startLoadingDialog();
                        // The dialog stays up for 4000 ms while ListArticles is started right
                        // after.
                        new Handler().postDelayed(progressBar::dismissDialog, 4000); // dismis the progressbar
                        BukaListArticlesActivity(); //Open the articles list after Ad Close
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d("...Admob", "The ad failed to show.");
                        BukaListArticlesActivity();
                    }

                    // Clearing the field here stops a second tap from reaching the ad that has
                    // already shown.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        mInterstitialAd = null;
                        Log.d("Admob", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("...Admob", loadAdError.getMessage());
                // No retry is scheduled here, and the card's null branch requests no new ad. After
                // a failed load, the articles card therefore opens ListArticles directly for the
                // rest of this activity instance.
                mInterstitialAd = null;
            }
        });
    }
    // Opens the articles list
    public void BukaListArticlesActivity() {
        // Started with no extras, from either ad callback.
        Intent i = new Intent(this, ListArticles.class);
        startActivity(i);
    }

    // Loading all the slider images from resources
    private void initComponent() {
        // The five view IDs and drawables are paired in order; Tools.displayImageOriginal loads
        // each image into its view.
        Tools.displayImageOriginal(this, findViewById(R.id.gambar1), R.drawable.gambar1);
        Tools.displayImageOriginal(this, findViewById(R.id.image_2), R.drawable.gambar2);
        Tools.displayImageOriginal(this, findViewById(R.id.image_3), R.drawable.gambar3);
        Tools.displayImageOriginal(this, findViewById(R.id.image_4), R.drawable.gambar4);
        Tools.displayImageOriginal(this, findViewById(R.id.image_5), R.drawable.gambar5);
    }
    // Setting the card view click listeners
    private void cardViewBos()
    {
        CardView kategori = findViewById(R.id.madani_kategori);
        // Opens ListCategories straight away, with no interstitial check.
        kategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kategori1 = new Intent(getApplicationContext(), ListCategories.class);
                startActivity(kategori1);
            }
        });
        CardView artikel = findViewById(R.id.madani_artikel);
        // An interstitial already loaded is shown first, and ListArticles opens when it is
        // dismissed; else ListArticles opens at once. The next one is requested right away.
        artikel.setOnClickListener(view -> {
            Intent artikel1 = new Intent(getApplicationContext(), ListArticles.class);
            if (mInterstitialAd != null) {
                // show does not start any activity; ListArticles is opened by the ad's dismiss or
                // show-failure callback, and the next ad is requested right after.
                mInterstitialAd.show(MainActivity1.this);
                ProsesIklanInter(new AdRequest.Builder().build());
            } else {
                startActivity(artikel1);
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        });

        CardView favorite = findViewById(R.id.madani_favorite);
        // The favorites and about cards also open their screens at once, with no ad.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent listfavorites = new Intent(getApplicationContext(), ListFavoriteArticles.class);
                startActivity(listfavorites);
            }
        });

        CardView about = findViewById(R.id.madani_about);
        about.setOnClickListener(view -> {
            Intent aboutbos = new Intent(getApplicationContext(), AboutTellaRen.class);
            startActivity(aboutbos);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen, while any other item only shows its title as a toast; both
        // paths then return the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }
}
