package com.fenterel.client.loc;

import com.fenterel.client.util.loc.LocationManager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 旧版定位入口，由util.loc.LocationManager完成定位：结果回调给监听者（失败时经纬度为0），
 * 成功时另以LatLng事件发出
 */
public class LocationMan implements LocationManager.OnLocationCallback {

    public interface OnLocationFinishedListener {
        void onLocationFinished(double latitude, double longitude);
    }

    private static final LocationMan INSTANCE = new LocationMan();

    private final List<OnLocationFinishedListener> listeners = new ArrayList<>();
    private String city;

    private LocationMan() {
    }

    public static LocationMan getInstance() {
        return INSTANCE;
    }

    private LocationManager manager() {
        return LocationManager.Companion.get();
    }

    public void start() {
        manager().removeOnLocationCallback(this);
        manager().addOnLocationCallback(this);
        manager().start(true, -1, 0);
    }

    public void requestLocation() {
        start();
    }

    public void stop() {
        manager().removeOnLocationCallback(this);
        manager().stop();
    }

    public boolean valid() {
        return manager().isLocationValid();
    }

    /**
     * @return 最近一次定位的位置（可能无效，先用valid判断）
     */
    public LatLng getLatLng() {
        return new LatLng(manager().getLatitude(), manager().getLongitude(), city);
    }

    public void addOnLocationFinishedListener(OnLocationFinishedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnLocationFinishedListener(OnLocationFinishedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStartLocation() {
    }

    @Override
    public void onLocationCompleted(int resultCode, String message,
                                    com.fenterel.client.util.loc.LatLng latLng, Throwable e) {
        double lat = 0;
        double lng = 0;
        if (resultCode == 0 && latLng != null && latLng.valid()) {
            lat = latLng.getLat();
            lng = latLng.getLng();
            city = latLng.getCity();
        }
        for (OnLocationFinishedListener listener : new ArrayList<>(listeners)) {
            listener.onLocationFinished(lat, lng);
        }
        if (lat != 0 || lng != 0) {
            EventBus.getDefault().post(new LatLng(lat, lng, city));
        }
    }
}
