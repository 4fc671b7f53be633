/*
 * Connects SpotifyMusicFragment to its inflated layout: the constructor finds each required view
 * by id, casts it into the fragment's matching field, and attaches click listeners that call the
 * fragment's handler methods. Views that have only a click handler are kept as fields here so that
 * unbind can detach their listeners later. unbind clears the fragment's view fields and those
 * listeners, and it can succeed only once per binding.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class SpotifyMusicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SpotifyMusicFragment target;

  /**
   * Kept only so unbind can remove their click listeners; four of them are the same views the
   * fragment's fields point to.
   */
  private View connectButtonView;
  private View returnButtonView;
  private View logOutButtonView;
  private View searchBarView;
  private View playlistsView;
  private View albumsView;
  private View songSearchView;

  @UiThread
  public SpotifyMusicFragment_ViewBinding(final SpotifyMusicFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and the library uses it in the error raised
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.spotify_connect, "field 'connect_button' and method 'connectButton'");
    target.connect_button = Utils.castView(view, R.id.spotify_connect, "field 'connect_button'", Button.class);
    connectButtonView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.connectButton();
      }
    });
    // Looks up the view and casts it to the field's type in one call, for views that need no click
    // handler.
    target.choiceMenuLayout = Utils.findRequiredViewAsType(source, R.id.fragment_spotify_choice_list_layout, "field 'choiceMenuLayout'", RelativeLayout.class);
    target.musicListLayout = Utils.findRequiredViewAsType(source, R.id.fragment_spotify_list_layout, "field 'musicListLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_spotify_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_spotify_return_button, "field 'returnButton' and method 'onReturn'");
    target.returnButton = Utils.castView(view, R.id.fragment_spotify_return_button, "field 'returnButton'", ImageView.class);
    returnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_spotify_logout, "field 'logOutButton' and method 'logOut'");
    target.logOutButton = Utils.castView(view, R.id.fragment_spotify_logout, "field 'logOutButton'", ImageView.class);
    logOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logOut();
      }
    });
    // A tap on the search bar goes to onSearchBarClicked, while typed text uses the query listener
    // set in onCreateView.
    view = Utils.findRequiredView(source, R.id.fragment_spotify_searchBar, "field 'searchBar' and method 'onSearchBarClicked'");
    target.searchBar = Utils.castView(view, R.id.fragment_spotify_searchBar, "field 'searchBar'", SearchView.class);
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchBarClicked();
      }
    });
    target.categoryLabel = Utils.findRequiredViewAsType(source, R.id.fragment_spotify_category_label, "field 'categoryLabel'", TextView.class);
    // The choice menu entries bind a method only, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.fragment_spotify_choice_list_playlist, "method 'launchPlaylists'");
    playlistsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.launchPlaylists();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_spotify_choice_list_albums, "method 'albumListClicked'");
    albumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.albumListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_spotify_choice_list_search, "method 'searchClicked'");
    songSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotifyMusicFragment target = this.target;
    // A second unbind throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure later in this method still leaves the
    // binding marked as cleared.
    this.target = null;

    // Nulling the fragment's fields keeps the fragment from holding on to views of a destroyed
    // layout.
    target.connect_button = null;
    target.choiceMenuLayout = null;
    target.musicListLayout = null;
    target.recyclerView = null;
    target.returnButton = null;
    target.logOutButton = null;
    target.searchBar = null;
    target.categoryLabel = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    connectButtonView.setOnClickListener(null);
    connectButtonView = null;
    returnButtonView.setOnClickListener(null);
    returnButtonView = null;
    logOutButtonView.setOnClickListener(null);
    logOutButtonView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    playlistsView.setOnClickListener(null);
    playlistsView = null;
    albumsView.setOnClickListener(null);
    albumsView = null;
    songSearchView.setOnClickListener(null);
    songSearchView = null;
  }
}
