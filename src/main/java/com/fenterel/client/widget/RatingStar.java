/*
 * Draws a row of rating stars from three drawables, a count and a gap read from XML attributes,
 * and fills the stars according to the current grade. onMeasure sizes the view to fit all the
 * stars. performDraw splits the laid-out width evenly among them, so a wider view stretches each
 * star. setGrade redraws only when the value changes.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenterel.client.R;

public class RatingStar extends View {
	/**
	 * The default until setGrade is called.
	 */
	private float grade = 3.5f;
	private Drawable fullStar;
	private Drawable halfStar;
	private Drawable emptyStar;
	private int starFactSize;// 星星的实际大小
	private int gap;// 星星之间的空隙
	private int total;

	public RatingStar(Context context) {
		// Reads no attributes, so the drawables stay null and total stays 0, and nothing is drawn.
		super(context);
	}

	public RatingStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public RatingStar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RatingStar);
			fullStar = a.getDrawable(R.styleable.RatingStar_rsFullStar);
			halfStar = a.getDrawable(R.styleable.RatingStar_rsHalfStar);
			emptyStar = a.getDrawable(R.styleable.RatingStar_rsEmptyStar);

			// An rsStarSize of 0 or less falls back to the full star's minimum width.
			int defaultSize = a.getDimensionPixelSize(R.styleable.RatingStar_rsStarSize, 0);
			if (defaultSize > 0) {
				this.starFactSize = defaultSize;
			} else {
				if (null != fullStar) {
					starFactSize = fullStar.getMinimumWidth();
				}
			}
			total = a.getInt(R.styleable.RatingStar_rsTotal, 0);
			gap = a.getDimensionPixelSize(R.styleable.RatingStar_rsGap, 0);
			a.recycle();
		}
	}

	/**
	 * 设置评分
	 */
	public void setGrade(float grade) {
		if (this.grade != grade) {
			this.grade = grade;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModewidth = MeasureSpec.getMode(widthMeasureSpec);
		int specModeheight = MeasureSpec.getMode(heightMeasureSpec);
		int specSizewidth = MeasureSpec.getSize(widthMeasureSpec);
		int specSizeheight = MeasureSpec.getSize(heightMeasureSpec);
		// Example: a star size of 20, total 5, gap 4 and no padding give 100 + 16 = 116.
		int measuredWidth = starFactSize * total + gap * (total - 1) + getPaddingLeft() + getPaddingRight();
		// EXACTLY takes the parent's size, AT_MOST caps the width at it, and UNSPECIFIED keeps the
		// computed size; the height follows the same rule.
		measuredWidth = specModewidth == MeasureSpec.EXACTLY || (specModewidth == MeasureSpec.AT_MOST && measuredWidth > specSizewidth) ? specSizewidth : measuredWidth;

		int measuredHeight = starFactSize + getPaddingTop() + getPaddingBottom();
		measuredHeight = specModeheight == MeasureSpec.EXACTLY || (specModeheight == MeasureSpec.AT_MOST && measuredHeight > specSizeheight) ? specSizeheight : measuredHeight;
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		performDraw(canvas);
	}

	private void performDraw(Canvas canvas) {
		// Drawing needs all three drawables.
		if (null == fullStar || null == halfStar || null == emptyStar) {
			return;
		}
		for (int i = 0; i < total; i++) {
			//width为每个星星的宽度
			int width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (total - 1)) / total;
			int height = getHeight() - getPaddingTop() - getPaddingBottom();
			// Star i starts at the left padding plus i * (gap + width): 0, 24, 48 and so on in the
			// example.
			int contentLeft = getPaddingLeft() + i * (gap + width);
			int contentTop = getPaddingTop();
			int contentBottom = contentTop + height;
			int contentRight = contentLeft + width;
			// Example: grade 3.5 gives fullStar for i 0 to 2, halfStar at i 3 and emptyStar at i
			// 4.
			if (grade <= i) {
				emptyStar.setBounds(contentLeft, contentTop, contentRight, contentBottom);
				emptyStar.draw(canvas);
			} else if (grade > i && grade - i < 1) {
				// This branch is reached for any fractional part, so grade 3.2 also draws a half
				// star at i 3.
				halfStar.setBounds(contentLeft, contentTop, contentRight, contentBottom);
				halfStar.draw(canvas);
			} else {
				fullStar.setBounds(contentLeft, contentTop, contentRight, contentBottom);
				fullStar.draw(canvas);
			}
		}
	}

}
