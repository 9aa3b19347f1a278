/*
 * Builds analytics event records, queues them with the BDReportor library under the tag
 * "mwapp_bigdata", and supplies the class that uploads queued batches. save wraps an EventVo in a
 * ListVo stamped with app version, login mobile, environment, device, city, location and channel.
 * createReportConfig names BigDataReportServer as the upload class, whose requestServer posts each
 * batch through the REST API and returns whether it was accepted.
 */
package com.fenterel.client.bigdata;

import cn.raldelor.report.BDReportor;
import cn.raldelor.report.IReportServer;
import cn.raldelor.report.ReportConfig;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.NetWork;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

public class BigdataUtils {

    private static final BigdataUtils INSTANCE = new BigdataUtils();

    /** Older callers reach save through this instance. */
    public static BigdataUtils getInstance() {
        return INSTANCE;
    }

    public static ReportConfig createReportConfig() {
        return new ReportConfig.Builder()
                .setLimit(100)
                .setServerClass(BigDataReportServer.class)
                .setTag("mwapp_bigdata")
                .setStrategy(3)
                .build();
    }

    public static void save(EventVo eventVo) {
        // Events saved without a code are sent with type 2.
        save(eventVo, 2);
    }

    public static void save(EventVo eventVo, int code) {
        // Location is "latitude,longitude" only when the location manager reports it valid;
        // otherwise it is null.
        String location = LocationManager.Companion.get().isLocationValid() ? LocationManager.Companion.get().getLatitude() + "," + LocationManager.Companion.get().getLongitude() : null;
        ListVo listVo = new ListVo();
        listVo.setAppver(AppUtil.getVersionName());
        // Logged-out users are recorded with mobile "0".
        listVo.setMobile(UserUtil2.isLogin() ? UserUtil2.getMobile() : "0");
        // 0 marks the production environment, 1 any other.
        listVo.setDataType(AppEnvironmentManager.isProEnv() ? 0 : 1);
        listVo.setDeviceid(DeviceID.getDeviceId());
        listVo.setBuildver(String.valueOf(AppUtil.getVersionCode()));
        listVo.setType(code);
        listVo.setDevice_type(2);
        listVo.setTimestamp(String.valueOf(System.currentTimeMillis()));
        listVo.setCity_id(CityManager.Companion.get().getCityId());
        listVo.setEvent(eventVo);
        listVo.setLocation(location);
        listVo.setOs_version(SystemUtil.getSystemVersion());
        listVo.setDevice_model(SystemUtil.getSystemModel());
        listVo.setApp_src(AppUtil.getAppMetaData(PJComApp.getInstance(), "UMENG_CHANNEL"));
        BDReportor.onEvent("mwapp_bigdata", listVo);
    }

    public static class BigDataReportServer implements IReportServer {

        @Override
        public boolean requestServer(String filePath, String dataList) throws IOException {
            // Returns false without a network or on any unsuccessful reply or nonzero errno, so
            // the batch counts as not sent; an IOException from execute propagates to the caller.
            if (!new NetWork(PJComApp.getInstance()).isAvailable()) return false;
            HashMap<String, Object> map = new HashMap<>();
            map.put("device_type", 2);
            map.put("list", dataList);
            // Retrofit's execute runs the request synchronously on the calling thread.
            Response<com.fenterel.client.bean2.Response> r = Rest.api().bigdataUploadlog(map).execute();
            if (r.isSuccessful() && r.body().getErrno() == 0) {
                return true;
            }
            return false;
        }
    }
}
