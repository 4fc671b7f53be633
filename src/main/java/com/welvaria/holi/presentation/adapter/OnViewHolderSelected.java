/*
 * Selection commands a list row's holder accepts, addressed by item position.
 */
package com.welvaria.holi.presentation.adapter;

public interface OnViewHolderSelected {
    void select(int position);
    void deselectAll();
    void deselectAllBut(int position);
}
