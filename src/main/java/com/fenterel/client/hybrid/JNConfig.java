/*
 * Fills the map passed to config with six entries, each binding a module name to the Controller
 * class that handles it. HybridFragment passes JNConfig.class to JSBridge.register.
 */
package com.fenterel.client.hybrid;

import com.fenterel.client.hybrid.core.Controller;
import com.fenterel.client.hybrid.core.JSBConfig;
import com.fenterel.client.hybrid.jn.Util.UtilController;
import com.fenterel.client.hybrid.jn.auth.AuthController;
import com.fenterel.client.hybrid.jn.location.LocationController;
import com.fenterel.client.hybrid.jn.navbar.NavBarController;
import com.fenterel.client.hybrid.jn.pay.PayController;
import com.fenterel.client.hybrid.jn.ui.UiController;

import java.util.Map;

public class JNConfig extends JSBConfig {

    @Override
    public void config(Map<String, Class<? extends Controller>> me) {
        me.put("authorization", AuthController.class);
        me.put("location", LocationController.class);
        me.put("navigator_bar", NavBarController.class);
        me.put("ui", UiController.class);
        me.put("util", UtilController.class);
        me.put("pay", PayController.class);
    }

}
