/*
 * Every query runs through one of two cursors: categories through getListCategoriesFilterByTitle,
 * articles through getItems. The WHERE clause is a fixed string, and every value is bound as an
 * argument. The no-argument versions pass an empty search, which gives the pattern "%%" and so
 * matches every non-null name or title. Favorites live in the favorite column of articles;
 * setFavorite writes it, and isFavorite and the favorites queries read it.
 */
package com.TellaRen.ComputerSecurityTextbook.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.TellaRen.ComputerSecurityTextbook.module.Categorie;
import com.TellaRen.ComputerSecurityTextbook.module.ItemListview;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled database "db.sqlite", which the list screens copy from the assets on first
 * run: tables categories (id, name) and articles (id, title, text, id_cat, favorite). It creates
 * no tables of its own. A search text matches the names or titles that contain it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DBNAME = "db.sqlite";

    public DataBaseHelper(Context context) {
        // Version 1, with empty onCreate and onUpgrade, so the schema is whatever the copied file
        // holds. If no file has been copied yet, SQLite creates an empty database and the queries
        // fail with "no such table".
        super(context, DBNAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Categorie> getListCategories() {
        return getListCategoriesFilterByTitle("");
    }

    public List<Categorie> getListCategoriesFilterByTitle(String name) {
        List<Categorie> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, name FROM categories WHERE name LIKE ? ORDER BY id", new String[]{"%" + name + "%"})) {
            while (cursor.moveToNext()) {
                list.add(new Categorie(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return list;
    }

    public List<ItemListview> getListItem() {
        return getListItemFilterByTitle("");
    }

    public List<ItemListview> getListItemFilterByIdCat(int idCat) {
        return getListItemFilterByTitleAndCategorie("", idCat);
    }

    public List<ItemListview> getListItemFilterByTitle(String title) {
        // SQLite's LIKE ignores case for ASCII, so "tls" finds "Secure Channels with TLS". A % or
        // _ in the search acts as a wildcard.
        return getItems("title LIKE ?", "%" + title + "%");
    }

    public List<ItemListview> getListItemFilterByTitleAndCategorie(String title, int idCat) {
        return getItems("title LIKE ? AND id_cat = ?", "%" + title + "%", String.valueOf(idCat));
    }

    public List<ItemListview> getFavoritesItemsList() {
        return getFavoritesItemsListFilterByTitle("");
    }

    public List<ItemListview> getFavoritesItemsListFilterByTitle(String title) {
        return getItems("title LIKE ? AND favorite = 1", "%" + title + "%");
    }

    public boolean isFavorite(int id) {
        // Reuses the article query only as an existence check; an unknown id gives an empty list,
        // and so false.
        return !getItems("id = ? AND favorite = 1", String.valueOf(id)).isEmpty();
    }

    public void setFavorite(int id, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite ? 1 : 0);
        // Updates only the row with this id; an unknown id changes nothing and raises no error.
        // The value is stored in the database file, so lists read later see it.
        getWritableDatabase().update("articles", values, "id = ?", new String[]{String.valueOf(id)});
    }

    private List<ItemListview> getItems(String where, String... args) {
        List<ItemListview> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, title, text FROM articles WHERE " + where + " ORDER BY id", args)) {
            while (cursor.moveToNext()) {
                list.add(new ItemListview(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}
