/*
 * Copies a list into an array whose runtime component type is the given class, returning null for
 * a null or empty list.
 */
package cn.raldelor.hybrid.api.utils;

import java.lang.reflect.Array;
import java.util.List;

public final class CollectionUtil {

    public interface Checker<T> {
    }

    public static <T> T[] toArray(List<T> collection, Class<T> cls) {
        if (collection == null || collection.size() == 0) {
            return null;
        }
        T[] destArray = null;
        int cnt = collection.size();

        // Array.newInstance gives a correctly typed array of the exact size; any failure is logged
        // and null is returned.
        try {
            //noinspection unchecked
            destArray = collection.toArray((T[]) Array.newInstance(cls, cnt));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return destArray;
    }

}
