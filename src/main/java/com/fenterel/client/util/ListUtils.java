package com.fenterel.client.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Null-safe list checks and small list helpers.
 */
public class ListUtils {

    public static boolean listIsEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Collection<?> list) {
        return listIsEmpty(list);
    }

    /**
     * Drops repeated shops (by equals) in place, keeping each one's first position.
     */
    public static <T> void removeDuplicateShop(List<T> list) {
        if (listIsEmpty(list)) {
            return;
        }
        List<T> unique = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(unique);
    }

    /**
     * Joins the strings with the separator, e.g. ["a", "b"] and "\n" give "a\nb"; empty for no items.
     */
    public static String strArrToAppendStr(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (listIsEmpty(list)) {
            return sb.toString();
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
