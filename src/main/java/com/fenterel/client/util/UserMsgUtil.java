package com.fenterel.client.util;

import com.fenterel.client.bean2.MsgNumBean;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.evnet.MsgNumEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;

import de.greenrobot.event.EventBus;

/**
 * 用户消息数: the unread counts come with the user info (user.getinfo). A refresh stores the user and
 * posts MsgNumEvent start, success with the counts, then finished.
 */
public class UserMsgUtil {

    private static UserMsgUtil instance;

    private MsgNumBean msgNum;

    public static synchronized UserMsgUtil getInstance() {
        if (instance == null) {
            instance = new UserMsgUtil();
        }
        return instance;
    }

    public static void requestMsgNum() {
        getInstance().refreshMsgNum();
    }

    /**
     * The counts of the last refresh, or null before one succeeded.
     */
    public MsgNumBean getMsgNum() {
        return msgNum;
    }

    /**
     * 收到新消息: the user's counts on the server changed.
     */
    public void refreshUserMsg() {
        refreshMsgNum();
    }

    public void refreshMsgNum() {
        EventBus.getDefault().post(new MsgNumEvent(msgNum, MsgNumEvent.START));
        if (!UserUtil2.isLogin()) {
            msgNum = null;
            EventBus.getDefault().post(new MsgNumEvent(null, MsgNumEvent.FINISHED));
            return;
        }
        new LoginUtil(AppContext.getContext()).requestGetUserInfoApi(new JXEntityCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean data, String message) {
                UserUtil2.setUser(data);
                MsgNumBean bean = new MsgNumBean();
                bean.setTotal(UserUtil2.getMsgTotal());
                msgNum = bean;
                EventBus.getDefault().post(new MsgNumEvent(bean, MsgNumEvent.SUCCESS));
            }

            @Override
            public void onFinished() {
                EventBus.getDefault().post(new MsgNumEvent(msgNum, MsgNumEvent.FINISHED));
            }
        }, null);
    }
}
