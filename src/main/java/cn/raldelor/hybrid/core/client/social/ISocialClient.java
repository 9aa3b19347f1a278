/*
 * Merges the share and login contracts into one client type and declares nothing of its own.
 */
package cn.raldelor.hybrid.core.client.social;

public interface ISocialClient extends IWxShare, IWxLogin {

}
