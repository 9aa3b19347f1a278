/*
 * Handles XInsteadMsg pushes for a single order. Each message is first posted on the default
 * EventBus. It then either refreshes the page or pops up a dialog, depending on whether the top
 * activity is that order's HybridActivity detail page and on the order and payment state codes.
 * The order id from getOrderId links the message to the page, both for the target test and for the
 * URL opened from a notification. Clicking the notification while the target is in front runs the
 * same branch as a message arriving there.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.hybrid.jn.Util.SetAutoRefreshParams;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.XUtil;
import com.fenterel.client.xmpp.msg.XInsteadMsg;

import de.greenrobot.event.EventBus;

public class XInsteadProcessor extends Processor<XInsteadMsg> {

	@Override
	public Class<XInsteadMsg> getMsgBeanType() {
		return XInsteadMsg.class;
	}

	/*
	 * App不在前台时才弹通知
	 */
	@Override
	public boolean canShowNotifaction() {
		return !isAppOnForeground();
	}

	@Override
	public void showNotifaction() {
		// The message text serves as both the ticker and the notification body.
		int id = msgBean.getID();
		String ticker = msgBean.getMsg();
		String title = "示例应用提醒您";
		String content = msgBean.getMsg();
		showNotifaction(id, ticker, title, content, msgBean, "reminder");
	}

	@Override
	public void onMsgReceived() {
		// 发出EventBus.post
		EventBus.getDefault().post(msgBean);
		if(isTargetActivity()){
			whenInsteadOrderDetailForeground();
		}else{
			whenAppForegound();
		}
	}

	@Override
	public void onTargetActivityClickNotifaction(Activity activity) {
		whenInsteadOrderDetailForeground();
	}

	@Override
	public boolean isTargetActivity(Activity activity) {

		if(activity instanceof HybridActivity){
			HybridActivity hybridActivity = (HybridActivity) activity;
			// Matches only a HybridActivity whose fragment has auto-refresh params of type 301
			// with the same order id. TextUtils.equals counts two nulls as equal, so null ids on
			// both sides also match.
			SetAutoRefreshParams params = hybridActivity.getHybridFragment().getSetAutoRefreshParams();
			if(params != null
					&& params.getType() == 301
					&& TextUtils.equals(params.getOrderid(), getOrderId())){
				return true;
			}
		}
		return false;
	}

	@Override
	public void launchTargetActivity(Activity activity) {
		String url = UserCenterBean.getLqOrderDetailUrl(getOrderId());
		HybridActivity.launch(activity, url, true);
	}
	
	private String getOrderId() {
		// Returns null when either the message or its service info is missing.
		if (msgBean != null) {
			XInsteadMsg.ServiceMsgInfo serviceMsgInfo = msgBean.getServiceMsgInfo();
			if (serviceMsgInfo != null) {
				return serviceMsgInfo.getOrderId();
			}
		}
		return null;
	}
	
	private void showDialog(String msg) {
		BaseActivity activity = (BaseActivity) XUtil.getTopActivity();
		// Shows no dialog when there is no top activity or when it reports isStop(); the single
		// button only dismisses.
		if (activity != null && !activity.isStop()) {
			PDialog dialog = PDialog.getSingleBtnDialog(activity,
					new PDialog.OnClickSingleBtnListener() {
						@Override
						public void onClickSingleBtn(PDialog dialog) {
							dialog.dismiss();
						}
					}, msg, "知道了");
			dialog.show();
		}
	}
	
	private void notifyH5Refresh(){
		Activity activity = XUtil.getTopActivity();
		if(activity instanceof  HybridActivity){
			HybridActivity hybridActivity = (HybridActivity) activity;
			hybridActivity.getHybridFragment().performRefresh();
		}
	}

	private void whenAppForegound() {
		if (msgBean != null) {
			XInsteadMsg.ServiceMsgInfo serviceMsgInfo = msgBean.getServiceMsgInfo();
			if (serviceMsgInfo != null) {
				int orderState = serviceMsgInfo.getOrderState();
				int orderPayState = serviceMsgInfo.getOrderPayStatus();
				// 状态0且已支付时不弹出Dialog
				if (orderState != 0 || orderPayState != 1) {
					if (orderState == -2
							&& orderPayState == 1) {
						// 弹出Dialog
						showDialog(msgBean.getMsg());
					} else if (orderState == 4) {
						// 弹出Dialog
						showDialog(msgBean.getMsg());
					} else if (orderState == 5) {
						// 弹出Dialog
						showDialog(msgBean.getMsg());
					} else if (orderState == 1) {
						// 弹出Dialog
						showDialog(msgBean.getMsg());
					}
				}
			}
		}
	}

	/*
	 * 当前界面就是指定订单的详情界面时, 刷新界面或弹出Dialog
	 */
	private void whenInsteadOrderDetailForeground() {
		if (msgBean != null) {
			XInsteadMsg.ServiceMsgInfo serviceMsgInfo = msgBean.getServiceMsgInfo();
			if (serviceMsgInfo != null) {
				int orderState = serviceMsgInfo.getOrderState();
				int orderPayState = serviceMsgInfo.getOrderPayStatus();
				// Here state 0 with pay status 1 shows a dialog. State -2 with pay status 1, and
				// states 4, 5 and 1 with any pay status, refresh the top HybridActivity instead;
				// other combinations do nothing.
				if (orderState == 0
						&& orderPayState == 1) {
					// 弹出Dialog
					showDialog(msgBean.getMsg());
				} else if (orderState == -2
						&& orderPayState == 1) {
					// 刷新界面
					notifyH5Refresh();
				} else if (orderState == 4) {
				// 刷新界面
					notifyH5Refresh();
				} else if (orderState == 5) {
					// 刷新界面
					notifyH5Refresh();
				} else if (orderState == 1) {
					// 刷新界面
					notifyH5Refresh();
				}
			}
		}
	}


}
