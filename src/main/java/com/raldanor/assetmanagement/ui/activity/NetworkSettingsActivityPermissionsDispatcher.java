/*
 * Runs NetworkSettingsActivity.showInfo only once READ_PHONE_STATE is granted. showInfoWithCheck
 * calls it at once if the permission is held; otherwise it requests the permission under code 1.
 * onRequestPermissionsResult handles that answer when the activity passes it on.
 */
package com.raldanor.assetmanagement.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NetworkSettingsActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWINFO = 1;

  private static final String[] PERMISSION_SHOWINFO = new String[] {"android.permission.READ_PHONE_STATE"};

  private NetworkSettingsActivityPermissionsDispatcher() {
  }

  static void showInfoWithCheck(NetworkSettingsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWINFO)) {
      target.showInfo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWINFO, REQUEST_SHOWINFO);
    }
  }

  /**
   * When the permission is denied and no rationale should be shown, which happens after "don't ask
   * again" or when policy forbids asking, the permission button is shown. Otherwise the app
   * closes. Other request codes are ignored.
   */
  static void onRequestPermissionsResult(NetworkSettingsActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWINFO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showInfo();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINFO)) {
            target.showPermissionButton();
          } else {
            target.closeApp();
          }
        }
        break;
      default:
        break;
    }
  }
}
