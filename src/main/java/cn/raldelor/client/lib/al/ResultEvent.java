package cn.raldelor.client.lib.al;

import android.content.Intent;

/**
 * The result MiddleActivity posts on EventBus for the ResultReciever with the same serialId.
 */
public class ResultEvent {

    public enum Action {
        RESULT
    }

    private final Action action;
    private final int resultCode;
    private final Intent data;
    private final int serialId;

    public ResultEvent(Action action, int resultCode, Intent data, int serialId) {
        this.action = action;
        this.resultCode = resultCode;
        this.data = data;
        this.serialId = serialId;
    }

    public Action getAction() {
        return action;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public int getSerialId() {
        return serialId;
    }
}
