package com.zenbefen.android.util;

import java.lang.reflect.Method;

/**
 * Calls into optional classes by name; an absent class or member gives null, never an exception.
 */
public class ReflectUtil {

    public static Object invokeByStaticMethod(String className, String methodName, Class[] argsClass, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, argsClass);
            return method.invoke(null, args);
        } catch (Throwable e) {
            LogUtil.d("ReflectUtil: " + className + "." + methodName + " " + e);
            return null;
        }
    }
}
