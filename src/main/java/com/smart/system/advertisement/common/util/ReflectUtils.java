/*
 * Wraps Java reflection so callers can load classes by name, call static or instance methods, read
 * fields and look up generated resource IDs without compile-time references. Every helper catches
 * reflection failures, prints or logs them, and returns null, or -1 for the R-class lookups. As a
 * result, a null result does not tell a failure apart from a method that returned null.
 * ReflectionDelegate resolves its class once at construction, creates the target instance lazily
 * on the first instance call and then reuses it. ResIdUtils reads static int fields from a
 * package's nested R classes.
 */
package com.smart.system.advertisement.common.util;

import android.content.Context;

import com.smart.system.advertisement.debug.DebugLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    private final static String LOG_TAG = "ReflectUtils";

    /**
     * 执行类的静态方法
     *
     * @param className 类名
     * @param method 方法
     * @param parameterTypes 执行方法需要的参数类型
     * @param args
     * @return
     */
    public static Object invokeStaticMethod(String className, String method, Class<?>[] parameterTypes, Object[] args) {
        // getMethod finds only public methods, inherited ones included, and invoking with a null
        // receiver means the target must be static; any failure yields null.
        Object result = null;
        try {
            Class<?> cls = Class.forName(className);
            Method doMethod = cls.getMethod(method, parameterTypes);
            doMethod.setAccessible(true);

            result = doMethod.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Object getMemberVariableValue(String className, Object object, String memberVariable) {
        try {
            Class<?> cls = Class.forName(className);
            // getDeclaredField searches only the named class, not its superclasses, and object may
            // be null for a static field. A missing field is only logged at debug level and null
            // is returned.
            Field back = cls.getDeclaredField(memberVariable);
            back.setAccessible(true);
            return back.get(object);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            DebugLogUtil.d("ReflectUtils", "need android api >= 7.0");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射类代理
     */
    public static class ReflectionDelegate {

        /**
         * 类名
         */
        private String mClassName = null;
        /**
         * 构造函数的入参类型
         */
        private Class<?>[] mConstructorParamTypes = null;
        /**
         * 构造函数入参
         */
        private Object[] mConstructorParams = null;
        /**
         * 反射类
         */
        private Class<?> mClass = null;
        /**
         * 反射类的实例对象
         */
        private Object mInstance = null;

        /**
         * 反射类的构造函数
          * @param className
         * @param constructorParamTypes
         * @param constructorParams
         */
        public ReflectionDelegate(String className, Class<?>[] constructorParamTypes, Object[] constructorParams) {
            // Stores the constructor arguments for the lazy initInstance call and loads the class
            // now; a class that cannot be found leaves mClass null, and every later invoke then
            // returns null.
            mClassName = className;
            mConstructorParamTypes = constructorParamTypes;
            mConstructorParams = constructorParams;
            initClass();
        }

        /**
         * 反射类有无参构造函数的构造函数
         * @param className 类名
         * @param instance 实例对象
         */
        public ReflectionDelegate(String className, Object instance) {
            // Wraps an existing object; because mInstance is already set, initInstance never
            // builds a new one. Passing null here makes the first instance call fall back to the
            // no-argument constructor.
            mClassName = className;
            mInstance = instance;
            initClass();
        }

        /**
         * 初始化class
         */
        private void initClass(){
            try {
                mClass = Class.forName(mClassName);
            } catch (ClassNotFoundException e) {
                DebugLogUtil.d(LOG_TAG, e.toString());
            }
        }

        /**
         * 初始化实例对象
         * @param constructorTypes 构造函数入参的类型
         * @param constructorParams 构造函数入参
         */
        private void initInstance(final Class<?>[] constructorTypes,
                                  final Object[] constructorParams) {
            // 避免重复初使化
            if (mInstance != null) {
                return;
            }
            // Checked after the existing-instance guard: a class that failed to load cannot be
            // instantiated, so the instance stays null.
            if (mClass == null) {
                return;
            }
            try {
                final boolean hasConstructorType = (constructorTypes != null && constructorTypes.length > 0);
                final boolean hasConstructorParams = (constructorParams != null && constructorParams.length > 0);
                // 初使化类中的实例对象
                if (hasConstructorType && hasConstructorParams) {
                    final Constructor<?> constructor = mClass.getDeclaredConstructor(constructorTypes);
                    constructor.setAccessible(true);
                    mInstance = constructor.newInstance(constructorParams);
                } else {
                    mInstance = mClass.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取类的方法
         * @param methodName 方法名
         * @param methodParamTypes 入参类型
         * @return
         */
        private Method getMethod(final String methodName,final Class<?>... methodParamTypes){
            Method targetMethod = null;
            if(mClass != null){
                try {
                    // getDeclaredMethod sees methods of any visibility but only those declared on
                    // this class itself, so for an inherited method invoke and invokeStatic return
                    // null.
                    targetMethod = mClass.getDeclaredMethod(methodName, methodParamTypes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return targetMethod;
        }

        /**
         * 调用实例的方法
         * @param method 方法
         * @param methodParams 入参
         * @return
         */
        private Object invokeMethod(final Method method,final Object... methodParams){
            // Construction happens here on demand, so constructor errors first show up at the
            // first instance call, as a null result.
            initInstance(mConstructorParamTypes,mConstructorParams);
            if(mInstance != null){
                try {
                    method.setAccessible(true);
                    return method.invoke(mInstance, methodParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * 调用静态方法
         * @param method 方法
         * @param methodParams 入参
         * @return
         */
        private Object invokeStaticMethod(final Method method,final Object... methodParams){
            Object result = null;
            try {
                method.setAccessible(true);
                // Static calls never go through initInstance, so they work even when the class
                // cannot be instantiated.
                result = method.invoke(null, methodParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 调用实例方法
         * @param methodName
         * @param methodParamTypes
         * @param methodParams
         * @return
         */
        public Object invoke(final String methodName,final Class<?>[] methodParamTypes,final Object[] methodParams){
            final Method method = getMethod(methodName, methodParamTypes);
            if(method != null){
                return invokeMethod(method, methodParams);
            }
            return null;
        }

        /**
         * 调用静态方法
         * @param method
         * @param methodParamTypes
         * @param methodParams
         * @return
         */
        public Object invokeStatic(final String method,final Class<?>[] methodParamTypes,final Object[] methodParams){
            final Method targetMethod = getMethod(method, methodParamTypes);
            if(targetMethod != null){
                return invokeStaticMethod(targetMethod, methodParams);
            }
            return null;
        }

    }


    public static class ResIdUtils
    {
        public static final String SOURCE_TYPE_LAYOUT1 = "layout";
        public static final String SOURCE_TYPE_STRING = "string";
        public static final String SOURCE_TYPE_ID = "id";
        private static String getClassName(String packageName, String classType)
        {
            // Gives the binary name of a nested R class, e.g. package p with type "id" becomes
            // p.R$id.
            return packageName + ".R$" + classType;
        }

        private static int getIdentifier(String packageName, String name, String type)
        {
            // Despite the parameter names, the second argument selects the nested R class and the
            // third names the field read; getViewId(p, "title") reads static field title of
            // p.R$id. Any failure returns -1.
            String className = getClassName(packageName,name);
            try {
                Class cls = Class.forName(className);
                Field field = cls.getDeclaredField(type);
                return field.getInt(null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            return -1;
        }

        public static int getViewId(String packageName,String name)
        {
            return getIdentifier(packageName ,"id", name);
        }
        public static int getDrawableId(String packageName,String name)
        {
            return getIdentifier(packageName, "drawable", name);
        }
        public static int getStringId(String packageName,String name)
        {
            return getIdentifier(packageName, "string", name);
        }
        public static int getColorId(String packageName, String name) {
            return getIdentifier(packageName, "color", name);
        }
        public static int getLayoutId(String packageName, String name) {
            return getIdentifier(packageName, "layout", name);
        }

        public static int getStringId(Context context, String name, String type)
        {
            // Uses Resources.getIdentifier for the context's own package, which returns 0 rather
            // than -1 when nothing matches.
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }

        public static int getDimenId(String packageName, String name) {
            return getIdentifier(packageName, "dimen", name);
        }
    }
}
