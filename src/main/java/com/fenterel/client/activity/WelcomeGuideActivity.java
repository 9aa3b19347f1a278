/*
 * Shows a three-page first-run guide in a ViewPager and then sends the user on to WelcomeActivity.
 * onCreate returns early when the isOpened preference is already set; otherwise it inflates the
 * pages, sizes each page's image to the screen, and wires up the pager, dots and buttons. Page
 * changes flow from PageChangeListener into setCurrentPage, which highlights one dot and fades the
 * start button in on the last page and out on the others. Both buttons set isOpened, so the guide
 * shows only until one of them is tapped.
 */
package com.fenterel.client.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.adapter.GuideViewPagerAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.SimpleAnimatorListener;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.atuorecycleviewpager.CustomDurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity {

    ViewPager viewPager;
    GuideViewPagerAdapter adapter;
    Button skipButton;
    Button startButton;
    ImageView dotFirst;
    ImageView dotSecond;
    ImageView dotThird;
    /**
     * Filled by collectDotViews in page order; setCurrentPage indexes it by page.
     */
    private ImageView[] dots;


    private List<View> pages;

    /**
     * Set to 0 in onCreate and used only to skip a repeated selection of the same page.
     */
    private int currentPage;//0、1、2

    /**
     * Kept so that a new fade can cancel the one still running.
     */
    private ObjectAnimator startButtonAnimator;

    /**
     * Static and filled in onCreate; its length of three also sizes the dots array and the page
     * loop.
     */
    private final static int[] layoutIds = new int[3];

    /**
     * Keeps the 828:1472 image ratio at full screen width unless the design height would crowd the
     * screen, in which case it fits the full screen height instead. Example: a width of 1080 gives
     * h 1920 and designH 1528; with a screen height of 1920 and 150dp equal to 450px, the limit is
     * 1470, so h becomes 1920 and w becomes 1920*828/1472 = 1080.
     */
    private LinearLayout.LayoutParams createPageLayoutParams() {
        int w = DM.getScreenWidth();
        int h = (int) (w * 1472f / 828f);

        int designH = (int) (w * 1172f / 828f);

        if (designH > (int) (DM.getScreenHeight() - DM.dp2px(150f))) {
            h = DM.getScreenHeight();
            w = (int) (h * 828f / 1472f);
        }

        return new LinearLayout.LayoutParams(w, h);
    }

    //收集下面小点的View
    private void collectDotViews(){

        ImageView[] imgs = new ImageView[layoutIds.length];
        imgs[0] = dotFirst;
        imgs[1] = dotSecond;
        imgs[2] = dotThird;
        dots = imgs;
    }

    private void setCurrentPage(int index){
        if (index<0 || index>layoutIds.length){
            return;
        }

        if(currentPage == index){
            return;
        }

        // The start button shows only on the last page, index 2.
        boolean onEndStartButton = index == layoutIds.length-1; //最后一页

        animateStartButton(onEndStartButton);

        for (int i=0; i<layoutIds.length; i++){

            if(i == index){
                dots[i].setImageResource(R.drawable.guide_dot_big);
            }else {
                dots[i].setImageResource(R.drawable.guide_dot_small);
            }
        }

        currentPage = index;
    }

    private void animateStartButton(boolean on){

        // 确保最后一页与非最后一页有变化时才执行下面动画

        if (startButtonAnimator != null) {
            startButtonAnimator.cancel();
        }
        // After the cancel, alpha may rest mid-fade, so the new fade starts from that value;
        // nothing runs when alpha already equals the target.
        boolean realOn = ViewHelper.getAlpha(startButton) != (on ? 1f : 0f);
        if(!realOn){
            return;
        }

        float from = ViewHelper.getAlpha(startButton);
        float to = on?1f:0f;

        ObjectAnimator animator = ObjectAnimator.ofFloat(startButton,"alpha",from, to);
        startButtonAnimator = animator;
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new SimpleAnimatorListener(){

            @Override
            public void onAnimationEnd(Animator animation) {
                // The button is clickable only while visible, so a faded-out button can't be
                // tapped.
                startButton.setClickable(ViewHelper.getAlpha(startButton)!=0f);
            }
        });

        animator.start();
    }

    /**
     * Swaps ViewPager's private scroller for a CustomDurationScroller that keeps the pager's own
     * interpolator, read from its static field. If reflection fails, the stack trace is printed
     * and the default scroller stays. Needs viewPager assigned first.
     */
    private void replaceScroller(){

        try {
            Field fScroller = ViewPager.class.getDeclaredField("mScroller");
            fScroller.setAccessible(true);

            Field fInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            fInterpolator.setAccessible(true);

            CustomDurationScroller scroller = new CustomDurationScroller(this, (Interpolator)fInterpolator.get(null));

            fScroller.set(viewPager, scroller);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initView(){

        viewPager = (ViewPager)findViewById(R.id.vpGuide);
        skipButton = (Button)findViewById(R.id.welcomeGuideSkipButton);
        startButton = (Button)findViewById(R.id.guideStartButton);
        dotFirst = (ImageView)findViewById(R.id.guideDotFirst);
        dotSecond = (ImageView)findViewById(R.id.guideDotSecond);
        dotThird = (ImageView)findViewById(R.id.guideDotThird);


        //替换掉原来的Scroller
        replaceScroller();

        //一开始隐藏
        ViewHelper.setAlpha(startButton, 0f);

        // The guide opens on the first page, so the start button begins hidden and unclickable.
        startButton.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning users skip the guide before any layout is set.
        if(CommonUtils.getBooleanPreference(this, "isOpened")){
            WelcomeActivity.launch(this);
            finish();
            return;
        }
        Log.e("nowaitTime", System.currentTimeMillis()+"WelcomeGuide");
        setContentView(R.layout.activity_welcome_guide);

        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.TRANSPARENT_WHITE, true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layoutIds[0] = R.layout.welcome_guide_view_first;
        layoutIds[1] = R.layout.welcome_guide_view_second;
        layoutIds[2] = R.layout.welcome_guide_view_third;

        initView();

        pages = new ArrayList<>();
        // Each layout must have a LinearLayout root whose first child is an ImageView, or the
        // casts below throw.
        for(int i=0; i<layoutIds.length; i++){

            View page = LayoutInflater.from(this).inflate(layoutIds[i],null);

            //重新设置一下图片的大小
            LinearLayout pageLayout = (LinearLayout)page;
            ImageView pageImage = (ImageView)pageLayout.getChildAt(0);
            pageImage.setLayoutParams(createPageLayoutParams());

            pages.add(page);
        }

        adapter = new GuideViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        //收集小点
        collectDotViews();

        // Registered after collectDotViews, since page changes index the dots array.
        viewPager.setOnPageChangeListener(new PageChangeListener());

        currentPage = 0;

        // Both buttons leave the guide the same way; see their listener classes.
        this.startButton.setOnClickListener(new WelcomeGuideActivity$1(this));
        this.skipButton.setOnClickListener(new WelcomeGuideActivity$2(this));
    }

    @Override
    protected void transitionIn() {
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected void transitionOut() {
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setCurrentPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
