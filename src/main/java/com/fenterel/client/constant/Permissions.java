package com.fenterel.client.constant;

import android.Manifest;

/**
 * The runtime permission groups the app asks for, as shown on the permission settings screens.
 */
public class Permissions {

    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
}
