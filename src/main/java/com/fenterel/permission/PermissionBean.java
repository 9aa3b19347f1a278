package com.fenterel.permission;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class PermissionBean implements Serializable {
    private String permission;
    private String explains;
    private boolean granted;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
