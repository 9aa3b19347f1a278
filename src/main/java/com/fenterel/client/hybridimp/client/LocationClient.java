/*
 * Answers hybrid location requests through the app's LocationManager. With useLocal, the cached
 * last-known location is sent first when valid, and a fresh fix is requested anyway, so the
 * listener can be called twice. Each call registers a one-shot completion callback that maps the
 * result code to a location, a denial or a failure.
 */
package com.fenterel.client.hybridimp.client;

import cn.raldelor.hybrid.core.client.location.ILocClient;
import cn.raldelor.hybrid.core.client.location.OnLocationListener;

import com.fenterel.client.util.loc.LatLng;
import com.fenterel.client.util.loc.LocationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class LocationClient implements ILocClient {

    private OnLocationListener mListener;

    @Override
    public void getRealTimeLocation(int coordType, boolean useLocal, OnLocationListener listener) {
        // A null listener returns before any location work starts.
        if (listener == null) {
            return;
        }
        mListener = listener;
        if (useLocal) {
            LocationManager.Companion.get().getLastKnownLocation(false,
                    (Function1<LatLng, Unit>) location -> {
                        // A missing or invalid cached location is skipped without a report; the
                        // real-time request below still answers.
                        if (location != null && location.valid()) {
                            cn.raldelor.hybrid.core.client.location.LatLng latLng = new cn.raldelor.hybrid.core.client.location.LatLng();
                            latLng.setLatitude(location.getLat());
                            latLng.setLongitude(location.getLng());

                            listener.onLocation(latLng);
                        }
                        // Returning null satisfies the Kotlin Function1 signature for Unit.
                        return null;
                    });
        }

        LocationManager.Companion.get().addOnLocationCallback(new LocationManager.OnLocationCallback() {
            @Override
            public void onStartLocation() {

            }

            @Override
            public void onLocationCompleted(int code, @Nullable String msg, @Nullable LatLng bdLatLng, @Nullable Throwable tr) {
                // Removed first so this request's callback runs once, even if the manager
                // completes again for a later request.
                LocationManager.Companion.get().removeOnLocationCallback(this);

                // Code 0 is the success branch, and bdLatLng is read without a null check, so it
                // must be present then. Codes 1 and 2 both go to onDenied, and any other code goes
                // to onFailed.
                if (code == 0) {
                    cn.raldelor.hybrid.core.client.location.LatLng latLng = new cn.raldelor.hybrid.core.client.location.LatLng();
                    latLng.setLatitude(bdLatLng.getLat());
                    latLng.setLongitude(bdLatLng.getLng());

                    listener.onLocation(latLng);
                } else if (code == 2 || code == 1){
                    listener.onDenied();
                } else {
                    listener.onFailed();
                }
            }


        });
        // Started after the callback is added, so a completion reported straight away is not
        // missed.
        LocationManager.Companion.get().start(false, -1, 0);
    }
}
