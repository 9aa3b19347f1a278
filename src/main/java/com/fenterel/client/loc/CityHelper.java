/*
 * Turns a location fix into the app's located and current city. getCityByLoc posts valid
 * coordinates to the app.location endpoint; on an invalid fix it shows a toast at most once an
 * hour and falls back. A successful lookup stores the new located city in CityStateUtil, decides
 * whether the user should be offered a switch, and then either prompts with a dialog or fills in a
 * missing current city. Every failure path ends in dealCityFailed, which sets a default city only
 * when no valid one is selected. The only state kept in this class is the time of the last toast.
 */
package com.fenterel.client.loc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.LocCityBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.data.City;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.AppContext;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.PDialog;

/**
 * 城市定位帮助工具
 * 
 */
public class CityHelper extends AppContext {


	/**
	 * Time in ms of the last location-failure toast; it starts at 0, so the first failure always
	 * shows the toast.
	 */
	private static long showLocalFailToastLastTime;

	/**
	 * 根据定位结果获取城市地址
	 * 
	 * @param context
	 * @param latLng
	 */
	public static void getCityByLoc(final Context context, LatLng latLng) {
		boolean localSuccess = latLng.valid();

		if (localSuccess) {//定位成功
			requestCityByLatLng(latLng.getLat(), latLng.getLng());
		} else {
            //设置时间间隔，避免总是弹toast
            long curTime = System.currentTimeMillis();
            // 60 * 60 * 1000 = 3,600,000 ms. For example, failures at 0 and 30 minutes show one
            // toast, and a third failure at 61 minutes shows another.
            if ((curTime - showLocalFailToastLastTime) > 60 * 60 * 1000) {
                ToastMaster.show(getContext(), "定位失败，请确定你已开启\"美味不用等\"的定位权限");
                showLocalFailToastLastTime = System.currentTimeMillis();
            }

            // Runs on every failure, whether or not the toast was shown, so a missing current city
            // still gets the default.
            dealCityFailed();
		}
	}

	/**
	 * 定位信息改变
	 */
	public static void showLocalChangeDialog() {
		// With no visible activity nothing is shown, and this method does not retry later.
		Activity activity = ActivityManager.getVisiableActivity();
		if (activity != null) {
			// Reads the located city back from CityStateUtil, so it must be stored first, as
			// requestCityByLatLng does; its name fills both %s slots.
			final City localCity = CityStateUtil.getLocalCity();
			String msg = String.format("定位到您当前所在的城市为“%s”，是否要切换到%s", localCity.Name,
					localCity.Name);
			PDialog pDialog = PDialog.getDoubleBtnDialog(activity,
					new PDialog.OnClickDoubleBtnListener() {

						@Override
						public void onClickRightBtn(PDialog dialog) {
							dialog.dismiss();
							// Only the switch button changes the current city; cancel just closes
							// the dialog.
							CityStateUtil.setCurrentCity(localCity);
						}

						@Override
						public void onClickLeftBtn(PDialog dialog) {
							dialog.dismiss();
						}
					}, msg, "取消", "切换");
			pDialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			pDialog.show();
		}
	}

	/**
	 * 是否可以弹窗切换一下位置? 1. 本次定位地址和上次定位地址不一样<br/>
	 * 2.本次定位地址和当前选中的地址不一样
	 * 
	 * @param oldLocalCity
	 * @param newLocalCity
	 * @param currentCity
	 * @return
	 */
	private static boolean canShowChangeToLocalCityDialog(City oldLocalCity,
			City newLocalCity, City currentCity) {

		// True only when all three cities are non-null and valid, the located name changed since
		// the last fix, and it differs from the selected one. Example: old Beijing, new Hangzhou,
		// current Beijing gives true; the same with current Hangzhou, or with old null on a first
		// fix, gives false.
		return oldLocalCity != null && oldLocalCity.valid()
				&& newLocalCity != null && newLocalCity.valid()
				&& currentCity != null && currentCity.valid()
				&& !TextUtils.equals(oldLocalCity.Name, newLocalCity.Name)
				&& !TextUtils.equals(newLocalCity.Name, currentCity.Name);
	}

	/**
	 * 经纬度解析成城市
	 * 
	 * @param lat
	 * @param lng
	 */
	private static void requestCityByLatLng(double lat, double lng) {
		HttpRequest httpRequest = new HttpRequest();
		// Posts the coordinates as decimal strings to app.location, and the reply is parsed into a
		// LocCityBean.
		httpRequest.setUrl("app.location").setMethod(HttpMethod.POST);
		httpRequest.addParams("lat", String.valueOf(lat));
		httpRequest.addParams("lng", String.valueOf(lng));
		httpRequest.execute(new JXEntityCallback<LocCityBean>() {
			@Override
			public void onSuccess(LocCityBean data, String info) {
				// The old located city must be read before setLocalCity overwrites it; otherwise
				// the change check would compare the new city with itself.
				City oldLocalCity = CityStateUtil.getLocalCity();//旧的定位城市
				City newLocalCity = new City(data.getId(), data.getName());
				City currentCity = CityStateUtil.getCurrentCity();//当前选择的城市

				//保存定位城市
				CityStateUtil.setLocalCity(newLocalCity);
				// Decided after the new city is stored, which showLocalChangeDialog then reads.
				boolean canShowDialog =
						canShowChangeToLocalCityDialog(oldLocalCity, newLocalCity, currentCity);

				//设置能否显示弹窗
				CityStateUtil.setCanShowDialog(canShowDialog);
				// Without a dialog, the located city is adopted only if there is no valid current
				// city; a valid selection is kept.
				if (!canShowDialog) {
					if (currentCity == null || !currentCity.valid()) {
						//设置当前选中的城市为当前定位的城市
						CityStateUtil.setCurrentCity(newLocalCity);
					}
				} else {
					showLocalChangeDialog();
				}
			}

			@Override
			public void onFailed(Response result) {
				// A server failure is handled the same way as an invalid fix.
				dealCityFailed();
			}

			@Override
			public void onError(RequestException exception) {
				// A transport error falls back the same way.
				dealCityFailed();
			}
		});
	}

	/**
	 * 请求城市失败后该干啥
	 */
	private static void dealCityFailed() {
		City currentCity = CityStateUtil.getCurrentCity();
		// A valid user choice is kept; only a null or invalid current city is replaced by the
		// fixed City(258, "上海").
		if (currentCity == null || !currentCity.valid()) {
			//还是默认上海
			City shanghai = new City(258, "上海");
			CityStateUtil.setCurrentCity(shanghai);
		}
	}

}
