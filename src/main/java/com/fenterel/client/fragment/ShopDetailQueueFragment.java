package com.fenterel.client.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ChargeQueueBuyListActivity;
import com.fenterel.client.activity.ChargeQueuePayActivity;
import com.fenterel.client.activity.GetNumPayActivity;
import com.fenterel.client.activity.QueueDepositPayActivity;
import com.fenterel.client.activity.QueueOrderDetailActivity;
import com.fenterel.client.activity.ShopDetailActivity;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.ChosePeopleCountAdapter;
import com.fenterel.client.base.PatchFragment;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.ChargeQueueLockBuyQueueRespBean;
import com.fenterel.client.bean2.GetNumberBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.QueueDepositPreBean;
import com.fenterel.client.bean2.QueueInfoBean;
import com.fenterel.client.bean2.QueueOrderChargeItemBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopDetailFastQueueModel;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.bean2.ShopDetailQueueModel;
import com.fenterel.client.bean2.ShopDetailQueueOrderBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnBindMobileCallback;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.OrderTipsUtil;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.QueueRemindTimePopupView;
import com.fenterel.client.widget.ShopDetailChargeQueueView;
import com.fenterel.client.widget.SuccessAlert;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;
import com.fenterel.client.xmpp.msg.XRemindMsg;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

// 商户详情，排队信息
@SuppressWarnings("deprecation")
@Deprecated
@EFragment(R.layout.shopdetail_queue_fragment)
public class ShopDetailQueueFragment extends PatchFragment {
    @ViewById
    VerticalDescriptionView descriptionTv;

    /**
     * Holds the table-type rows; resetView keeps its first child and removes every row a previous
     * render appended after it.
     */
    @ViewById
    LinearLayout tableTypeLayout;

    @ViewById
    LinearLayout getNumberLayout;

    @ViewById
    Button getNumberBtn;

    @ViewById
    Button chargeQueueBtn;

    @ViewById
    LinearLayout limitDistanceLayout;

    @ViewById
    LinearLayout distanceLayout;

    @ViewById
    TextView limitDistanceTv;

    @ViewById
    TextView currentDistanceTv;

    /**
     * Wrapper for all queue content; setBlank hides it from afterViews until the first complete
     * render of showQueueInfo.
     */
    @ViewById
    LinearLayout contentLayout;

    @ViewById
    LinearLayout otherStateLayout;

    @ViewById
    TextView otherStateTv;

    @ViewById
    LinearLayout queueOrderLayout;

    @ViewById
    LinearLayout chargeQueueLayout;

    @ViewById
    TextView chargeQueueMsgTv;

    /**
     * Custom view listing buyable queue slots under the user's own queue order; its click
     * callbacks lead to requestLockBuyQueue or the buy list screen.
     */
    @ViewById
    ShopDetailChargeQueueView chargeQueueOrderLayout;

    @ViewById
    TextView insteadTv;

    @ViewById
    Button queueOrderBtn;

    @ViewById
    LinearLayout queueOrderInfoLayout;

    @ViewById
    TextView orderNumberTv;

    @ViewById
    TextView waitCountTv;

    @ViewById
    TextView waitTimeTv;

    @ViewById
    LinearLayout queueLayout;

    /**
     * Container id that hosts the fast-queue child fragment; getFastQueueAnchorLocTopAndBottom
     * also measures it for the host.
     */
    @ViewById
    LinearLayout fastQueueLayout;

    @ViewById
    LinearLayout bottomRemindLayout;

    @ViewById
    Button queueBottomBtn;

    @ViewById
    View queueLine_1;

    @ViewById
    View queueLine_2;

    /**
     * Set in startFastQueueFragment on every resume and dereferenced by showQueueInfo, so
     * rendering relies on onResume having run first.
     */
    private ShopDetailFastQueueFragment fastQueueFragment;

    private Bundle savedInstanceState;

    /**
     * Latest server response; null until the first successful shop.shopqueue call, and replaced
     * wholesale on each later success, while requestRemind flips its remind flag locally.
     */
    private ShopDetailQueueModel model;

    /**
     * Read from the "shopId" fragment argument in afterViews and sent as the shopid parameter of
     * every request in this fragment.
     */
    private String shopId;

    private String shopName;

    /**
     * Distance values supplied by the host; showQueueInfo copies them into the model before any
     * distance check runs.
     */
    private long currentDistance;

    private long limitDistance;

    /**
     * Second render precondition next to a non-null model; set only by setBasicArgments and never
     * cleared.
     */
    private boolean hasBasiceArguments;

    // 是否是排队购买
    private boolean isCharge;

    /**
     * Main get-number button; its action depends on the queue state in the model, so the model
     * must be loaded before the button can be pressed.
     */
    @SingleClick
    void getNumberBtn() {
        // Login is required when taking a number, when online reminders are offered, or when
        // on-site queueing is handled by proxy; plain on-site calling needs no login.
        boolean hasLoginState = model.isQueueStateGetNumber() || model.isQueueStateRemindOnline()
                || (model.isQueueStateScence() && model.isInsteadQueue()); // 待登陆状态
        // Redirects to login and returns; the callback calls this method again on success, so
        // every state check runs afresh against the current model.
        if (hasLoginState && !UserUtil2.isLogin()) {// 用户未登录时，引导到登陆页面
            OnLoginCallback loginCallback = new OnLoginCallback() {

                @Override
                public void onLogined(Activity activity, boolean loginSuccess) {
                    if (loginSuccess) {
                        getNumberBtn();
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), loginCallback);
            return;
        }

        // 获取排队类型为普通排队时，必须绑定手机号码
        if (model.isQueueStateGetNumber() && !UserUtil2.isBindMobile()) {
            // Phone binding is enforced only for the normal get-number state; once bound the
            // callback repeats the whole click.
            OnBindMobileCallback onBindMobileCallback = new OnBindMobileCallback() {

                @Override
                public void onBindMobile(boolean bindSuccess) {
                    if (bindSuccess) {
                        getNumberBtn();
                    }
                }
            };
            // Binding screen gets the same mode argument 3 used by every bind call in this
            // fragment.
            UserBindOrChangeMobileActivity.launch(getActivity(), 3, onBindMobileCallback);
            return;
        }

        // The none-able state enters the same branch as normal get-number; isCharge is cleared so
        // the people-count choice is routed to a real number request and not to the buy list.
        if (model.isQueueStateGetNumber() || model.isNoneAble()) {
            // 正常取号
            // 正常取号需要选人数，锁定付费类型为非排队购买
            isCharge = false;

            // All three number types open the same people-count dialog and differ only in the
            // analytics event; deposit logs no type-specific event, and if no type matches no
            // dialog opens.
            if (model.isGetNumberTypeFree()) {
                onShowChosePoepleCountDailog();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_SHOP_DETAIL_FREE_GET_NUMBER.key,
                        UMEvent.EVENT_FUNNEL_SHOP_DETAIL_FREE_GET_NUMBER.name);
            } else if (model.isGetNumberTypePay()) {
                onShowChosePoepleCountDailog();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_SHOP_CHARGE_DETAIL_GET_NUMBER.key,
                        UMEvent.EVENT_FUNNEL_SHOP_CHARGE_DETAIL_GET_NUMBER.name);
            } else if (model.isGetNumberTypeDeposit()) {
                onShowChosePoepleCountDailog();
            }
            // This generic click event is logged whenever this branch runs, even when none of the
            // three number types matched.
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOP_DETIAL_GET_NUMBER_BTN_CLICK.key,
                    UMEvent.EVENT_SHOP_DETIAL_GET_NUMBER_BTN_CLICK.name);

        } else if (model.isQueueStateRemindOnline()) {
            // 代排
            if (model.isInsteadQueue()) {
                // Proxy queueing takes priority over reminders: it opens a hybrid page instead of
                // touching reminder state.
                goInsteadQueue();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_DPQUEUE.key,
                        UMEvent.EVENT_SHOPDETAIL_DPQUEUE.name);
            } else if (model.isRemind()) {
                // 已设置提醒，询问是否取消
                onShowCancelRemindDialog();
            } else {
                // 选择提醒时间
                onShowChoseRemindTimePopupView();
            }
        } else if (model.isQueueStateScence()) {
            // On-site state: proxy queueing opens the hybrid order page, otherwise the host
            // activity handles calling the queue.
            if (model.isInsteadQueue()) {
                goInsteadQueue();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_DPQUEUE.key,
                        UMEvent.EVENT_SHOPDETAIL_DPQUEUE.name);
            } else {
                // 排队叫号
                ShopDetailActivity activity = (ShopDetailActivity) getActivity();
                // Hard cast; the fragment must sit inside ShopDetailActivity or this throws
                // ClassCastException.
                activity.scenceQueueCall();
            }
        }
    }

    /**
     * Cancel-queue button; only reachable while the queue order block is shown, which is when
     * getOrderInfo is dereferenced safely by this screen's logic.
     */
    @SingleClick
    void queueOrderBtn() {
        onShowCancelQueueOrderAlertDialog(model.getQueueOrderId(), model.getOrderInfo().getCancelTips());
    }

    /**
     * Queue-buy button; unlike getNumberBtn it always requires login and a bound phone, whatever
     * the model state.
     */
    @SingleClick
    void chargeQueueBtn() {
        // 排队购买时，需要用户先登陆，且绑定手机号
        if (!UserUtil2.isLogin()) {
            OnLoginCallback loginCallback = new OnLoginCallback() {

                @Override
                public void onLogined(Activity activity, boolean loginSuccess) {
                    if (loginSuccess) {
                        chargeQueueBtn();
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), loginCallback);
            return;
        }

        // 排队购买时，必须绑定手机号码
        if (!UserUtil2.isBindMobile()) {
            OnBindMobileCallback onBindMobileCallback = new OnBindMobileCallback() {

                @Override
                public void onBindMobile(boolean bindSuccess) {
                    if (bindSuccess) {
                        chargeQueueBtn();
                    }
                }
            };
            UserBindOrChangeMobileActivity.launch(getActivity(), 3, onBindMobileCallback);
            return;
        }

        // Marks the flow as buying so performGetNumber opens the buy list instead of sending a
        // get-number request.
        isCharge = true;
        onShowChosePoepleCountDailog();
    }

    /**
     * Bottom remind or proxy button; login is required in every case.
     */
    @SingleClick
    void queueBottomBtn() {
        if (!UserUtil2.isLogin()) {
            OnLoginCallback loginCallback = new OnLoginCallback() {

                @Override
                public void onLogined(Activity activity, boolean loginSuccess) {
                    if (loginSuccess) {
                        queueBottomBtn();
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), loginCallback);
            return;
        }

        // Proxy queueing handles the click by itself and returns, so reminder state is never
        // toggled for proxy shops.
        if (model.isInsteadQueue()) {
            if (!UserUtil2.isBindMobile()) {
                // 绑定手机号码
                OnBindMobileCallback onBindMobileCallback = new OnBindMobileCallback() {

                    @Override
                    public void onBindMobile(boolean bindSuccess) {
                        if (bindSuccess) {
                            queueBottomBtn();
                        }
                    }
                };
                UserBindOrChangeMobileActivity.launch(getActivity(), 3, onBindMobileCallback);
            } else {
                goInsteadQueue();
            }

            return;
        }

        // Toggles reminders: when already set the user confirms cancelling, otherwise
        // requestRemind(0) opens a reminder with notice time 0 since this button offers no time
        // picker.
        if (model.isRemind()) {
            // 不再提醒
            onShowCancelRemindDialog();
        } else {
            // 提醒我
            requestRemind(0);
        }
    }

    /**
     * Keeps the saved state bundle in a field in addition to passing it to the base class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Runs once the views are bound; pairs the event bus registration here with the unregistration
     * in onDestroyView.
     */
    @AfterViews
    void afterViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
        }
        // Hides all content so half-filled views never show before both the model and the basic
        // arguments exist.
        setBlank(true);
        EventBus.getDefault().register(this);
    }

    /**
     * Called by the host once location data is ready; the render happens immediately if the model
     * has already arrived, otherwise the next successful request renders.
     */
    public void setBasicArgments(String shopName, long currentDistance, long limitDistance) {
        this.shopName = shopName;
        this.currentDistance = currentDistance;
        this.limitDistance = limitDistance;
        // 详情页定位回来才有基本信息
        hasBasiceArguments = true;
        showQueueInfo();
    }

    /**
     * Every resume re-fetches queue info silently, so returning from pay, login or order screens
     * shows fresh state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Must run before any render, because showQueueInfo calls into fastQueueFragment without a
        // null check; the request below is asynchronous so its callback comes later.
        startFastQueueFragment();
        requestQueueInfo(false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so event callbacks stop reaching views that no
        // longer exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Answers false to the base class's back stack query for this fragment.
     */
    @Override
    protected boolean addToBackStack() {
        return false;
    }

    /**
     * Opens the proxy-queue order page for this shop in the hybrid web screen.
     */
    private void goInsteadQueue() {
        String url = UserCenterBean.getLqOrderCreateUrl(shopId);
        HybridActivity.launch(getActivity(), url, true);
    }

    /**
     * Reuses a child fragment already attached to the container, as after recreation or an earlier
     * resume, so repeated resumes do not stack fast-queue fragments.
     */
    private void startFastQueueFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fastQueueLayout);
        if (fragment != null) {
            fastQueueFragment = (ShopDetailFastQueueFragment) fragment;
        } else {
            fastQueueFragment = ShopDetailFastQueueFragment.launch(this, R.id.fastQueueLayout);
        }
        // Target is set on both paths so the child can reach this fragment whether it was found or
        // newly created.
        fastQueueFragment.setTargetFragment(this, 0);
    }

    /**
     * Returns the queue block's window y of top and bottom; for a block at y 300 with height 120
     * the result is [300, 420].
     */
    public int[] getQueueAnchorLocTopAndBottom() {
        int[] queueLoc = new int[2];
        queueLayout.getLocationInWindow(queueLoc);
        int[] queueLocTopAndBottom = new int[]{
                queueLoc[1],
                queueLoc[1] + queueLayout.getHeight()
        };
        return queueLocTopAndBottom;
    }

    /**
     * Same measurement for the fast-queue container, for example y 600 and height 80 give [600,
     * 680].
     */
    public int[] getFastQueueAnchorLocTopAndBottom() {
        int[] fastQueueLoc = new int[2];
        fastQueueLayout.getLocationInWindow(fastQueueLoc);
        int[] fastQueueLocTopAndBottom = new int[]{
                fastQueueLoc[1],
                fastQueueLoc[1] + fastQueueLayout.getHeight()
        };
        return fastQueueLocTopAndBottom;
    }

    /**
     * False until the first model arrives, then follows the model's fast-queue flag.
     */
    public boolean hasFastQueue() {
        return model != null ? model.isShowFastQueue() : false;
    }

    /**
     * Builds and shows the people-count dialog; the confirm button turns the chosen count into a
     * table match through allotQueueTypeByPeopleCount.
     */
    private void onShowChosePoepleCountDailog() {
        View view = View.inflate(getActivity(), R.layout.shopdetail_choosepeoplecount_dialog_layout, null);
        final GridView gridView = (GridView) view.findViewById(R.id.gridView);
        // Four columns with 7dp spacing and 15dp side padding.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing((int) DM.dpToPx(7));
        gridView.setVerticalSpacing((int) DM.dpToPx(7));
        gridView.setPadding((int) DM.dpToPx(15), (int) DM.dpToPx(0), (int) DM.dpToPx(15), (int) DM.dpToPx(0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This params object is set on the grid right away and its bottom margin is changed below
        // before the dialog is shown.
        layoutParams.topMargin = (int) DM.dpToPx(13);
        layoutParams.bottomMargin = (int) DM.dpToPx(0);
        gridView.setLayoutParams(layoutParams);

        final List<PeopleCountBean> data = new ArrayList<PeopleCountBean>();
        // Starts with the short count list (false); the more item swaps in the full list (true) in
        // onClickMore.
        data.addAll(model.getPeopleCountList(false));
        final ChosePeopleCountAdapter adapter = new ChosePeopleCountAdapter(getActivity(), data);
        gridView.setAdapter(adapter);

        VerticalDescriptionView descriptionTv = (VerticalDescriptionView) view.findViewById(R.id.descriptionTv);
        // The description shown depends on whether the host activity reports a booking option.
        List<String> decList = model.getDialogDescription(hasBook());
        if (!ListUtils.listIsEmpty(decList)) {
            descriptionTv.setDescription(decList);
            descriptionTv.setVisibility(View.VISIBLE);
            // With a description below the grid no bottom margin is needed; without it the grid
            // gets 13dp so it does not touch the buttons.
            layoutParams.bottomMargin = (int) DM.dpToPx(0);
        } else {
            descriptionTv.setVisibility(View.GONE);
            layoutParams.bottomMargin = (int) DM.dpToPx(13);
        }

        final PDialog dialog = PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {

            @Override
            public void onClickRightBtn(PDialog dialog) {
                // Adapter tracks the single selected bean; confirm does nothing but toast when
                // nothing is chosen.
                final PeopleCountBean peopleCountBean = adapter.getSelected();
                if (peopleCountBean != null) {
                    // The bean's text must be a plain integer, e.g. "4", or parseInt throws.
                    int peopleCount = Integer.parseInt(peopleCountBean.getText());
                    allotQueueTypeByPeopleCount(peopleCount);
                    // Clears the chosen bean's selected flag before the dialog closes.
                    peopleCountBean.setSelected(false);
                    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_SHOP_DETAIL_PEOPLE_COUNT_OK.key,
                            UMEvent.EVENT_FUNNEL_SHOP_DETAIL_PEOPLE_COUNT_OK.name);
                    dialog.dismiss();
                } else {
                    ToastMaster.show(getActivity(), "请先选择人数");
                }
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, "请选择就餐人数", view, "取消", "确定");

        // Click handling inside the grid: more expands the list, a count re-checks whether the
        // confirm button may be used.
        adapter.setOnClickItemListener(new ChosePeopleCountAdapter.OnClickMoreListener() {

            @Override
            public void onClickMore(String text) {
                // Replaces the contents of the same list the adapter holds, so
                // notifyDataSetChanged shows the full list without a new adapter.
                data.clear();
                data.addAll(model.getPeopleCountList(true));
                adapter.notifyDataSetChanged();
                // FIXME 需要对高度进行处理
                gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) DM.dpToPx(267)));
            }

            @Override
            public void onClickPeopleCount(PeopleCountBean bean) {
                // Re-checks the model for every count tapped; e.g. tapping 12 with no table for 12
                // disables confirm with a "no table" label.
                int peopleCount = Integer.valueOf(bean.getText());
                boolean support = model.supportQueueTypesByPeopleCount(peopleCount);
                if (support) {
                    // 支持取号，判断是否超过取号上限
                    boolean limit = model.isLimitSuppotQueueTypes(peopleCount);
                    // A supported count can still be capped; confirm is then disabled and shows
                    // the cap message until another count is tapped.
                    if (limit) {
                        dialog.getRightBtn().setText("取号已达上限");
                        dialog.getRightBtn().setTextColor(0xffffffff);
                        dialog.getRightBtn().setClickable(false);
                        dialog.getRightBtn().setBackgroundResource(R.drawable.shape_dialog_right_btn_unableclick);
                    } else {
                        dialog.getRightBtn().setText("确定");
                        dialog.getRightBtn().setTextColor(0xfff03c3c);
                        dialog.getRightBtn().setClickable(true);
                        dialog.getRightBtn().setBackgroundResource(R.drawable.selector_dialog_right_btn);
                    }
                } else {
                    // 无对应桌型
                    dialog.getRightBtn().setText("无对应桌型");
                    dialog.getRightBtn().setTextColor(0xffffffff);
                    dialog.getRightBtn().setClickable(false);
                    dialog.getRightBtn().setBackgroundResource(R.drawable.shape_dialog_right_btn_unableclick);
                }
            }
        });
        dialog.show();
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOP_DETAIL_GET_NUMBER_DIALOG.key,
                UMEvent.EVENT_SHOP_DETAIL_GET_NUMBER_DIALOG.name);
    }

    /**
     * Shown when several unlimited tables fit the count; one full-width button per table, each
     * taking the number for its own table.
     */
    public void onShowOption(final int peopleCount, List<ShopDetailQueueBean.TableInfo> list) {
        LinearLayout contentView = new LinearLayout(getActivity());
        final PDialog dialog = PDialog.getSingleBtnDialog(getActivity(), new PDialog.OnClickSingleBtnListener() {

            @Override
            public void onClickSingleBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, "请选择一项", contentView, "取消");
        // Grey cancel button to set it apart from the table buttons.
        dialog.getSingleBtn().setTextColor(0xff646464);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Separators go only between buttons: with 3 tables the index check adds lines after index
        // 0 and 1, none after the last.
        int index = 0;
        int size = list.size();
        for (final ShopDetailQueueBean.TableInfo queue : list) {
            Button btn = new Button(getActivity());
            btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(44)));
            btn.setBackgroundResource(R.drawable.selector_btn_cor2_14);
            // Label is the desk name followed by the model's people interval in brackets.
            btn.setText(queue.getDeskName() + "(" + model.getPeopleInterval(queue) + ")");
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btn.setTextColor(Color.parseColor("#323232"));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Dismisses first, then starts the request for this table with the count
                    // captured when the dialog was built.
                    performGetNumber(peopleCount, queue);
                }
            });
            contentView.addView(btn);
            if (index < size - 1) {
                View view = new View(getActivity());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(0xffdcdcdc);
                contentView.addView(view);
            }
            index++;
        }

        dialog.show();
    }

    /**
     * After a free number is taken, shows a success alert and opens the order detail screen for
     * the returned serial id once the alert is dismissed.
     */
    private void onShowFreeGetNumberSuccessDailog(final GetNumberBean data) {
        // 显示排队提示语
        OrderTipsUtil.addTips();
        // The order tips helper is updated before the alert so the queue tip is recorded even if
        // the user leaves quickly.
        SuccessAlert successAlert = SuccessAlert.makeSuccessAlert(getActivity(), "取号请求发送成功", 0);
        successAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                QueueOrderDetailActivity.launch(getActivity(), data.getSerialId());
            }
        });
        successAlert.show();
        MobclickAgent.onEvent(getActivity(), "queue_takenumber");
    }

    /**
     * Time picker for reminders; the chosen time goes to requestRemind, which opens a reminder
     * here because this path runs only when none is set.
     */
    private void onShowChoseRemindTimePopupView() {
        QueueRemindTimePopupView queueRemindTimePopupView = new QueueRemindTimePopupView(getActivity());
        queueRemindTimePopupView.setOnChosedRemindTimeListener(new QueueRemindTimePopupView.OnChosedRemindTimeListener() {

            @Override
            public void onChosed(long remindTime) {
                requestRemind(remindTime);
            }
        });
        queueRemindTimePopupView.show(getView());
    }

    /**
     * Confirms cancelling reminders; requestRemind(0) then sends the close action since the model
     * still reports a reminder set.
     */
    private void onShowCancelRemindDialog() {
        PDialog dialog = PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {

            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                requestRemind(0);
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, "是否确定不再接收本餐厅的排队提醒消息？", "取消", "确定");

        // Left-aligned message because the text is longer than one line.
        dialog.getMessageTv().setGravity(Gravity.LEFT);
        dialog.show();
    }

    /**
     * After a successful cancel, the alert's dismissal reloads queue info with a loading indicator
     * so the order block disappears.
     */
    private void onCancelQueueOrderSuccess(final String orderId) {
        SuccessAlert successAlert = SuccessAlert.makeSuccessAlert(getActivity(), "已成功取消", 0);
        successAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                requestQueueInfo(true);
            }
        });
        successAlert.show();
    }

    /**
     * Cancel message comes from the current order info; confirm sends the cancel request for the
     * given order id.
     */
    public void onShowCancelQueueOrderAlertDialog(final String queueOrderId, String cancelMsg) {
        PDialog dialog = PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {

            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                requestCancelQueue(queueOrderId);
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, cancelMsg, "再想想", "确认取消");

        dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * Pull-to-refresh entry used by the host; refreshes without a loading indicator because the
     * host shows its own.
     */
    public void onTopRefresh() {
        requestQueueInfo(false);
    }

    /**
     * Tells the host the refresh ended; the null check covers a callback arriving after the
     * fragment left its activity.
     */
    public void onRefreshFinished() {
        ShopDetailActivity activity = (ShopDetailActivity) getActivity();
        if (activity != null) {
            activity.onLoadFinished();
        }
    }

    /**
     * Fetches queue state for shopId; showLoading controls only the dialog, while the host is
     * notified from onFinished in both cases.
     */
    public void requestQueueInfo(final boolean showLoading) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("shop.shopqueue").setMethod(HttpMethod.POST);
        httpRequest.addParams("shopid", shopId);
        httpRequest.execute(new JXEntityCallback<ShopDetailQueueModel>() {

            @Override
            public void onStart(){
                super.onStart();
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(final ShopDetailQueueModel data, String msg) {
                // A null payload keeps the previous model and view as they are.
                if (data != null) {
                    model = data;
                    showQueueInfo();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Host refresh state ends here, so the spinner stops whether or not data came
                // back.
                onRefreshFinished();
                if (showLoading) {
                    cancelLoading();
                }
            }
        });
    }

    /**
     * Free number: sends count and table vip type, then shows the success flow with the returned
     * number.
     */
    private void requestFreeGetNumber(int peopleCount, final int vipType) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.getnumber").setMethod(HttpMethod.POST).setTag(this);
        httpRequest.addParams("shopid", shopId);
        httpRequest.addParams("people", String.valueOf(peopleCount));
        httpRequest.addParams("type", String.valueOf(vipType));
        httpRequest.execute(new JXEntityCallback<GetNumberBean>() {
            @Override
            public void onStart(){
                super.onStart();
                showLoading("取号中...");
            }

            @Override
            public void onSuccess(GetNumberBean data, String msg) {
                // Opens the success alert, whose dismissal reads the serial id from this data.
                onShowFreeGetNumberSuccessDailog(data);
            }

            @Override
            public void onFailed(Response response) {
                super.onFailed(response);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }

    /**
     * Paid number: only shopid is sent; the count and table info are carried to the pay screen
     * together with the returned pre-order data.
     */
    private void requestPayGetNumber(final int peopleCount, int vipType, final QueueInfoBean queueInfoBean) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.prebuynumber").setMethod(HttpMethod.POST).setTag(this);
        httpRequest.addParams("shopid", shopId);
        httpRequest.execute(new JXEntityCallback<PreNumberBean>() {
            @Override
            public void onStart(){
                super.onStart();
                showLoading("取号中...");
            }

            @Override
            public void onSuccess(PreNumberBean data, String msg) {
                // Only a non-null pre-order opens the pay screen; otherwise the loading dialog
                // simply closes.
                if (data != null) {
                    // 跳转到购票页面
                    OrderTipsUtil.addTips();
                    GetNumPayActivity.launch(getActivity(), shopName, shopId, peopleCount, queueInfoBean, data);
                }
            }

            @Override
            public void onFailed(Response response) {
                super.onFailed(response);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }

    /**
     * Deposit number: fetches deposit pre-order data for the shop, then opens the deposit pay
     * screen.
     */
    private void requestDepositGetNumber(final int peopleCount, int vipType, final QueueInfoBean queueInfoBean) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.prequeuedingjin").setMethod(HttpMethod.POST).setTag(this);
        httpRequest.addParams("shopid", shopId);
        httpRequest.execute(new JXEntityCallback<QueueDepositPreBean>() {
            @Override
            public void onStart(){
                super.onStart();
                showLoading("取号中...");
            }

            @Override
            public void onSuccess(QueueDepositPreBean data, String msg) {
                if (data != null) {
                    // 跳转到定金支付页面
                    PreNumberBean preNumberBean = new PreNumberBean();
                    // Copies the six deposit fields into a PreNumberBean so the deposit pay screen
                    // takes the same bean type as the paid flow.
                    preNumberBean.setShopId(data.getShopId());
                    preNumberBean.setExpireDesc(data.getExpireDesc());
                    preNumberBean.setLeftTime(data.getLeftTime());
                    preNumberBean.setPrice(data.getPrice());
                    preNumberBean.setTips(data.getTips());
                    preNumberBean.setTitle(data.getTitle());
                    QueueDepositPayActivity.launch(getActivity(), shopName, shopId, peopleCount, queueInfoBean,
                            preNumberBean);
                    OrderTipsUtil.addTips();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }

    /**
     * @param noticetime 接收排队提醒的时间
     */
    public void requestRemind(long noticetime) {
        // Direction comes from the current model: no reminder set means open, so model must be
        // loaded before this is called.
        final boolean open;
        if (!model.isRemind()) {
            open = true;
        } else {
            open = false;
        }
        RequestParams params = new RequestParams();
        params.put("shopid", shopId);
        // act "0" opens a reminder and act "1" closes it; noticetime is 0 when no time was picked.
        params.put("act", open ? "0" : "1");
        params.put("noticetime", String.valueOf(noticetime));
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("notice.handlenotice").setParams(params).setTag(this);
        httpRequest.execute(new JXEntityCallback() {

            @Override
            public void onStart() {
                // Loading text matches the direction chosen above.
                showLoading(open ? "设置放号提醒中..." : "取消放号提醒中...");
            }

            @Override
            public void onSuccess(Object data, String msg) {
                ToastMaster.show(getActivity(), msg);
                // Updates the local flag without re-fetching, then re-renders so buttons show the
                // new state.
                model.setRemind(open);
                showQueueInfo();
            }

            @Override
            public void onFinished() {
                cancelLoading();
            }
        });
    }

    /**
     * Cancels a queue order with type "1"; success leads to the success alert and a reload.
     */
    public void requestCancelQueue(final String queueOrderId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("order.cancel").setTag(this);
        httpRequest.addParams("type", "1");
        httpRequest.addParams("orderid", queueOrderId);
        httpRequest.execute(new JXEntityCallback() {
            @Override
            public void onStart() {
                showLoading("正在取消排队...");
            }

            @Override
            public void onSuccess(Object data, String msg) {
                // 取消成功
                onCancelQueueOrderSuccess(queueOrderId);
            }

            @Override
            public void onFinished() {
                cancelLoading();
            }
        });
    }

    // 锁定购票
    public void requestLockBuyQueue(QueueOrderChargeItemBean queueOrderChargeItemBean) {
        // Locks a chosen buyable slot by serial id and price before paying, so it cannot be bought
        // twice at once.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.lockbuyqueue").setMethod(HttpMethod.POST).setTag(this);
        httpRequest.addParams("shopid", shopId);
        httpRequest.addParams("serialid", String.valueOf(queueOrderChargeItemBean.getSerialId()));
        httpRequest.addParams("price", String.valueOf(queueOrderChargeItemBean.getPrice()));
        httpRequest.execute(new JXEntityCallback<ChargeQueueLockBuyQueueRespBean>() {
            @Override
            public void onStart(){
                showLoading("锁定号单中...");
            }

            @Override
            public void onSuccess(ChargeQueueLockBuyQueueRespBean data, String msg) {
                if (data != null) {
                    // Pay screen receives the lock data plus the user's own queue order id from
                    // the model.
                    ChargeQueuePayActivity.launch(getActivity(), data, shopId, model.getQueueOrderId());
                } else {
                    ToastMaster.show(getActivity(), msg);
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error 12 is left to the default handling; 2005 shows a message that the slot was
                // already bought and reloads the list; any other code shows the server message.
                if (response.getErrno() == 12) {
                    super.onFailed(response);
                } else if (response.getErrno() == 2005) {
                    ToastMaster.show(getActivity(), "号单已被抢购，请您选择其他号单哦");
                    requestQueueInfo(true);
                } else {
                    ToastMaster.show(getActivity(), response.getErrmsg());
                }

            }

            @Override
            public void onFinished() {
                cancelLoading();
            }
        });
    }

    // =========== 以下是视图相关

    private boolean canShowQueueInfo() {
        // Both preconditions, e.g. a model that arrives before location leaves the screen blank
        // until setBasicArgments runs.
        return model != null && hasBasiceArguments;
    }

    /**
     * Rebuilds every queue view from scratch; safe to call many times because resetView first
     * removes rows and hides blocks from the last render.
     */
    private void showQueueInfo() {
        // Skips work after the fragment has left its activity, as when a late network callback
        // lands.
        if (getActivity() == null) {
            return;
        }
        resetView();
        if (!canShowQueueInfo()) {
            return;
        }
        // Distances must be in the model before inValidDistance and isFar are checked below.
        model.setCurrentDistance(currentDistance);
        model.setLimitDistance(limitDistance);

        // 桌型信息
        if (model.isShowTableType()) {
            // Each table adds a row plus a divider line, so two tables add four children after the
            // kept first child.
            for (ShopDetailQueueBean.TableInfo tableType : model.getQueueInfo()) {
                TableTypeCreator creator = new TableTypeCreator();
                LinearLayout tableView = creator.showData(model.getDeskName(tableType),
                        model.getPeopleInterval(tableType), model.getWaitcount(tableType), model.getWaitTime(tableType));
                tableTypeLayout.addView(tableView);
                tableTypeLayout.addView(creator.line);
            }
            tableTypeLayout.setVisibility(View.VISIBLE);
        } else {
            tableTypeLayout.setVisibility(View.GONE);
        }

        // 取号信息，即免费、排队购买， 取号按钮，距离信息
        if (model.isShowGetNumberLayout()) {
            getNumberLayout.setVisibility(View.VISIBLE);
            getNumberBtn.setText(model.getGetNumberBtnText());

            // 设置取号按钮是否可点击及其背景
            if (!model.isClickableGetNumberBtn()) {
                // A non-clickable button also gets the inactive background so its state is
                // visible.
                getNumberBtn.setClickable(false);
                getNumberBtn.setBackgroundResource(R.drawable.shape_btn_cor5);
            } else {
                getNumberBtn.setClickable(true);
                getNumberBtn.setBackgroundResource(R.drawable.selector_btn_cor1_cor17_rad3);
            }
            // 有效距离和限制距离
            currentDistanceTv.setText(model.getCurrentDistance());
            // Out-of-range or far positions both show the limit row; otherwise proxy shops show
            // the proxy text and others show the distance without a limit.
            if (model.inValidDistance()) {
                distanceLayout.setVisibility(View.VISIBLE);
                limitDistanceTv.setText(model.getLimitDistance());
                limitDistanceLayout.setVisibility(View.VISIBLE);
            } else if (model.isFar()) {
                distanceLayout.setVisibility(View.VISIBLE);
                limitDistanceTv.setText(model.getLimitDistance());
                limitDistanceLayout.setVisibility(View.VISIBLE);
            } else {
                // insteadTv is not touched by resetView, so its visibility changes only in this
                // branch.
                if (model.isInsteadQueue()) {
                    insteadTv.setVisibility(View.VISIBLE);
                    distanceLayout.setVisibility(View.GONE);
                } else {
                    insteadTv.setVisibility(View.GONE);
                    distanceLayout.setVisibility(View.VISIBLE);
                    limitDistanceLayout.setVisibility(View.GONE);
                }
            }

        } else {
            getNumberLayout.setVisibility(View.GONE);
        }

        // 排队购买信息,包括顶部的title和排队购买按钮，即那一整排信息
        if (model.isShowCharge()) {
            chargeQueueLayout.setVisibility(View.VISIBLE);
            // Button text and title both come from the model for the current queue state.
            chargeQueueBtn.setText(model.getChargeQueueBtnText());
            chargeQueueMsgTv.setText(model.getChargeQueueTitle());
        } else {
            chargeQueueLayout.setVisibility(View.GONE);
        }

        // 其他提示信息
        if (model.isShowNoticeTitle()) {
            otherStateLayout.setVisibility(View.VISIBLE);
            otherStateTv.setText(model.getNoticeTitle());
        } else {
            otherStateLayout.setVisibility(View.GONE);
        }

        // 底部提示信息，底部不再接收排队 和提醒我
        if (model.isShowRemindOffline()) {
            bottomRemindLayout.setVisibility(View.VISIBLE);
            queueBottomBtn.setText(model.getRemindOfflineBtnText());
        } else {
            bottomRemindLayout.setVisibility(View.GONE);
        }

        // 排队提示
        descriptionTv.setVisibility(model.isShowQueueTips() ? View.VISIBLE : View.GONE);
        // Description is set even when hidden, so the view always holds the current tips.
        descriptionTv.setDescription(model.getQueueTipsList());

        // 取号单
        if (model.isShowQueueOrder()) {
            // 隐藏取号和排队购买
            getNumberLayout.setVisibility(View.GONE);
            // Runs after the get-number and buy blocks were set, so an active queue order hides
            // them whatever was decided above.
            chargeQueueLayout.setVisibility(View.GONE);
            // 显示取号单
            queueOrderLayout.setVisibility(View.VISIBLE);
            queueOrderInfoLayout.setVisibility(View.VISIBLE);
            // Reads the model at click time, so the detail screen opens for the newest order after
            // a refresh.
            queueOrderInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QueueOrderDetailActivity.launch(getActivity(), model.getOrderInfo().getId());
                }
            });

            // The order number, waiting tables and estimate are shown from the order info; wait
            // count is styled with the "桌" unit.
            ShopDetailQueueOrderBean orderBean = model.getOrderInfo();
            orderNumberTv.setText(orderBean.getNum());
            waitCountTv.setText(formatWaitCountAndWaitTime(orderBean.getWait(), "桌"));
            waitTimeTv.setText(orderBean.getYugu());
            queueOrderBtn.setText("取消排队");
        } else {
            queueOrderLayout.setVisibility(View.GONE);
        }

        // 排队购买,在取号单下面
        if (model.isShowQueueBuy()) {
            chargeQueueOrderLayout.setVisibility(View.VISIBLE);
            // List of buyable slots under the user's order; tapping one locks it, tapping the
            // block opens the full buy list.
            chargeQueueOrderLayout.setData(model.getOrderInfo().getQueueBuyList());
            chargeQueueOrderLayout
                    .setOnClickChargeQueueOrderListener(new ShopDetailChargeQueueView.OnClickChargeQueueOrderListener() {
                        @Override
                        public void onClickChargeQueueOrder(QueueOrderChargeItemBean itemBean) {
                            requestLockBuyQueue(itemBean);
                        }

                        @Override
                        public void onClickLayout() {
                            String queueId = String.valueOf(model.getOrderInfo().getDeskId());
                            String serialId = model.getOrderInfo().getId();
                            // The fei flag is true only when the order's value is exactly 1.
                            boolean fei = model.getOrderInfo().getFei() == 1;
                            ChargeQueueBuyListActivity.launch(getActivity(),queueId,shopId,serialId,fei);
                        }
                    });
        } else {
            chargeQueueOrderLayout.setVisibility(View.GONE);
        }

        // 快速插队信息
        ShopDetailFastQueueModel fastQueueModel = model.getQuickinfo();
        // The quick info object is passed as is, including null; the shop id is set on it
        // afterwards on the same object.
        fastQueueFragment.setFastQueueModel(model.getQuickinfo());
        if (fastQueueModel != null) {
            fastQueueModel.setShopId(shopId);
        }

        // Host cast again; the host decides how to show its booking block from the model flag.
        ShopDetailActivity activity = (ShopDetailActivity) getActivity();
        activity.setYuyueShowyLayoutVisiable(model.yuyueShowy());

        // Content becomes visible only at the end of a complete render.
        setBlank(false);
    }

    /**
     * False before the first model, otherwise true only when getIsMobile() returns 1.
     */
    public boolean isMiaoPai() {
        return model != null ? model.getIsMobile() == 1 : false;
    }

    /**
     * Delegates to the host; requires an attached ShopDetailActivity.
     */
    private boolean hasBook() {
        ShopDetailActivity activity = (ShopDetailActivity) getActivity();
        return activity.hasBook();
    }

    /**
     * Maps a people count to tables: e.g. 4 people matching tables A (queueLimit 0), B (queueLimit
     * 0) and C (queueLimit 1) keeps A and B and shows the choice dialog; only A would take a
     * number directly; only C does nothing and returns false.
     */
    private boolean allotQueueTypeByPeopleCount(int peopleCount) {
        boolean allot = false;
        List<ShopDetailQueueBean.TableInfo> queueTypeList = model.getQueueTypes(peopleCount);
        if (queueTypeList != null && !queueTypeList.isEmpty()) {
            List<ShopDetailQueueBean.TableInfo> noLimitTables = new ArrayList<ShopDetailQueueBean.TableInfo>();
            for (ShopDetailQueueBean.TableInfo tableInfo : queueTypeList) {
                // Only tables whose queueLimit is 0 are offered for taking a number.
                if (tableInfo.getQueueLimit() == 0) {
                    // queueLimit 为 0 的桌型才可以取号
                    noLimitTables.add(tableInfo);
                }
            }
            if (!ListUtils.listIsEmpty(noLimitTables)) {
                if (noLimitTables.size() > 1) {
                    onShowOption(peopleCount, noLimitTables);
                } else {
                    // Takes the single table; the loop with break just reads the first element.
                    for (ShopDetailQueueBean.TableInfo tableInfo : noLimitTables) {
                        performGetNumber(peopleCount, tableInfo);
                        break;
                    }
                }
                allot = true;
            }
        } else {
            // The toast is shown only when the model returns no table at all, not when every
            // matching table is capped.
            ToastMaster.show(getActivity(), "没有匹配的桌型，请重新选择");
        }

        return allot;
    }

    /**
     * Routes the chosen count and table: buying opens the buy list with the vip type as a string,
     * otherwise the model's number type picks free, paid or deposit.
     */
    public void performGetNumber(int peopleCount, ShopDetailQueueBean.TableInfo tableInfo) {
        int vipType = tableInfo.getVip();
        QueueInfoBean queueInfoBean = tableTypeConvertQueueInfoBean(tableInfo);
        // isCharge is checked first, so a buy flow never sends a get-number request even when the
        // number type is free.
        if (isCharge) {
            ChargeQueueBuyListActivity.launch(getActivity(),peopleCount,shopId, String.valueOf(vipType));
        } else if (model.isGetNumberTypeFree()) {
            requestFreeGetNumber(peopleCount, vipType);
        } else if (model.isGetNumberTypePay()) {
            requestPayGetNumber(peopleCount, vipType, queueInfoBean);
        } else if (model.isGetNumberTypeDeposit()) {
            // 定金排队
            requestDepositGetNumber(peopleCount, vipType, queueInfoBean);
        }
    }

    /**
     * Copies the seven table fields the pay screens need into a new QueueInfoBean.
     */
    private QueueInfoBean tableTypeConvertQueueInfoBean(ShopDetailQueueBean.TableInfo tableType) {
        QueueInfoBean queueInfoBean = new QueueInfoBean();
        queueInfoBean.setDeskName(tableType.getDeskName());
        queueInfoBean.setMax(tableType.getMax());
        queueInfoBean.setMin(tableType.getMin());
        queueInfoBean.setWaitTime(tableType.getWaitTime());
        queueInfoBean.setWaitCount(tableType.getWaitCount());
        queueInfoBean.setVip(tableType.getVip());
        queueInfoBean.setDeskId(tableType.getDeskId());
        return queueInfoBean;
    }

    // 需要判断当前是否为本页面的排队信息
    public void onEventMainThread(XQueueStateMsg queueStateMsg) {
        // EventBus delivers this on the main thread; any queue-state message triggers a silent
        // reload, whatever shop it names.
        requestQueueInfo(false);
    }

    // 需要判断当前是否为本餐厅的通知消息
    public void onEventMainThread(XRemindMsg remindMsg) {
        // Any remind message likewise triggers a silent reload.
        requestQueueInfo(false);
    }

    /**
     * Undoes the previous render: removes added table rows and hides every block that
     * showQueueInfo may show.
     */
    private void resetView() {
        int count = tableTypeLayout.getChildCount();
        // Keeps the first child, e.g. with 5 children it removes 4 starting at index 1.
        if (count > 1) {
            tableTypeLayout.removeViews(1, count - 1);
        }
        tableTypeLayout.setVisibility(View.GONE);
        getNumberLayout.setVisibility(View.GONE);
        otherStateLayout.setVisibility(View.GONE);
        queueOrderLayout.setVisibility(View.GONE);
        chargeQueueLayout.setVisibility(View.GONE);
        bottomRemindLayout.setVisibility(View.GONE);
        queueOrderInfoLayout.setVisibility(View.GONE);
        chargeQueueOrderLayout.setVisibility(View.GONE);
        descriptionTv.setVisibility(View.GONE);
    }

    /**
     * Styles a count and its unit separately; an empty or null count shows as "0".
     */
    private SpannableStringBuilder formatWaitCountAndWaitTime(String waitStr, String unit) {
        String waitCount = TextUtils.isEmpty(waitStr) ? "0" : waitStr;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(waitCount);
        int length_1 = builder.length();
        // For "3" and "桌" the first span covers 0 to 1 in red at 18 and the second covers 1 to 2
        // in grey at 12.
        builder = StringUtils.format(builder, "#DD2232", 18, 0, length_1, false);
        builder.append(unit);
        int length_2 = builder.length();
        return StringUtils.format(builder, "#646464", 12, length_1, length_2, false);
    }

    /**
     * Single switch for the whole content block.
     */
    private void setBlank(boolean isBlank) {
        contentLayout.setVisibility(isBlank ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one table-type row with three centered columns and a separate divider; as an inner
     * class it uses the fragment's view and activity, so it works only while the view exists.
     */
    class TableTypeCreator {
        /**
         * getView() must be non-null when a creator is constructed, which holds during
         * showQueueInfo after views are bound.
         */
        private LinearLayout tableTypeView = new LinearLayout(getView().getContext());
        private TextView tableTypeTv;
        private TextView waitCountTv;
        private TextView waitTimeTv;
        /**
         * Exposed so the caller adds the divider right after the row.
         */
        public View line;

        /**
         * Row height is 45dp; the three text views are added in order name, wait count, wait time.
         */
        public TableTypeCreator() {
            tableTypeView.setOrientation(LinearLayout.HORIZONTAL);
            tableTypeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) DM.dpToPx(45)));
            tableTypeTv = createTv();
            tableTypeView.addView(tableTypeTv);
            waitCountTv = createTv();
            tableTypeView.addView(waitCountTv);
            waitTimeTv = createTv();
            tableTypeView.addView(waitTimeTv);
            line = new View(getActivity());
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(0xffdcdcdc);
        }

        /**
         * Each column gets weight 1 and centered text.
         */
        private TextView createTv() {
            TextView tv = new TextView(getActivity());
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            tvParams.weight = 1;
            tv.setLayoutParams(tvParams);
            tv.setGravity(Gravity.CENTER);
            return tv;
        }

        /**
         * Fills the three columns and returns the row; each creator builds exactly one row.
         */
        public LinearLayout showData(String deskName, String peopleInterval, String waitCount, String waitTime) {
            tableTypeTv.setText(formatTableType(deskName, peopleInterval));

            waitCountTv.setText(formatWaitCount(waitCount));

            // Wait time is set plain, with colour and size applied directly instead of through
            // spans.
            waitTimeTv.setTextColor(0xff323232);
            waitTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            waitTimeTv.setText(waitTime);

            return tableTypeView;
        }

        /**
         * Puts the name and people interval on two lines with different styles; an empty name
         * becomes "".
         */
        private SpannableStringBuilder formatTableType(String tableName, String peopleInterval) {
            String name = TextUtils.isEmpty(tableName) ? "" : tableName;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(name);
            int length_1 = builder.length();
            builder = StringUtils.format(builder, 0xff323232, 13, 0, length_1);
            // The break becomes a newline, so for a 2-character name and "3-4" the text is 6
            // characters and the second span covers 2 to 6.
            builder.append(Html.fromHtml("<br>"));
            builder.append(peopleInterval);
            int length_2 = builder.length();
            return StringUtils.format(builder, 0xff878787, 10, length_1, length_2);
        }

        /**
         * Shows a number followed by " 桌"; for "5" the first span covers 0 to 1 at size 23 and the
         * second covers 1 to 4 at size 14.
         */
        private SpannableStringBuilder formatWaitCount(String waitCount) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(waitCount);
            int length_1 = builder.length();
            builder = StringUtils.format(builder, 0xfff03c3c, 23, 0, length_1);
            builder.append(" 桌");

            int length_2 = builder.length();
            return StringUtils.format(builder, 0xff323232, 14, length_1, length_2);
        }
    }

    /**
     * Creates the fragment through GeneratedClassUtils, stores shopId under the "shopId" key that
     * afterViews reads, and shows it in the given container.
     */
    public static void launch(FragmentActivity activity, int containerId, String shopId) {
        ShopDetailQueueFragment fragment = GeneratedClassUtils.getInstance(ShopDetailQueueFragment.class);
        Bundle arguments = new Bundle();
        arguments.putString("shopId", shopId);
        fragment.setArguments(arguments);
        showFragment(activity, containerId, fragment);
    }
}
