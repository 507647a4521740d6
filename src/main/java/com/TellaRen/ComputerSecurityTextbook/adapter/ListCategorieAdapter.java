/*
 * Reuses ListArticleAdapter's inflation, binding and tap handling and changes only textOf, which
 * casts each item to Categorie. The list must therefore hold only categories, or binding throws
 * ClassCastException.
 */
package com.TellaRen.ComputerSecurityTextbook.adapter;

import android.content.Context;

import com.TellaRen.ComputerSecurityTextbook.module.Categorie;

import java.util.ArrayList;

/**
 * The article list's rows and clicks, showing each category's name.
 */
public class ListCategorieAdapter extends ListArticleAdapter {
    public ListCategorieAdapter(Context context, ArrayList<Object> data, int animationType) {
        super(context, data, animationType);
    }

    @Override
    protected String textOf(Object item) {
        return ((Categorie) item).getName();
    }
}
