/*
 * Fills the shop detail page's "more info" section from a ShopDetailBean and handles its three
 * taps. onBindData keeps the basic bean in a field. It then sets texts and shows or hides each
 * info row, the section heading, the description's more button, the branch link and the mall
 * block, depending on which values are empty or flagged. The click handlers read that stored bean,
 * so they do nothing until a bind with a non-null basic bean has run. They open the description
 * page, open the branch list or post an event when one is already near the top of the stack, or
 * open the mall list.
 */
package com.fenterel.client.fragment.shopdetail;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShangchangListActivity;
import com.fenterel.client.activity.ShopBranchListActivity;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.evnet.ShopdetailMoreEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.widget.flowlayout.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

//更多信息
@EFragment(R.layout.shopdetail_more_fragment)
public class ShopDetailMoreFragment extends ShopDetailBaseFragment {

    @ViewById
    TextView shopMallCountTv;
    @ViewById
    TextView shopMallNameTv;
    @ViewById
    TextView parkInfoTv;
    @ViewById
    LinearLayout shopMallLayout;
    @ViewById
    TextView openTimeTv;
    @ViewById
    ImageView shopLogoImg;
    @ViewById
    TagFlowLayout mFlowLayout;
    @ViewById
    LinearLayout shopTagsLinear;
    @ViewById
    RelativeLayout parkInfoLinear;
    @ViewById
    TextView nearMetroTv;
    @ViewById
    RelativeLayout openTimeLinear;
    @ViewById
    RelativeLayout nearMetroLinear;
    @ViewById
    RelativeLayout shopFeatureRelative;
    @ViewById
    TextView shopFeatureTv;
    @ViewById
    TextView shopfeatureMoreBtn;
    @ViewById
    TextView branchShopListTv;
    @ViewById
    View line_more;
    @ViewById
    TextView tv_more_info;

    /**
     * Holds the basic bean from the latest bind and is read by every click handler; it is null
     * until a bind supplies one, and becomes null again if a later bind has none.
     */
    private ShopDetailBasicBean basicBean;
    private List<String> shopTags = new ArrayList<>();

    @AfterViews
    void afterviews() {

    }

    @Override
    public int getContainerId() {
        // Reports the id of the container that holds this section on the shop detail page.
        return R.id.moreShopInfoLayout;
    }

    @Override
    public void onBindData(ShopDetailBean bean) {
        basicBean = bean.basicBean;
        // With no basic bean the views keep whatever an earlier bind or the layout set, but since
        // basicBean is now null every tap is ignored.
        if (basicBean == null) {
            return;
        }

        openTimeTv.setText(basicBean.getOpenTime());
        nearMetroTv.setText(basicBean.getRailInfo());
        parkInfoTv.setText(basicBean.getParkInfos());

        // Each info row is hidden when its text is null or empty; the text is still set just above
        // either way.
        openTimeLinear.setVisibility(TextUtils.isEmpty(basicBean.getOpenTime()) ? View.GONE : View.VISIBLE);
        nearMetroLinear.setVisibility(TextUtils.isEmpty(basicBean.getRailInfo()) ? View.GONE : View.VISIBLE);
        parkInfoLinear.setVisibility(TextUtils.isEmpty(basicBean.getParkInfos()) ? View.GONE : View.VISIBLE);
        // The divider and "more info" heading disappear only when all three rows, the description
        // and the branch link would be hidden; the mall block plays no part in this test.
        if (TextUtils.isEmpty(basicBean.getOpenTime()) && TextUtils.isEmpty(basicBean.getRailInfo()) && TextUtils.isEmpty(basicBean.getParkInfos()) && TextUtils.isEmpty(basicBean.getDesc()) && !basicBean.isShowBranch()) {
            line_more.setVisibility(View.GONE);
            tv_more_info.setVisibility(View.GONE);
        } else {
            line_more.setVisibility(View.VISIBLE);
            tv_more_info.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(basicBean.getDesc())) {
            shopFeatureRelative.setVisibility(View.GONE);
        } else {
            shopFeatureRelative.setVisibility(View.VISIBLE);
            String desc = basicBean.getDesc();
            shopFeatureTv.setText(desc);
            // Measures the description as one unbroken line with the text view's own paint, to
            // estimate how many lines it will take.
            TextPaint textPaint = shopFeatureTv.getPaint();
            Rect bounds = new Rect();
            textPaint.getTextBounds(desc, 0, desc.length(), bounds);
            int totalWidth = bounds.width();
            // Width per line if the text filled exactly three lines. Example: a bounds width of
            // 900 px gives 300, which fits within 320 px of usable width, so the more button is
            // hidden. A width of 1200 px gives 400, which exceeds 320 px, so the button is shown.
            int believeLength = totalWidth / 3;

            boolean isShow = true;
            // Usable width is the view's measured width minus its left and right padding.
            if (believeLength <= shopFeatureTv.getMeasuredWidth() - shopFeatureTv.getPaddingLeft() - shopFeatureTv.getPaddingRight()) {
                //总长度小于3行，就直接把desc显示了，不需要点击显示了
                isShow = false;
            }

            if (isShow) {
                shopfeatureMoreBtn.setVisibility(View.VISIBLE);
            } else {
                shopfeatureMoreBtn.setVisibility(View.GONE);
            }
        }

        branchShopListTv.setVisibility(basicBean.isShowBranch() ? View.VISIBLE : View.GONE);

        shopMallLayout.setVisibility(basicBean.isShowShopMall() ? View.VISIBLE : View.GONE);
        shopMallNameTv.setText(basicBean.getShopMallName());
        shopMallCountTv.setText(basicBean.getShopMallDesc());
        // The mall logo is loaded even when the mall block is hidden.
        PJImageLoader.loadImageLiveAction(basicBean.getShopMallLogo(), shopLogoImg);
    }

    @SingleClick
    void shopfeatureMoreBtn() {
        if (basicBean == null) {
            return;
        }
        // Opens the full description from descH5Url in the hybrid web activity.
        HybridActivity.launch(getActivity(), basicBean.getDescH5Url(), true);
    }

    @SingleClick
    void branchShopListTv() {
        if (basicBean == null) {
            return;
        }
        if (ActivityManager.isActivityInLayer(2, ShopBranchListActivity.class)) {// 栈上2层页面内如果有分店页，发事件通知，不再新开分店列表页
            EventBus.getDefault().post(new ShopdetailMoreEvent());
        } else {
            // Otherwise a new branch list is opened for the managing shop's id.
            ShopBranchListActivity.launch(getActivity(), basicBean.getManageShopId());
        }
    }

    @SingleClick
    void shopMallRLayout() {
        if (basicBean == null) {
            return;
        }
        // Records the mall-click analytics event before opening the mall list for shopMallId.
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPMAIL_CLICK.key, UMEvent.EVENT_SHOPMAIL_CLICK.name);
        ShangchangListActivity.launch(getActivity(), basicBean.getShopMallId());
    }
}
