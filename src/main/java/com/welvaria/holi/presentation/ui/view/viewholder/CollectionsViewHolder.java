/*
 * Row that shows one ambiance collection. bind clears the horizontal container and inflates one
 * child per ambiance in list order, setting its selection marker, thumbnail, title and click
 * behaviour. In editable mode, clicks on removable ambiances report a removal; otherwise clicks
 * mark the ambiance selected and report the selection. The OnViewHolderSelected methods toggle
 * markers by child index, which matches the ambiance's list index because the children are rebuilt
 * in that order on every bind.
 */
package com.welvaria.holi.presentation.ui.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.AmbianceCollectionCategory;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.presentation.adapter.CollectionsAdapter;
import com.welvaria.holi.presentation.adapter.OnViewHolderSelected;

import java.util.List;

/**
 * The {@link RecyclerView.ViewHolder} used to display an ambiance collection and its ambiances
 */

public class CollectionsViewHolder extends RecyclerView.ViewHolder implements OnViewHolderSelected {

    private final View view;
    private final Context context;
    /**
     * Kept in a field so that the click listeners read the list from the latest bind at click
     * time.
     */
    private List<Ambiance> ambianceList;
    private AmbianceCollection collection;
    @BindView(R.id.fragment_collections_title)
    TextView collectionTitle;
    @BindView(R.id.fragment_collections_smarteffect_scrollview)
    LinearLayout smartEffectLinear;

    public CollectionsViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.view = view;
        ButterKnife.bind(this, view);
    }

    public void bind(final AmbianceCollection collection, final CollectionsAdapter.OnAmbianceClickedListener listener, boolean editable) {
        // Clears the children of the previous bind; without this step a reused row would stack new
        // ambiances after the old ones, and child indexes would no longer match list indexes.
        smartEffectLinear.removeAllViews();
        this.collection = collection;
        collectionTitle.setText(collection.getTitle());
        ambianceList = collection.getAllAmbiances();
        for (int i = 0; i < ambianceList.size(); i++) {
            final View ambianceView = LayoutInflater.from(context).inflate(R.layout.fragment_collections_ambiance_item, smartEffectLinear, false);
            ambianceView.findViewById(R.id.fragment_collection_list_item_selected).setVisibility(ambianceList.get(i).isSelected() ? View.VISIBLE : View.GONE);
            // Remove markers show only in editable mode, only for custom collections, and never
            // for the ambiance with id 701. The same test gates the remove click below.
            if (editable && collection.getCollectionType() == AmbianceCollectionCategory.CUSTOM && ambianceList.get(i).getId() != 701) {
                ambianceView.findViewById(R.id.fragment_collection_list_item_remove).setVisibility(View.VISIBLE);
            }

            ImageView ambianceImageView = (ImageView) ambianceView.findViewById(R.id.fragment_collection_list_item_thumbnail);
            if (ambianceList.get(i).getImageBitmap() != null) {
                ambianceImageView.setImageBitmap(ambianceList.get(i).getImageBitmap());
            } else {
                // With no bitmap, the drawable is looked up by name: a thumbnail of "forest"
                // resolves to the drawable "forest_phone" in this app's package, and an unknown
                // name gives id 0.
                ambianceImageView.setImageResource(context.getResources().getIdentifier(ambianceList.get(i).getThumbnail() + "_phone", "drawable", context.getPackageName()));
            }

            ((TextView) ambianceView.findViewById(R.id.fragment_collection_list_item_title)).setText(ambianceList.get(i).getTitle());

            // In editable mode, rows that fail the removal test get no click listener at all.
            if (editable) {
                if (collection.getCollectionType() == AmbianceCollectionCategory.CUSTOM && ambianceList.get(i).getId() != 701) {
                    // The loop index is copied into a final variable for the listener.
                    // getAdapterPosition is read at click time, so the report carries the row's
                    // current position.
                    final int finalIndex = i;
                    ambianceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAmbianceRemoved(ambianceList.get(finalIndex), getAdapterPosition());
                            }
                        }
                    });
                }
            } else {
                final int finalIndex = i;
                ambianceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The ambiance with id 701 is reported but never marked selected.
                            // select shows only this marker and leaves the other markers as they
                            // are.
                            if (ambianceList.get(finalIndex).getId() != 701) {
                                ambianceList.get(finalIndex).setSelected(true);
                                select(finalIndex);
                            }

                            listener.onAmbianceSelected(ambianceList.get(finalIndex), getAdapterPosition(), finalIndex);
                        }

                    }
                });
            }
            smartEffectLinear.addView(ambianceView);
        }
    }

    /**
     * Shows the marker of the child at position and hides every other marker; a position outside
     * the child range hides them all.
     */
    @Override
    public void deselectAllBut(int position) {
        for (int i = 0; i < smartEffectLinear.getChildCount(); i++) {
            if (i != position) {
                smartEffectLinear.getChildAt(i).findViewById(R.id.fragment_collection_list_item_selected).setVisibility(View.GONE);
            } else {
                smartEffectLinear.getChildAt(i).findViewById(R.id.fragment_collection_list_item_selected).setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void select(int position) {
        smartEffectLinear.getChildAt(position).findViewById(R.id.fragment_collection_list_item_selected).setVisibility(View.VISIBLE);
    }

    @Override
    public void deselectAll() {
        for (int i = 0; i < smartEffectLinear.getChildCount(); i++) {
            smartEffectLinear.getChildAt(i).findViewById(R.id.fragment_collection_list_item_selected).setVisibility(View.GONE);
        }
    }
}
