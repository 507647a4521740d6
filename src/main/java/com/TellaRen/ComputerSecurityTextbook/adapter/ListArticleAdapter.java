/*
 * RecyclerView adapter over a caller-owned list of plain objects. onCreateViewHolder inflates
 * item_row, and onBindViewHolder asks textOf for each row's text. Each ViewHolder forwards taps to
 * the single registered ItemClickListener. A subclass changes only textOf to show another item
 * type, as ListCategorieAdapter does for categories.
 */
package com.TellaRen.ComputerSecurityTextbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TellaRen.ComputerSecurityTextbook.R;
import com.TellaRen.ComputerSecurityTextbook.module.ItemListview;

import java.util.ArrayList;

/**
 * Shows each article's title in a row; a tap goes to the click listener with the row's position.
 */
public class ListArticleAdapter extends RecyclerView.Adapter<ListArticleAdapter.ViewHolder> {
    /**
     * This is the caller's own list, not a copy; after changing it, the caller must notify the
     * adapter before the rows update.
     */
    private final ArrayList<Object> mData;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public ListArticleAdapter(Context context, ArrayList<Object> data, int animationType) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // The text a row shows
    protected String textOf(Object item) {
        // Throws ClassCastException unless every item is an ItemListview; a subclass overrides
        // this for its own item type.
        return ((ItemListview) item).getTitle();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(textOf(mData.get(position)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // The whole row is the tap target, with this holder as its listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before setClickListener do nothing. getAdapterPosition is the row's current
            // place; it is NO_POSITION, -1, if the row was removed and the layout has not caught
            // up.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
