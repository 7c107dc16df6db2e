/*
 * Callback pair for reporting whether a requested permission was granted or denied.
 */
package com.symevel.ikz.utils;

public interface PermissionListener {
    void permissionDenied();

    void permissionGranted();
}
