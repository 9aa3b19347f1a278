package com.fenterel.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ReviewResponse;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview.XListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of RemarkActivity that sets its layout, binds its view fields, runs its after-views step,
 * runs getRemarks on the background executor and posts the two @UiThread methods to the main thread
 * (what AndroidAnnotations' processor makes for an @EActivity).
 */
public final class RemarkActivity_
    extends RemarkActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_remark);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topBar = ((ImmTopBar) hasViews.findViewById(R.id.topBar));
        listView = ((XListView) hasViews.findViewById(R.id.listView));
        afterView();
    }

    @Override
    void requestFinished() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RemarkActivity_.super.requestFinished();
            }

        });
    }

    @Override
    void showRemark(final ReviewResponse res) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RemarkActivity_.super.showRemark(res);
            }

        });
    }

    @Override
    void getRemarks(final boolean showLoading) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RemarkActivity", 0, "") {

            @Override
            public void execute() {
                try {
                    RemarkActivity_.super.getRemarks(showLoading);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
