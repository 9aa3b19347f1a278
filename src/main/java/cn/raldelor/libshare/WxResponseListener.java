/*
 * Callback that receives each BaseResp that WXEntryCallActivity handles.
 */
package cn.raldelor.libshare;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxResponseListener {
    void onResp(BaseResp resp);
}
