/*
 * Wires LocalMusicFragment's annotated fields and click handlers to views in the inflated layout,
 * and undoes that wiring in unbind. The constructor looks up each required view, stores it in the
 * fragment field of the matching type, and attaches debounced click listeners that forward to
 * onReturn, onSearchBarClicked, launchAllSongs and launchAlbums. The clicked views are also kept
 * in this object, so unbind can detach their listeners after nulling the fragment's fields.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class LocalMusicFragment_ViewBinding implements Unbinder {
  private LocalMusicFragment target;

  private View view2131689746;

  private View view2131689748;

  private View view2131689757;

  private View view2131689754;

  @UiThread
  public LocalMusicFragment_ViewBinding(final LocalMusicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in its message.
    target.choiceMenuLayout = Utils.findRequiredViewAsType(source, R.id.fragment_music_choice_list, "field 'choiceMenuLayout'", RelativeLayout.class);
    target.musicListLayout = Utils.findRequiredViewAsType(source, R.id.fragment_music_list, "field 'musicListLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_music_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The return button is both a field and a click target, so it is found once and then cast, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_music_return_button, "field 'returnButton' and method 'onReturn'");
    target.returnButton = Utils.castView(view, R.id.fragment_music_return_button, "field 'returnButton'", ImageView.class);
    view2131689746 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_music_searchBar, "field 'searchBar' and method 'onSearchBarClicked'");
    target.searchBar = Utils.castView(view, R.id.fragment_music_searchBar, "field 'searchBar'", SearchView.class);
    view2131689748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBarClicked();
      }
    });
    target.categoryLabel = Utils.findRequiredViewAsType(source, R.id.fragment_music_category_label, "field 'categoryLabel'", TextView.class);
    // These two menu entries have a click handler but no field, so this object is the only holder
    // of their views.
    view = Utils.findRequiredView(source, R.id.fragment_music_choice_list_all, "method 'launchAllSongs'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchAllSongs();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_music_choice_list_albums, "method 'launchAlbums'");
    view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchAlbums();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceMenuLayout = null;
    target.musicListLayout = null;
    target.recyclerView = null;
    target.returnButton = null;
    target.searchBar = null;
    target.categoryLabel = null;

    // Removing the listeners cuts the link from each view back to the fragment through its
    // anonymous listener.
    view2131689746.setOnClickListener(null);
    view2131689746 = null;
    view2131689748.setOnClickListener(null);
    view2131689748 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
  }
}
