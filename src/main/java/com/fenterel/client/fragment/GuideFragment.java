/*
 * Shows a one-time swipeable intro made of image pages, and records in preferences that it has
 * been seen. launch checks that flag and either shows the guide through BackStackFragment or calls
 * the close listener at once. Inside, GuideAdapter builds five image pages plus a trailing empty
 * page. The page-change listener slides the skip button and indicator away while the user swipes
 * on from the fifth page, and closes the guide once the pager settles on the empty page. The skip
 * button, the fifth page's start button and that settle all end in close, which saves the flag,
 * notifies the listener and finishes.
 */
package com.fenterel.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.backstack.BackStackFragment;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.widget.CirclePageIndicator;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.atuorecycleviewpager.CustomDurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment {


    ImageButton skipBtn;
    CirclePageIndicator indicator;
    ViewPager viewPager;

    private OnCloseListener mOnCloseListener;
    private final int currentIndex = -1;
    /**
     * Last selected page, written by onPageSelected and read when scrolling stops to decide
     * whether to close.
     */
    private int mPosition = 0;
    private GuideAdapter guideAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_fragment, container, false);
    }

    @Override
    protected boolean addToBackStack() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        skipBtn = (ImageButton) view.findViewById(R.id.skipBtn);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        skipBtn.setOnClickListener(v -> skipBtn());

        afterViews();
    }

    void skipBtn(){
        close();
    }

    void afterViews(){
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipBtn.getLayoutParams();
        // Pushes the skip button below the status bar by adding the status bar height from
        // StatusBarCompat to the converted 19dp.
        layoutParams.topMargin = (int) (DM.dpToPx(19) + StatusBarCompat.getTopHeight(getActivity()));
        layoutParams.rightMargin = (int) DM.dpToPx(29);
        skipBtn.setVisibility(View.VISIBLE);
        // The custom scroller is installed before the adapter is set, so every page change, the
        // first included, goes through it.
        setViewPagerScroller();
        viewPager.setVisibility(View.VISIBLE);
        guideAdapter = new GuideAdapter(getChildFragmentManager());
        viewPager.setAdapter(guideAdapter);
        // The indicator shows one dot fewer than the pager has pages, so the trailing empty page
        // gets no dot: 6 pages give 5 dots, and a count of 0 stays 0.
        indicator.setItemCountModifier(new CirclePageIndicator.ItemCountModifier() {
            @Override
            public int itemCount(int count) {
                if (count>0){
                    return count-1;
                }
                return 0;
            }
        });
        indicator.setViewPager(viewPager);
        indicator.setPageColor(0x2A000000);
        indicator.setFillColor(0xffffffff);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Swaps ViewPager's private scroller for a CustomDurationScroller by reflection, handing it
     * ViewPager's own static interpolator.
     */
    private void setViewPagerScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            Interpolator interpolator = (Interpolator) sInterpolator.get(null);

            CustomDurationScroller customDurationScroller = new CustomDurationScroller(
                    getActivity(),
                    interpolator);
            mScroller.set(viewPager, customDurationScroller);
        } catch (Exception e) {
            // If either private field is missing or cannot be set, the error is only printed and
            // the pager keeps its default scroller.
            e.printStackTrace();
        }
    }

    /**
     * Drives the closing gesture: position 4 is the last image page and position 5 the empty one.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While moving from page 4 toward page 5, positionOffsetPixels grows from 0 toward the
            // page width, so both views shift left by exactly the distance the page has moved and
            // leave the screen with it.
            if (position == 4) {
                ViewCompat.setTranslationX(skipBtn, -positionOffsetPixels);
                ViewCompat.setTranslationX(indicator, -positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            // The first page uses a white fill dot and every later page another fill color; the
            // unselected dot color is the same in both branches.
            if (position == 0) {
                indicator.setPageColor(0x2A000000);
                indicator.setFillColor(0xffffffff);
            }else{
                indicator.setPageColor(0x2A000000);
                indicator.setFillColor(0xffE8443D);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE, so closing waits for the swipe to settle on
            // page 5 rather than firing mid-drag.
            if (state == 0) {
                switch (mPosition) {
                    case 5:
                        close();
                        break;
                }
            }
        }
    };

    /**
     * All three exits (skip button, start button, settling on the empty page) come here; the flag
     * is saved first so later launches skip the guide.
     */
    private void close() {
        setOpened(getActivity());
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
        finish();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.mOnCloseListener = onCloseListener;
    }

    /**
     * Reads the same preference key that setOpened writes, defaulting to false so the guide shows
     * until setOpened has run.
     */
    public static boolean isOpened(Context context) {
        return CommonUtils.getBoolean(context, "isOpened_V6.0", false);
    }

    public static void setOpened(Context context) {
        CommonUtils.putBoolean(context, "isOpened_V6.0", true);
    }

    /**
     * When the guide was already seen, the listener is called directly and no fragment is created,
     * so the caller must pass a non-null listener in that case.
     */
    public static void launch(FragmentActivity fragmentActivity, int containerId, OnCloseListener onCloseListener) {
        if (!isOpened(fragmentActivity)) {
            GuideFragment guideFragment = GeneratedClassUtils.getInstance(GuideFragment.class);
            guideFragment.setOnCloseListener(onCloseListener);
            BackStackFragment.showFragment(fragmentActivity, containerId, guideFragment);
        } else {
            onCloseListener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Pages are created once in the constructor and handed out by position; init can fill
     * fragmentList because field initializers run right after super(fm), before init.
     */
    class GuideAdapter extends FragmentPagerAdapter {

        public GuideAdapter(FragmentManager fm) {
            super(fm);
            init();
        }

        private final List<Fragment> fragmentList = new ArrayList<>();

        private void init() {
            GuideImageFragment guideFragment1 = new GuideImageFragment();
            guideFragment1.setImage(R.drawable.guide_1);
            fragmentList.add(guideFragment1);

            GuideImageFragment guideFragment2 = new GuideImageFragment();
            guideFragment2.setImage(R.drawable.guide_2);
            fragmentList.add(guideFragment2);

            GuideImageFragment guideFragment3 = new GuideImageFragment();
            guideFragment3.setImage(R.drawable.guide_3);
            fragmentList.add(guideFragment3);

            GuideImageFragment guideFragment4 = new GuideImageFragment();
            guideFragment4.setImage(R.drawable.guide_4);
            fragmentList.add(guideFragment4);

            // Only this fifth page gets a click listener, which its start button uses to close the
            // guide.
            GuideImageFragment guideFragment = new GuideImageFragment();
            guideFragment.setImage(R.drawable.guide_5);
            guideFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            fragmentList.add(guideFragment);
            // The sixth page has no image, so its resId stays 0; this is the blank page that is
            // swiped onto to close.
            fragmentList.add(new GuideImageFragment());
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

    }

    /**
     * One full-width guide page; setImage and setOnClickListener must be called before its view is
     * created, since onViewCreated reads both.
     */
    public static class GuideImageFragment extends Fragment {

        ImageView guideImageView;
        int resId;
        View.OnClickListener listener;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied.
            return inflater.inflate(R.layout.welcome_guide_fragemt, null);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            guideImageView = (ImageView) view.findViewById(R.id.guideImageView);
            // Restored after a recreation: the page keeps its image, and the start button closes
            // the guide that now holds it.
            if (savedInstanceState != null) {
                resId = savedInstanceState.getInt("resId");
                listener = v -> ((GuideFragment) getParentFragment()).close();
            }
            // The first page gets a colored background and the other image pages white, with the
            // fifth also revealing its start button; a resId of 0 marks the empty page, which gets
            // a transparent background.
            if (resId == R.drawable.guide_1){
                guideImageView.setImageResource(resId);
                view.setBackgroundColor(0xffE8443D);
            }else if (resId > 0) {
                guideImageView.setImageResource(resId);
                view.setBackgroundColor(0xffffffff);
                if (resId == R.drawable.guide_5){
                    AppCompatTextView startButton = (AppCompatTextView) view.findViewById(R.id.guideStartButton);
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setOnClickListener(listener);
                }
            } else {
                getView().setBackgroundColor(0x00000000);
            }

            // Sizes the image to the screen width and the parent's full height, centered.
            guideImageView.setLayoutParams(createLayoutParams());
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Only resId is saved; the click listener cannot go in a bundle and is rebuilt from
            // the parent fragment on restore.
            outState.putInt("resId", resId);
        }

        public void setImage(int resId) {
            this.resId = resId;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        private RelativeLayout.LayoutParams createLayoutParams() {
            int width = DM.getWidthPixels();
            // -1 is MATCH_PARENT, so the height follows the parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, -1);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            return layoutParams;
        }
    }
}
