/*
 * Tracks live activities in creation order through Application lifecycle callbacks, so pages can
 * be named and the app can return to a named one. A created activity is pushed as a Page named by
 * its hash code until setPageName renames it, and a destroyed activity is removed. backToActivity
 * finishes every activity pushed after the named page, leaving that page on top.
 */
package cn.raldelor.hybrid.core.protocol;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Stack;

/**
 * 页面管理
 */
final class PageManager {
    /**
     * The bottom holds the oldest activity. Iterating getPages runs oldest to newest because Stack
     * keeps insertion order.
     */
    private Stack<Page> stack = new Stack<>();

    public PageManager(Application application) {
        application.registerActivityLifecycleCallbacks(callbacksAdapter);
    }

    /**
     * Only the first match is renamed; an untracked activity changes nothing.
     */
    public void setPageName(Activity activity, String pageName) {
        for (Page page : getPages()) {
            if (page.activity == activity) {
                page.name = pageName;
                break;
            }
        }
    }

    /**
     * Example: with pages A, B, C, D, backToActivity("B") finishes C and D and returns true. The
     * finished pages leave the stack only later, in onActivityDestroyed. An unknown name returns
     * false, with duplicate names the oldest match wins, and pages already finishing are skipped.
     */
    public boolean backToActivity(String activityName) {
        boolean handled = false;
        Page page = findPageByName(activityName);
        if (page != null) {
            boolean startClear = false;
            for (Page temp : getPages()) {
                if (temp != null) {
                    if (temp.equals(page)) {
                        startClear = true;
                    } else {
                        if (startClear) {
                            if (!temp.activity.isFinishing()) {
                                temp.activity.finish();
                            }
                        }
                    }
                }
            }
            handled = startClear;
        }
        return handled;
    }

    private Application.ActivityLifecycleCallbacks callbacksAdapter = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // 以 hashCode 作为页面的默认名称
            String activityName = String.valueOf(activity.hashCode());
            Page p = new Page(activityName, activity);
            addActivity(p);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // findPageByActivity gives null for an untracked activity, and removePage ignores
            // null.
            Page p = findPageByActivity(activity);
            removePage(p);
        }


    };


    private void addActivity(Page page) {
        stack.push(page);
    }

    private void removePage(Page page) {
        if (page != null && stack.contains(page)) {
            stack.remove(page);
        }
    }

    /**
     * Returns a snapshot array, so callers can loop while lifecycle callbacks add or remove pages.
     */
    private Page[] getPages() {
        synchronized (stack) {
            Page[] list = new Page[stack.size()];
            return stack.toArray(list);
        }
    }

    private Page findPageByActivity(Activity activity) {
        for (Page page : getPages()) {
            if (page != null && page.activity == activity) {
                return page;
            }
        }
        return null;
    }

    private Page findPageByName(String activityName) {
        for (Page page : getPages()) {
            if (page != null && TextUtils.equals(page.name, activityName)) {
                return page;
            }
        }
        return null;
    }


    class Page {
        public String name;
        public Activity activity;

        public Page(String name, Activity activity) {
            this.name = name;
            this.activity = activity;
        }

        /**
         * Equality and hash depend only on the activity, so two Pages for one activity match
         * whatever their names; stack.contains and remove rely on this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Page page = (Page) o;
            return activity != null ? activity.equals(page.activity) : page.activity == null;
        }

        @Override
        public int hashCode() {
            return activity != null ? activity.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Page{" +
                    "name='" + name + '\'' +
                    ", activity=" + (activity != null ? activity.getClass().getName() : null) +
                    '}';
        }
    }
}
