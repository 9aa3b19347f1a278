/*
 * Builds a title bar by inflating the topbar layout into this LinearLayout and configuring it from
 * the topBar styleable. The styleable sets the title text, the visibility of the back, image and
 * text buttons, and a background given either as a resource or as a colour string. When enabled,
 * the back button calls onBackPressed on the hosting Activity. Once a listener is set, the right
 * image button reports clicks through OnClickTopBarListener. The child views used by the setters
 * and getters are looked up only when attributes are supplied, so those methods need a bar
 * inflated from XML.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.StringUtils;

/**
 * TopBar
 */
public class TopBar extends LinearLayout
{

	/*标题栏*/
	RelativeLayout view;
	/**
	 * The field is read at click time, so the handler installed in setOnClickTopBarListener always
	 * calls the latest listener.
	 */
	private OnClickTopBarListener	mOnClickTopBarListener;
	private LinearLayout            backBtn;
	private ImageView               rightBtn;
	private TextView                rightTextBtn;
	private TextView                titleTv;

	public interface OnClickTopBarListener
	{
		void onClickTopBar(int action);
	}


	/*初始化*/
	@SuppressLint("NewApi")
	public TopBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// In the layout editor nothing is inflated, so the preview shows an empty bar; the other
		// constructors do the same.
		if (isInEditMode())
		{
			return;
		}
		init(attrs);

	}

	public TopBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (isInEditMode())
		{
			return;
		}
		init(attrs);
	}

	public TopBar(Context context)
	{
		super(context);
		if (isInEditMode())
		{
			return;
		}
		init(null);
	}

	@SuppressLint("Recycle")
	private void init(AttributeSet attrs)
	{
		// The layout is inflated without a parent, configured, and only then added as this bar's
		// single child at the end of init().
		view = (RelativeLayout) View.inflate(getContext(), R.layout.topbar, null);
		if (attrs != null)
		{			//取属性值
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.topBar);
			String titleText = a.getString(R.styleable.topBar_titleText);
			titleTv = (TextView) view.findViewById(R.id.title);
			titleTv.setText(titleText);
			boolean backBtnVis = a.getBoolean(R.styleable.topBar_backBtnVis, false);
			backBtn = (LinearLayout) view.findViewById(R.id.back);
			// Hidden buttons use INVISIBLE rather than GONE, so they keep their space in the
			// layout.
			backBtn.setVisibility(backBtnVis ? View.VISIBLE : View.INVISIBLE);
			if (backBtnVis)
			{
				backBtn.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Only an Activity context can go back; with any other context the tap
						// does nothing, and exceptions from onBackPressed are printed and
						// swallowed.
						if (TopBar.this.getContext() instanceof Activity)
						{
							Activity activity = (Activity) TopBar.this.getContext();
							try
							{
								activity.onBackPressed();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				});
			}

			boolean rightBtnVis = a.getBoolean(R.styleable.topBar_rightBtnVis, false);
			rightBtn = (ImageView) view.findViewById(R.id.rightBtn);
			rightBtn.setVisibility(rightBtnVis ? View.VISIBLE : View.INVISIBLE);

			boolean rightTextBtnVis = a.getBoolean(R.styleable.topBar_rightTextBtnVis, false);
			rightTextBtn = (TextView) view.findViewById(R.id.rightTextBtn);
			rightTextBtn.setVisibility(rightTextBtnVis ? View.VISIBLE : View.INVISIBLE);


			int backgroundID = a.getResourceId(R.styleable.topBar_backGround, 0);
			// A reference to a drawable or colour resource yields a positive id and is applied as
			// a background resource.
			if (backgroundID > 0)
			{
				view.setBackgroundResource(backgroundID);
			}
			//如果是颜色字符串，再解析颜色
			String backgroundColor = a.getString(R.styleable.topBar_backGround);
			// When backGround is a literal such as #FF0000 rather than a reference, getResourceId
			// returns 0 and the string is parsed instead. Color.parseColor throws
			// IllegalArgumentException on a malformed string.
			if (backgroundID == 0 && backgroundColor != null && !backgroundColor.equals(""))
			{
				view.setBackgroundColor(Color.parseColor(backgroundColor));
			}

			a.recycle();
		}
		this.addView(view);
	}

	public void setTitleText(String titleText)
	{
		titleTv.setText(titleText);
	}

	public String getTitleText()
	{
		// The text is trimmed, so surrounding spaces in the displayed title are not returned.
		return titleTv.getText().toString().trim();
	}

	public LinearLayout getBackBtn()
	{
		return backBtn;
	}

	public void setRightBtnBg(int resId)
	{
		rightBtn.setImageResource(resId);
	}

	public void setRightTextBtnText(String text)
	{
		// Text that StringUtils.isEmpty reports as empty hides the button with GONE. Any other
		// text makes it visible, overriding the rightTextBtnVis attribute.
		rightTextBtn.setVisibility(StringUtils.isEmpty(text) ? GONE : VISIBLE);
		rightTextBtn.setText(text);
	}

	public void setRightTextBtnTextColor(int color)
	{
		rightTextBtn.setTextColor(color);
	}

	public TextView getRightTextView()
	{
		return rightTextBtn;
	}

	public void setOnClickTopBarListener(OnClickTopBarListener l)
	{
		mOnClickTopBarListener = l;
		// Each call installs a new click handler on the right image button, and the action code it
		// passes is 1.
		rightBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mOnClickTopBarListener != null)
				{
					mOnClickTopBarListener.onClickTopBar(1);
				}
			}
		});
	}

}
