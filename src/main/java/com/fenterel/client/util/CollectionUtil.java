/*
 * List-reordering helper for drag and drop. When the item moves down, move lands it just after the
 * item that was at toIndex. When it moves up, the item lands at toIndex. The given list is changed
 * in place and returned.
 */
package com.fenterel.client.util;

import java.util.Collection;
import java.util.List;

public final class CollectionUtil {

    /**
     * 排序
     *
     * @param items
     * @param fromIndex 拖动的索引
     * @param toIndex   松开时的索引
     */
    public static <T> Collection<T> move(List<T> items, int fromIndex, int toIndex) {
        if (fromIndex == toIndex) return items;
        int maxSize = items.size() - 1;
        // If either index is past the end, the list is returned unchanged.
        if (fromIndex <= maxSize && toIndex <= maxSize) {
            if (fromIndex < toIndex) {
                T item = items.get(fromIndex);
                T itemTo = items.get(toIndex);

                //移除老的索引
                items.remove(fromIndex);
                // Example: [A,B,C,D] moved from 0 to 2 removes A to give [B,C,D]; C is then found
                // at index 1, so A is inserted at 2, giving [B,C,A,D].
                int realToIndex = items.indexOf(itemTo) + 1;
                items.add(realToIndex, item);
            } else {
                T item = items.get(fromIndex);
                items.remove(fromIndex);
                items.add(toIndex, item);
            }
        }
        return items;
    }

    public interface Checker<T> {
    }
}
