/*
 * Hosts a two-tab pager of music sources and builds it only once the app may read external
 * storage, asking for that permission at runtime. onCreateView binds the views, creates a
 * MusicPresenter and hands control to MusicFragmentPermissionsDispatcher. The dispatcher calls
 * initializeView straight away if access is granted; otherwise it shows a rationale or the system
 * prompt first, and calls the annotated dialog methods if access is refused. The presenter holds
 * the selected tab, which is read when the pager is built and written on every page change. One
 * Bluetooth result, the too-many-lamps warning, opens a dialog.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.presentation.adapter.MusicViewPagerAdapter;
import com.welvaria.holi.presentation.presenter.MusicPresenter;
import com.welvaria.holi.presentation.ui.fragment.OnHoliActivityMessageTransferred;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MusicFragment extends Fragment implements OnHoliActivityMessageTransferred {
    private MusicPresenter presenter;

    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.pager) ViewPager viewPager;

    public interface OnBackPressListener {
        boolean onBackPressed();
    }

    public static MusicFragment newInstance() {
        Bundle args = new Bundle();

        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_tab_layout, container, false);
        ButterKnife.bind(this, view);

        // The presenter must exist before the permission check, because initializeView may run
        // inside that check and reads the current tab.
        presenter = new MusicPresenter(SmartLampApplication.getInstance().getBluetoothRepository(), SmartLampApplication.getInstance().getContentRepository(), SmartLampApplication.getInstance().getMusicComponent(), SmartLampApplication.getInstance().getSpotifyMusicComponent());

        // If permission is already granted, initializeView runs here before onCreateView returns;
        // otherwise it runs later from onRequestPermissionsResult, or not at all if access is
        // refused.
        MusicFragmentPermissionsDispatcher.initializeViewWithPermissionCheck(this);

        return view;
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void initializeView(){
        MusicViewPagerAdapter adapter = new MusicViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs 0 and 1 are used without a null check, so the pager adapter must supply at least
        // two pages. The icons are set after setupWithViewPager because that call rebuilds the
        // tabs.
        tabLayout.getTabAt(0).setIcon(R.drawable.music_itunes_picto_phone);
        tabLayout.getTabAt(1).setIcon(R.drawable.music_logo_spotify_phone);
        // Reopens the tab held by the presenter; selecting the tab also moves the pager.
        tabLayout.getTabAt(presenter.getCurrentTab()).select();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, by swipe or tab tap, is stored in the presenter, and
                // initializeView reads it on the next build.
                presenter.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResultReceived(BluetoothCommandResult result) {
        switch (result.getType()) {
            case TOO_MANY_LAMPS_PAIRED:
                // The dialog is posted with runOnUiThread. Any exception, including one from a
                // null activity after detach, is printed and otherwise ignored.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new MaterialDialog.Builder(getActivity())
                              .title(R.string.dialog_title_too_many_lamps)
                              .content(R.string.dialog_text_too_many_lamps)
                              .positiveText(R.string.dialog_positive_ok)
                              .onPositive(new MaterialDialog.SingleButtonCallback() {
                                  @Override
                                  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                      // The OK button opens the system Bluetooth settings screen.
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
            default:
                break;
        }
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForReadStorage(final PermissionRequest request) {
        new MaterialDialog.Builder(getActivity())
          .title(R.string.dialog_title_permission_needed)
          .content(R.string.dialog_text_show_rationale_read)
          .positiveText(R.string.dialog_positive_allow)
          .negativeText(R.string.dialog_negative_decline)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  request.proceed();
              }
          })
          .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  request.cancel();
              }
          })
          .build().show();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showDeniedForReadStorage() {
        new MaterialDialog.Builder(getActivity())
          .title(R.string.dialog_title_show_denied_read)
          .content(R.string.dialog_text_show_denied_read)
          .build().show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showNeverAskForReadStorage() {
        new MaterialDialog.Builder(getActivity())
          .title(R.string.dialog_title_show_never_ask_read)
          .content(R.string.dialog_text_show_never_ask_read)
          .build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result must be forwarded, or a granted permission would never lead to
        // initializeView.
        MusicFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
