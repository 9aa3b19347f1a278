/*
 * Shows the home navigation strip: fixed queue and booking entries, plus a horizontal list of
 * server-configured actions read from UserCenterBean. When a UserControllorUpdateEvent arrives,
 * the number of configured actions decides which fixed entries stay visible, and the actions are
 * bound to the list. Tapping a configured action dispatches on its type to queue, booking, scan, a
 * call popup or a hybrid page. Scanning passes through ScanChecker: the user must be logged in,
 * must have a bound mobile number, and must grant camera permission. If the user is not logged in,
 * the scan resumes from the login callback.
 */
package com.fenterel.client.fragment;

import android.app.Activity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.CaptureActivity;
import com.fenterel.client.activity.QueueAndBookingListActivity;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.HomeNavAdapter;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.constant.PermissionConstant;
import com.fenterel.client.evnet.UserControllorUpdateEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.permission.OnGrantCallback;
import com.fenterel.permission.PermissionChecker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.home_nav_layout)
public class HomeNavFragment extends HomeFragment.HomeChildFragment {

    @ViewById(R.id.navQueueLayout)
    LinearLayout navQueueLayout;
    @ViewById(R.id.navBookingLayout)
    LinearLayout navBookingLayout;
    @ViewById(R.id.nav_recyclerview)
    RecyclerView nav_recyclerview;
    @ViewById(R.id.localDataLayout)
    LinearLayout localDataLayout;

    private HomeNavAdapter homeNavAdapter;
    private LinearLayoutManager layoutManager;
	
	/**
	 * Opens the combined queue and booking list with type string "1". The configured action of
	 * type 1 reuses this method, so both paths log the same event.
	 */
	@SingleClick
	void navQueueLayout(){
		QueueAndBookingListActivity.launch(getActivity(),"1");
		MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_QUEUE.key, UMEvent.EVENT_HOME_QUEUE.name);
	}
	
	@SingleClick
	void navBookingLayout(){
		QueueAndBookingListActivity.launch(getActivity(),"6");
		MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_BOOK.key, UMEvent.EVENT_HOME_BOOK.name);
	}

	/**
	 * The analytics event is logged even when ScanChecker stops early for login, mobile binding or
	 * permission.
	 */
	@SingleClick
	void navScanLayout() {
		new ScanChecker().scan();
		MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SCAN_CLICK.key, UMEvent.EVENT_HOME_SCAN_CLICK.name);
    }

    /**
     * Does nothing on pull-to-refresh. Content here changes only through
     * UserControllorUpdateEvent.
     */
    @Override
    public void onPullRefresh() {
	}
	
	@AfterViews
	void afterViews() {
        //注册事件
        EventBus.getDefault().register(this);
	}

    /**
     * The first call creates the adapter, its click bridge and a horizontal layout manager. Later
     * calls only push the new list through refreshData.
     */
    private void setRecyclerviewData(List<UserCenterBean.HomeActionBean> listdata) {
        if (homeNavAdapter == null) {
            homeNavAdapter = new HomeNavAdapter();
            homeNavAdapter.setData(getActivity(), listdata);
            homeNavAdapter.setInterface(new HomeNavAdapter.HomeNavAdatperInterface() {
                @Override
                public void itemClick(UserCenterBean.HomeActionBean homeActionBean) {
                    launchMethod(homeActionBean);
                }
            });
            layoutManager = new LinearLayoutManager(getActivity());
            //控制recyclerview的横竖滑动
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            nav_recyclerview.setLayoutManager(layoutManager);
            nav_recyclerview.setItemAnimator(new DefaultItemAnimator());
            nav_recyclerview.setAdapter(homeNavAdapter);
        } else {
            homeNavAdapter.refreshData(listdata);
        }
    }

    /**
     * 点击事件
     *
     * @param homeActionBean
     */
    private void launchMethod(UserCenterBean.HomeActionBean homeActionBean) {
        Log.e("tag_err", "点击的item是recyclerview的item");
        int type = homeActionBean.getType();
        // Types 1 to 3 reuse the fixed entries' handlers. Type 4 needs typeInfo and type 5 passes
        // it as the page address. Any other type is ignored.
        switch (type) {
            case 1:
                navQueueLayout();
                break;
            case 2:
                navBookingLayout();
                break;
            case 3:
                navScanLayout();
                break;
            case 4:
                if (!TextUtils.isEmpty(homeActionBean.getTypeInfo())) {
                    //typeInfo为以分号分隔的多个电话号码
                    String typeInfo = homeActionBean.getTypeInfo();
                    // For example, typeInfo "a;b" becomes two entries, "a" and "b", offered
                    // together under the action's title.
                    String[] phones = typeInfo.split(";");
                    CallPopuwindow callPopuwindow = new CallPopuwindow(getActivity(), homeActionBean.getTitle(), Arrays.asList(phones));
                    callPopuwindow.show(getView());
                }
                break;
            case 5:
                HybridActivity.launch(getActivity(), homeActionBean.getTypeInfo(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Worked cases: one configured action hides only the queue entry. Two actions also hide the
     * booking entry, while localDataLayout stays visible. Three or more hide localDataLayout
     * instead. INVISIBLE keeps the space the hidden views take up in the layout.
     */
    public void onEventMainThread(UserControllorUpdateEvent event) {
        UserCenterBean userCenterBean = UserCenterBean.get();
        if (null != userCenterBean &&
                !ListUtils.listIsEmpty(userCenterBean.getHomeAction())) {
            if (!ListUtils.listIsEmpty(userCenterBean.getHomeAction()) && userCenterBean.getHomeAction().size() > 0) {
                nav_recyclerview.setVisibility(View.VISIBLE);
                navQueueLayout.setVisibility(View.INVISIBLE);
                navBookingLayout.setVisibility(View.VISIBLE);
                localDataLayout.setVisibility(View.VISIBLE);
                if (userCenterBean.getHomeAction().size() == 2) {
                    navBookingLayout.setVisibility(View.INVISIBLE);
                } else if (userCenterBean.getHomeAction().size() >= 3) {
                    //如果自定义的数据不少于3个，则默认的排队和预定都不显示
                    localDataLayout.setVisibility(View.INVISIBLE);
                }
                setData(userCenterBean.getHomeAction());
            }
        } else {
            //证明没有自定义的数据，使用默认数据
            localDataLayout.setVisibility(View.VISIBLE);
            navQueueLayout.setVisibility(View.VISIBLE);
            navBookingLayout.setVisibility(View.VISIBLE);
            nav_recyclerview.setVisibility(View.INVISIBLE);
        }
    }

    private void setData(List<UserCenterBean.HomeActionBean> homeAction) {
        setRecyclerviewData(homeAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each check stops the scan by returning false. The first failing check shows its own login
     * screen or dialog.
     */
    class ScanChecker {
		public void scan(){
			if(!checkLogin()){
				return;
			}
			if(!checkBindMobile()){
				return;
			}
			// Passes the first two entries of PermissionConstant.CAMERA. The capture screen opens
			// only after a grant, and a denial does nothing.
			PermissionChecker.request(new OnGrantCallback() {
				@Override
				public void onGranted() {
					CaptureActivity.launch(getActivity());
				}

				@Override
				public void onDenied() {

				}
			}, PermissionConstant.CAMERA[0], PermissionConstant.CAMERA[1]);
		}

		private boolean  checkLogin() {
			boolean logined = UserUtil2.isLogin();
			if(!logined) {
				// Returning false below ends the current scan attempt. A successful login
				// continues here, checks the mobile binding and requests the camera permission,
				// which repeats the tail of scan().
				OnLoginCallback callback = new OnLoginCallback() {
					@Override
					public void onLogined(Activity login, boolean success) {
						if (success) {
							// 登陆绑定手机号完成后跳转扫码
							if (checkBindMobile()) {
								PermissionChecker.request(new OnGrantCallback() {
									@Override
									public void onGranted() {
										CaptureActivity.launch(getActivity());
									}

									@Override
									public void onDenied() {

									}
								}, PermissionConstant.CAMERA[0], PermissionConstant.CAMERA[1]);
							}
						}
					}
				};
				UserLoginActivity.launch(getActivity(), callback);
				return false;
			}
			return true;
		}

		private boolean checkBindMobile() {
			boolean bindMobile = UserUtil2.isBindMobile();
			if (!bindMobile) {
				// The right button dismisses the dialog and opens the bind-mobile screen with mode
				// 3. The left button only dismisses, so the user must start the scan again after
				// binding.
				PDialog pDialog = PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {

					@Override
					public void onClickRightBtn(PDialog pDialog) {
						pDialog.dismiss();
						UserBindOrChangeMobileActivity.launch(getActivity(), 3);
					}

					@Override
					public void onClickLeftBtn(PDialog pDialog) {
						pDialog.dismiss();
					}
				}, "使用此功能需验证手机号", "取消", "去验证");
				pDialog.show();
				return false;
			}
			return true;
		}
	}
}
