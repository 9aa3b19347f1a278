/*
 * Share outcome callback that carries the platform and the ShareBean, plus onCheckArgsResult for
 * reporting argument errors as a code and a message.
 */
package cn.raldelor.hybrid.core.client.social;

public interface OnWeiXinShareListener {

    void onShareSuccess(PlatformType platformType, ShareBean shareBean);

    void onShareFailed(PlatformType platformType, ShareBean shareBean, String message);

    void onShareCancled(PlatformType platformType, ShareBean shareBean);

    void onCheckArgsResult(int error, String message);
}
