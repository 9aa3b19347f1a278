/*
 * Vertical layout that flashes a "+1" or "-1" label to show a change in a collect count. The label
 * starts out gone, becomes visible when the animation starts and invisible when it ends. Its alpha
 * rises from 0 to 1 over the first 666 ms, then falls back to 0 over the next 1333 ms, about two
 * seconds in all.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenterel.client.R;

public class CollectAnimView extends LinearLayout {

    private TextView tv_collect;

    public CollectAnimView(Context context) {
        super(context);

    }

    public CollectAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(LinearLayout.VERTICAL);
        // Expects a child with id tv_collect in the inflated layout.
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_collect.setVisibility(GONE);


    }
    public void startCollectAnimation(boolean isOldStatuCollect){
        // Does nothing until inflation has found the label.
        if(tv_collect!=null){
            // true shows "+1" and false shows "-1".
            if(isOldStatuCollect){
                tv_collect.setText("+1");
            }else{
                tv_collect.setText("-1");
            }
            // Stops an animation still running from an earlier call, so quick repeated calls
            // restart the flash instead of overlapping it.
            tv_collect.clearAnimation();
            // The true argument makes both alpha animations share the set's linear interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new LinearInterpolator());
            animationSet.setRepeatCount(0);
            //渐显动画
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(666);
            fadeIn.setFillAfter(true);
            fadeIn.setRepeatCount(0);
            animationSet.addAnimation(fadeIn);//渐显加入动画集合
            //渐隐动画
            Animation fadeOut = new AlphaAnimation(1.0f,0.0f);
            fadeOut.setDuration(1333);
            fadeOut.setFillAfter(true);
            // The fade-out starts when the fade-in ends, so the two phases run back to back.
            fadeOut.setStartOffset(666);
            fadeOut.setRepeatCount(0);
            animationSet.addAnimation(fadeOut);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if(tv_collect!=null){
                        tv_collect.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(tv_collect!=null){
                        // INVISIBLE rather than GONE keeps the label's space after the first run,
                        // so the layout does not shift again.
                        tv_collect.setVisibility(INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            animationSet.setRepeatCount(0);
            tv_collect.startAnimation(animationSet);
        }
    }
}
