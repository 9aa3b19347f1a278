/*
 * Location callback with three outcomes: a position, a failure, or a denial.
 */
package cn.raldelor.hybrid.core.client.location;

public interface OnLocationListener {
    void onLocation(LatLng latLng);

    void onFailed();

    void onDenied();
}
