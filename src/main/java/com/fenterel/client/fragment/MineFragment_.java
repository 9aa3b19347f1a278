/*
 * Binds the views of the mine screen to MineFragment's fields and routes their clicks to its
 * handler methods. onCreate briefly installs this instance's own notifier so that init_ registers
 * the fragment with it, then restores the previous one. onCreateView keeps the root view in
 * contentView_, and onViewCreated fires the notifier, which calls onViewChanged. onViewChanged
 * looks up each view through findViewById, which searches only contentView_, attaches the click
 * listeners and finally calls afterViews. Lookups therefore find views only between onCreateView
 * and onDestroyView.
 */
package com.fenterel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.MineHeaderView;
import com.fenterel.client.widget.MineTopBar;
import com.fenterel.client.widget.observablescrollview.PullRefreshObservableScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_ extends MineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered while it is installed during
     * onCreate, this fragment included; onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and
     * findViewById then returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current so it can be put back later;
        // init_ must run while ours is installed so that the registration lands in
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made after onCreate out of this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only this fragment's root view, so any lookup made while no view exists yields
        // null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; mine_fragment_new is inflated only
        // when super returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; the container only supplies layout parameters.
            contentView_ = inflater.inflate(R.layout.mine_fragment_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes findViewById return null once the view hierarchy is gone,
        // instead of returning views from a destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; the notifier then calls onViewChanged with this
        // fragment as the source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type; an id missing from the layout leaves the field
        // null, while a view of another class throws ClassCastException.
        useCouponTextView = ((TextView) hasViews.findViewById(R.id.useCouponTextView));
        userCityLabelTv = ((TextView) hasViews.findViewById(R.id.userCityLabelTv));
        memberCenter = ((RelativeLayout) hasViews.findViewById(R.id.memberCenter));
        userInfoLayout = ((RelativeLayout) hasViews.findViewById(R.id.userInfoLayout));
        bindLine = hasViews.findViewById(R.id.bindLine);
        bindPhoneArrow = ((ImageView) hasViews.findViewById(R.id.bindPhoneArrow));
        userNameTv = ((TextView) hasViews.findViewById(R.id.userNameTv));
        bindPhone = ((RelativeLayout) hasViews.findViewById(R.id.bindPhone));
        mineHeaderView = ((MineHeaderView) hasViews.findViewById(R.id.mineHeaderView));
        memberCenterDesc = ((TextView) hasViews.findViewById(R.id.memberCenterDesc));
        loginBtn = ((Button) hasViews.findViewById(R.id.loginBtn));
        scrollView = ((PullRefreshObservableScrollView) hasViews.findViewById(R.id.scrollView));
        myOrderCreditLayout = ((LinearLayout) hasViews.findViewById(R.id.myOrderCreditLayout));
        userInfo = ((RelativeLayout) hasViews.findViewById(R.id.userInfo));
        loginLayout = ((RelativeLayout) hasViews.findViewById(R.id.loginLayout));
        bindPhoneText = ((TextView) hasViews.findViewById(R.id.bindPhoneText));
        orderRedHint = ((ImageView) hasViews.findViewById(R.id.orderRedHint));
        userPhoto = ((ImageView) hasViews.findViewById(R.id.userPhoto));
        changePhoneText = ((TextView) hasViews.findViewById(R.id.changePhoneText));
        topBar = ((MineTopBar) hasViews.findViewById(R.id.topBar));
        inviteFriendContent = ((TextView) hasViews.findViewById(R.id.inviteFriendContent));
        userCityTv = ((TextView) hasViews.findViewById(R.id.userCityTv));
        // Every listener is guarded by a null check; userPhoto takes a plain View.OnClickListener,
        // whereas the other views take OnSingleClickListener, which dispatches to onSingleClick.
        if (userPhoto!= null) {
            userPhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.userPhoto();
                }
            });
        }
        {
            // Views that have no field are looked up inside a local block only so that their click
            // handler can be attached.
            View view = hasViews.findViewById(R.id.tralvelLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.tralvelLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.inviteFriend);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.inviteFriend();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.recommendLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.recommendLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.couponLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.couponLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.myOrderLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.myOrderLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.interestShop);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.interestShop();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.creditLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.creditLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tuCao);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.tuCao();
                    }

                }
                );
            }
        }
        // bindPhone, loginBtn and memberCenter reuse the fields bound above instead of looking the
        // view up a second time.
        if (bindPhone!= null) {
            bindPhone.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    MineFragment_.this.bindPhone();
                }

            }
            );
        }
        if (loginBtn!= null) {
            loginBtn.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    MineFragment_.this.loginBtn();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.setting);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        MineFragment_.this.setting();
                    }

                }
                );
            }
        }
        if (memberCenter!= null) {
            memberCenter.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    MineFragment_.this.memberCenter();
                }

            }
            );
        }
        // Called last, so afterViews sees every field bound and every listener set.
        afterViews();
    }

}
