package com.android.baselibrary.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the object that a page names by a type argument of its class (BaseActivity<P> makes P).
 */
public class TUtil {

    /**
     * A new instance of the i-th type argument of the object's generic superclass; null where
     * there is none or it can't be made (an interface, an abstract class, no plain constructor).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> cls = o.getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        return (T) ((Class<?>) args[i]).newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
