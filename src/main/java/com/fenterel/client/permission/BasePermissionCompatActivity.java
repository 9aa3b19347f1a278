package com.fenterel.client.permission;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities (under RestActivity and BaseActivity).
 */
public abstract class BasePermissionCompatActivity extends AppCompatActivity {
}
