/*
 * A RelativeLayout that stops its parent from intercepting move events while a recording flag set
 * by setRecording is true, so a drag over it stays with its children. The block is lifted on up or
 * cancel whatever the flag, and every event still goes through the normal RelativeLayout dispatch.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 提交按钮的RelativeLayout
 */

public class TuCaoBtnLayout extends RelativeLayout
{
	private boolean recording = false;

	public TuCaoBtnLayout(Context context)
	{
		super(context);
	}

	public TuCaoBtnLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TuCaoBtnLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// 录音中滑动时禁止父容器拦截触摸事件，抬起或取消时恢复
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			if (recording)
			{
				// requestDisallowInterceptTouchEvent passes up through every ancestor, so no
				// enclosing scroll container can take over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
		{
			// Releasing regardless of the flag means a flag cleared in the middle of a gesture
			// cannot leave the parents blocked.
			getParent().requestDisallowInterceptTouchEvent(false);
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The flag is read on the next move event; setting it does not change the parents'
	 * interception state by itself.
	 */
	public void setRecording(boolean recording)
	{
		this.recording = recording;
	}

}
