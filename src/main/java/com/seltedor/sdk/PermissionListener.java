/*
 * These are PermissionHelper's callbacks: all granted, the refused permissions, and the
 * permissions needing a rationale.
 */
package com.seltedor.sdk;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);

    void onShouldShowRationale(List<String> permissionsToRationale);
}
