package cn.raldelor.mtoast;

import java.lang.reflect.Field;

/**
 * Reflection helper for reading a private field declared in the object's class or a superclass.
 */
class Utils {

    static Object getFieldValue(Object obj, String fieldName) {
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
