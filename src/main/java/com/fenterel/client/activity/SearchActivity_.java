package com.fenterel.client.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.HotSearchBean;
import com.fenterel.client.bean2.SearchSmartBean;
import com.fenterel.client.widget.SimpleFlowViewTopic;
import com.fenterel.client.widget.mwflowlayout.MFlowLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SearchActivity that sets its layout, binds its view fields and click handlers, then runs
 * its after-views step (what AndroidAnnotations' processor makes for an @EActivity).
 */
public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.search_activity);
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
        searchEt = ((EditText) hasViews.findViewById(R.id.searchEt));
        clearBtn = ((ImageView) hasViews.findViewById(R.id.clearBtn));
        iv_delete_history_search = ((ImageView) hasViews.findViewById(R.id.iv_delete_history_search));
        topicFlowView = ((SimpleFlowViewTopic) hasViews.findViewById(R.id.topicFlowView));
        layout_history_search = ((LinearLayout) hasViews.findViewById(R.id.layout_history_search));
        layout_hot_recommend_search = ((LinearLayout) hasViews.findViewById(R.id.layout_hot_recommend_search));
        layout_hot_search = ((LinearLayout) hasViews.findViewById(R.id.layout_hot_search));
        btn_advance_search = ((Button) hasViews.findViewById(R.id.btn_advance_search));
        mflowlayout_history_search = ((MFlowLayout<SearchSmartBean>) hasViews.findViewById(R.id.mflowlayout_history_search));
        mflowlayout_hot_search = ((MFlowLayout<HotSearchBean>) hasViews.findViewById(R.id.mflowlayout_hot_search));
        statusBar = hasViews.findViewById(R.id.statusBar);
        smartListView = ((ListView) hasViews.findViewById(R.id.smartListView));
        {
            View view = hasViews.findViewById(R.id.searchIcon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchActivity_.this.searchIcon();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.clearBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchActivity_.this.clearBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cancelBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchActivity_.this.cancelBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.searchEt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchActivity_.this.searchEt();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_delete_history_search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchActivity_.this.iv_delete_history_search();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_advance_search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchActivity_.this.btn_advance_search();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.searchEt);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        SearchActivity_.this.searchEtFocusChange(view, hasFocus);
                    }

                }
                );
            }
        }
        {
            final TextView view = ((TextView) hasViews.findViewById(R.id.searchEt));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        SearchActivity_.this.searchEtBeforeTextChanged(view, s, start, count, after);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SearchActivity_.this.searchEtTextChange();
                    }

                }
                );
            }
        }
        afterViews();
    }

}
