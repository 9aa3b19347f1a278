/*
 * Contract for a pluggable ASR client: start a session with typed parameters, stop or cancel it,
 * release it, and receive results or errors through a listener.
 */
package cn.raldelor.hybrid.core.client.asr;

public interface IAsrClient<TParams> {

    void onStartAsr(TParams tParams,OnAsrResultListener onAsrResultListener);

    void onStopAsr(OnAsrResultListener onAsrResultListener);

    void onCancelAsr(OnAsrResultListener onAsrResultListener);

    void onRelease();

    interface OnAsrResultListener{
        void onResult(String target, String fullResult, boolean isVolumne);

        void onError(int errorCode, String msg);
    }

}
