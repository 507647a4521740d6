/*
 * ArrayAdapter over the given articles, with item_row for each row. getView lets the base class
 * inflate or recycle the row, then replaces its text with the article's title.
 */
package com.TellaRen.ComputerSecurityTextbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.TellaRen.ComputerSecurityTextbook.R;
import com.TellaRen.ComputerSecurityTextbook.module.ItemListview;

import java.util.List;

/**
 * ListView adapter showing each favorite article's title.
 */
public class ListFavoriteArticleAdapter extends ArrayAdapter<ItemListview> {
    public ListFavoriteArticleAdapter(Context context, List<ItemListview> items, int animationType) {
        super(context, R.layout.item_row, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // An ArrayAdapter given no TextView id needs the row layout's root to be a TextView, and
        // this cast relies on the same thing.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTitle());
        return row;
    }
}
