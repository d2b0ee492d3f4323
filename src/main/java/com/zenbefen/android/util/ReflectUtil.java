package com.zenbefen.android.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls into optional classes by name; an absent class or member gives null, never an exception.
 */
public class ReflectUtil {

    /**
     * Calls the class's public static method of those types and returns its result. Any Throwable,
     * errors included, is logged at debug and gives null.
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class[] argsClass, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, argsClass);
            return method.invoke(null, args);
        } catch (Throwable e) {
            LogUtil.d("ReflectUtil: " + className + "." + methodName + " " + e);
            return null;
        }
    }

    /**
     * The value of the object's field of that name, declared in its class or a superclass (private
     * ones too); null when there is none.
     */
    public static Object getField(Object object, String name) {
        // Walks up the superclasses, since getDeclaredField sees only the fields a class declares
        // itself.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Needed to read private and other inaccessible fields.
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // A field that exists but can't be read gives null, without trying superclasses.
                return null;
            }
        }
        return null;
    }

    /**
     * The class of that name, or null when the app does not hold it.
     */
    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            LogUtil.d("ReflectUtil: no class " + className);
            return null;
        }
    }

    /**
     * A new object of the class made by its constructor of those types, else what its static
     * method of that name returns; null when neither works.
     */
    public static Object invokeByConstructor(String className, Class[] constructorClass, Object[] constructorArgs,
                                             String methodName, Class[] argsClass, Object[] args) {
        try {
            // Any failure, including an exception thrown inside the constructor, falls back to the
            // static method.
            return Class.forName(className).getConstructor(constructorClass).newInstance(constructorArgs);
        } catch (Throwable e) {
            return invokeByStaticMethod(className, methodName, argsClass, args);
        }
    }
}
