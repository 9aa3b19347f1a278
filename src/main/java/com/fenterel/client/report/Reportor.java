package com.fenterel.client.report;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.report.bean.LogData;
import com.fenterel.client.report.bean.Monitor;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.NetWork;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.gson.GsonHelper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日志上报：把一条LogData连同设备、版本、用户信息包成Monitor，异步POST到mwlog/appreport。
 * 上报失败只丢弃，不影响业务
 */
public class Reportor {

    private Reportor() {
    }

    public static void report(LogData logData) {
        if (logData == null) {
            return;
        }
        try {
            Monitor monitor = createMonitor(logData);
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> body = GsonHelper.createGson().fromJson(GsonHelper.createGson().toJson(monitor), type);
            Rest.api().appreport(body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Monitor createMonitor(LogData logData) {
        Monitor monitor = new Monitor();
        monitor.gtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        monitor.module = logData.getType();
        monitor.logData = logData;

        Monitor.System system = new Monitor.System();
        system.appVer = AppUtil.getVersionName();
        system.appBuild = AppUtil.getVersionCode();
        system.sysInfo = "Android " + Build.VERSION.RELEASE;
        system.model = Build.MANUFACTURER + " " + Build.MODEL;
        system.net = PJComApp.getInstance() == null ? null : NetWork.getSavedState(PJComApp.getInstance());
        system.deviceid = DeviceID.getDeviceId();
        system.originalDeviceId = DeviceID.readOriginalOAID();
        system.deviceIdFrom = DeviceID.readDeviceIdFrom();
        long createTime = DeviceID.readCreateDeviceIdTime();
        system.firstInstallTime = createTime > 0 ? String.valueOf(createTime) : null;
        monitor.system = system;

        Monitor.Userinfo userinfo = new Monitor.Userinfo();
        if (UserUtil2.isLogin()) {
            userinfo.userid = UserUtil2.getUserId();
            userinfo.phone = maskPhone(UserUtil2.getMobile());
        }
        monitor.userinfo = userinfo;
        return monitor;
    }

    private static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
