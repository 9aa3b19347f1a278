/*
 * Null-tolerant emptiness check: a null list counts as empty.
 */
package com.fenterel.client.widget.filter.util;

import java.util.List;

public class CommonUtil {
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
