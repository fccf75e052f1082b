/*
 * Wraps getDeclaredField and getDeclaredMethod and calls setAccessible(true) on the result so that
 * private members can be used; lookup exceptions pass to the caller.
 */
package com.smart.system.advertisement.ActivityJump;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers of the launch hook; what they return is made accessible.
 */
public final class ReflectUtil {

    public static Field getDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void setFieldValue(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at the runtime class, not its superclasses, so an inherited
        // field throws NoSuchFieldException.
        getDeclaredField(target.getClass(), name).set(target, value);
    }

    public static Method getDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
