package com.fenterel.client.util;

/**
 * Activity lifecycle callbacks that do nothing; subclasses override the ones they need.
 */
public class ActivityLifecycleCallbacksAdapter extends org.jraf.android.util.activitylifecyclecallbackscompat.ActivityLifecycleCallbacksAdapter {
}
