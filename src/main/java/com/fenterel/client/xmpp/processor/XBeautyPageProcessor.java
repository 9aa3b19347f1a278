package com.fenterel.client.xmpp.processor;

import android.app.Activity;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XBeautyPageMsg;

/**
 * Handles beauty-page pushes and does nothing when one arrives. canShowNotifaction returns false.
 * launchTargetActivity opens the detail's view URL in HybridActivity with the flag set to false.
 */
public class XBeautyPageProcessor extends Processor<XBeautyPageMsg> {
    @Override
    public void showNotifaction() {
        // The detail title fills both the second and the fourth argument, with the AD text between
        // them, and the tag is promo.
        showNotifaction(msgBean.getID(), msgBean.getDetail().getTitle(), msgBean.getAD(), msgBean.getDetail().getTitle(), msgBean, "promo");
    }

    @Override
    public void onMsgReceived() {

    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public Class<XBeautyPageMsg> getMsgBeanType() {
        return XBeautyPageMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        return false;
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        HybridActivity.launch(activity,msgBean.getDetail().getViewUrl(),false);
    }
}
