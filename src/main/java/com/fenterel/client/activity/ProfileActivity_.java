package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.CircleImageView;
import com.fenterel.client.widget.ImmTopBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ProfileActivity that sets its layout, binds its view fields and click handlers, then runs
 * its after-views step (what AndroidAnnotations' processor makes for an @EActivity).
 */
public final class ProfileActivity_
    extends ProfileActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.profile);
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
        photo = ((CircleImageView) hasViews.findViewById(R.id.photo));
        nickNameTv = ((TextView) hasViews.findViewById(R.id.nickNameTv));
        genderTv = ((TextView) hasViews.findViewById(R.id.genderTv));
        cityTv = ((TextView) hasViews.findViewById(R.id.cityTv));
        bindSinaNameTv = ((TextView) hasViews.findViewById(R.id.bindSinaNameTv));
        bindWexinNameTv = ((TextView) hasViews.findViewById(R.id.bindWexinNameTv));
        sinaIcon = ((ImageView) hasViews.findViewById(R.id.sinaIcon));
        sinaLayout = ((RelativeLayout) hasViews.findViewById(R.id.sinaLayout));
        sinaLine = hasViews.findViewById(R.id.sinaLine);
        wexinIcon = ((ImageView) hasViews.findViewById(R.id.wexinIcon));
        wexinLayout = ((RelativeLayout) hasViews.findViewById(R.id.wexinLayout));
        wexinLine = hasViews.findViewById(R.id.wexinLine);
        {
            View view = hasViews.findViewById(R.id.photoLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.photoLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.nickNameLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.nickNameLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.genderLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.genderLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cityLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.cityLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.sinaLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.sinaLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.wexinLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.wexinLayout();
                    }

                }
                );
            }
        }
        afterViews();
    }

}
