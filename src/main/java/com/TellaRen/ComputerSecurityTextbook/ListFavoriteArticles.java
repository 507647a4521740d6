package com.TellaRen.ComputerSecurityTextbook;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.TellaRen.ComputerSecurityTextbook.adapter.ListFavoriteArticleAdapter;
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

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

/**
 * Lists the favorite articles from the bundled SQLite database, with a search filter, a banner,
 * and an interstitial shown on some item taps.
 */
public class ListFavoriteArticles extends AppCompatActivity {
    private List<ItemListview> mItemList;
    private ListFavoriteArticleAdapter adapter;
    private DataBaseHelper mDBHelper;
    private int id_cat;
    private int animation_type = 2;
    private LinearLayout noArticles;
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout adContainerView;
    private AdView adView;
    /**
     * Static so getContext() can return the most recently created instance of this screen.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    Toolbar toolbar;
    ActionBar actionBar;
    int rtl;
    int ltr;
    int arrow;
    private boolean currentListCategorie = false;
    private ListView lvItem;
    AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    // The article that opens once the interstitial shown on its tap is dismissed
    private Intent detailIntent;
    private CountDownTimer reloadTimer;
    private int counter;
    private final String TAG = "myApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ltr = R.drawable.ic_arrow_back;
        rtl = R.drawable.ic_arrow_back_rtl;

        // Flip back-arrow based on RTL setting.
        arrow = ltr;
        if (SettingsClasse.supportRTL) {
            arrow = rtl;
            forceRTLIfSupported();
        }

        setContentView(R.layout.activity_favorite_articles_list);

        toolbar = findViewById(R.id.toolbar);
        //Creating a toolbar
        setSupportActionBar(toolbar);
        actionBar = getActionBar();
        //Back design
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(arrow);

        // Calling the intent for getting data from database
        setTitle(this.getIntent().getStringExtra("title"));
        mDBHelper = new DataBaseHelper(this);
        this.lvItem = findViewById(R.id.listViewtest);
        // Copying the database from the assets if it does not exist yet
        if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
            // Opening and closing the helper once creates the database directory and file, which
            // copyDatabase then overwrites with the asset.
            mDBHelper.getReadableDatabase();
            mDBHelper.close();
            try {
                // A failed copy returns before the banner, the empty view, the list and the click
                // listener are set up.
                if (!copyDatabase(this))
                    return;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        //Adding ad banner
        this.BannerBos();

        this.noArticles = findViewById(R.id.noArticles);

        // List articles favorites
        adapterFavoritesArticles();

        itemSelected();
    }

    //Show ad banner
    public void BannerBos() {
        adContainerView = findViewById(R.id.ad_view_container);
        admob1.admobBannerCall(ListFavoriteArticles.this, adContainerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResumed Called");
        //Loading Inter AdMob Ad
        // Admob. Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> createPersonalizedAd());
        // Update the list
        adapterFavoritesArticles();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCounter", counter);
    }

    //Create intent to display content
    public void BukaDetailArtikelActivity() {
        Intent i = new Intent(this, DetailArtikel.class);
        i.putExtras(detailIntent);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (reloadTimer != null)
            reloadTimer.cancel();
        super.onDestroy();
    }

    //Get Context
    public static Context getContext() {
        return mContext;
    }

    // Forcing RTL
    private void forceRTLIfSupported() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    // Creating a method for list articles
    @SuppressLint("SetTextI18n")
    public void adapterFavoritesArticles() {
        // Each call builds a new adapter. An empty result shows noArticles, and the ListView drops
        // its previous rows, as none is left to open.
        mItemList = mDBHelper.getFavoritesItemsList();
        if (mItemList.size() != 0) {
            this.noArticles.setVisibility(View.GONE);
            this.adapter = new ListFavoriteArticleAdapter(this, mItemList, animation_type);
            this.lvItem.setAdapter(this.adapter);
        } else {
            currentListCategorie = false;
            this.noArticles.setVisibility(View.VISIBLE);
            this.lvItem.setAdapter(null);
        }
    }

    // Create method fdr list filter by term
    public void adapterArticlesFilterByName (String nameArticles) {
        // Called on every keystroke from onQueryTextChange, including with an empty string. An
        // empty result is handled the same way as in adapterFavoritesArticles.
        mItemList = mDBHelper.getFavoritesItemsListFilterByTitle(nameArticles);
        if (mItemList.size() != 0) {
            this.noArticles.setVisibility(View.GONE);
            this.adapter = new ListFavoriteArticleAdapter(this, mItemList, animation_type);
            this.lvItem.setAdapter(this.adapter);
        } else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);
            this.lvItem.setAdapter(null);
        }
    }

    //Copying database copy
    private boolean copyDatabase(Context context) {

        try {

            InputStream inputStream = context.getAssets().open("db.sqlite");
            // The helper is opened only to get the database file path. It is closed before the
            // file is overwritten.
            SQLiteDatabase db = new DataBaseHelper(context).getReadableDatabase();
            String outFileName = db.getPath();
            db.close();
            // Opening again the destination database file.
            OutputStream outputStream = new FileOutputStream(outFileName);

            // Setting streams to transfer data between input & output
            byte[] buff = new byte[1024];
            int length;
            // read returns -1 at end of stream. The loop also stops on 0, and data moves in chunks
            // of up to 1024 bytes.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }

            // Closing the streams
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

    // Invoke back button if necessary
    @Override
    public void onBackPressed()
    {
        finish();
    }

    //Undertake new action on pressed button
    private void itemSelected() {
        lvItem.setOnItemClickListener((parent, view, i, id) -> {
            // Get the current article selected
            ItemListview item = mItemList.get(i);
            try {
                Intent intent = new Intent(ListFavoriteArticles.this, DetailArtikel.class);
                intent.putExtra("favorite" , true);
                intent.putExtra("id", item.getId());
                // Concatenating with "" turns a null text or title into the string "null".
                intent.putExtra("detail", item.getText()+ "");
                intent.putExtra("title", item.getTitle() + "");
                detailIntent = intent;
                // With an interstitial to show, the article opens when the ad is dismissed
                if (admob1.mCount < admob1.nbShowInterstitial || mInterstitialAd == null)
                    startActivity(intent);
                // Loading Progress Dialog
                ProgresBarBosku progressBar = new ProgresBarBosku(ListFavoriteArticles.this);
                // admob1.mCount is a static counter shared with other screens. When it reaches
                // nbShowInterstitial, the ad shows, the counter is reset to 0 and then incremented
                // to 1. For example, with nbShowInterstitial at 3, the next ad comes three taps
                // later. While no ad has loaded, the count stays past it and the next tap tries again.
                if (admob1.mCount >= admob1.nbShowInterstitial)
                    progressBar.startLoadingDialog();
                if (admob1.mCount >= admob1.nbShowInterstitial) {
                    // The progress dialog closes after 4000 ms, whether or not the ad shows.
                    new Handler().postDelayed(progressBar::dismissDialog, 4000); // dismiss the progressbar

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(ListFavoriteArticles.this);
                        // The next interstitial is requested right after showing, so one may be
                        // ready for the next threshold.
                        createInterstitialAd(new AdRequest.Builder().build());
                        admob1.mCount = 0;  // set mCount at 0
                    } else {
                        Log.d("myApp", "The interstitial ad wasn't ready yet.");
                    }
                }
                admob1.mCount = admob1.mCount +1;   // increment mCount
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Loading Interstitial Ad
    private void createPersonalizedAd() {
        createInterstitialAd(new AdRequest.Builder().build());
    }

    // ... Loading Interstitial Ad Code
    private void createInterstitialAd(AdRequest adRequest) {
        InterstitialAd.load(this, SettingsClasse.Interstitial, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("...Admob", "onAdLoaded");
                //Loading FullScreencontentcallback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("Admob", "The ad was dismissed.");
                        // Loading Progress Dialog After Ad Close
                        ProgresBarBosku progressBar = new ProgresBarBosku(ListFavoriteArticles.this);
                        progressBar.startLoadingDialog();
                        new Handler().postDelayed(progressBar::dismissDialog, 4000); // dismis the progressbar
                        BukaDetailArtikelActivity(); //Open the article detail after Ad Close
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d("...Admob", "The ad failed to show.");
                        BukaDetailArtikelActivity();
                    }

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
                Log.i("myApp", loadAdError.getMessage());
                mInterstitialAd = null;

                // After a failed load, the request is retried after 10000 ms, with a log line
                // every 1000 ms. Repeated failures keep retrying for as long as callbacks arrive.
                reloadTimer = new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Log.d(TAG, "Sec:" + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        Log.d(TAG, "Re-Loading ad");
                        createPersonalizedAd();
                    }
                }.start();
            }
        });
    }

    // Initializing menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        // These ids point into the appcompat SearchView's own layout to restyle its text field and
        // close button.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageResource(R.drawable.ic_clear);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(this.getResources().getString(R.string.searchArticles));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter search by data
                adapterArticlesFilterByName(newText);
                return false;
            }
        });
        return true;
    }

    //Intent popup menu for main screen
    public void KlikMenuMainActivity() {
        Intent menumainact = new Intent(getApplicationContext(), MainActivity1.class);
        menuLauncher.launch(menumainact);
    }

    //Intent popup menu for about screen
    public void KlikMenuAbout() {
        Intent menuabout = new Intent(getApplicationContext(), AboutTellaRen.class);
        menuLauncher.launch(menuabout);
    }

    // Defining menu action codes
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItems) {
        // Every menu selection sets result 222 with a title extra. It finishes this screen before
        // the chosen action runs, but for refresh and search, which act on this screen.
        Intent intent = new Intent();
        intent.putExtra("title", "List Favorites");
        setResult(222, intent);
        if (menuItems.getItemId() != R.id.action_refresh && menuItems.getItemId() != R.id.action_search)
            finish();
        switch (menuItems.getItemId()) {
            case R.id.homepage:
                KlikMenuMainActivity();
                return true;
            case R.id.action_search:
                return true;
            case R.id.action_refresh:
                adapterFavoritesArticles();
                return true;
            case R.id.about1:
                KlikMenuAbout();
                return true;
            // Button for toolbar
            case android.R.id.home:
                finish();
                return true;
            default:
                Toast.makeText(ListFavoriteArticles.this,"Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(menuItems);
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent>  menuLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            result.getData();
                        }
                        else if (result.getResultCode() == 223)
                        {
                            result.getData();
                        }
                    }
                });
}
