/*
 * Hosts a comment-entry screen. onCreate binds the top bar, pager, tab strip and the confirm and
 * cancel buttons, then initPager builds a one-page pager whose single CommentOrderFragment
 * receives the launching intent's extras. Confirm forwards to that fragment's validateAndSubmit
 * while the first page is current. Cancel and the system back key both open the same two-button
 * dialog, which finishes the activity only on its left button. The image watcher helper is created
 * in onCreate and returned to callers that use this activity as a Provider.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.fragment.CommentOrderFragment;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.annotations.Login;
import com.fenterel.client.widget.InnTopBar;
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper;
import com.fenterel.client.widget.imagewatcher.SimpleLoader;
import com.fenterel.client.widget.viewpager.ViewPagerTab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Login
public class CommentOrderActivity extends BaseActivity implements ImageWatcherHelper.Provider {

    /**
     * Read by PagerAdapter.getTabTitle by page position; with one fragment in the list, getCount
     * is 1 and only index 0 is reached.
     */
    private static final String[] tabTitles = new String[]{
            "文字输入",
            "语音输入"
    };

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Checked by submitComment; initPager sets it to 0 and nothing here changes it afterwards, so
     * submission goes to the first page.
     */
    private @Type int currentPosition = 0;
    /**
     * The adapter keeps this same list, so its size is the page count.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    ViewPager viewPager;
    ViewPagerTab viewPagerTab;
    CommentOrderFragment fragment;
    TextView confirmView;
    TextView cancelView;
    private ImageWatcherHelper imageWatcherHelper;

    InnTopBar topBar;
    /**
     * The path is always stored as the "imagePath" extra, which initPager hands to the fragment as
     * arguments. An empty or null path starts the activity plainly; otherwise CLEAR_TOP is added
     * and the no_anim enter and exit animations are used.
     */
    public static void launchWithImage(Context context, String imagePath){
        Intent intent = new Intent(context, CommentOrderActivity.class);
        intent.putExtra("imagePath", imagePath);
        if(TextUtils.isEmpty(imagePath)){
            context.startActivity(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ContextCompat.startActivity(
                context,
                intent,
                ActivityOptionsCompat.makeCustomAnimation(context, R.anim.no_anim_enter, R.anim.no_anim_exit).toBundle()
        );
    }

    void initPager() {
        currentPosition = 0;
        topBar.setTitleText("美味美生活");
        viewPager.setOffscreenPageLimit(1);

        FragmentManager fm = getSupportFragmentManager();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so after
        // recreation the page-0 fragment is found here and reused rather than duplicated.
        Fragment restored = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        fragment = restored instanceof CommentOrderFragment ? (CommentOrderFragment) restored
                : GeneratedClassUtils.getInstance(CommentOrderFragment.class);
        fragments.add(fragment);
        // Adapter receives the same list reference.
        viewPager.setAdapter(new PagerAdapter(fm, fragments));
        viewPagerTab.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Arguments go only to a newly created fragment; a restored one already carries the
            // arguments it had before recreation.
            if (null != bundle && fragment != restored) {
                fragment.setArguments(bundle);
            }
        }
    }

    void submitComment(){
        if (currentPosition == 0) {
            if(fragment != null) {
                fragment.validateAndSubmit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // onBackPressed never calls super, so leaving depends on the left button, which dismisses
        // the dialog and finishes; the right button only dismisses it.
        final PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickLeftBtn(PDialog dialog) {// 返回并取消评论
                dialog.dismiss();
                CommentOrderActivity.this.finish();
            }

            @Override
            public void onClickRightBtn(PDialog dialog) {// 不返回了
                dialog.dismiss();
            }
        }, "要返回并取消评论吗？", "返回", "不返回");
        // Outside taps cannot close the dialog, forcing an explicit choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        imageWatcherHelper = ImageWatcherHelper.with(this, new SimpleLoader());
        topBar = (InnTopBar) findViewById(R.id.topBar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPagerTab = (ViewPagerTab) findViewById(R.id.viewPagerTab);
        confirmView = (TextView) findViewById(R.id.confirmTv);
        cancelView = (TextView) findViewById(R.id.cancelTv);
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);

        // Must run after the view lookups above, since initPager uses topBar, viewPager and
        // viewPagerTab.
        initPager();
    }

    private void onConfirmClick(View view) {
        submitComment();
    }

    private void onCancelClick(View view) {
        requestBack();
    }

    /**
     * Sends the cancel button through the same confirmation dialog as the back key.
     */
    void requestBack(){
        onBackPressed();
    }

    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        return imageWatcherHelper;
    }

    public interface IPager {
    }

    /**
     * Serves pages straight from the shared fragment list and titles from tabTitles by position.
     */
    class PagerAdapter extends FragmentPagerAdapter implements ViewPagerTab.IPagerTabAdapter {
        private final List<BaseFragment> fragments;

        public PagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public String getTabTitle(int position) {
            return CommentOrderActivity.tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Scroll listener base that records the latest position and offset on every onPageScrolled
     * call; its state-change and selection callbacks do nothing.
     */
    abstract class PageSwitchedDialogShow implements ViewPager.OnPageChangeListener {
        private int lastPosition;

        private float lastOffset;

        private boolean dragging;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!(lastOffset > 0.0f && lastOffset < positionOffset && !dragging)) {
                int offsetCompare = lastOffset < 0.999f ? -1 : lastOffset == 0.999f ? 0 : 1;
            }
            // Kept so the next callback can compare against this one.
            lastOffset = positionOffset;
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }

    }
}
