/*
 * Pull-to-refresh header whose inflated content starts at height 0 and is grown or shrunk through
 * setVisibleHeight. Bottom gravity keeps the revealed part anchored to the lower edge while the
 * height changes. setState starts the frame animation on the first loading image if it is not
 * running and stores the new state. The second loading image is kept invisible.
 */
package com.fenterel.modelview.pullview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterel.R;

/**
 * 下拉头部回弹的布局
 */
@Deprecated
public class XHeaderView extends LinearLayout {
	private LinearLayout mContainer;
	private ImageView loading_1;
	private ImageView loading_2;
	private AnimationDrawable animationDrawable;
	private boolean mIsFirst;
	//当前状态
	private int mState = 0;


	public XHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Inflating with a null root means the zero-height params passed to addView are the ones
		// that apply.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vw_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		loading_1 = (ImageView) findViewById(R.id.loadingProgress_1);
		loading_2 = (ImageView) findViewById(R.id.loadingProgress_2);
		loading_1.setVisibility(View.VISIBLE);
		loading_2.setVisibility(View.INVISIBLE);
		loading_1.setImageResource(R.drawable.refresh_loading);
		// The cast requires refresh_loading to be an animation-list drawable, or a
		// ClassCastException is thrown here.
		animationDrawable = (AnimationDrawable) loading_1.getDrawable();

	}

	public void setState(int state) {

		if (state == mState && mIsFirst) {
			mIsFirst = true;
			return;
		}

		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}

		mState = state;

	}

	public void setVisibleHeight(int height) {
		scroll(height);
		// scroll receives the raw value before clamping; negative heights become 0, e.g. -15
		// collapses the header fully.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	/**
	 * Returns the laid-out height, which can lag behind the value set in setVisibleHeight until
	 * the next layout pass.
	 */
	public int getVisibleHeight() {
		return mContainer.getHeight();
	}

	private void scroll(int i) {
	}
}
