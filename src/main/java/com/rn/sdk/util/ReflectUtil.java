/*
 * Looks up classes by name and, through Java reflection, creates instances, calls public methods
 * and reads fields. Every failure is logged and reported as null. getInstance and the two invoke
 * methods all go through getClass, so an unknown class name simply yields null. The
 * objectToInt/Long/String/Boolean helpers turn those Object results into typed values. They fall
 * back to Integer.MIN_VALUE, Long.MIN_VALUE, "" or false when the result is null or has a
 * different boxed type. Because of this, callers cannot tell a failed call from a genuine sentinel
 * result.
 */
package com.rn.sdk.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static Class getClass(String className) {
        Class clazz = null;
        try {
            // Class.forName loads and initializes the class. A class that cannot be found is
            // logged and returned as null.
            clazz = Class.forName(className);
        } catch (Exception e) {
            Logger.e("ReflectUtil.getClass() exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return clazz;
    }

    public static Object getInstance(String className, Class[] paramTypes, Object[] paramsValue) {
        Object instance = null;
        Class clazz = getClass(className);
        if (clazz != null) {
            try {
                // getConstructor matches only public constructors whose parameter types equal
                // paramTypes exactly. paramsValue must line up with them in count and order.
                Constructor constructor = clazz.getConstructor(paramTypes);
                if (constructor != null) {
                    instance = constructor.newInstance(paramsValue);
                }
            } catch (Exception e) {
                Logger.e("ReflectUtil.getInstance() exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static Object invokeStaticMethod(String className, String methodName,
                                            Class[] paramTypes, Object[] paramsValue) {
        Logger.d("invokeStaticMethod called [className = " + className + ", methodName = " + methodName + "]");
        Object result = null;
        Class clazz = getClass(className);
        if (clazz != null) {
            try {
                // getMethod finds public methods, inherited ones included, by exact parameter
                // types.
                Method method = clazz.getMethod(methodName, paramTypes);
                if (method != null) {
                    // The null receiver fits static methods only. On an instance method, invoke
                    // throws, and the exception is caught and turned into null.
                    result = method.invoke(null, paramsValue);
                }
            } catch (Exception e) {
                Logger.e("ReflectUtil.invokeStaticMethod() exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Object invokeInstanceMethod(String className, Object instance, String methodName,
                                              Class[] paramTypes, Object[] paramsValue) {
        Logger.d("invokeInstanceMethod called [className = " + className + ", methodName = " + methodName + "]");
        Object result = null;
        Class clazz = getClass(className);
        if (clazz != null) {
            try {
                Method method = clazz.getMethod(methodName, paramTypes);
                if (method != null) {
                    // Primitive results come back boxed, and void methods return null, the same as
                    // a failed call.
                    result = method.invoke(instance, paramsValue);
                }
            } catch (Exception e) {
                Logger.e("ReflectUtil.invokeInstanceMethod() exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Object getStaticFieldObject(String className, String fieldName, boolean isDeclared) {
        Logger.i("getStaticFieldObject called [ " + className + "." + fieldName + " ]");
        Object object = null;

        try {
            Class clazz = getClass(className);
            if (clazz != null) {
                Field field = null;
                // getDeclaredField sees fields of any access but only in this class. getField sees
                // public fields, inherited ones included.
                if (isDeclared) {
                    field = clazz.getDeclaredField(fieldName);
                } else {
                    field = clazz.getField(fieldName);
                }
                // Needed so that non-public declared fields can be read.
                field.setAccessible(true);
                // For a static field the receiver argument is ignored, so passing clazz is enough.
                object = field.get(clazz);
            }
        } catch (Exception e) {
            Logger.e("ReflectUtil.getStaticFieldObject() Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return object;
    }

    public static int objectToInt(Object object) {
        // Only an Integer is unboxed. A Long, Short or String input returns the sentinel
        // Integer.MIN_VALUE.
        int intRes = Integer.MIN_VALUE;
        if (object != null && object instanceof Integer) {
            intRes = (int) object;
        }
        Logger.i("ReflectUtil.objectToInt => " + intRes);
        return intRes;
    }

    public static long objectToLong(Object object) {
        long longValue = Long.MIN_VALUE;
        // An Integer is not widened to long, so it also yields Long.MIN_VALUE.
        if (object != null && object instanceof Long) {
            longValue = (long) object;
        }
        Logger.i("ReflectUtil.objectToLong => " + longValue);
        return longValue;
    }

    public static String objectToString(Object object) {
        String result = "";
        // Only a String passes through. Other types are not converted with toString and give "".
        if (object != null && object instanceof String) {
            result = (String) object;
        }
        Logger.i("ReflectUtil.objectToString => " + result);
        return result;
    }

    public static boolean objectToBoolean(Object object) {
        boolean result = false;
        if (object != null && object instanceof Boolean) {
            result = (boolean) object;
        }
        Logger.i("ReflectUtil.objectToBoolean => " + result);
        return result;
    }
}
