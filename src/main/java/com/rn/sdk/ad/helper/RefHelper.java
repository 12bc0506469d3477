/*
 * Wraps Java reflection so callers can load classes, construct objects, call static or instance
 * methods and read static fields by name, with no compile-time dependency on those classes. Every
 * method catches any exception, logs it and returns null, so a missing library or a wrong
 * signature gives a null result instead of a crash. The objectToX helpers then turn those possibly
 * null results into primitives or strings with sentinel defaults.
 */
package com.rn.sdk.ad.helper;

import com.rn.sdk.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RefHelper {

    /**
     * Returns null when Class.forName fails, for example when the class is not on the classpath.
     * Every other method checks for this before going further.
     */
    public static Class getClass(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            Logger.e("RefHelper.getClass() exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return clazz;
    }

    public static Object getInstance(String className, Class[] paramTypes, Object[] params) {
        Object object = null;
        Class clazz = getClass(className);
        if (clazz != null) {
            try {
                // getConstructor finds only public constructors whose parameter types match
                // paramTypes exactly. A mismatch throws, and the method returns null.
                Constructor constructor = clazz.getConstructor(paramTypes);
                if (constructor != null) {
                    object = constructor.newInstance(params);
                }
            } catch (Exception e) {
                Logger.e("RefHelper.getInstance() exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return object;
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object[] params) {
        Object object = null;
        Logger.d("invokeStaticMethod called [className = " + className + ", methodName = " + methodName + "]");
        Class clazz = getClass(className);
        if (clazz != null) {
            try {
                // getMethod finds public methods, including inherited ones, and null paramTypes
                // matches a no-argument method. A null target in invoke works only for static
                // methods.
                Method method = clazz.getMethod(methodName, paramTypes);
                if (method != null) {
                    object = method.invoke(null, params);
                }
            } catch (Exception e) {
                Logger.e("RefHelper.invokeStaticMethod() exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return object;
    }

    public static Object invokeInstanceMethod(String className, Object instance, String methodName, Class[] paramTypes, Object[] params) {
        Object object = null;
        Logger.d("invokeInstanceMethod called [className = " + className + ", methodName = " + methodName + "]");
        Class clazz = getClass(className);
        if (clazz != null) {
            try {
                Method method = clazz.getMethod(methodName, paramTypes);
                if (method != null) {
                    // A null instance makes invoke throw for a non-static method, and the catch
                    // turns that into null. This is how a failure early in a reflective call chain
                    // passes down to later calls.
                    object = method.invoke(instance, params);
                }
            } catch (Exception e) {
                Logger.e("RefHelper.invokeInstanceMethod() exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return object;
    }

    public static Object getStaticFieldObject(String className, String fieldName, boolean isDeclared){
        Logger.i("getStaticFieldObject called [ " + className + "." + fieldName + " ]");

        Object value = null;
        Class clazz = null;

        try{
            clazz = getClass(className);
            if (clazz != null){
                Field field = null;
                // getDeclaredField sees any field declared on this class, private ones included.
                // getField sees only public fields, inherited ones included.
                if (isDeclared){
                    field = clazz.getDeclaredField(fieldName);
                }else{
                    field = clazz.getField(fieldName);
                }

                field.setAccessible(true);
                // For a static field the argument to get is ignored, so passing the Class object
                // works.
                value = field.get(clazz);
            }
        }catch (Exception e){
            Logger.e("RefHelper.getStaticFieldObject() Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return value;
    }

    public static int objectToInt(Object object){
        // Integer.MIN_VALUE marks "no int", for example the null left by a failed reflective read,
        // so callers must test for it rather than for zero.
        int result = Integer.MIN_VALUE;
        if(object != null && object instanceof Integer){
            result = (Integer)object;
        }
        Logger.i("RefHelper.objectToInt => " + result);
        return result;
    }

    public static long objectToLong(Object object){
        long result = Long.MIN_VALUE;
        if(object != null && object instanceof Long){
            result = (Long)object;
        }
        Logger.i("RefHelper.objectToLong => " + result);
        return result;
    }

    public static String objectToString(Object object){
        // A null or non-String input gives the empty string, never null.
        String result = "";
        if(object != null && object instanceof String){
            result = (String)object;
        }
        Logger.i("RefHelper.objectToString => " + result);
        return result;
    }

    public static boolean objectToBoolean(Object object) {
        boolean result = false;
        if (object != null && object instanceof Boolean) {
            result = (Boolean) object;
        }
        Logger.i("RefHelper.objectToBoolean => " + result);
        return result;
    }
}
