/*
 * Shows the lamp's ambiance collections as a list or a placeholder, and lets the user pick an
 * ambiance, build a custom one in a color picker, adjust it through two seek bars and delete
 * custom ones. The fragment is the view side of CollectionsPresenter: the presenter decides what
 * to show and what to send, and adapter clicks arrive through onAmbianceSelected and
 * onAmbianceRemoved. The current ambiance lives in a field and is mirrored in shared preferences
 * under three keys, so onViewCreated can restore it. Two hide flags are read only by
 * onCreateOptionsMenu, so each change to them is followed by invalidateOptionsMenu to rebuild the
 * menu.
 */
package com.welvaria.holi.presentation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.presentation.adapter.CollectionsAdapter;
import com.welvaria.holi.presentation.presenter.CollectionsPresenter;
import com.welvaria.holi.presentation.ui.activity.DynamicColorPickerActivity;
import com.welvaria.holi.presentation.ui.view.viewinterface.CollectionsView;

import java.util.List;

public class CollectionsFragment extends Fragment implements CollectionsAdapter.OnAmbianceClickedListener, OnHoliActivityMessageTransferred, CollectionsView {

    /**
     * Filled by ButterKnife in onCreateView, so neither view may be touched before that call.
     */
    @BindView(R.id.fragment_collections_recyclerview) RecyclerView ambianceRecyclerView;
    @BindView(R.id.fragment_collections_placeholder) TextView placeHolder;

    /**
     * Seek-bar progress values, reset to 99 and 100 each time the settings dialog opens and sent
     * to the presenter plus one.
     */
    private int color, speed;
    /**
     * Both hide flags start true in onCreateView and only take effect when the options menu is
     * next built.
     */
    private boolean isDeleting, hideDeleteMenu, hideSettingsMenu;

    /**
     * Currently selected ambiance, null until one is restored or chosen; its selected flag is
     * cleared before it is replaced.
     */
    private Ambiance ambiance;

    private CollectionsAdapter collectionsAdapter;

    private CollectionsPresenter collectionsPresenter;

    public static CollectionsFragment newInstance() {
        Bundle args = new Bundle();
        CollectionsFragment fragment = new CollectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before any of them is used, and the presenter is built before the
        // adapter because the adapter copies the presenter's delete mode.
        View rootView = inflater.inflate(R.layout.fragment_collections, container, false);
        ButterKnife.bind(this, rootView);

        // Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        hideSettingsMenu = true;
        hideDeleteMenu = true;
        collectionsPresenter = new CollectionsPresenter(SmartLampApplication.getInstance().getBluetoothRepository(),
                SmartLampApplication.getInstance().getContentRepository(),
                SmartLampApplication.getInstance().getDialogComponent());
        collectionsPresenter.setCollectionsView(this);
        ambianceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        collectionsAdapter = new CollectionsAdapter(getActivity(), this);
        ambianceRecyclerView.setAdapter(collectionsAdapter);
        collectionsAdapter.setDeleting(collectionsPresenter.isDeleting());

        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the last chosen ambiance; with nothing saved the presenter gets "-1" and two
        // empty strings, and when it returns null the settings item stays hidden.
        SharedPreferences prefs = SmartLampApplication.getInstance().getSharedPreferences("Smartlamp-Spotify", Context.MODE_PRIVATE);
        String ambianceId = prefs.getString("ambiance_id", "-1");
        String ambianceTitle = prefs.getString("ambiance_title", "");
        String ambianceThumbnail = prefs.getString("ambiance_thumbnail", "");
        ambiance = collectionsPresenter.getAmbianceFromMemory(ambianceId, ambianceTitle, ambianceThumbnail);
        if (ambiance != null) {
            hideSettingsMenu = false;
        }
        // Asks the presenter to settle the display for the restored ambiance; displayItems and
        // displayPlaceHolder below are the calls it can make back.
        collectionsPresenter.shouldDisplayView(ambiance);

        // The delete item is only revealed when the presenter allows it, it is still hidden and an
        // ambiance was restored; a failure while rebuilding, such as a detached fragment with no
        // activity, is ignored.
        if (collectionsPresenter.shouldDisplayDeleteMenu() && hideDeleteMenu && !hideSettingsMenu) {
            hideDeleteMenu = false;
            try {
                getActivity().invalidateOptionsMenu();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Every item is inflated first and then hidden according to the flags, so the flags must
        // be set before invalidateOptionsMenu triggers this.
        inflater.inflate(R.menu.fragment_collection_menu, menu);
        if (hideSettingsMenu) {
            menu.findItem(R.id.collection_settings).setVisible(false);
        }
        if (hideDeleteMenu) {
            menu.findItem(R.id.collection_remove).setVisible(false);
        } else {
            // The delete icon is tinted accent while delete mode is on and white otherwise;
            // MULTIPLY over the white icon yields the tint color.
            if (collectionsPresenter.isDeleting()) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_white_24dp);
                drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                menu.findItem(R.id.collection_remove).setIcon(null);
                menu.findItem(R.id.collection_remove).setIcon(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_white_24dp);
                drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
                menu.findItem(R.id.collection_remove).setIcon(null);
                menu.findItem(R.id.collection_remove).setIcon(drawable);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items report true; anything else is left to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.collection_settings:
                if (ambiance != null) {
                    // The dialog always starts from these values rather than from the last
                    // positions chosen.
                    this.color = 99;
                    this.speed = 100;
                    MaterialDialog dialog =
                            new MaterialDialog.Builder(getActivity())
                                    .customView(R.layout.fragment_collection_settings, false)
                                    .positiveText(R.string.dialog_positive_ok)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .backgroundColorRes(R.color.colorBackgroundDark).build();
                    View view = dialog.getCustomView();
                    // The custom layout is filled before show, so the dialog appears with the
                    // thumbnail, title and seek-bar positions already set.
                    initializeDialog(view);
                    dialog.show();
                }
                break;
            case R.id.collection_remove:
                // Flips delete mode and retints the clicked item in place, without rebuilding the
                // whole menu.
                collectionsPresenter.setDeleting(!collectionsPresenter.isDeleting());
                if (collectionsPresenter.isDeleting()) {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_white_24dp);
                    drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    item.setIcon(null);
                    item.setIcon(drawable);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_white_24dp);
                    drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
                    item.setIcon(null);
                    item.setIcon(drawable);
                }
                // The adapter gets the new mode so its rows can switch between selecting and
                // removing.
                collectionsAdapter.setDeleting(collectionsPresenter.isDeleting());
                // When the presenter no longer allows deleting, only this item is hidden here; the
                // hide flag keeps its value.
                if (collectionsPresenter.shouldDisplayDeleteMenu()) {
                    hideDeleteMenu = false;
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Requires a non-null ambiance, which the settings case checks before calling; the thumbnail
     * is looked up by name, so a thumbnail "x" loads the drawable "x_phone", and getIdentifier
     * gives 0 if none exists.
     */
    private void initializeDialog(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.fragment_collection_settings_thumbnail);
        imageView.setImageResource(getActivity().getResources().getIdentifier(ambiance.getThumbnail() + "_phone", "drawable", getActivity().getPackageName()));
        TextView textView = (TextView) view.findViewById(R.id.fragment_collection_settings_title);
        textView.setText(ambiance.getTitle());

        final SeekBar brightnessBar = (SeekBar) view.findViewById(R.id.fragment_collection_settings_brightness);
        final SeekBar timerBar = (SeekBar) view.findViewById(R.id.fragment_collection_settings_timer);

        brightnessBar.setProgress(this.color);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only sent on release, so one drag sends one message rather than one per step;
                // both values go out each time, so releasing the brightness bar untouched sends
                // 100 and 101.
                color = seekBar.getProgress();
                collectionsPresenter.sendMessageAmbianceModified(ambiance, color + 1, speed + 1);
            }
        });

        timerBar.setProgress(this.speed);

        timerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same as the other bar: on release the new speed is stored and both values are
                // sent plus one.
                speed = seekBar.getProgress();
                collectionsPresenter.sendMessageAmbianceModified(ambiance, color + 1, speed + 1);
            }
        });
    }

    @Override
    public void onAmbianceSelected(Ambiance ambianceSelected, final int position, final int itemPosition) {
        // Choosing the item with id 701 only opens the color picker with request code 1, matched
        // in onActivityResult; the selection and the menus stay unchanged.
        if (ambianceSelected.getId() == 701) {
            startActivityForResult(new Intent(getActivity(), DynamicColorPickerActivity.class), 1);
        } else {
            if (hideSettingsMenu) {
                hideSettingsMenu = false;
                try {
                    // getActivity() is null once the fragment is detached; the
                    // NullPointerException is caught and the menu rebuild skipped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().invalidateOptionsMenu();
                        }
                    });
                } catch (NullPointerException e) {

                }
            }
            // Clears the old selection flag before the new ambiance takes its place.
            if (this.ambiance != null) {
                this.ambiance.setSelected(false);
            }
            this.ambiance = ambianceSelected;

            SharedPreferences prefs = SmartLampApplication.getInstance().getSharedPreferences("Smartlamp-Spotify", Context.MODE_PRIVATE);
            // Persists the choice under the keys onViewCreated reads back, with the id stored as a
            // string.
            prefs.edit().putString("ambiance_id", String.valueOf(ambianceSelected.getId())).apply();
            prefs.edit().putString("ambiance_title", ambianceSelected.getTitle()).apply();
            prefs.edit().putString("ambiance_thumbnail", ambianceSelected.getThumbnail()).apply();
            // Hands the chosen ambiance to the presenter to send over Bluetooth.
            collectionsPresenter.sendMessageAmbiance(ambianceSelected);

            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter uses both positions to clear every other selected row.
                        collectionsAdapter.deselectAll(position, itemPosition);
                    }
                });
            } catch (NullPointerException e) {

            }
        }
    }

    @Override
    public void onAmbianceRemoved(Ambiance ambiance, int position) {
        // After removal delete mode stays on only while the presenter still allows deleting, so
        // removing the last deletable ambiance turns it off and hides the item.
        collectionsPresenter.removeCustomAmbiance(ambiance);
        hideDeleteMenu = !collectionsPresenter.shouldDisplayDeleteMenu();
        collectionsPresenter.setDeleting(collectionsPresenter.shouldDisplayDeleteMenu());
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The menu is rebuilt and the adapter synced on the UI thread, after both the
                    // flag and the mode have been updated.
                    getActivity().invalidateOptionsMenu();
                    collectionsAdapter.setDeleting(collectionsPresenter.isDeleting());
                }
            });
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the color picker started in onAmbianceSelected.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the new ambiance as JSON in the "result" extra, which Gson
                // turns back into an Ambiance.
                String result = data.getStringExtra("result");
                if (this.ambiance != null) {
                    this.ambiance.setSelected(false);
                }
                this.ambiance = new Gson().fromJson(result, Ambiance.class);
                // The new ambiance is stored as custom and persisted like a normal selection
                // before the list is refreshed.
                collectionsPresenter.addAmbianceToCustom(ambiance);

                SharedPreferences prefs = SmartLampApplication.getInstance().getSharedPreferences("Smartlamp-Spotify", Context.MODE_PRIVATE);
                prefs.edit().putString("ambiance_id", String.valueOf(ambiance.getId())).apply();
                prefs.edit().putString("ambiance_title", ambiance.getTitle()).apply();
                prefs.edit().putString("ambiance_thumbnail", ambiance.getThumbnail()).apply();
                collectionsPresenter.shouldDisplayView(ambiance);
                collectionsAdapter.notifyDataSetChanged();

                // Adding a custom ambiance can make deleting possible, so the delete item is
                // revealed and the menu rebuilt.
                if (collectionsPresenter.shouldDisplayDeleteMenu()) {
                    hideDeleteMenu = false;
                    try {
                        getActivity().invalidateOptionsMenu();
                    } catch (Exception e) {

                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (ambiance != null) {
                    // On cancel the previously current ambiance is sent again.
                    collectionsPresenter.sendMessageAmbiance(ambiance);
                }
            }
        }
    }

    @Override
    public void displayItems(final List<AmbianceCollection> collectionList) {
        // Switches from the placeholder to the list on the UI thread; a NullPointerException from
        // a detached fragment is swallowed.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    placeHolder.setVisibility(View.GONE);
                    ambianceRecyclerView.setVisibility(View.VISIBLE);
                    collectionsAdapter.setItems(collectionList);
                }
            });
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void displayPlaceHolder() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing the placeholder hides both menu items and ends delete mode in
                    // presenter and adapter alike.
                    ambianceRecyclerView.setVisibility(View.GONE);
                    placeHolder.setVisibility(View.VISIBLE);
                    hideDeleteMenu = true;
                    hideSettingsMenu = true;
                    try {
                        getActivity().invalidateOptionsMenu();
                    } catch (NullPointerException e) {

                    }
                    collectionsPresenter.setDeleting(false);
                    collectionsAdapter.setDeleting(collectionsPresenter.isDeleting());
                }
            });
        } catch (NullPointerException e) {

        }
    }

    /**
     * CONNECTED and DISCONNECTED make the presenter reassess the display, CONNECTED may also
     * reveal the delete item, and TOO_MANY_LAMPS_PAIRED shows a dialog; other types do nothing.
     */
    @Override
    public void onResultReceived(BluetoothCommandResult bluetoothCommandResult) {
        switch (bluetoothCommandResult.getType()) {
            case CONNECTED:
                // The presenter is null until onCreateView has run, so results arriving earlier
                // are ignored.
                if (collectionsPresenter != null) {
                    collectionsPresenter.shouldDisplayView(ambiance);
                    if (collectionsPresenter.shouldDisplayDeleteMenu() && hideDeleteMenu) {
                        hideDeleteMenu = false;
                        try {
                            getActivity().invalidateOptionsMenu();
                        } catch (Exception e) {

                        }
                    }
                }
                if (collectionsPresenter != null) {
                    collectionsPresenter.shouldDisplayView(ambiance);
                }
                break;
            case DISCONNECTED:
                if (collectionsPresenter != null) {
                    collectionsPresenter.shouldDisplayView(ambiance);
                }
                break;
            case TOO_MANY_LAMPS_PAIRED:
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is built on the UI thread; its button opens the system
                            // Bluetooth settings screen.
                            new MaterialDialog.Builder(getActivity()).title(R.string.dialog_title_too_many_lamps)
                                    .content(R.string.dialog_text_too_many_lamps)
                                    .positiveText(R.string.dialog_positive_ok)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                        }
                                    })
                                    .autoDismiss(true)
                                    .build().show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
