/*
 * Hosts two input pages in a ViewPager, FeedBackFragment at index 0 and TuCaoFragment at index 1,
 * with one submit button that calls check() on whichever page is current. The starting page and an
 * optional image path come in as Intent extras, and the image path is passed to page 0 as an
 * argument. A page-change listener compares scroll offsets to tell which way the user is dragging.
 * When the page being left still holds input, it shows a confirm dialog that either returns to
 * that page or clears it and moves on. Back presses run the same emptiness checks, casting each
 * page to IPager, and the static launch methods open the screen only once the user is logged in.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.fragment.FeedBackFragment;
import com.fenterel.client.fragment.TuCaoFragment;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.annotations.Login;
import com.fenterel.client.widget.InnTopBar;
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper;
import com.fenterel.client.widget.imagewatcher.SimpleLoader;
import com.fenterel.client.widget.viewpager.ViewPagerTab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Page indices are plain ints 0 and 1 throughout, and list, TITLES and the tabIndex branches all
 * assume this order.
 */
@Login
public class TuCaoActivity extends BaseActivity implements ImageWatcherHelper.Provider {
    /**
     * getTabTitle indexes this array by page position, so its length must match the number of
     * pages in list (two).
     */
    private static final String[] TITLES = new String[]{"文字输入", "语音输入"};
    AppCompatTextView submitBtn;
    InnTopBar topBar;
    ViewPager viewPager;
    ViewPagerTab tabLayout;
    FeedBackFragment feedBackFragment;
    TuCaoFragment tuCaoFragment;
    /**
     * Index of the current page. It is first read from the fromWhereIndex extra and then kept in
     * step by onPageSelected; submitBtn treats any value other than 0 as page 1.
     */
    private @Type
    int tabIndex = 0;
    private String imagePath;
    /**
     * Pages in position order. PagerAdapter replaces entries with the instances the
     * FragmentManager actually attaches, so the IPager helpers below always reach the live
     * fragment.
     */
    private final List<BaseFragment> list = new ArrayList<>();
    private ImageWatcherHelper iwHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView and handed to callers through iwHelper(), the Provider
        // method.
        iwHelper = ImageWatcherHelper.with(this, new SimpleLoader());
        setContentView(R.layout.activity_tucao);
        topBar = findViewById(R.id.topBar);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        submitBtn = findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(view -> submitBtn());
        afterViews();
    }

    void submitBtn() {
        if (tabIndex == 0) {
            if (feedBackFragment != null) {
                feedBackFragment.check();
            }
        } else {
            if (tuCaoFragment != null) {
                tuCaoFragment.check();
            }
        }
    }

    void afterViews() {
        if (getIntent() != null) {
            // A missing extra gives 0. Any non-zero value takes the else branch for the title,
            // while setCurrentItem at the end of this method uses the value as given.
            tabIndex = getIntent().getIntExtra("fromWhereIndex", 0);
            imagePath = getIntent().getStringExtra("imagePath");
            if (tabIndex == 0) {
                topBar.setTitleText("产品吐槽");
            } else {
                topBar.setTitleText("意见反馈");
            }
        }
        // With only two pages, a limit of 2 keeps both fragments attached, so isEmptyData and
        // clearPageData can reach the page that is not showing.
        viewPager.setOffscreenPageLimit(2);
        feedBackFragment = GeneratedClassUtils.getInstance(FeedBackFragment.class);
        list.add(feedBackFragment);
        tuCaoFragment = GeneratedClassUtils.getInstance(TuCaoFragment.class);
        list.add(tuCaoFragment);
        // The image path goes only to page 0 and only when it is non-empty; it is set here, before
        // the adapter adds the fragment.
        if (!TextUtils.isEmpty(imagePath)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("imagePath", imagePath);
            feedBackFragment.setArguments(bundle);
        }
        FragmentManager fm = getSupportFragmentManager();
        PagerAdapter adapter = new PagerAdapter(fm, list);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // The dialogShown flag stops repeat dialogs during a single drag; each dialog button calls
        // dialogDismissed to reset it before moving the pager.
        viewPager.addOnPageChangeListener(new PageSwitchedDialogShow(viewPager) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabIndex = position;
            }

            @Override
            void showDialog(final @Type int from, final @Type int to) {
                PDialog dialog = PDialog.getDoubleBtnDialog(TuCaoActivity.this, new PDialog.OnClickDoubleBtnListener() {

                    @Override
                    public void onClickRightBtn(PDialog pdialog) {
                        pdialog.dismiss();
                        dialogDismissed();
                        viewPager.setCurrentItem(from, true);
                    }

                    @Override
                    public void onClickLeftBtn(PDialog pdialog) {
                        // Left button discards the input: the page being left is cleared, then the
                        // pager goes on to the target page.
                        clearPageData(from);
                        pdialog.dismiss();
                        dialogDismissed();
                        viewPager.setCurrentItem(to, true);
                    }
                }, "提示", "您输入的内容尚未提交，是否放弃？", "是", "否");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
        // Runs after the adapter and listener are in place, so the starting page matches tabIndex.
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * Serves fragments from the shared list and supplies tab titles to ViewPagerTab through
     * IPagerTabAdapter.
     */
    class PagerAdapter extends FragmentPagerAdapter implements ViewPagerTab.IPagerTabAdapter {
        private final List<BaseFragment> mList;

        public PagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may hand back a fragment restored from saved state, so the
            // list and fields follow the instance that is actually attached.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            mList.set(position, fragment);
            // Keeps the typed fields, which submitBtn and onBackPressed use, pointing at the same
            // attached instance as the list.
            if (position == 0) {
                feedBackFragment = (FeedBackFragment) fragment;
            } else if (position == 1) {
                tuCaoFragment = (TuCaoFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getTabTitle(int position) {
            return TITLES[position];
        }
    }


    // Asks before switching away from a page whose input has not been submitted
    abstract class PageSwitchedDialogShow implements ViewPager.OnPageChangeListener {
        /**
         * Offset from the previous onPageScrolled call; comparing it with the new offset gives the
         * drag direction.
         */
        private float mPositionOffset;
        private final ViewPager viewPager;
        private boolean dialogShown;
        private int mPosition;

        public PageSwitchedDialogShow(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset rising from a non-zero value, e.g. 0.20 then 0.35, means dragging from
            // page 0 toward page 1, so the user is asked once if page 0 has input. The >0 test
            // skips the first event, when the stored offset is still 0.
            if (mPositionOffset > 0 && mPositionOffset < positionOffset && !dialogShown) {
                    if (!isEmptyData(0)) {
                        dialogShown = true;
                        showDialog(0, 1);
                }
            } else if (mPositionOffset < 0.999f && mPositionOffset > positionOffset && !dialogShown && !isEmptyData(1)) {
                viewPager.setCurrentItem(1);
                dialogShown = true;
                showDialog(1, 0);
            }
            mPositionOffset = positionOffset;
            // The newly reached page gets onPagerVisiable only when the position actually changed
            // and no dialog is pending.
            if (mPosition != position && !dialogShown) {
                TuCaoActivity.this.pagerVisiable(position);
            }
            mPosition = position;
        }

        /**
         * Must be called whenever a dialog closes; until then both scroll checks and the
         * visibility callback stay blocked.
         */
        public void dialogDismissed() {
            dialogShown = false;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * from is the page being left and to is the page the drag was heading for.
         */
        abstract void showDialog(@Type int from, @Type int to);
    }

    /**
     * Page 1 is checked before page 0, so with input on both pages only the page-1 dialog shows.
     * In both dialogs the left button finishes. The right button clears page 1 in the first dialog
     * and only closes the second; with both pages empty the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (!isEmptyData(1)) {
            PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickRightBtn(PDialog pdialog) {
                    pdialog.dismiss();
                    if (tuCaoFragment != null) {
                        tuCaoFragment.clearData();
                    }
                }

                @Override
                public void onClickLeftBtn(PDialog pdialog) {
                    pdialog.dismiss();
                    finish();
                }
            }, "提示", "您是否放弃语音反馈？", "放弃", "重录");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }
        if (!isEmptyData(0)) {
            PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickRightBtn(PDialog pdialog) {
                    pdialog.dismiss();

                }

                @Override
                public void onClickLeftBtn(PDialog pdialog) {
                    pdialog.dismiss();
                    finish();

                }
            }, "提示", "您是否放弃文字反馈？", "是", "否");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        return iwHelper;
    }

    /**
     * Both pages must implement this, because the helpers below cast list entries to it and a page
     * that does not would throw ClassCastException.
     */
    public interface IPager {
        void clearData();

        boolean isEmpty();

        void onPagerVisiable();
    }

    private void clearPageData(@Type int type) {
        ((IPager) list.get(type)).clearData();
    }

    private boolean isEmptyData(@Type int type) {
        return ((IPager) list.get(type)).isEmpty();
    }

    private void pagerVisiable(@Type int type) {
        ((IPager) list.get(type)).onPagerVisiable();
    }

    /**
     * Shorthand that passes no image path.
     */
    public static void launch(Context context, int fromWhereIndex) {
        launch(context, fromWhereIndex, null);
    }

    /**
     * When logged in, the screen opens directly. Otherwise the login screen opens, and this screen
     * follows only if the callback reports true; on false nothing opens.
     */
    public static void launch(Context context, int fromWhereIndex, String imagePath) {
        if (UserUtil2.isLogin()) {
            launchTucao(context, fromWhereIndex, imagePath);
        } else {
            UserLoginActivity.launch(context, new OnLoginCallback() {
                @Override
                public void onLogined(boolean logined) {
                    if (logined) {
                        launchTucao(context, fromWhereIndex, imagePath);
                    }
                }
            });
        }
    }

    public static void launchTucao(Context context, int fromWhereIndex, String imagePath) {
        Intent intent = new Intent(context, TuCaoActivity.class);
        intent.putExtra("fromWhereIndex", fromWhereIndex);
        intent.putExtra("imagePath", imagePath);
        // Without an image path a plain start is used. With one, CLEAR_TOP is added and the custom
        // enter and exit animations from R.anim are applied.
        if (TextUtils.isEmpty(imagePath)) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextCompat.startActivity(
                    context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.no_anim_enter, R.anim.no_anim_exit).toBundle()
            );
        }
    }

    /**
     * Marker for page-index ints (0 or 1); with SOURCE retention and no members it adds no runtime
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
