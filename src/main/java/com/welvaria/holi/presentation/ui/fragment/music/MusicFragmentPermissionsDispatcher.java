/*
 * Runs MusicFragment.initializeView only once READ_EXTERNAL_STORAGE is granted, and routes
 * refusals to the fragment's rationale, denied and never-ask dialogs. A check starts in
 * initializeViewWithPermissionCheck; a system prompt, if one is made, ends in
 * onRequestPermissionsResult, matched by the request code.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MusicFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_INITIALIZEVIEW = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_INITIALIZEVIEW = 0;

  private MusicFragmentPermissionsDispatcher() {
  }

  static void initializeViewWithPermissionCheck(MusicFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITIALIZEVIEW)) {
      target.initializeView();
    } else {
      // If the user has refused before, the rationale comes first, with a request object that lets
      // the dialog continue or stop.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITIALIZEVIEW)) {
        target.showRationaleForReadStorage(new MusicFragmentInitializeViewPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_INITIALIZEVIEW, REQUEST_INITIALIZEVIEW);
      }
    }
  }

  static void onRequestPermissionsResult(MusicFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITIALIZEVIEW:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initializeView();
      } else {
        // After a refusal, the absence of a rationale means the user chose never to be asked
        // again, so that case gets its own dialog.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITIALIZEVIEW)) {
          target.showNeverAskForReadStorage();
        } else {
          target.showDeniedForReadStorage();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class MusicFragmentInitializeViewPermissionRequest implements PermissionRequest {
    /**
     * The pending request holds the fragment weakly, so an open rationale dialog does not keep a
     * destroyed fragment alive; once the fragment is collected, proceed and cancel do nothing.
     */
    private final WeakReference<MusicFragment> weakTarget;

    private MusicFragmentInitializeViewPermissionRequest(MusicFragment target) {
      this.weakTarget = new WeakReference<MusicFragment>(target);
    }

    @Override
    public void proceed() {
      MusicFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_INITIALIZEVIEW, REQUEST_INITIALIZEVIEW);
    }

    @Override
    public void cancel() {
      MusicFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForReadStorage();
    }
  }
}
