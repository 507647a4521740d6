/*
 * Lists every category from the bundled SQLite database and opens ListArticles for the tapped one,
 * passing the category's id and name. When the database file is missing, it is first filled from
 * the db.sqlite asset, as in ListArticles, before the first query runs. As the user types in the
 * toolbar search, the list is filtered by name. MobileAds is initialized and the banner placed in
 * onCreate, before the list is built.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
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

import com.TellaRen.ComputerSecurityTextbook.adapter.ListCategorieAdapter;
import com.TellaRen.ComputerSecurityTextbook.config.admob1;
import com.TellaRen.ComputerSecurityTextbook.database.DataBaseHelper;
import com.TellaRen.ComputerSecurityTextbook.module.Categorie;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class ListCategories extends AppCompatActivity implements ListCategorieAdapter.ItemClickListener  {

    private DataBaseHelper mDBHelper;
    private RecyclerView RVItems;
    /**
     * Created once in onCreate and then only cleared and refilled, never replaced. Every adapter
     * gets this same list, so onItemClick positions index it directly.
     */
    private ArrayList<Object> mCategorieList;
    private ListCategorieAdapter adapterRV;
    private LinearLayout popup, noArticles;
    private int animation_type = 2;
    Toolbar toolbar;
    int ltr = R.drawable.ic_arrow_back;
    int rtl = R.drawable.ic_arrow_back_rtl;
    int arrow;
    // Ads Variables
    public static FrameLayout adContainerView;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    ActionBar actionBar;
    /**
     * Static, so getContext returns the ListCategories instance created most recently.
     */
    public static Context mContext;
    public static Context getContext() { return mContext; }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        /* Check language direction left to right or right to left in settings */
        arrow = ltr;
        // The layout direction is forced before setContentView, and the mirrored arrow is chosen
        // for the up button.
        if (SettingsClasse.supportRTL) {
            forceRTLIfSupported();
            // action bar back button
            arrow = rtl;
        }
        setContentView(R.layout.activity_categories_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        // The title comes from the launching intent's title extra.
        setTitle(getIntent().getStringExtra("title"));
        //Init ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Bannerad Display

        BannerBos();

        //initialization

        mDBHelper = new DataBaseHelper(this);

        // Setup Recycle view
        RVItems = findViewById(R.id.listViewtest);
        RVItems.setHasFixedSize(true);
        RVItems.setLayoutManager(new LinearLayoutManager(this));
        // Check exists database
        File database = getApplicationContext().getDatabasePath("db.sqlite");
        // When db.sqlite is missing, the helper is opened and closed, then copyDatabase writes the
        // asset over the file. A false return ends onCreate here, before the list is built.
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
        mCategorieList = new ArrayList<>();
        // The full category list loads at start; the search listener narrows it later.
        adapterCategories();
    }

    /**
     * Assigns this class's own static adContainerView, which is separate from the field of the
     * same name in ListArticles.
     */
    public void BannerBos() {
        adContainerView = findViewById(R.id.ad_view_container);
        admob1.admobBannerCall(this,adContainerView);
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
    @Override
    public void onBackPressed()
    {
        // Unlike ListArticles, back here uses the default handling.
        super.onBackPressed();
    }
    private void forceRTLIfSupported() {
        // Changing layout direction of all views to Right To Left
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
    /**
     * Hides noArticles without checking the count, so an empty table shows an empty list rather
     * than the notice. Called at start and by refresh.
     */
    public void adapterCategories() {
        noArticles.setVisibility(View.GONE);
        mCategorieList.clear();
        mCategorieList.addAll(mDBHelper.getListCategories());
        adapterRV = new ListCategorieAdapter(this, mCategorieList, animation_type);
        adapterRV.setClickListener(this);
        RVItems.setAdapter(adapterRV);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only Categorie rows respond to taps. ListArticles reads id_cat, treating 0 as all
        // articles, and shows the name as its title.
        if (mCategorieList.get(position) instanceof Categorie) {
            Categorie item = (Categorie) mCategorieList.get(position);
            Intent I = new Intent(ListCategories.this, ListArticles.class);
            I.putExtra("id_cat", item.getId());
            // Concatenating with an empty string sends the string "null" when the name is null.
            I.putExtra("title", "" + item.getName());
            startActivity(I);
        }
    }

    /**
     * Called on every search text change. An empty result shows noArticles and drops the previous
     * rows, as none is left to open.
     */
    public void adapterCategoriesFilterByName(String categorieName) {
        mCategorieList.clear();
        // The text comes as typed, including the empty string SearchView sends when the query is
        // cleared.
        mCategorieList.addAll(mDBHelper.getListCategoriesFilterByTitle(categorieName));
        if (mCategorieList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListCategorieAdapter(this, mCategorieList, animation_type);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        } else {
            noArticles.setVisibility(View.VISIBLE);
            RVItems.setAdapter(null);
        }
    }
    /**
     * Streams the db.sqlite asset in 1024-byte chunks over the helper's database path, with the
     * helper closed before writing. It returns true on success and false after printing any
     * exception.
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        EditText searchPlate = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchPlate.setTextColor(Color.WHITE);
        searchPlate.setHintTextColor(Color.WHITE);
        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchIcon.setImageResource(R.drawable.ic_clear);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Only the hint differs from the search setup in ListArticles.
        searchView.setQueryHint(getResources().getString(R.string.searchCategorie));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change in the text queries the database again and rebuilds the adapter.
                adapterCategoriesFilterByName(newText);
                return false;
            }
        });
        return true;
    }


    /**
     * Registered in a field initializer, so the launcher exists before the activity starts.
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
        // Refresh reloads every category, and about and favourites open through menuLauncher. An
        // unknown id shows a toast, then falls back to super.
        switch (itemId) {
            case R.id.action_search:
                return true;
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_refresh:
                adapterCategories();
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
