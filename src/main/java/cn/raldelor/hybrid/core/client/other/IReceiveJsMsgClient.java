/*
 * Callback that receives raw string messages, one onMessage call per message.
 */
package cn.raldelor.hybrid.core.client.other;

public interface IReceiveJsMsgClient {

    void onMessage(String msg);

}
