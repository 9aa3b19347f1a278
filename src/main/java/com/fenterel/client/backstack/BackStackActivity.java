/*
 * Base activity that registers itself with ActivityManager: in the created list from onCreate to
 * onDestroy, and in the visible list from onResume to onPause. It also records whether it is
 * resumed and ignores back presses at any other time.
 */
package com.fenterel.client.backstack;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenterel.client.rest.restview.RestActivity;

public class BackStackActivity extends RestActivity {

    private boolean isResumed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Added before super.onCreate, so the activity is already tracked while the rest of
        // onCreate runs.
        ActivityManager.addActivity(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        isResumed = true;
        ActivityManager.addVisiableActivity(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        ActivityManager.removeVisiableActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Back presses that arrive while the activity is not resumed are dropped.
        if(isResumed) {
            super.onBackPressed();
        }
    }
}
