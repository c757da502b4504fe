/*
 * Reads fields, writes fields and calls methods by name through reflection, lifting Java access
 * checks first. Lookups use getDeclaredField and getDeclaredMethod on the given class only, so
 * members inherited from a superclass are not found. Any exception is logged as a warning and
 * swallowed; getField and invokeMethod then return null, which cannot be told apart from a genuine
 * null result.
 */
package app.ui.dialog.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>反射工具</p>
 */
public class ReflectUtils {

    public static final String TAG;

    static {
        TAG = "O00000o0.O0000O0o.O000000o.O0000O0o.O0000Oo.O0000OOo.O0000Oo0.O000000o";
    }


    /**
     * Pass a null receiver to read a static field.
     */
    public static Object getField(Class<?> clazz, String target, Object receiver) {
        try {
            Field localField = clazz.getDeclaredField(target);
            localField.setAccessible(true);
            return localField.get(receiver);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    public static void setField(Class<?> clazz, String target, Object src, Object value) {
        try {
            Field localField = clazz.getDeclaredField(target);
            localField.setAccessible(true);
            localField.set(src, value);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }

    public static Object invokeMethod(Class<?> clazz, String target, Class<?>[] argTypes, Object receiver, Object... values) {

        try {
            Method localMethod = clazz.getDeclaredMethod(target, argTypes);
            localMethod.setAccessible(true);
            // An exception thrown by the invoked method arrives wrapped in
            // InvocationTargetException and is logged the same way as a lookup failure.
            return localMethod.invoke(receiver, values);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

}
