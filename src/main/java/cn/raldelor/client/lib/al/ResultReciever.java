/*
 * Waits on EventBus for the ResultEvent with its serial id. It then unregisters, removes itself
 * from the launcher's map and calls the callback with the result code and data.
 */
package cn.raldelor.client.lib.al;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultReciever {
    private ActivityLauncher.Callback callback;
    private int serialId;
    private Map<Integer, ResultReciever> resultRecieverMap;

    public ResultReciever(int serialId, ActivityLauncher.Callback callback, Map<Integer, ResultReciever> resultRecieverMap) {
        this.serialId = serialId;
        this.callback = callback;
        this.resultRecieverMap = resultRecieverMap;
        // Registering here means events posted before construction are never received.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultEvent event) {
        // Every registered receiver sees every ResultEvent, and only the one with a matching id
        // acts; unregistering first keeps the callback to a single call.
        if(serialId == event.getSerialId()){
            EventBus.getDefault().unregister(this);
            resultRecieverMap.remove(serialId);
            callback.onActivityResult(event.getResultCode(), event.getData());
        }
    }
}
