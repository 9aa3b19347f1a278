/*
 * Contract that runs a scan configured by ScaningParams and reports its result text or a
 * cancellation.
 */
package cn.raldelor.hybrid.core.client.scan;

import cn.raldelor.hybrid.api.controller.multimedia.ScaningParams;

public interface IScanClient {

    void performScan(ScaningParams mCodeParams, OnScanResultListener onScanResultListener);

}
