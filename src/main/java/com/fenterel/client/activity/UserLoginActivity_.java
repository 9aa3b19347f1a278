/*
 * Activity subclass that binds UserLoginActivity's view fields and click handlers to its layout.
 * onCreate installs this instance's notifier while super.onCreate runs, then sets the layout. Each
 * setContentView overload fires the notifier, whose onViewChanged looks up the views by id,
 * attaches listeners that call the parent's handler methods, and finally calls afterViews. Fields
 * are therefore bound only after a content view is set.
 */
package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoginActivity_ extends UserLoginActivity implements HasViews,
        OnViewChangedListener {

    /**
     * This per-instance notifier is registered with this activity in init_ and fired by each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ attaches to it, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so the bindings and afterViews run after
        // super.onCreate has completed.
        setContentView(R.layout.user_login_activity);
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
        // Below SDK 5, a first back key press (repeat count 0) is routed to onBackPressed, and the
        // key is still passed to super.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        picture_code_layout = ((LinearLayout) hasViews.findViewById(R.id.picture_code_layout));
        back_layout = ((LinearLayout) hasViews.findViewById(R.id.back_layout));
        picture_code_et = ((EditText) hasViews.findViewById(R.id.picture_code_et));
        loginBtn = ((Button) hasViews.findViewById(R.id.loginBtn));
        phoneEt = ((EditText) hasViews.findViewById(R.id.phoneEt));
        getCodeBtn = ((Button) hasViews.findViewById(R.id.getCodeBtn));
        picture_code_line_view = hasViews.findViewById(R.id.picture_code_line_view);
        deleteIcon = ((ImageView) hasViews.findViewById(R.id.deleteIcon));
        codeEt = ((EditText) hasViews.findViewById(R.id.codeEt));
        messageCodeTips = ((TextView) hasViews.findViewById(R.id.messageCodeTips));
        picture_code_img = ((ImageView) hasViews.findViewById(R.id.picture_code_img));
        // Each listener is attached only if its view exists in the layout.
        if (picture_code_img != null) {
            picture_code_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginActivity_.this.pictureCodeImgClick();
                }
            });
        }
        if (back_layout != null) {
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginActivity_.this.back();
                }
            });
        }
        if (getCodeBtn != null) {
            // getCodeBtn, wxLoginBtn and loginBtn use OnSingleClickListener, while the image and
            // back layout use plain click listeners.
            getCodeBtn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    UserLoginActivity_.this.getCodeBtn();
                }
            });
        }
        // wxLoginBtn has no field; it is looked up only to attach its listener.
        View view = hasViews.findViewById(R.id.wxLoginBtn);
        if (view != null) {
            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    UserLoginActivity_.this.wxLoginBtn();
                }
            });
        }
        if (loginBtn != null) {
            loginBtn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    UserLoginActivity_.this.loginBtn();
                }
            });
        }
        // Called last so afterViews sees every field and listener in place.
        afterViews();
    }
}
