/*
 * Shows a single coupon image on the home page, loaded from "app.getHomeCoupon" for the current
 * city. The fragment stays GONE until a response holds at least one coupon. The last coupon in the
 * list then provides the image and the link opened on tap. City changes and reconnects re-read the
 * city id and reload, while pull-refresh reloads with the stored id.
 */
package com.fenterel.client.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.HomeCouponBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.home_coupon_layout)
public class HomeCouponFragment extends HomeFragment.HomeChildFragment {

    /**
     * This caches the city id as a string for the request parameter. Only getCityID updates it, so
     * onPullRefresh reuses the last value.
     */
    private String cityID;

    @ViewById(R.id.couponImg)
    ImageView couponImg;

    @ViewById(R.id.couponLayout)
    LinearLayout couponLayout;

    /**
     * This is the coupon whose image is shown. The tap handler reads its link, and it stays null
     * until a successful response contains coupons.
     */
    private HomeCouponBean currentCouponBean;

    private int width = 0;
    private int height = 0;

    @AfterViews
    void afterViews() {
        EventBus.getDefault().register(this);
        width = DM.getWidthPixels();
        // The image height is a fixed fraction of screen width. For example, a width of 1080 px
        // gives 1080 × 0.1867 ≈ 201.6, truncated to 201 px.
        height = (int) (width * 0.18666666666666667f);
        ViewGroup.LayoutParams lp = couponImg.getLayoutParams();
        lp.height = height;
        couponImg.setLayoutParams(lp);

        // The fragment stays hidden until a response actually contains a coupon.
        setCouponLayoutEnable(false);
        getCityID();
        getCouponData();
    }

    @Click(R.id.couponLayout)
    void couponLayout() {
        // The tap does nothing until a coupon with a non-empty link has been loaded.
        if (currentCouponBean != null && !TextUtils.isEmpty(currentCouponBean.getLink())) {
            Log.d("couponlink", "linkurl = " + currentCouponBean.getLink());
            HybridActivity.launch(getActivity(),currentCouponBean.getLink(), true);
        }
    }

    private void getCityID() {
        cityID = CityStateUtil.getCurrentCityId() + "";
    }

    private void getCouponData() {
        // No request is made when cityID is empty.
        if (!TextUtils.isEmpty(cityID)) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setMethod(HttpMethod.POST).setUrl("app.getHomeCoupon").setTag(this);
            httpRequest.addParams("cityId", cityID);
            httpRequest.execute(new JXEntityCallback<HomeCouponBean>() {

                @Override
                public void onError(RequestException e) {
                    Log.e("HomeCouponFragment", e.getMessage());
                    // Errors and failed responses both hide the whole fragment rather than keeping
                    // the previous coupon.
                    setCouponLayoutEnable(false);
                }

                @Override
                public void onFailed(Response response) {
                    Log.e("HomeCouponFragment", " errno = " + response.getErrno() + " errmsg = " + response.getErrmsg());
                    setCouponLayoutEnable(false);
                }

                @Override
                public void onSuccess(HomeCouponBean result, String errmsg) {
                    Log.e("HomeCouponFragment", "HomeCouponFragment == " + result.toString());
                    setCouponData(result);
                }
            });
        }
    }

    private void setCouponLayoutEnable(boolean isEnable) {
        if (isEnable) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    private void setCouponData(HomeCouponBean bean) {
        if (bean != null && bean.getCoupons() != null && bean.getCoupons().size() > 0) {
           setCouponLayoutEnable(true);
           // When several coupons arrive, the last element of the list is the one displayed and
           // linked.
           currentCouponBean = bean.getCoupons().get(bean.getCoupons().size() - 1);

           // An empty image URL falls back to the bundled coupon background. A non-empty URL uses
           // the same drawable as the placeholder while it loads.
           if (!TextUtils.isEmpty(currentCouponBean.getImg())) {
                Log.e("coupon","width == " + width + " == height == " + height);
                PJImageLoader.loadImage(currentCouponBean.getImg(), couponImg,R.drawable.home_coupon_bg, width, height);
            } else {
                couponImg.setImageResource(R.drawable.home_coupon_bg);
            }
        } else {
            setCouponLayoutEnable(false);
        }
    }

    public void onEventMainThread(CityChangedEvent event) {
        getCityID();
        getCouponData();
    }

    public void onEventMainThread(NetworkStateEvent evnet) {
        if (evnet.isConnected()) {
            getCityID();
            getCouponData();
        }
    }

    @Override
    public void onPullRefresh() {
        // cityID is not re-read here, so this uses the id from the last afterViews or event.
        getCouponData();
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in afterViews, so events stop once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
