/*
 * Shows AmbianceCollection rows, each holding ambiances, and keeps at most one ambiance selected
 * across all of them. Holders are bound with the click listener and the deleting flag, and
 * setDeleting rebinds every row to switch mode. deselectAll first clears the selection flags in
 * the data and sets the chosen one. It then tells each created holder, through
 * OnViewHolderSelected, what to keep highlighted. The listener reports a selection with both
 * positions and a removal with the ambiance position only.
 */
package com.welvaria.holi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.presentation.ui.view.viewholder.CollectionsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsViewHolder> {

    private final Context context;
    private List<AmbianceCollection> collections;
    private final CollectionsAdapter.OnAmbianceClickedListener onAmbianceClickedListener;
    /**
     * Holds the holders as OnViewHolderSelected; adding a CollectionsViewHolder here compiles only
     * because that class implements the interface.
     */
    private List<OnViewHolderSelected> selecteds;
    /**
     * When true, rows bind in deleting mode; only setDeleting changes it, and it rebinds all rows.
     */
    private boolean isDeleting;

    public CollectionsAdapter(Context context, OnAmbianceClickedListener onAmbianceClickedListener) {
        this.onAmbianceClickedListener = onAmbianceClickedListener;
        this.context = context;
        this.collections = new ArrayList<>();
        this.isDeleting = false;
        this.selecteds = new ArrayList<>();
    }

    public void setDeleting(boolean isDeleting) {
        this.isDeleting = isDeleting;
        notifyDataSetChanged();
    }

    @Override
    public CollectionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_collections_item, parent, false);
        CollectionsViewHolder collectionsViewHolder = new CollectionsViewHolder(view, context);
        // Every holder ever created is kept; deselectAll matches each with the row it shows.
        selecteds.add(collectionsViewHolder);
        return collectionsViewHolder;
    }

    @Override
    public void onBindViewHolder(CollectionsViewHolder holder, int position) {
        holder.bind(collections.get(position), onAmbianceClickedListener, isDeleting);
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    public void setItems(List<AmbianceCollection> items) {
        this.collections.clear();
        this.collections.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(AmbianceCollection item) {
        this.collections.add(item);
        // Announces only the new last position, so existing rows are not rebound; with 3
        // collections, the new one is at 2.
        notifyItemInserted(this.collections.size() - 1);
    }

    /**
     * Passing -1 for either position clears every selection. Otherwise both indexes must be in
     * range for the collection list and for that collection's ambiances, or get throws.
     */
    public void deselectAll(int positionCollection, int positionAmbiance) {

        for (AmbianceCollection collection : this.collections) {
            for (Ambiance amb : collection.getAllAmbiances()) {
                amb.setSelected(false);
            }
        }

        if (positionAmbiance != -1 && positionCollection != -1) {
            this.collections
                    .get(positionCollection)
                    .getAllAmbiances()
                    .get(positionAmbiance)
                    .setSelected(true);
        }

        // The holder showing row positionCollection keeps positionAmbiance selected; every
        // other holder drops all selections.
        for (int i = 0; i < this.selecteds.size(); i++) {
            // The cast is needed because the list holds the interface type. A holder whose
            // getAdapterPosition is -1, meaning it has no current row, matches a
            // positionCollection of -1 and gets deselectAllBut(-1) instead of deselectAll.
            if (((RecyclerView.ViewHolder) selecteds.get(i)).getAdapterPosition() != positionCollection) {
                selecteds.get(i).deselectAll();
            } else {
                selecteds.get(i).deselectAllBut(positionAmbiance);
            }
        }
    }

    /**
     * Passed unchanged to each holder in onBindViewHolder.
     */
    public interface OnAmbianceClickedListener {
        void onAmbianceSelected(Ambiance ambiance, int positionCollection, int positionAmbiance);
        void onAmbianceRemoved(Ambiance ambiance, int positionAmbiance);
    }
}
