/*
 * Builds the settings screen on top of SetActivity. During onCreate it makes its own
 * OnViewChangedNotifier current, registers itself and then calls setContentView, whose override
 * fires onViewChanged. That callback binds the superclass view fields, attaches click handlers
 * that call the matching superclass methods, and finally calls AfterViews. Cache work is split
 * across threads: calculateCacheSize and clearCache run the superclass bodies through
 * BackgroundExecutor. showCacheSize and showClearResult post the superclass bodies to a
 * main-looper Handler, so their UI updates happen on the main thread whichever thread calls them.
 */
package com.fenterel.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.ImmTopBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetActivity_
    extends SetActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers this activity while it is the current notifier, so
     * notifyViewChanged on it reaches onViewChanged below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper rather than the calling thread's looper, so posts made from
     * BackgroundExecutor threads still run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that listeners registered from init_ and during
        // super.onCreate attach to it; the previous notifier is put back once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore; the override below notifies onViewChangedNotifier_ directly, so
        // this call triggers onViewChanged and then AfterViews at the end of onCreate.
        setContentView(R.layout.activity_set);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Plain delegation that gives HasViews the lookup onViewChanged relies on.
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies, so setting content again rebinds all fields and
        // handlers and runs AfterViews once more.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed only exists from API level 5, so on older platforms the first,
        // non-repeated back press is routed to it by hand; the event still goes to super.onKeyDown
        // afterwards.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews) {
        // findViewById yields null for ids missing from the current layout, and these fields are
        // assigned without a check; a view of another class throws ClassCastException at the cast.
        cacheSizeTv = ((TextView) hasViews.findViewById(R.id.cacheSizeTv));
        topBar = ((ImmTopBar) hasViews.findViewById(R.id.topBar));
        logoutBtn = ((Button) hasViews.findViewById(R.id.logoutBtn));
        clearCacheLayout = ((LinearLayout) hasViews.findViewById(R.id.clearCacheLayout));
        {
            // help, about, opinion and share are looked up only to attach handlers and are not
            // kept in fields; a missing view simply gets no handler.
            View view = hasViews.findViewById(R.id.help);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    public void onSingleClick(View view) {
                        SetActivity_.this.help();
                    }

                }
                );
            }
        }
        // Reuses the field bound above instead of looking the view up again.
        if (clearCacheLayout!= null) {
            clearCacheLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    SetActivity_.this.clearCacheLayout();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.about);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    public void onSingleClick(View view) {
                        SetActivity_.this.about();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.opinion);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    public void onSingleClick(View view) {
                        SetActivity_.this.opinion();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.share);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    public void onSingleClick(View view) {
                        SetActivity_.this.share();
                    }

                }
                );
            }
        }
        if (logoutBtn!= null) {
            logoutBtn.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    SetActivity_.this.logoutBtn();
                }

            }
            );
        }
        // Runs last, so every field and handler above is already in place when the superclass
        // setup uses them.
        AfterViews();
    }

    @Override
    public void showClearResult(final boolean delete) {
        // post always queues the call, so even when invoked on the main thread the superclass body
        // runs later, after this method has returned.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetActivity_.super.showClearResult(delete);
            }

        }
        );
    }

    @Override
    public void showCacheSize(final String cacheSize) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetActivity_.super.showCacheSize(cacheSize);
            }

        }
        );
    }

    @Override
    public void calculateCacheSize() {
        // Runs the superclass body on a BackgroundExecutor thread with zero delay, so the caller
        // returns at once; UI updates from it can go through showCacheSize, which posts back to
        // the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            /**
             * A function wrapping {@link com.fenterel.client.activity.SetActivity#calculateCacheSize()}
             * @see {@link com.fenterel.client.activity.SetActivity#calculateCacheSize()}
             */
            public void execute() {
                try {
                    SetActivity_.super.calculateCacheSize();
                } catch (Throwable e) {
                    // Any Throwable from the background body goes to the default uncaught
                    // exception handler along with the worker thread, instead of staying inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void clearCache() {
        // Same pattern as calculateCacheSize, but the task carries the id "SetActivity", which
        // BackgroundExecutor.cancelAll can use to cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SetActivity", 0, "") {


            /**
             * A function wrapping {@link com.fenterel.client.activity.SetActivity#clearCache()}
             * @see {@link com.fenterel.client.activity.SetActivity#clearCache()}
             */
            public void execute() {
                try {
                    SetActivity_.super.clearCache();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
