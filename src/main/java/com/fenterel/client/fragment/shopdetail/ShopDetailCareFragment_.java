package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.recyclerview.HorizontalRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ShopDetailCareFragment that inflates its layout, binds its view fields and click handlers, then
 * runs its after-views step (what AndroidAnnotations' processor makes for an @EFragment).
 */
public final class ShopDetailCareFragment_
    extends ShopDetailCareFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.shopdetail_care_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        careLayout = ((LinearLayout) hasViews.findViewById(R.id.careLayout));
        commentLayout = ((LinearLayout) hasViews.findViewById(R.id.commentLayout));
        shopdetail_care_recycler = ((HorizontalRecyclerView) hasViews.findViewById(R.id.shopdetail_care_recycler));
        {
            View view = hasViews.findViewById(R.id.writeComment);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailCareFragment_.this.writeComment();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.commentLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailCareFragment_.this.commentLayout();
                    }

                }
                );
            }
        }
    }

}
