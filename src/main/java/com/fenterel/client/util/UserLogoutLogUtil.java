/*
 * Records each logout. It builds a LogoutLog from the current user's id, token and phone plus a
 * type and a timestamp, reports it, and then appends it to a cached list of recent entries.
 * getLogoutLog reads that list back under the same key with the same TypeToken.
 */
package com.fenterel.client.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.nat.NativeLogoutLogData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserLogoutLogUtil {

    public static void saveLogoutLog(Context context, int type) {
        LogoutLog logoutLog = new LogoutLog();
        logoutLog.setType(type);
        // The date is stored as text in the pattern yyyy-MM-dd HH:mm:ss rather than as a number.
        logoutLog.setDate(DateTimeUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        logoutLog.setPhone(UserUtil2.getMobile());
        logoutLog.setToken(UserUtil2.getToken());
        logoutLog.setUserId(UserUtil2.getUserId());

        // The report is sent before the cache is touched, so it has already gone out even if the
        // caching below throws.
        NativeLogoutLogData data = new NativeLogoutLogData<>();
        data.setErrorMsg("native_logout");
        data.setError(logoutLog);
        Reportor.report(data);

        // The TypeToken passes the full generic List type, so entries are read back as LogoutLog
        // objects.
        List<LogoutLog> logoutLogs = (List<LogoutLog>) Cache.getAsObject("UserLogoutLog.cache", new TypeToken<List<LogoutLog>>() {
        }.getType());

        if (logoutLogs == null) {
            logoutLogs = null;
        }

        // When nothing is cached yet, an empty list is started.
        if (logoutLogs == null) {
            logoutLogs = new ArrayList<>();
        }

        // keep at most 10 entries, dropping the oldest
        if (logoutLogs.size() >= 10) {
            // Only one entry is removed per save, so a full list of 10 drops to 9 and then returns
            // to 10 after the add, with the newest entry last.
            logoutLogs.remove(0);
        }

        logoutLogs.add(logoutLog);

        // The whole list is written back under the same key that getLogoutLog reads.
        Cache.put("UserLogoutLog.cache", logoutLogs);
    }

    public static List<LogoutLog> getLogoutLog(Context context) {
        return (List<LogoutLog>) Cache.getAsObject("UserLogoutLog.cache", new TypeToken<List<LogoutLog>>() {
        }.getType());
    }

    public static class LogoutLog implements Serializable {
        private String userId;
        private String token;
        private int type;
        private String date;
        private String phone;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public interface LogoutType {
    }
}
