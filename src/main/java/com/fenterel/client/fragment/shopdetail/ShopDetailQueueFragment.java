/*
 * Renders the queue section of a shop detail screen and drives the user's ticket actions from it.
 * onBindData stores the shop and queue beans and calls showQueueInfo. That fills the table-type
 * list, picks one panel (an existing ticket, a paused-queue notice or the take-number button) and
 * shows the tips view. Button clicks pass login and mobile-binding checks, which re-enter the same
 * handler on success. They then branch by queue state into a people-count dialog, a remind
 * request, an instead-queue web page or the host activity's on-site call. Network replies and
 * EventBus queue messages end by re-rendering locally or asking the host activity to refresh the
 * queue.
 */
package com.fenterel.client.fragment.shopdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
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
import com.fenterel.client.activity.GetNumPayActivity;
import com.fenterel.client.activity.QueueDepositPayActivity;
import com.fenterel.client.activity.QueueOrderDetailActivity;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.ChosePeopleCountAdapter;
import com.fenterel.client.adapter.shopdetail.ShopDetailQueueTableStyleAdapter;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.GetNumberBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.QueueDepositPreBean;
import com.fenterel.client.bean2.QueueInfoBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.bean2.ShopDetailQueueOrderBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.constant.ShopService;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.mc.callback.OnBindMobileCallback;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DecimalUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.OrderTipsUtil;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.QueueRemindTimePopupView;
import com.fenterel.client.widget.SuccessAlert;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.fenterel.client.widget.recyclerview.decoration.DrawVerticalOrHorizontalDecoration;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;
import com.fenterel.client.xmpp.msg.XRemindMsg;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopdetail_new_queue_fragment)
public class ShopDetailQueueFragment extends ShopDetailBaseFragment {
	@ViewById
	RecyclerView rview_new_queue;

	/**
	 * Panel for a ticket the user already holds, filled by setOrderDetails.
	 */
	@ViewById
	LinearLayout layout_already_get_order_number_state;
	@ViewById
	TextView tv_order_number;
	@ViewById
	TextView tv_wait_table_number;
	@ViewById
	TextView tv_wait_time;
	@ViewById
	Button btn_cancel_queue;
	@ViewById
	Button btn_get_order_number;//取号
	@ViewById
	LinearLayout layout_stop_queue;//停止排队布局
	@ViewById
	TextView tv_stop_queue_tips;//停业提示
	@ViewById
	TextView btn_help_me_queue;//帮我排队
	@ViewById
	TextView tv_tips;
	/**
	 * Take-number panel; the distance rows and the tips text inside it are switched per render by
	 * setGetNumberState.
	 */
	@ViewById
	LinearLayout layout_get_order_number;
	@ViewById
	LinearLayout layout_distance;//距离
	@ViewById
	LinearLayout layout_current_distance;
	@ViewById
	LinearLayout layout_limit_distance;
	@ViewById
	TextView tv_current_distance;
	@ViewById
	TextView tv_limit_distance;
	@ViewById
	VerticalDescriptionView descriptionTv;

	/**
	 * Queue state for the current shop, replaced together with shopDetailBean on each successful
	 * onBindData and read without null checks by the render and click handlers.
	 */
	private ShopDetailQueueBean queueBean;

	private ShopDetailBean shopDetailBean;
	/**
	 * Created on the first render that shows table types and reused afterwards through
	 * refreshData.
	 */
	private ShopDetailQueueTableStyleAdapter tableStyleAdapter;
	@Override
	public int getContainerId() {
		return R.id.queueLayout;
	}

	@Override
	public void onBindData(ShopDetailBean data) {
		// When any of the three beans is missing the whole fragment view is hidden, and the fields
		// keep whatever was bound before.
		if (data == null || data.queueBean == null || data.basicBean == null) {
			getView().setVisibility(View.GONE);
			return;
		}
		shopDetailBean = data;
		queueBean = shopDetailBean.queueBean;
		getView().setVisibility(View.VISIBLE);
		showQueueInfo();
	}

	@AfterViews
	void afterViews() {
		// Paired with unregister in onDestroyView, so queue messages only reach this fragment
		// while its view exists.
		EventBus.getDefault().register(this);// 注册
		// Vertical scrolling is turned off so the table-type list never scrolls on its own inside
		// the page.
		LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		//布局管理器
		rview_new_queue.setLayoutManager(manager);
		//设置默认动画
		rview_new_queue.setItemAnimator(new DefaultItemAnimator());
		//设置分割线
		rview_new_queue.addItemDecoration(new DrawVerticalOrHorizontalDecoration(getContext(),
				ContextCompat.getColor(getContext(), R.color.wihte), 10));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);// 反注册
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Click(R.id.btn_get_order_number)
	void getOrderNumber() {
		// Login is required for the take-number state, online remind, and on-site queue with
		// instead-queue; the isNoneAble path and plain on-site queueing skip it.
		boolean needLogin = queueBean.isQueueStateGetNumber()
				|| queueBean.isQueueStateRemindOnline() || (queueBean.isQueueStateScence() && queueBean.isInsteadQueue());
		if (needLogin && !UserUtil2.isLogin()) {
			// After a successful login the handler runs again from the top, so every check below
			// is re-applied against the current queueBean.
			OnLoginCallback callback = new OnLoginCallback() {
				@Override
				public void onLogined(Activity activity, boolean success) {
					if (success) {
						getOrderNumber();
					}
				}
			};
			UserLoginActivity.launch(getActivity(), callback);
			return;
		}

		// Mobile binding is only demanded in the take-number state; a successful bind re-enters
		// this handler the same way login does.
		if (queueBean.isQueueStateGetNumber() && !UserUtil2.isBindMobile()) {
			OnBindMobileCallback callback = new OnBindMobileCallback() {

				@Override
				public void onBindMobile(boolean bind) {
					if (bind) {
						getOrderNumber();
					}
				}
			};
			UserBindOrChangeMobileActivity.launch(getActivity(), 3, callback);
			return;
		}
		// Free, pay and deposit types all open the same people-count dialog; they differ here only
		// in analytics events and later in performGetNumber.
		if (queueBean.isQueueStateGetNumber() || queueBean.isNoneAble()) {
			//取号
			if (queueBean.isGetNumberTypeFree()) {//免费取号
				onShowChosePoepleCountDailog();
				MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_SHOP_DETAIL_FREE_GET_NUMBER.key, UMEvent.EVENT_FUNNEL_SHOP_DETAIL_FREE_GET_NUMBER.name);
			} else if (queueBean.isGetNumberTypePay()) {//付费取号
				onShowChosePoepleCountDailog();
				MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_SHOP_CHARGE_DETAIL_GET_NUMBER.key, UMEvent.EVENT_FUNNEL_SHOP_CHARGE_DETAIL_GET_NUMBER.name);
			} else if (queueBean.isGetNumberTypeDeposit()) {//定金取号
				onShowChosePoepleCountDailog();
			}
			// Sent for every click in this branch, including when no take-number type matches and
			// no dialog opens.
			MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOP_DETIAL_GET_NUMBER_BTN_CLICK.key, UMEvent.EVENT_SHOP_DETIAL_GET_NUMBER_BTN_CLICK.name);
		} else if (queueBean.isQueueStateRemindOnline()) {
			if(queueBean.isInsteadQueue()){
				goInsteadQueue();
				MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_DPQUEUE.key, UMEvent.EVENT_SHOPDETAIL_DPQUEUE.name);
			}else if (queueBean.isRemind()) {
				onShowCancelRemindDialog();
			} else {
				onShowChoseRemindTimePopupView();
			}
		} else if (queueBean.isQueueStateScence()) {
			if (queueBean.isInsteadQueue()) {
				goInsteadQueue();
				MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_DPQUEUE.key, UMEvent.EVENT_SHOPDETAIL_DPQUEUE.name);
			} else {
				// On-site queueing without instead-queue is handed to the host activity.
				getMyActivity().scenceQueueCall();
			}
		}
	}

	@Click(R.id.btn_cancel_queue)
	void cancelQueue() {
		// getOrderInfo is dereferenced directly, so this button must only be reachable while a
		// ticket is shown (isShowQueueOrder).
		onShowCancelQueueOrderAlertDialog(queueBean.getOrderInfo().getId(), queueBean.getOrderInfo().getCancelTips());
		saveData("click_btn_queue-cancel");
	}

	@Click(R.id.btn_help_me_queue)
	void helpMeQueue() {
		// Unlike getOrderNumber, login is checked in every state, and binding only when
		// instead-queue applies.
		if (!UserUtil2.isLogin()) {
			OnLoginCallback callback = new OnLoginCallback() {
				@Override
				public void onLogined(Activity activity, boolean success) {
					if (success) {
						helpMeQueue();
					}
				}
			};
			UserLoginActivity.launch(getActivity(), callback);
			return;
		}
		if (queueBean.isInsteadQueue()) {
			if (!UserUtil2.isBindMobile()) {
				OnBindMobileCallback callback = new OnBindMobileCallback() {

					@Override
					public void onBindMobile(boolean bind) {
						if (bind) {
							helpMeQueue();
						}
					}
				};
				UserBindOrChangeMobileActivity.launch(getActivity(), 3, callback);
				return;
			}
			goInsteadQueue();
		} else {
			// Without instead-queue the button toggles the remind: a set remind asks for
			// confirmation, otherwise a remind is requested with time 0 and no time picker.
			if (queueBean.isRemind()) {
				onShowCancelRemindDialog();
			} else {
				requestRemind(0L);
			}
		}
	}

	/**
	 * EventBus calls this on the main thread for queue state pushes; the fragment does not
	 * re-render itself but asks the host activity to refresh the queue.
	 */
	public void onEventMainThread(XQueueStateMsg msg) {
		getMyActivity().refreshQueue();
	}
	public void onEventMainThread(XRemindMsg msg) {
		getMyActivity().refreshQueue();
	}

	/**
	 * Hides all three state panels so that setGetNumberState shows at most one of them.
	 */
	private void resetViews() {
		layout_get_order_number.setVisibility(View.GONE);
		layout_already_get_order_number_state.setVisibility(View.GONE);
		layout_stop_queue.setVisibility(View.GONE);
	}

	/**
	 * Full re-render from the current beans; requestRemind also calls it after flipping the remind
	 * flag locally, so the labels update without a refetch.
	 */
	private void showQueueInfo() {
		setTableData();
		setGetNumberState();
		//排队提示
		descriptionTv.setVisibility(queueBean.isShowQueueTips() ? View.VISIBLE : View.GONE);
		descriptionTv.setDescription(queueBean.getQueueTipsList());

	}

	private void setGetNumberState() {
		// Logged with event type 2 on every render, including re-renders after a remind change.
		saveData("refresh_user");
		resetViews();//不可见
		// Panel priority: an existing ticket wins over a paused queue, which wins over the
		// take-number button; if none applies, all panels stay hidden.
		if (queueBean.isShowQueueOrder()) {//已经取号
			setOrderDetails();
		} else if (queueBean.isShowStopBusiness()) {//暂停排队
			layout_stop_queue.setVisibility(View.VISIBLE);
			btn_help_me_queue.setVisibility(View.VISIBLE);
			tv_stop_queue_tips.setText(queueBean.getNoticeTitle());
			// The help-me-queue button is only shown for offline remind, labelled for
			// instead-queue or by the current remind flag.
			if (queueBean.isQueueStateRemindOffline()) {
				if(queueBean.isInsteadQueue()){
					btn_help_me_queue.setText("帮我排队");
				}else{
					btn_help_me_queue.setText(queueBean.isRemind()?"已设置提醒":"取号提醒我");
				}
			} else {
				btn_help_me_queue.setVisibility(View.GONE);
			}
		} else if (queueBean.isShowGetNumberLayout()) {//显示取号
			layout_get_order_number.setVisibility(View.VISIBLE);
			// All distance rows and tips start hidden and are switched on below, so a re-render
			// never leaves a stale row visible.
			layout_distance.setVisibility(View.GONE);
			layout_current_distance.setVisibility(View.GONE);
			layout_limit_distance.setVisibility(View.GONE);
			tv_tips.setVisibility(View.GONE);
			btn_get_order_number.setText(getGetOrderNumberTips());
			// The button is disabled when the distance is unknown, the shop is at or beyond the
			// limit distance, or the take-number limit is reached in a take-number state.
			// Disabling only stops clicks and swaps the background; the label comes from
			// getGetOrderNumberTips.
			boolean tempB = inValidDistance()
					|| isFar()
					|| (queueBean.isQueueLimit() && (queueBean.isQueueStateGetNumber() || queueBean.isNoneAble()));
			if (tempB) {
				btn_get_order_number.setClickable(false);
				btn_get_order_number.setBackgroundResource(R.drawable.shape_btn_cor5);
			} else {
				btn_get_order_number.setClickable(true);
				btn_get_order_number.setBackgroundResource(R.drawable.shape_get_queue_number_btn_bg);
			}
			tv_current_distance.setText(getCurrentDistance());
			// Unknown or out-of-range distance shows both the current and the limit distance; in
			// range, instead-queue shows the on-site tip, otherwise just the current distance.
			if (inValidDistance() || isFar()) {
				layout_distance.setVisibility(View.VISIBLE);
				layout_current_distance.setVisibility(View.VISIBLE);
				tv_limit_distance.setText(formatDistance(shopDetailBean.basicBean.getLimitDistance()));
				layout_limit_distance.setVisibility(View.VISIBLE);
			} else {
				if (queueBean.isInsteadQueue()) {
					tv_tips.setVisibility(View.VISIBLE);
					tv_tips.setText("餐厅需现场取号");
				} else {
					layout_distance.setVisibility(View.VISIBLE);
					layout_current_distance.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setOrderDetails() {
		layout_already_get_order_number_state.setVisibility(View.VISIBLE);

		// Only reached when isShowQueueOrder is true, and getOrderInfo is used without a null
		// check.
		ShopDetailQueueOrderBean order = queueBean.getOrderInfo();
		tv_order_number.setText(order.getNum());

		// Builds the waiting count in one colour followed by the table unit in another; for a wait
		// of "3", length1 is 1 and length2 is 2, so the colour ranges are 0–1 and 1–2.
		SpannableStringBuilder wait = new SpannableStringBuilder();
		wait.append(order.getWait());
		int length1 = wait.length();
		wait = StringUtils.format(wait, "#FF6D69", 14, 0, length1, false);
		wait.append("桌");
		int length2 = wait.length();
		wait = StringUtils.format(wait, "#323232", 14, length1, length2, false);
		tv_wait_table_number.setText(wait);
		tv_wait_time.setText(order.getYugu());
		btn_cancel_queue.setText("取消排队");
	}

	/**
	 * Checks run in priority order: unknown distance, too far, non-take-number states, the
	 * take-number limit, then the price type. For example, a pay-type shop in range shows "取号 ￥"
	 * plus the formatted buy price, and an unmatched state outside take-number returns an empty
	 * label.
	 */
	public String getGetOrderNumberTips() {
		if (inValidDistance()) {
			return "距离未知";
		}
		if (isFar()) {//距离过远 取号按钮灰色不能点击
			return "距离太远";
		}

		if (!queueBean.isQueueStateGetNumber() && !queueBean.isNoneAble()) {
			if (queueBean.isQueueStateScence()) {
				return queueBean.isInsteadQueue() ? "帮我排队" : "现场取号";
			} else if (queueBean.isQueueStateRemindOnline()) {
				if(queueBean.isInsteadQueue()){
					return "帮我排队";
				}
				return queueBean.isRemind() ? "已设置提醒" : "取号提醒我";
			}
			return "";
		} else {
			if (queueBean.isQueueLimit()) {
				return "餐厅取号已达上限";
			}
			if (queueBean.isGetNumberTypeFree()) {
				return "立即取号";
			} else if (queueBean.isGetNumberTypePay()) {
				return "取号 ￥" + DecimalUtils.formatPrice(queueBean.getBuyNumberPrice());
			} else if (queueBean.isGetNumberTypeDeposit()) {
				return "定金取号 ￥" + DecimalUtils.formatPrice(queueBean.getBuyNumberPrice());
			}
		}
		// Reached when the take-number state has no recognised price type.
		return "立即取号";
	}

	public String getCurrentDistance() {
		// A distance of 0 or below means unknown, the same rule inValidDistance uses.
		if (shopDetailBean.basicBean.getDistance() <= 0) {
			return "距离未知";
		}
		// Integer division: 10,000,999 metres gives 10000 and still passes, while 10,001,000 gives
		// 10001 and shows not located, as does an invalid location fix.
		return shopDetailBean.basicBean.getDistance() / 1000 <= 10000 && LocationClient.valid() ?
				formatDistance(shopDetailBean.basicBean.getDistance()) : "未定位";
	}

	private void goInsteadQueue() {
		String url = UserCenterBean.getLqOrderCreateUrl(shopDetailBean.basicBean.getShopId());
		HybridActivity.launch(getActivity(), url, true);
	}

	/**
	 * 1000 m and above are shown in km with one decimal, e.g. 1500 gives "1.5KM" and 1000 gives
	 * "1.0KM"; below that raw metres, e.g. 800 gives "800M".
	 */
	private String formatDistance(long distance) {
		return distance >= 1000 ? new DecimalFormat("0.0KM").format(distance / 1000.0) :
				distance + "M";
	}

	public boolean inValidDistance() {
		return shopDetailBean.basicBean.getDistance() <= 0;
	}

	public boolean isFar() {
		// Equal to the limit already counts as too far: a 3000 m distance with a 3000 m limit
		// disables taking a number.
		return shopDetailBean.basicBean.getDistance() >= shopDetailBean.basicBean.getLimitDistance();
	}

	/**
	 * 桌型展示
	 */
	private void setTableData() {
		// The adapter is built once and refreshed on later renders, so the RecyclerView keeps the
		// same adapter instance.
		if (queueBean.isShowTableType()) {
			rview_new_queue.setVisibility(View.VISIBLE);
			if (tableStyleAdapter == null) {
				tableStyleAdapter = new ShopDetailQueueTableStyleAdapter(getContext(), queueBean.getQueueInfo());
				rview_new_queue.setAdapter(tableStyleAdapter);
			} else {
				tableStyleAdapter.refreshData(queueBean.getQueueInfo());
			}
		} else {
			rview_new_queue.setVisibility(View.GONE);
		}
	}


	private void showLoading(String msg) {
		// Loading UI is delegated only when the host is a ShopDetailNewActivity; in any other host
		// these calls do nothing.
		if (getActivity() instanceof ShopDetailNewActivity) {
			((ShopDetailNewActivity) getActivity()).showLoading(msg);
		}
	}

	private void cancelLoading() {
		if (getActivity() instanceof ShopDetailNewActivity) {
			((ShopDetailNewActivity) getActivity()).cancelLoading();
		}
	}

	/**
	 * 根据人数和餐厅支持的桌型来分配取号的情况：
	 * -- 根据就餐人数，匹配满足的桌型。
	 * -- 如果满足的桌型的可取号桌型有两个或以上，则弹框选择。
	 * -- 如果可取号桌型只有一个，直接给用户取该桌型的号。
	 * -- 如果没有匹配的桌型，则给用户提示，让用户重新选择。
	 *
	 * @param peopleCount 人数
	 * @return false，无可取号桌型  true，有可取号桌型
	 */
	private boolean allotQueueTypeByPeopleCount(final int peopleCount) {
		boolean isAollot = false;
		//得到可以支持的桌型
		List<ShopDetailQueueBean.TableInfo> queueList = queueBean.getQueueTypes(peopleCount);
		// No table fits the people count: a toast asks the user to pick again and false is
		// returned.
		if (queueList != null && !queueList.isEmpty()) {

			//得到可取号的的桌型
			List<ShopDetailQueueBean.TableInfo> canAllotQueueList = new ArrayList<>();
			for (ShopDetailQueueBean.TableInfo queue : queueList) {
				// Only tables whose queue limit value is 0 can still be taken.
				if (queue.getQueueLimit() == 0) {//判断是否到了排队上限
					canAllotQueueList.add(queue);
				}
			}
			// Matching tables exist but all are at their limit: nothing is shown and false is
			// returned.
			if (ListUtils.listIsEmpty(canAllotQueueList)) {//可取号桌型为空
			} else {
				isAollot = true;
				// Two or more open tables ask the user to choose; exactly one is taken straight
				// away through the loop's first element.
				if (canAllotQueueList.size() > 1) {
					onShowOption(peopleCount, canAllotQueueList);
				} else {
					for (ShopDetailQueueBean.TableInfo queue : canAllotQueueList) {
						performGetNumber(peopleCount, queue);
						break;
					}
				}
			}
		} else {
			ToastMaster.show(getActivity(), "没有匹配的桌型，请重新选择");
		}
		return isAollot;
	}

	public void performGetNumber(final int peopleCount, ShopDetailQueueBean.TableInfo queue) {
		// The table's vip value is sent as the request type. Free taking needs only that, while
		// pay and deposit also carry the converted table info to their pay screens; with no
		// matching type nothing is sent.
		final int vipType = queue.getVip();
		final QueueInfoBean info = tableTypeConvertQueueInfoBean(queue);
		if (queueBean.isGetNumberTypeFree()) {//免费取号
			requestFreeGetNumber(peopleCount, vipType);
		} else if (queueBean.isGetNumberTypePay()) {//付费取号
			requestPayGetNumber(peopleCount, vipType, info);
		} else if (queueBean.isGetNumberTypeDeposit()) {//定金取号
			requestDepositGetNumber(peopleCount, vipType, info);
		}
	}

	/**
	 * Copies the table fields one by one into the bean the pay screens take.
	 */
	private QueueInfoBean tableTypeConvertQueueInfoBean(ShopDetailQueueBean.TableInfo table) {
		QueueInfoBean info = new QueueInfoBean();
		info.setDeskName(table.getDeskName());
		info.setMax(table.getMax());
		info.setMin(table.getMin());
		info.setWaitTime(table.getWaitTime());
		info.setWaitCount(table.getWaitCount());
		info.setVip(table.getVip());
		info.setDeskId(table.getDeskId());
		return info;
	}

	public void requestRemind(long remindTime) {
		// Toggles the current flag: act "0" turns the remind on and "1" turns it off. remindTime
		// is sent as is, 0 from the help button and the cancel dialog.
		final boolean open = !queueBean.isRemind();
		RequestParams params = new RequestParams();
		params.put("shopid", shopDetailBean.basicBean.getShopId());
		params.put("act", open ? "0" : "1");
		params.put("noticetime", String.valueOf(remindTime));
		new HttpRequest() //
				.setMethod(HttpMethod.POST) //
				.setUrl("notice.handlenotice") //
				.setParams(params) //
				.setTag(this).execute(new JXEntityCallback() {
			@Override
			public void onStart() {
				showLoading(open ? "设置放号提醒中..." : "取消放号提醒中...");
			}

			@Override
			public void onSuccess(Object data, String msg) {
				ToastMaster.show(getActivity(), msg);
				// The flag is updated locally and the view re-rendered without fetching the queue
				// again.
				queueBean.setRemind(open);
				showQueueInfo();
			}

			@Override
			public void onFinished() {
				cancelLoading();
			}
		});
	}

	/**
	 * Sends type 1 with the order id; on success the queue is refreshed only after the success
	 * alert closes.
	 */
	public void requestCancelQueue(final String orderId) {
		new HttpRequest() //
				.setMethod(HttpMethod.POST) //
				.setUrl("order.cancel") //
				.setTag(this).addParams("type", "1").addParams("orderid", orderId).execute(new JXEntityCallback() {
			@Override
			public void onStart() {
				showLoading("正在取消排队...");
			}

			@Override
			public void onSuccess(Object data, String msg) {
				onCancelQueueOrderSuccess(orderId);
			}

			@Override
			public void onFinished() {
				cancelLoading();
			}
		});
	}

	/**
	 * 免费取号
	 *
	 * @param peopleCount
	 */
	private void requestFreeGetNumber(int peopleCount, int vipType) {
		// Takes a free number directly, sending the people count as "people" and the table's vip
		// value as "type".
		new HttpRequest().setUrl("queue.getnumber").setMethod(HttpMethod.POST)
				.setTag(this)
				.addParams("shopid", shopDetailBean.basicBean.getShopId())
				.addParams("people", String.valueOf(peopleCount)).addParams("type", String.valueOf(vipType)).execute(new JXEntityCallback<GetNumberBean>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoading("取号中...");
			}

			@Override
			public void onSuccess(GetNumberBean data, String msg) {
				onShowFreeGetNumberSuccessDailog(data);
				OrderTipsUtil.addTips();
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
	 * Inside this method queueBean is the parameter (the chosen table), not the field. Only the
	 * shop id goes to the server; people count and table info are handed to the deposit pay
	 * screen.
	 */
	private void requestDepositGetNumber(int peopleCount, int vipType, QueueInfoBean queueBean) {
		new HttpRequest() //
				.setUrl("queue.prequeuedingjin") //
				.setMethod(HttpMethod.POST) //
				.setTag(this).addParams("shopid", shopDetailBean.basicBean.getShopId())
				.execute(new JXEntityCallback<QueueDepositPreBean>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading("取号中...");
					}

					@Override
					public void onSuccess(QueueDepositPreBean deposit, String msg) {
						// A null body is ignored silently; otherwise the prefetched deposit data
						// is copied field by field into a PreNumberBean for the pay screen.
						if (deposit != null) {
							PreNumberBean preBean = new PreNumberBean();
							preBean.setShopId(deposit.getShopId());
							preBean.setExpireDesc(deposit.getExpireDesc());
							preBean.setLeftTime(deposit.getLeftTime());
							preBean.setPrice(deposit.getPrice());
							preBean.setTips(deposit.getTips());
							preBean.setTitle(deposit.getTitle());
							QueueDepositPayActivity.launch(getActivity(), shopDetailBean.basicBean.getShopName(), shopDetailBean.basicBean.getShopId(), peopleCount, queueBean, preBean);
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
	 * Same flow as the deposit request but against the buy-number endpoint, whose reply goes
	 * straight to the pay screen.
	 */
	private void requestPayGetNumber(final int personCount, int vipType, final QueueInfoBean queue) {
		new HttpRequest() //
				.setUrl("queue.prebuynumber") //
				.setMethod(HttpMethod.POST) //
				.setTag(this).addParams("shopid", shopDetailBean.basicBean.getShopId())
				.execute(new JXEntityCallback<PreNumberBean>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading("取号中...");
					}

					@Override
					public void onSuccess(PreNumberBean data, String msg) {
						if (data != null) {
							OrderTipsUtil.addTips();
							GetNumPayActivity.launch(getActivity(), shopDetailBean.basicBean.getShopName(), shopDetailBean.basicBean.getShopId(), personCount, queue, data);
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
	 * 取号人数选择对话框
	 */
	private void onShowChosePoepleCountDailog() {
		// Builds the people-count grid in code: four columns with fixed dp spacing and side
		// padding.
		View view = View.inflate(getActivity(), R.layout.shopdetail_choosepeoplecount_dialog_layout, null);
		final GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing((int) DM.dpToPx(7));
		gridView.setVerticalSpacing((int) DM.dpToPx(7));
		gridView.setPadding((int) DM.dpToPx(15), (int) DM.dpToPx(0), (int) DM.dpToPx(15), (int) DM.dpToPx(0));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(//
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int) DM.dpToPx(13);
		layoutParams.bottomMargin = (int) DM.dpToPx(0);
		gridView.setLayoutParams(layoutParams);

		final List<PeopleCountBean> datas = new ArrayList<>();
		// Starts with the short list; the more handler clears and refills this same list object
		// before notifying the adapter.
		datas.addAll(queueBean.getPeopleCountList(false));
		final ChosePeopleCountAdapter adapter = new ChosePeopleCountAdapter(getActivity(), datas);
		gridView.setAdapter(adapter);

		VerticalDescriptionView descriptionTv=(VerticalDescriptionView)view.findViewById(R.id.descriptionTv);
		// Dialog tips depend on a service check on the shop. With tips the grid keeps no bottom
		// margin, without them it gets 13dp; the params object is already set on the grid, so
		// changing its margin here still applies.
		final List<String> decList=queueBean.getDialogDescription(ShopService.isService(shopDetailBean.basicBean.getService(), 6));
		if(!ListUtils.listIsEmpty(decList)){
			descriptionTv.setDescription(decList);
			descriptionTv.setVisibility(View.VISIBLE);
			layoutParams.bottomMargin = (int) DM.dpToPx(0);
		}else{
			descriptionTv.setVisibility(View.GONE);
			layoutParams.bottomMargin = (int) DM.dpToPx(13);
		}

		final PDialog dailog = PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {
			@Override
			public void onClickRightBtn(PDialog dialog) {
				// Confirm with no selection only shows a toast and keeps the dialog open. With
				// one, the text is parsed as the people count (e.g. "4" gives 4), the selection is
				// cleared and the dialog closed.
				PeopleCountBean bean = adapter.getSelected();
				if (bean != null) {
					int peopleCount = Integer.parseInt(bean.getText());
					allotQueueTypeByPeopleCount(peopleCount);
					bean.setSelected(false);
					MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_SHOP_DETAIL_PEOPLE_COUNT_OK.key, UMEvent.EVENT_FUNNEL_SHOP_DETAIL_PEOPLE_COUNT_OK.name);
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

		adapter.setOnClickItemListener(new ChosePeopleCountAdapter.OnClickMoreListener() {
			@Override
			public void onClickMore(String text) {
				datas.clear();
				datas.addAll(queueBean.getPeopleCountList(true));
				adapter.notifyDataSetChanged();
				// After expanding, the grid gets new params with a fixed 267dp height, replacing
				// the margins set above.
				gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(267)));

			}

			@Override
			public void onClickPeopleCount(PeopleCountBean bean) {
				// Each pick updates the confirm button: no table for the count, or all matching
				// tables at their limit, disable it; otherwise it is re-enabled, so a later valid
				// pick undoes an earlier disabled state.
				int peopleCount = Integer.valueOf(bean.getText());
				boolean isSupport = queueBean.supportQueueTypesByPeopleCount(peopleCount);
				if (isSupport) {//可选择人数
					boolean isLimit = queueBean.isLimitSuppotQueueTypes(peopleCount);
					if (isLimit) {//排队到上限
						dailog.getRightBtn().setText("取号已达上限");
						dailog.getRightBtn().setTextColor(0xffffffff);
						dailog.getRightBtn().setClickable(false);
						dailog.getRightBtn().setBackgroundResource(R.drawable.shape_dialog_right_btn_unableclick);
					} else {
						dailog.getRightBtn().setText("确定");
						dailog.getRightBtn().setTextColor(0xFFF03C3C);
						dailog.getRightBtn().setClickable(true);
						dailog.getRightBtn().setBackgroundResource(R.drawable.selector_dialog_right_btn);
					}
				} else {//无对应桌型
					dailog.getRightBtn().setText("无对应桌型");
					dailog.getRightBtn().setTextColor(0xffffffff);
					dailog.getRightBtn().setClickable(false);
					dailog.getRightBtn().setBackgroundResource(R.drawable.shape_dialog_right_btn_unableclick);
				}
			}
		});
		dailog.show();
		MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOP_DETAIL_GET_NUMBER_DIALOG.key, UMEvent.EVENT_SHOP_DETAIL_GET_NUMBER_DIALOG.name);

	}

	/**
	 * Lists each open table as a full-width button labelled with its name and people range;
	 * clicking one closes the dialog and takes that table's number.
	 */
	public void onShowOption(final int peopleCount, final List<ShopDetailQueueBean.TableInfo> queueTypes) {
		final LinearLayout layout = new LinearLayout(getActivity());
		final PDialog dailog = PDialog.getSingleBtnDialog(getActivity(), new PDialog.OnClickSingleBtnListener() {
			@Override
			public void onClickSingleBtn(PDialog dialog) {
				dialog.dismiss();
			}
		}, "请选择一项", layout, "取消");
		dailog.getSingleBtn().setTextColor(0xff646464);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		int index = 0;
		int count = queueTypes.size();
		for (final ShopDetailQueueBean.TableInfo queue : queueTypes) {
			Button button = new Button(getActivity());
			button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(44)));
			button.setBackgroundResource(R.drawable.selector_btn_cor2_14);
			button.setText(queue.getDeskName() + "(" + queueBean.getPeopleInterval(queue) + ")");
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			button.setTextColor(Color.parseColor("#323232"));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dailog != null) {
						dailog.dismiss();
					}
					performGetNumber(peopleCount, queue);
				}
			});
			layout.addView(button);
			// Dividers go only between buttons: three tables give three buttons and two lines.
			if (index < count - 1) {
				View line = new View(getActivity());
				line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				line.setBackgroundColor(0xffdcdcdc);
				layout.addView(line);
			}

			index++;
		}
		dailog.show();
	}

	/**
	 * 是否取消排队提醒的提示框
	 */
	private void onShowCancelRemindDialog() {
		// Confirm cancels the remind; requestRemind derives the off action from the current flag,
		// so this relies on the remind being set.
		PDialog dailog = PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {
			@Override
			public void onClickRightBtn(PDialog dialog) {
				dialog.dismiss();
				requestRemind(0L);
			}

			@Override
			public void onClickLeftBtn(PDialog dialog) {
				dialog.dismiss();
			}
		}, "是否确定不再接收本餐厅的排队提醒消息？", "取消", "确定");
		dailog.getMessageTv().setGravity(Gravity.LEFT);
		dailog.show();
	}

	private void onShowChoseRemindTimePopupView() {
		// The chosen time is passed unchanged to requestRemind, which turns the remind on since
		// none is set on this path.
		QueueRemindTimePopupView textPopupView = new QueueRemindTimePopupView(getActivity());
		textPopupView.setOnChosedRemindTimeListener(new QueueRemindTimePopupView.OnChosedRemindTimeListener() {
			@Override
			public void onChosed(long remindTime) {
				Log.e("ShopDetailQueue", "remindTime == " + remindTime);
				requestRemind(remindTime);
			}
		});
		textPopupView.show(getView());
	}

	public void onShowCancelQueueOrderAlertDialog(final String queueOrderId, String cancelMsg) {
		// Each button logs its own analytics event; only confirm sends the cancel request.
		PDialog dialog = PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {
			@Override
			public void onClickRightBtn(PDialog dialog) {
				dialog.dismiss();
				requestCancelQueue(queueOrderId);
				saveData("click_alert_ok_queue-cancel ");
			}

			@Override
			public void onClickLeftBtn(PDialog dialog) {
				dialog.dismiss();
				saveData("click_alert_cancel_queue-cancel");

			}
		}, cancelMsg, "再想想", "确认取消");
		dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER);
		dialog.show();
	}

	/**
	 * Builds a shop-page analytics record: event type 2 for the render event and 1 for clicks.
	 * Order number, waiting tables and estimated time are added only when an order exists.
	 */
	private void saveData(String event) {
		EventVo vo = new EventVo();
		vo.setPage("detail_shop");
		vo.setEvent(event);
		if (event.equals("refresh_user")) {
			vo.setEtype(2);
		} else {
			vo.setEtype(1);
		}
		vo.setContent_id(shopDetailBean.basicBean.getShopId());
		if (queueBean.getOrderInfo() != null) {
			vo.setOrder_type(1);
			vo.setOrder_no(queueBean.getOrderInfo().getId());
			vo.setWaiting_table(queueBean.getOrderInfo().getWait());
			vo.setEstimated_waiting_time(queueBean.getOrderInfo().getYugu());
		}
		BigdataUtils.getInstance().save(vo);

	}

	private void onCancelQueueOrderSuccess(final String queueOrderId) {
		SuccessAlert toast = SuccessAlert.makeSuccessAlert(getActivity(), "已成功取消", 0);
		// The queue refresh waits until the success alert is dismissed.
		toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				getMyActivity().refreshQueue();
			}
		});
		toast.show();

	}

	private void onShowFreeGetNumberSuccessDailog(final GetNumberBean bean) {
		OrderTipsUtil.addTips();
		SuccessAlert toast = SuccessAlert.makeSuccessAlert(getActivity(), "取号请求发送成功", 0);
		// Opens the new order's detail screen by serial id once the alert is dismissed.
		toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				QueueOrderDetailActivity.launch(getActivity(), bean.getSerialId());
			}
		});
		toast.show();
		MobclickAgent.onEvent(getActivity(), "queue_takenumber");
	}

}
