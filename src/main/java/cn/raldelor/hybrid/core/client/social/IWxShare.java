/*
 * Share contract, with an overload that takes a listener for the outcome.
 */
package cn.raldelor.hybrid.core.client.social;

public interface IWxShare {
    void share(ShareBean shareBean);

    void share(OnWeiXinShareListener weiXinShareListener, ShareBean shareBean);
}
