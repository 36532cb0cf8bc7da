/*
 * Caches child views by id in a SparseArray, so a view that is found is looked up with
 * findViewById only once per holder. getTextView, getImageView and setText all go through getView.
 */
package net.ralroren.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder that looks its child views up by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * The view type is the adapter's; RecyclerView keeps it (getItemViewType).
     */
    public RecyclerViewHolder(Context context, View itemView, int viewType) {
        this(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // An id that is not found stores null, so it is searched for again on the next call.
            views.put(id, view);
        }
        // Unchecked cast: asking for the wrong type fails with a ClassCastException where the
        // caller uses the result, not here.
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public void setText(int id, String text) {
        getTextView(id).setText(text);
    }
}
