/*
 * Builds the article screen from the starting intent and keeps its favorite flag in step with the
 * database. Every tap flips the local flag, writes it through setFavorite and redraws the button
 * label, so the label and the stored value change together.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.TellaRen.ComputerSecurityTextbook.database.DataBaseHelper;

/**
 * Shows an article from the extras "id", "title" and "detail", with a button that adds it to the
 * favorites or removes it. "favorite" true marks it as one.
 */
public class DetailArtikel extends AppCompatActivity {
    private DataBaseHelper mDBHelper;
    private Button favoriteButton;
    private int id;
    private boolean favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_artikel);
        Intent I = getIntent();
        id = I.getIntExtra("id", 0);
        ((TextView) findViewById(R.id.title)).setText(I.getStringExtra("title"));
        ((TextView) findViewById(R.id.detail)).setText(I.getStringExtra("detail"));
        mDBHelper = new DataBaseHelper(this);
        // A true extra short-circuits the database lookup. Otherwise the flag comes from the
        // articles table, so an article opened from a plain list still shows as a favorite if it
        // is one.
        favorite = I.getBooleanExtra("favorite", false) || mDBHelper.isFavorite(id);
        favoriteButton = findViewById(R.id.favorite);
        showFavorite();
        favoriteButton.setOnClickListener(v -> {
            favorite = !favorite;
            mDBHelper.setFavorite(id, favorite);
            showFavorite();
        });
    }

    private void showFavorite() {
        favoriteButton.setText(favorite ? R.string.removeFavorite : R.string.addFavorite);
    }
}
