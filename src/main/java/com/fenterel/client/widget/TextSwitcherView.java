/*
 * Provides a TextSwitcher that builds its own child TextViews, using a text size and colour read
 * from the SwitcherAttr styleable. It animates each text change with the top_line_in and
 * top_line_out animations. Both constructors set the size and colour before init() registers the
 * factory, because setFactory creates the switcher's children at once through makeView(). The
 * nested Rotate3dAnimation flips a view about its horizontal centre line while sliding it
 * vertically.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenterel.client.R;

/**
 * 自动翻转的TextSwitcher view
 */
@SuppressWarnings("unused")
public class TextSwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory
{

    /**
     * The default is in pixels because makeView() applies it with COMPLEX_UNIT_PX, so 12 px is
     * used when no attribute is given.
     */
    private float textSize = 12.0F;
    private final Context context;
    /**
     * This default colour is replaced by swTextColor when that attribute is set.
     */
    private int textColor = Color.parseColor("#323232");

    public TextSwitcherView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public TextSwitcherView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitcherAttr);
        // getDimension already returns pixels, so makeView() must not scale the value again.
        textSize = array.getDimension(R.styleable.SwitcherAttr_swTextSize, textSize);
        textColor = array.getColor(R.styleable.SwitcherAttr_swTextColor, textColor);
        array.recycle();
        Log.e("switcher", textSize + "字体大小");
        init();
    }

    /**
     * This must run after textSize and textColor are final: setFactory builds both children
     * immediately, and later changes to the fields would not reach them.
     */
    private void init()
    {
        setFactory(this);
        setInAnimation(context, R.anim.top_line_in);
        setOutAnimation(context, R.anim.top_line_out);
    }

    /**
     * The switcher calls this for each of its two children. Each child is a single-line,
     * vertically centred TextView that fills the switcher and ends with an ellipsis when its text
     * is too long.
     */
    @Override
    public View makeView()
    {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//设置文字大小
        textView.setTextColor(textColor);//设置颜色
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }


    /**
     * Rotates the view around the X axis from mFromDegrees to mToDegrees while shifting it
     * vertically by half its height. mTurnIn chooses whether the view slides into place or away
     * from it, and mTurnUp chooses the sign of the shift.
     */
    @SuppressWarnings("unused")
    public class Rotate3dAnimation extends Animation
    {
        private float mFromDegrees;
        private float mToDegrees;
        private float mCenterX;
        private float mCenterY;
        private boolean mTurnUp;
        private boolean mTurnIn;
        private Camera mCamera;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            mCenterY = getHeight() / 2;
            mCenterX = getWidth() / 2;
        }


        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            float fromDegrees = mFromDegrees;
            // This is linear interpolation: from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
            float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;

            float centerX = mCenterX;
            float centerY = mCenterY;
            Camera camera = mCamera;
            int derection = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();

            // save and restore keep one frame's camera translation and rotation from carrying into
            // the next frame.
            camera.save();
            // With a height of 40 (mCenterY 20) and mTurnUp true, an entering view is translated
            // by 20*(0-1) = -20 at time 0 and reaches 0 at time 1, while a leaving view goes from
            // 0 to 20.
            if (mTurnIn)
            {
                camera.translate(0, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            }
            else
            {
                camera.translate(0, derection * mCenterY * interpolatedTime, 0.0f);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Translating by the centre before and after makes the rotation pivot on the view's
            // centre instead of its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
