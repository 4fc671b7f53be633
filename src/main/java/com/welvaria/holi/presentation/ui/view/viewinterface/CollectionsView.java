/*
 * Callback contract a screen implements to show a list of ambiance collections or, instead, a
 * placeholder.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

import com.welvaria.holi.data.entity.collection.AmbianceCollection;

import java.util.List;

public interface CollectionsView {
    public void displayItems(List<AmbianceCollection> collections);
    public void displayPlaceHolder();
}
