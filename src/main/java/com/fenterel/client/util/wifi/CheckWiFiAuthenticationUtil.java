/*
 * Detects whether a newly available Wi-Fi network sits behind a captive portal that needs sign-in.
 * A network callback fires on availability and checks that the network is connected Wi-Fi. It then
 * starts an async task that requests a probe page off the main thread and gives the builder's
 * listener true when the server answers with a temporary redirect. The connectivity manager,
 * callback and builder are outer fields read by the inner classes; in single-check mode the
 * callback unregisters itself on its first availability event.
 */
package com.fenterel.client.util.wifi;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckWiFiAuthenticationUtil {

    private ConnectivityManager mConnectivityManager;
    private NetworkClientCallBack mCallBack;
    private CheckWiFiAuthenticationAsyncTask mAsyncTask;
    private Builder mBuilder;



    /**
     * Redirects are not followed, so a 302 stays visible as the response code; a 200 gives false,
     * and any IOException, including a 10-second connect or read timeout, also counts as no
     * portal.
     */
    private boolean isWifiSetPortal() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://captive.apple.com/hotspotdetect.html");
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            // Opening the input stream sends the request; error statuses throw here and end in the
            // catch.
            connection.getInputStream();
            return connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP;
        } catch (IOException ignored) {
            return false;
        } finally {
            // The disconnect runs on every return path, including the catch.
            if(connection != null){
                connection.disconnect();
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    class NetworkClientCallBack extends ConnectivityManager.NetworkCallback {

        @Override
        public void onAvailable(Network network) {
            if (mConnectivityManager == null) {
                return;
            }
            // Unregistering happens before the Wi-Fi checks, so in single-check mode only the
            // first availability event is examined, even when that network is not Wi-Fi.
            if (mBuilder != null && mBuilder.isSingleCheck()) {
                cancelRegister();
            }
            if (network == null) {
                return;
            }
            NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                return;
            }
            if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return;
            }
            if (!mConnectivityManager.getNetworkInfo(network).isConnected()) {
                return;
            }
            if (mBuilder != null) {
                // Each qualifying event starts a new task and overwrites the previous reference;
                // the listener is read from the builder at this moment.
                mAsyncTask = new CheckWiFiAuthenticationAsyncTask(mBuilder.getResultListener());
                mAsyncTask.execute();
            }
        }
    }

    private void cancelRegister(){
        if (mConnectivityManager != null && mCallBack != null) {
            mConnectivityManager.unregisterNetworkCallback(mCallBack);
            // Clearing the field makes a second call a no-op instead of unregistering twice.
            mCallBack = null;
        }
    }


    class CheckWiFiAuthenticationAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private final OnCheckWiFiAuthResultListener mResultListener;

        public CheckWiFiAuthenticationAsyncTask(OnCheckWiFiAuthResultListener resultListener) {
            this.mResultListener = resultListener;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A task cancelled before its background step skips the network request.
            if (isCancelled()) {
                return false;
            }
            return isWifiSetPortal();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // A cancelled task never reports; otherwise the listener gets the result on the main
            // thread.
            if (isCancelled()) {
                return;
            }
            if (mResultListener != null) {
                mResultListener.onCheckResult(aBoolean);
            }
        }
    }

    /**
     * Settings the callback reads: whether to stop after the first availability event, and which
     * listener receives results.
     */
    public static class Builder {

        private boolean isSingleCheck;
        private OnCheckWiFiAuthResultListener mResultListener;


        public boolean isSingleCheck() {
            return isSingleCheck;
        }

        public OnCheckWiFiAuthResultListener getResultListener() {
            return mResultListener;
        }
    }

}
