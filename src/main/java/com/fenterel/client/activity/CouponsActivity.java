/*
 * Shows a three-tab pager of coupon lists plus a top-bar button that redeems a code. Static entry
 * points check login first, continuing only if login succeeds, then start the activity single-top
 * with coupon type, person and shop id extras. initUi creates three CouponListFragment instances;
 * the adapter attaches each page's state code and title when the page is built, and a page
 * listener keeps currentPage in step with the pager. A successful redemption, and any new intent
 * delivered to the running instance, jump back to the first tab.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ValidateCouponBean;
import com.fenterel.client.fragment.CouponListFragment;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.annotations.Login;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.atuorecycleviewpager.CustomDurationScroller;
import com.fenterel.client.widget.viewpager.ViewPagerTab;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本类主要处理两件事:
 * <ol>
 *     <li>提供页面完整的 优惠券列表画面</li>
 *     <li>提供兑换 优惠券 的面板</li>
 * </ol>
 * 列表部分提供 3 个不同列表, 放到不同的 Fragment 来实现.
 * 切换 Tab 的时候, 就直接切换 Fragment.
 */
@Login
public class CouponsActivity extends BaseActivity {
    /**
     * Updated by the page listener; reset to 0 by redemption and onNewIntent.
     */
    private int currentPage;
    /**
     * Always the page-0 fragment; instantiateItem replaces it with the instance the fragment
     * manager actually attaches, so refresh after redemption reaches the shown list.
     */
    private CouponListFragment currentFragment;
    private final List<CouponListFragment> fragments = new ArrayList<>();
    /**
     * Parallel to tabTitles: positions 0, 1, 2 map to state codes 0, 1, 4, passed to each page as
     * "selected".
     */
    private final List<Integer> selectedStates = new ArrayList<>();
    private final String [] tabTitles = {"未使用", "已使用", "已失效"};
    /**
     * Appends, so it must run once per list; initUi calls it once per onCreate.
     */
    private void initCouponStates(){
        selectedStates.add(0);
        selectedStates.add(1);
        selectedStates.add(4);
    }

    ImmTopBar topBar;
    ViewPagerTab tabs;
    ViewPager viewPager;

    /**
     * When logged out, the login screen runs first and the coupons screen opens only if its
     * callback reports success.
     */
    public static void startCouponsIfLoggedIn(final Context context, final int couponType, final int couponPerson, final int shopId){
        if(UserUtil2.isLogin()){
            startCoupons(context, couponType, couponPerson, shopId);
        } else {
            UserLoginActivity.launch(context, new OnLoginCallback() {
                @Override
                public void onLogined(boolean result) {
                    if (result) {
                        startCoupons(context, couponType, couponPerson, shopId);
                    }
                }
            });
        }
    }

    /**
     * Same behavior as startCouponsIfLoggedIn.
     */
    public static void launch(Context context, int couponType, int couponPerson, int shopId) {
        startCouponsIfLoggedIn(context, couponType, couponPerson, shopId);
    }

    private static void startCoupons(final Context context, int couponType, int couponPerson, int shopId) {
        Intent intent = new Intent(context, CouponsActivity.class);
        // With SINGLE_TOP, an instance already on top gets onNewIntent instead of a second copy;
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("CouponType", couponType);
        intent.putExtra("CouponPerson", couponPerson);
        intent.putExtra("ShopId", shopId);
        context.startActivity(intent);
    }

    /**
     * Swaps the pager's private mScroller for a CustomDurationScroller that reuses ViewPager's
     * static sInterpolator, read with get(null) because it is static. Any reflection failure is
     * caught and printed, and the default scroller stays.
     */
    private void setCustomScroller() {
        try {
            // 通过反射设置切换view的动画时间
            Field interpolator = ViewPager.class.getDeclaredField(
                    "mScroller");
            interpolator.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);

            CustomDurationScroller scroller = new CustomDurationScroller(
                    this, (Interpolator) sInterpolator.get(null));
            interpolator.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExchangeDialog() {
        View inputLayout = View.inflate(this, R.layout.input_coupon_id_layout, null);
        final EditText numberEdit = (EditText) inputLayout.findViewById(R.id.numberEt);

        numberEdit.setHint("输入兑换码获取优惠券");
        // Caps input at 100 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        numberEdit.setFilters(filters);

        numberEdit.setFocusable(true);
        // Right button is "确定": the dialog closes first, an empty trimmed code shows a toast and
        // sends nothing, otherwise the code is validated.
        final PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                String number = numberEdit.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastMaster.show(CouponsActivity.this, "请输入优惠码");
                    return;
                }
                validateCoupon(number);
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        },  inputLayout, "取消", "确定");
        dialog.show();
    }

    private void validateCoupon(String number){
        Map<String, Object> params = new HashMap<>();
        params.put("card", number.trim());
        // RestContinuation drives the loading state: onStart shows it, and both success and
        // failure cancel it.
        Rest.api().exchangeCoupon(params).continueWith(new RestContinuation<ValidateCouponBean>(this) {
            @Override
            public void onSuccess(ValidateCouponBean resp, String key) {
                ToastMaster.show(CouponsActivity.this, resp.getMsg());
                // 跳转到未使用 页面
                CouponsActivity.this.cancelLoading();
                // Returns to the first tab and reloads it so the redeemed coupon can appear.
                currentPage = 0;
                tabs.setCurrentItem(currentPage);
                currentFragment.refresh(true);
            }

            @Override
            public void onFailed(Response response) {
                CouponsActivity.this.cancelLoading();
            }

            @Override
            public void onStart() {
                CouponsActivity.this.showLoading();
            }
        });
    }

    void initUi(){
        topBar.setTitle("我的卡券");
        topBar.showTextBtn(true);
        String coupon_exchange = "兑换";
        topBar.setTextBtnText(coupon_exchange);
        topBar.setTextBtnTextColor(getResources().getColor(R.color.cor1_F03C3C));
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
            @Override
            public void onClickTextBtn(View view) {
                showExchangeDialog();
            }
        });
        topBar.getTopBarLine().setVisibility(View.GONE);

        initCouponStates();
        // The first instance doubles as currentFragment, so the list and the field agree from the
        // start.
        currentFragment = GeneratedClassUtils.getInstance(CouponListFragment.class);
        CouponListFragment fragment1 = GeneratedClassUtils.getInstance(CouponListFragment.class);
        CouponListFragment fragment2 = GeneratedClassUtils.getInstance(CouponListFragment.class);
        fragments.add(currentFragment);
        fragments.add(fragment1);
        fragments.add(fragment2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new PageAdapter(fragmentManager, fragments));
        // A limit of 3 covers every neighbor of any of the three pages, so none is destroyed while
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // Runs after setAdapter and before the tab strip is bound.
        setCustomScroller();
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // currentPage is 0 on first creation, so this opens the first tab.
        tabs.setCurrentItem(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        tabs = (ViewPagerTab) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initUi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch of the running instance jumps back to the first tab.
        currentPage = 0;
        tabs.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class PageAdapter extends FragmentPagerAdapter implements ViewPagerTab.IPagerTabAdapter {

        private final List<CouponListFragment> fragments;

        private PageAdapter(FragmentManager fm, List<CouponListFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Called only when the fragment manager has no fragment for the position. Example:
         * position 2 gets selected 4 and title "已失效".
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("selected", selectedStates.get(position));
            bundle.putString("pageTitle", tabTitles[position]);

            CouponListFragment fragment = fragments.get(position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CouponListFragment fragment = (CouponListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (position == 0) {
                currentFragment = fragment;
            }
            return fragment;
        }

        @Override
        public String getTabTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Three pages, matching selectedStates and tabTitles.
            return fragments.size();
        }
    }
}
