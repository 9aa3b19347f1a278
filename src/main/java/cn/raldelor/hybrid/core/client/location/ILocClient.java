/*
 * Contract for a location lookup whose outcome is reported through an OnLocationListener.
 */
package cn.raldelor.hybrid.core.client.location;

public interface ILocClient {

    void getRealTimeLocation(int coordType, boolean useLocal, OnLocationListener onLocationListener);
}
