/*
 * Shows the user's orders as three swipeable tabs in a ViewPager driven by a LineIndicatorTab. The
 * static launch methods check login first, then start the activity with a pageType extra and flags
 * that reuse a running instance through onNewIntent instead of recreating it. afterViews reads
 * that extra, builds the three fragments in tab order, wires the adapter and tab strip, and then
 * selects the requested page. The fragment list is shared by the adapter and the page listener, so
 * its index order is the tab order.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.fragment.AllOrdersFragment;
import com.fenterel.client.fragment.OrderBaseFragment;
import com.fenterel.client.fragment.RefundOrdersFragment;
import com.fenterel.client.fragment.UsableOrdersFragment;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.LineIndicatorTab;
import com.fenterel.client.widget.atuorecycleviewpager.CustomDurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orders)
public class OrdersActivity extends BaseActivity {
    @ViewById
    ImmTopBar topBar;
    @ViewById
    LineIndicatorTab lineIndicatorTab;
    @ViewById
    ViewPager viewPager;
    /**
     * Index 0, 1 and 2 match the left, middle and right tab texts; the adapter holds this same
     * list object.
     */
    private List<OrderBaseFragment> list;

    /**
     * Requested page index from the pageType extra, defaulting to 0 when the extra is absent.
     */
    private int selectedItem;

    public OrdersActivity() {
        this.list = new ArrayList<OrderBaseFragment>();
    }

    @AfterViews
    void afterViews() {
        if (getIntent() != null)
            selectedItem = getIntent().getIntExtra("pageType", 0);
        topBar.setTitle("我的订单");
        topBar.getTopBarLine().setVisibility(View.GONE);
        lineIndicatorTab.setLeftTabText("可使用");
        lineIndicatorTab.setMiddleTabText("退款单");
        lineIndicatorTab.setRightTabText("全部订单");
        setViewPagerScroller();
        // With only three pages, a limit of 3 keeps every other page attached, so no fragment view
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        UsableOrdersFragment usableOrdersFragment = GeneratedClassUtils.getInstance(UsableOrdersFragment.class);
        list.add(usableOrdersFragment);
        RefundOrdersFragment refundOrdersFragment = GeneratedClassUtils.getInstance(RefundOrdersFragment.class);
        list.add(refundOrdersFragment);
        AllOrdersFragment allOrdersFragment = GeneratedClassUtils.getInstance(AllOrdersFragment.class);
        list.add(allOrdersFragment);
        FragmentManager fm = getSupportFragmentManager();
        viewPager.setAdapter(new PagerAdapter(fm, list));
        lineIndicatorTab.setViewPager(viewPager);
        lineIndicatorTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page is told it became visible, so fragments can act on
                // their own display.
                list.get(position).onPageShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                selectedItem = state;
            }
        });
        // selectedItem must be 0 to 2 or list.get throws; for example pageType 1 opens the middle
        // tab and flags that fragment as the first one shown.
        lineIndicatorTab.setCurrentItem(selectedItem);
        list.get(selectedItem).setFirstShowPage(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance switches to the tab given by the pageType extra of the new intent.
        selectedItem = intent.getIntExtra("pageType", 0);
        lineIndicatorTab.setCurrentItem(selectedItem);
    }

    // Replaces the ViewPager's scroller so page switches use a custom duration
    private void setViewPagerScroller() {
        try {
            Field mScroller;
            // Reflection on the pager's private fields; if either lookup fails, the exception is
            // caught and the default scroller and duration remain.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // sInterpolator is a static field, so it is read with a null instance.
            CustomDurationScroller scroller = new CustomDurationScroller(this, (Interpolator)interpolator.get(null));
            mScroller.set(viewPager, scroller);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the prebuilt fragments rather than creating new ones; getItem is only asked for a
     * position whose fragment the manager does not already hold.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<OrderBaseFragment> mList;

        public PagerAdapter(FragmentManager fm, List<OrderBaseFragment> list) {
            super(fm);
            this.mList = list;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    public static void launch(final Context context) {
        if (UserUtil2.isLogin()) {
            launch(context, 0);
        } else {
            // When the user is not logged in, the login screen opens, and a successful login calls
            // launch again, which then takes the logged-in branch and opens tab 0.
            UserLoginActivity.launch(context, new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean success) {
                    if (success) {
                        OrdersActivity.launch(context);
                    }
                }
            });
        }
    }

    public static void launch(Context context, int pageType) {
        Intent intent = new Intent(context, OrdersActivity_.class);
        intent.putExtra("pageType", pageType);
        // CLEAR_TOP removes activities above an existing instance, and SINGLE_TOP lets that
        // instance receive the intent in onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
