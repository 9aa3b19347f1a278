package com.fenterel.client.constant;

/**
 * 店铺的服务
 */
public class ShopService {


    /**
     * 判断shopService是否包含serviceType
     *
     * @param shopService shopService
     * @param serviceType serviceType
     * @return 是否包含
     */
    public static boolean isService(int[] shopService, int serviceType) {
        // A null or empty array contains no service type.
        if (shopService == null || shopService.length == 0) {
            return false;
        }

        for (int type : shopService) {
            if (type == serviceType) return true;
        }
        return false;
    }

    /**
     * 判断serviceTypeInLong中第serviceType位是否为1
     *
     * @param serviceTypeInLong 服务位集合
     * @param serviceType       位序号
     * @return 是否包含
     */
    public static boolean isService(long serviceTypeInLong, int serviceType) {
        // serviceType is a bit index from 0 to 63. Java keeps only the low six bits of a long
        // shift count, so 64 acts as 0. Example: flags 5 (binary 101) with serviceType 2 gives
        // mask 4, so the result is true.
        long mask = 1L << serviceType;
        return mask == (serviceTypeInLong & mask);
    }
}
