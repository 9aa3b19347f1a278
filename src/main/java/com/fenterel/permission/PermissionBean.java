package com.fenterel.permission;

import android.os.Parcel;
import android.os.Parcelable;

/** Bean of the older API, with the fields its callers read and write; passed between screens as a Parcelable. */
public class PermissionBean implements Parcelable {
    private String permission;
    private String explains;
    private boolean granted;

    public PermissionBean(Parcel in) {
        permission = in.readString();
        explains = in.readString();
        granted = in.readByte() != 0;
    }

    public static final Creator<PermissionBean> CREATOR = new Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel in) {
            return new PermissionBean(in);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeString(explains);
        dest.writeByte((byte) (granted ? 1 : 0));
    }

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
