package com.fenterel.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview2.zview.ZListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MessageActivity that sets its layout, binds its view fields and click handlers, then runs
 * its after-views step (what AndroidAnnotations' processor makes for an @EActivity).
 */
public final class MessageActivity_
    extends MessageActivity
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
        setContentView(R.layout.activity_message);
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
        listView = ((ZListView) hasViews.findViewById(R.id.listView));
        topBar = ((ImmTopBar) hasViews.findViewById(R.id.topBar));
        emptyView = ((EmptyView) hasViews.findViewById(R.id.emptyView));
        non_login_view = ((LinearLayout) hasViews.findViewById(R.id.non_login_view));
        loginTv = ((TextView) hasViews.findViewById(R.id.loginTv));
        {
            View view = hasViews.findViewById(R.id.loginTv);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MessageActivity_.this.loginTv();
                    }

                }
                );
            }
        }
        afterViews();
    }

    @Override
    public void complete() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MessageActivity_.super.complete();
            }

        }
        );
    }

}
