/*
 * Shows one mall's shops: after the views are bound, afterViews reads the mall name and id from
 * the launching intent, puts the name in the top bar and launches ShopSearchResultFragment into
 * contentLayout with the mall id.
 */
package com.fenterel.client.activity;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.fragment.ShopSearchResultFragment;
import com.fenterel.client.widget.ImmTopBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 商圈Activity
 *
 */
@EActivity(R.layout.activity_shopmall)
public class ShopMallActivity extends BaseActivity{

	@ViewById ImmTopBar topbar;

    private String mMallName;
    private String mMallId;
    @AfterViews
    void afterViews(){
    	// A missing extra leaves its field null, and that null is passed on to setTitle or to the
    	// fragment launch.
    	if(getIntent() != null){
    	    mMallName = getIntent().getStringExtra("mallName");
            mMallId = getIntent().getStringExtra("mallId");
    	}
    	topbar.setTitle(mMallName);
        ShopSearchResultFragment.launch(this,R.id.contentLayout,null,mMallId);
    }
}
