/*
 * Runs a fragment's addPhoto only when both external storage read and write permissions are held.
 * Otherwise it asks for them under request code 0, and the matching result reruns addPhoto if the
 * grants verify.
 */
package com.raldanor.assetmanagement.ui.fragments;

import permissions.dispatcher.PermissionUtils;

final class WorkOrderPhotosFragmentPermissionsDispatcher {
  private static final int REQUEST_ADDPHOTO = 0;

  private static final String[] PERMISSION_ADDPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private WorkOrderPhotosFragmentPermissionsDispatcher() {
  }

  static void addPhotoWithCheck(WorkOrderPhotosFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ADDPHOTO)) {
      target.addPhoto();
    } else {
      // The request is made by the fragment itself, so the result comes back to the fragment under
      // code 0.
      target.requestPermissions(PERMISSION_ADDPHOTO, REQUEST_ADDPHOTO);
    }
  }

  static void onRequestPermissionsResult(WorkOrderPhotosFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ADDPHOTO:
      // If the grants do not verify, nothing else happens. Unknown request codes are ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.addPhoto();
      }
      break;
      default:
      break;
    }
  }
}
