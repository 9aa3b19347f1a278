/*
 * Receives the checked permission array, then hears onGranted or onDenied once checking ends.
 */
package com.fenterel.permission;

public abstract class OnGrantCallback {

    private String[] permissions;

    public final void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public abstract void onGranted();

    public abstract void onDenied();
}
