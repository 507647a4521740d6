/*
 * Shows the articles from the bundled SQLite database as a RecyclerView list, either all of them
 * or one category's when the launching intent carries a nonzero id_cat, and narrows that list as
 * the user types in the toolbar search. When the database file is missing, it is first filled from
 * the db.sqlite asset, before any query runs. A row tap builds a DetailArtikel intent and keeps it
 * in detailIntent. Depending on the shared admob1 counter and on whether an interstitial has
 * loaded, the article opens at once or when that ad's callback fires. A new interstitial is
 * requested each time MobileAds initialization completes in onResume, and again ten seconds after
 * any failed load.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TellaRen.ComputerSecurityTextbook.adapter.ListArticleAdapter;
import com.TellaRen.ComputerSecurityTextbook.config.admob1;
import com.TellaRen.ComputerSecurityTextbook.database.DataBaseHelper;
import com.TellaRen.ComputerSecurityTextbook.module.ItemListview;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Registers itself as the adapter's click listener, so onItemClick receives positions in
 * mItemList.
 */
public class ListArticles extends AppCompatActivity implements ListArticleAdapter.ItemClickListener {

    private final String TAG = "myApp";
    /**
     * The fill methods give the adapter this same list, so positions reported by onItemClick index
     * the rows on screen; its entries are typed Object and checked on tap.
     */
    ArrayList<Object> mItemList;
    private DataBaseHelper mDBHelper;
    private RecyclerView RVItems;
    private ListArticleAdapter adapterRV;
    Toolbar toolbar;
    ActionBar actionBar;
    int ltr = R.drawable.ic_arrow_back;
    int rtl = R.drawable.ic_arrow_back_rtl;
    /**
     * Set in onCreate to ltr or rtl and used as the up indicator drawable.
     */
    int arrow;
    /**
     * 0 means no category. It is set once in onCreate and read again by the search listener to
     * choose between the two title queries.
     */
    private int id_cat;
    private LinearLayout noArticles;
    private int animation_type = 2;
    private int counter;
    // Ads Variables
    public static FrameLayout adContainerView;
    /**
     * Null until a load succeeds, and set back to null once the ad shows or a load fails;
     * onItemClick treats null as no ad to show.
     */
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    // The article that opens once the interstitial shown on its tap is dismissed
    private Intent detailIntent;
    /**
     * Each failed load replaces this with a new timer; onDestroy cancels only the latest one.
     */
    private CountDownTimer reloadTimer;
    Menu menu;
    /**
     * Static, so getContext returns the ListArticles instance created most recently.
     */
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        /* Check language direction left to right or right to left in settings */
        arrow = ltr;
        // The layout direction is forced before setContentView, and the mirrored arrow drawable is
        // chosen for the up button.
        if (SettingsClasse.supportRTL) {
            forceRTLIfSupported();
            // action bar back button
            arrow = rtl;
        }
        setContentView(R.layout.activity_articles_list2);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();
        // requireNonNull throws if no support action bar exists; the toolbar set just above
        // supplies it, so the next calls skip the check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        // The caller supplies the title; ListCategories passes the category name.
        setTitle(getIntent().getStringExtra("title"));
        //initialization
        mDBHelper = new DataBaseHelper(this);
        // Setup Recycle view
        RVItems = findViewById(R.id.listViewtest);
        RVItems.setHasFixedSize(true);
        RVItems.setLayoutManager(new LinearLayoutManager(this));
        // Check exists database
        File database = getApplicationContext().getDatabasePath("db.sqlite");
        // When db.sqlite is absent from the app's database folder, the helper is opened and
        // closed, and copyDatabase then writes the asset to that path. A false return ends
        // onCreate here, before the list and banner are set up.
        if (false == database.exists()) {
            mDBHelper.getReadableDatabase();
            // Copy db
            mDBHelper.close();
            try {
                if (!copyDatabase(this)) {
                    return;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        noArticles = findViewById(R.id.noArticles);
        mItemList = new ArrayList<>();
        // Get intent data
        Intent I = getIntent();
        // Select category id
        id_cat = I.getIntExtra("id_cat", 0);
        // A missing extra defaults to 0, which lists every article; any other id lists that
        // category only.
        if (id_cat != 0) {
            adapterArticlesFilterByIdCat(id_cat);
        } else {
            adapterAllArticles();
        }
        BannerBos();
    }

    /**
     * Stores the ad_view_container frame in the static field and passes it, with this activity, to
     * admob1.admobBannerCall.
     */
    public void BannerBos() {
        adContainerView = findViewById(R.id.ad_view_container);
        admob1.admobBannerCall(this,adContainerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResumed Called");
        // Every resume initializes MobileAds again and requests a fresh interstitial once the
        // completion callback runs.
        MobileAds.initialize(this, initializationStatus -> {
            createPersonalizedAd();
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCounter", counter);
    }
    /**
     * Starts DetailArtikel with the tapped article. It is called after an interstitial is dismissed.
     */
    public void BukaDetailArtikelActivity() {
        Intent I = new Intent(ListArticles.this, DetailArtikel.class);
        // Copies the id, detail and title extras from the intent last built by onItemClick, so
        // detailIntent must be set before either ad callback calls this.
        I.putExtras(detailIntent);
        startActivity(I);
    }
    @Override
    protected void onDestroy() {
        // Destroy an AdView before it is removed from a view hierarchy.
        if (adView != null) {
            adView.destroy();
        }
        if (reloadTimer != null) {
            // Stops a pending retry so createPersonalizedAd is not called after the activity is
            // gone.
            reloadTimer.cancel();
        }
        super.onDestroy();
    }
    public static Context getContext() { return mContext; }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on rows that are not ItemListview do nothing.
        if (mItemList.get(position) instanceof ItemListview) {
            ItemListview item = (ItemListview) mItemList.get(position);
            try {
                Intent I = new Intent(ListArticles.this, DetailArtikel.class);
                I.putExtra("id", item.getId());
                // Concatenating with an empty string turns a null text or title into the string
                // "null" instead of passing null.
                I.putExtra("detail", "" + item.getText());
                I.putExtra("title", "" + item.getTitle());
                detailIntent = I;
                // With an interstitial to show, the article opens when the ad is dismissed
                if (admob1.mCount < admob1.nbShowInterstitial || mInterstitialAd == null) {
                    startActivity(I);
                }
                // Checked before the increment below. With nbShowInterstitial = 3 and a count
                // starting at 0, the fourth opening shows the ad. The count is then reset to 0 and
                // raised to 1, so after that an ad comes on every third opening. While no ad has
                // loaded the count stays at or past the threshold, and the next tap tries again.
                if (admob1.mCount >= admob1.nbShowInterstitial)
                {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(ListArticles.this);
                        // The next interstitial is requested as soon as this one is shown, so one
                        // may be ready when the count reaches the threshold again.
                        createInterstitialAd(new AdRequest.Builder().build());
                        admob1.mCount = 0;
                    } else {
                        Log.d(TAG, "The interstitial ad wasn't ready yet.");
                    }
                }
                admob1.mCount++;
            } catch (Exception e) {
                // A failure while opening is only printed, and the tap has no further effect.
                e.printStackTrace();
            }
        }
    }
    // Load an interstitial ad
    private void createPersonalizedAd() {
        createInterstitialAd(new AdRequest.Builder().build());
    }
    private void createInterstitialAd(AdRequest adRequest) {
        // The ad unit id comes from SettingsClasse.Interstitial. The load is asynchronous, so
        // mInterstitialAd keeps its old value until one of the callbacks below runs.
        InterstitialAd.load(ListArticles.this, SettingsClasse.Interstitial, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // The callback is attached to each loaded ad. Both ways the ad can end,
                        // dismissal or a failure to show, open the article saved in detailIntent.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d(TAG, "The ad was dismissed.");
                                // The loading dialog starts just before the article opens, so it
                                // covers the switch to DetailArtikel.
                                final ProgresBarBosku progressBarBosku = new ProgresBarBosku(ListArticles.this);
                                progressBarBosku.startLoadingDialog();
                                // Dismiss the loading dialog after 4 seconds
                                new Handler().postDelayed(progressBarBosku::dismissDialog, 4000);
                                BukaDetailArtikelActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d(TAG, "The ad failed to show.");
                                BukaDetailArtikelActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d(TAG, "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error
                        Log.i(TAG, adError.getMessage());
                        mInterstitialAd = null;
                        // Reloading ad in 10 seconds
                        reloadTimer = new CountDownTimer(10000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.d(TAG, "Sec:" + millisUntilFinished / 1000);
                            }
                            @Override
                            public void onFinish() {
                                Log.d(TAG, "Re-Loading ad");
                                createPersonalizedAd();
                            }
                        }.start();
                    }
                });
    }
    private void forceRTLIfSupported() {
        // Changing layout direction of all views to Right To Left
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
    /**
     * Used at start when no category is given, and by refresh, which lists every article even when
     * a category was opened. Unlike the search fills, an empty result leaves any attached adapter
     * in place and only shows noArticles.
     */
    public void adapterAllArticles() {
        mItemList = new ArrayList<>();
        mItemList.clear();
        mItemList.addAll(mDBHelper.getListItem());
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList, animation_type);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        } else {
            noArticles.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears and refills mItemList in place, then builds a new adapter over that same list.
     */
    public void adapterArticlesFilterByIdCat(int id_categorie) {


        mItemList.clear();
        mItemList.addAll(mDBHelper.getListItemFilterByIdCat(id_categorie));
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList, animation_type);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        } else {
            noArticles.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every search text change when no category is open. On an empty result the rows
     * go too, as none is left to open.
     */
    public void adapterArticlesFilterByName(String search) {
        mItemList.clear();
        // The text is passed exactly as typed; SearchView sends an empty string when the query is
        // cleared.
        mItemList.addAll(mDBHelper.getListItemFilterByTitle(search));
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList, animation_type);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        } else {
            noArticles.setVisibility(View.VISIBLE);
            RVItems.setAdapter(null);
        }
    }

    /**
     * Used while a category is open, so the search stays within id_category. An empty result is
     * handled as in adapterArticlesFilterByName.
     */
    public void adapterArticlesFilterByNameAndCategorie(String search, int id_category) {
        mItemList.clear();
        mItemList.addAll(mDBHelper.getListItemFilterByTitleAndCategorie(search, id_category));
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList, animation_type);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        } else {
            noArticles.setVisibility(View.VISIBLE);
            RVItems.setAdapter(null);
        }
    }
    /**
     * Streams the db.sqlite asset in 1024-byte chunks over the file at the helper's database path
     * and returns true; any exception is printed and turns into false. The helper is opened only
     * to learn that path and is closed before the file is written.
     */
    private boolean copyDatabase(Context context) {

        try {
            InputStream inputStream = context.getAssets().open("db.sqlite");
            SQLiteDatabase db = new DataBaseHelper(context).getReadableDatabase();
            String path = db.getPath();
            db.close();
            OutputStream outputStream = new FileOutputStream(path);
            byte[] buff = new byte[1024];
            int length = 0;
            // Stops when read reports the end of the asset with -1.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            Log.w("MainActivity", "DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Back finishes this screen directly, the same as the up arrow, without calling super.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);
        // The search view's inner text field and close button are found by AppCompat's ids, to
        // turn the text and hint white and to change the clear icon.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        EditText searchPlate = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchPlate.setTextColor(Color.WHITE);
        searchPlate.setHintTextColor(Color.WHITE);
        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchIcon.setImageResource(R.drawable.ic_clear);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Takes the searchable configuration declared for this activity's component;
        // getSearchableInfo returns null when none is declared.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchArticles));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since
                // onQueryTextChange has already filtered the list.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change in the text runs a new database query and rebuilds the adapter;
                // while a category is open, the search stays within it.
                if (id_cat != 0) {
                    adapterArticlesFilterByNameAndCategorie(newText, id_cat);
                } else {
                    adapterArticlesFilterByName(newText);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> menuLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == 222) {
                        result.getData();
                    }
                    else if (result.getResultCode() == 223) {
                        result.getData();
                    }

                }
            });

    /**
     * The favourites and about screens are both started through menuLauncher with the application
     * context.
     */
    public void KlikMenuFavorit() {
        Intent intent = new Intent(getApplicationContext(), ListFavoriteArticles.class);
        menuLauncher.launch(intent);
    }
    public void KlikMenuAbout() {
        Intent intent = new Intent(getApplicationContext(), AboutTellaRen.class);
        menuLauncher.launch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home finishes like back, and refresh reloads every article. An unknown id shows a toast
        // and then falls back to super.
        switch (itemId) {
            case R.id.action_search:
                return true;
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_refresh:
                adapterAllArticles();
                return true;
            case R.id.about1:
                KlikMenuAbout();
                return true;
            case R.id.favorite_list:
                KlikMenuFavorit();
                return true;
            default:
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }
    }
}
