package com.zenbefen.android.util;

/**
 * Creates classes found by name.
 */
public class ReflectUtil {

    /**
     * Constructs className with the given constructor arguments, then calls methodName on the new
     * object and returns its result; with no method name, the new object itself. Null when the
     * class or a member is not there.
     */
    public static Object invokeByConstructor(String className, Class<?>[] constructorTypes, Object[] constructorArgs,
                                             String methodName, Class<?>[] methodTypes, Object[] methodArgs) {
        try {
            Class<?> cls = Class.forName(className);
            Object instance = cls.getConstructor(constructorTypes).newInstance(constructorArgs);
            if (methodName == null) {
                return instance;
            }
            return cls.getMethod(methodName, methodTypes).invoke(instance, methodArgs);
        } catch (Exception e) {
            return null;
        }
    }
}
