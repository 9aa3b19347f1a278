// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR download, not served by any registry here).
// Receives the answer of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
