/*
 * Fills the shop header section from the bound ShopDetailBean: name and branch, cuisine, average
 * price, rating, service labels, address, logo and photo count. Binding also records the shop
 * among recent shops. Tapping the address opens the map and the phone icon dials through the host
 * activity, each logging an analytics event. The logo is loaded as a bitmap by Glide into a target
 * that rounds its corners, and tapping it opens the photo gallery when there are photos.
 */
package com.fenterel.client.fragment.shopdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.MapActivity;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.ShopStorage;
import com.fenterel.client.widget.LabelView;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.dialog.PJImageDialog;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopdetail_shop_base_info_layout)
public class ShopDetailBaseInfoFragment extends ShopDetailBaseFragment {

    @ViewById
    ImageView img_shop_bg;

    @ViewById
    TextView headerShopNameTv;

    @ViewById
    TextView avergPiceTv;

    @ViewById
    TextView dishStyleTv;

    @ViewById
    RatingStar ratingStar;

    @ViewById
    ImageView img_shop_phone_number;

    @ViewById
    LabelView headerLabelView;

    @ViewById
    TextView imgCountTv;

    @ViewById
    TextView tv_shop_address;

    //==============================================================================================
    private ShopDetailBean shopDetailBean;

    @Override
    public void onBindData(ShopDetailBean shopDetailBean) {
        // Requires the view to exist. Without a basic section the whole header is hidden and the
        // stored bean is not replaced.
        if (shopDetailBean != null && shopDetailBean .basicBean != null) {
            this.shopDetailBean = shopDetailBean;
            getView().setVisibility(View.VISIBLE);
            setShopBaseInfo();
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    @Click(R.id.tv_shop_address)
    void openMap() {
        // Passes the combined name, coordinates and address from the most recently bound bean.
        MapActivity.launch(getActivity(), getShopFullName(),
                shopDetailBean.basicBean.getLatitude(),
                shopDetailBean.basicBean.getLongitude(),
                shopDetailBean.basicBean.getAddress());
        MobclickAgent.onEvent(getContext(),UMEvent.EVENT_SHOPDETAIL_ADDRESS_CLICK.key,UMEvent.EVENT_SHOPDETAIL_ADDRESS_CLICK.name);
    }

    @Click(R.id.img_shop_phone_number)
    void callShopPhone() {
        // Dialing is delegated to the host activity.
        getMyActivity().dielShopTel();
        MobclickAgent.onEvent(getContext(),UMEvent.EVENT_SHOPDETAIL_TELEPHONE_CLICK.key,UMEvent.EVENT_SHOPDETAIL_TELEPHONE_CLICK.name);
    }

    @AfterViews
    void afterViews() {
        initLabelView();
    }

    private void initLabelView() {
        headerLabelView.setLabelRadius(3);
        headerLabelView.setLabelPadding(4, 2, 4, 2);
        headerLabelView.setLabelSpace(4);
        headerLabelView.setLabelTextSize(10);
    }

    private void setShopBaseInfo() {
        ShopDetailBasicBean basicBean = shopDetailBean.basicBean;
        headerShopNameTv.setText(getShopFullName());
        dishStyleTv.setText(basicBean.getStyleCooking());
        // The price text is set even when hidden; an average of 0 or below hides it.
        avergPiceTv.setVisibility(basicBean.getAvgPrice() <= 0 ? View.GONE : View.VISIBLE);
        // For example, an average price of 85 renders as "￥85/人".
        avergPiceTv.setText(String.format("￥%s/人", basicBean.getAvgPrice()));
        ratingStar.setGrade(basicBean.getAvgReview());
        //添加标签
        showLabel();
        //设置商家地址
        tv_shop_address.setText(basicBean.getAddress());

        // Runs on every successful bind, so the recent-shop list is updated each time data
        // arrives.
        ShopStorage.addToRecentShop(basicBean.getShopId(), basicBean.getShopName(), basicBean.getBranchName());
        // A null or empty logo URL skips Glide and shows the default image as background.
        if (!TextUtils.isEmpty(basicBean.gettLogo())) {
            Glide.with(getContext()).asBitmap().load(basicBean.gettLogo())
                    .placeholder(R.drawable.icon_default_hot_shop)
                    .error(R.drawable.icon_default_hot_shop)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } else {
            img_shop_bg.setBackgroundResource(R.drawable.icon_default_hot_shop);
        }

        // With no scroll figures the listener is null, so taps do nothing. Otherwise the image
        // dialog opens at index 0.
        img_shop_bg.setOnClickListener(ListUtils.listIsEmpty(basicBean.getScrollFigure()) ? null :
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PJImageDialog.createDialog(getContext(),
                                basicBean.getScrollFigure(), 0, null).show();
                    }
                });

        //商家图片
        if (!ListUtils.listIsEmpty(basicBean.getScrollFigure())) {
            // For example, 5 figures show "5张".
            imgCountTv.setText(basicBean.getScrollFigure().size() + "张");
            imgCountTv.setVisibility(View.VISIBLE);
            // Drawable alpha runs 0–255, so 76 is about 30% opacity.
            imgCountTv.getBackground().setAlpha(76);
        } else {
            imgCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * One target reused across binds. A ready bitmap is shown with corners rounded to 1 dp.
     */
    private SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            if (resource != null) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                circularBitmapDrawable.setCornerRadius(DM.dpToPx(1.0f));
                img_shop_bg.setImageDrawable(circularBitmapDrawable);
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Glide hands over the placeholder while loading and the error drawable on failure,
            // and both go straight to the image.
            img_shop_bg.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            img_shop_bg.setImageDrawable(errorDrawable);
        }
    };

    private void showLabel() {
        // Cleared first so that rebinding does not duplicate labels.
        headerLabelView.clearLabels();
        if (shopDetailBean.queueBean != null && shopDetailBean.queueBean.getIsMobile() == 1) {
            headerLabelView.addLabel("秒排", -1, Color.parseColor("#f07373"));
        }
        if (shopDetailBean.bookeBean != null && shopDetailBean.bookeBean.getIsallowsure() == 1) {
            headerLabelView.addLabel("秒订", -1, Color.parseColor("#52bbf7"));
        }
        if (isService(2)) {
            headerLabelView.addLabel("点菜", -1, ContextCompat.getColor(getContext(), R.color.cor_64C88C));
        }
        if (shopDetailBean.basicBean.getHasDiscount() == 1) {
            headerLabelView.addLabel("惠", -1, Color.parseColor("#f27614"));
        }
    }

    /**
     * 商家是否包含该服务
     */
    public boolean isService(int serviceId) {
        // Tests a single bit of the service mask. For serviceId 2 the mask is 4: a service value
        // of 6 (binary 110) gives 6 & 4 = 4, which is true, while 3 gives 0, which is false.
        long service = 1 << serviceId;
        return service == (shopDetailBean.basicBean.getService() & service);
    }

    /**
     * 拼接商家全名
     *
     * @return 肯德基(华美达路西店)
     */
    public String getShopFullName() {
        return shopDetailBean.basicBean.getShopName() + "(" + shopDetailBean.basicBean.getBranchName() + ")";
    }

    @Override
    public int getContainerId() {
        // This section reports the address layout as its container.
        return R.id.addressLayout;
    }
}
