/*
 * Checks each requested permission, collecting those not yet granted and, among them, those the
 * system says need a rationale. When nothing is missing, onGranted fires at once and no fragment
 * is involved. Otherwise any rationale list is reported first, then a headless ResultFragment is
 * attached and asks the system for the missing permissions only. That fragment receives the
 * answer, removes itself, and calls exactly one of onGranted or onDenied.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for the permissions that are not granted yet and reports the answer. The answer
 * arrives in a headless fragment, so the activity needs no onRequestPermissionsResult.
 */
public class PermissionHelper {
    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            // The rationale list is a subset of missing, so an already granted permission never
            // reaches onShouldShowRationale.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(permission);
                }
            }
        }
        // An empty permissions array also takes this path and gets an immediate onGranted.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // The rationale is only reported, not waited for. The request below still runs in the same
        // call, so the listener cannot hold it back.
        if (!rationale.isEmpty()) {
            listener.onShouldShowRationale(rationale);
        }
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        // commitNow attaches the fragment synchronously. Fragment.requestPermissions needs the
        // fragment attached to its host, and a plain commit would defer that attachment.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        // Only the missing permissions are sent. For example, if CAMERA is granted and LOCATION is
        // not, only LOCATION is asked for. Request code 1 is fixed, and the result handler never
        // checks it.
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class ResultFragment extends Fragment {
        private PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself before reporting, with a deferred commit, so each
            // request leaves no fragment behind. The listener calls below run before the removal
            // takes effect.
            getFragmentManager().beginTransaction().remove(this).commit();
            List<String> denied = new ArrayList<>();
            // grantResults is read index by index alongside permissions. For example, [A granted,
            // B denied] gives onDenied([B]).
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
        }
    }
}
