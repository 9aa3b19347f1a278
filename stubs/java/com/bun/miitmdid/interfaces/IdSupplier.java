// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR download, not served by any registry here).
// The device identifiers the device's ID service supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
