package com.fenterel.client.util;

import com.fenterel.client.constant.ShopService;

/**
 * Small shop helpers of the older screens.
 */
public class Utils {

    /**
     * Whether bit serviceType of the shop's service flags is set (see ShopService.isService).
     */
    public static boolean isService(int service, int serviceType) {
        return ShopService.isService((long) service, serviceType);
    }

    public static boolean isService(long service, int serviceType) {
        return ShopService.isService(service, serviceType);
    }
}
