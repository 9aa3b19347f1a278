package com.fenterel.client.evnet;

import com.fenterel.client.bean2.MsgNumBean;

/**
 * 消息数量请求的进度: started, succeeded with the counts, or finished.
 */
public class MsgNumEvent {

    public static final int START = 1;
    public static final int SUCCESS = 2;
    public static final int FINISHED = 3;

    private final MsgNumBean msgNumBean;
    private final int state;

    public MsgNumEvent(MsgNumBean msgNumBean, int state) {
        this.msgNumBean = msgNumBean;
        this.state = state;
    }

    public MsgNumBean getMsgNumBean() {
        return msgNumBean;
    }

    public boolean isStart() {
        return state == START;
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }

    public boolean isFinished() {
        return state == FINISHED;
    }
}
