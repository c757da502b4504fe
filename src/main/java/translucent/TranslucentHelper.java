/*
 * Turns an activity's window translucent at runtime by calling Activity's convertToTranslucent
 * through reflection, choosing the overload by API level. Both paths find the listener parameter
 * type among Activity's nested classes by name and pass null as the listener. Any reflection
 * failure is caught and ignored, so where the method is not available the call does nothing.
 */
package translucent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class TranslucentHelper {


    /**
     * setTranslucent
     */
    public static void applyTranslucent(Activity activity) {

        // From Lollipop on, the two-argument overload is used with options read from the
        // activity's own getActivityOptions(); earlier versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            translucentWithOptions(activity);
        } else {
            translucentLegacy(activity);
        }
    }

    /**
     * Calls the hidden Activity#convertToTranslucent(listener, options) through reflection.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("unchecked")
    public static void translucentWithOptions(Activity activity) {
        try {

            Method m_getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            m_getActivityOptions.setAccessible(true);
            Object options = m_getActivityOptions.invoke(activity);

            Class[] classes = Activity.class.getDeclaredClasses();
            Class<?> clazz = null;
            // Keeps the last matching nested class; if none matches, clazz stays null and the
            // getDeclaredMethod lookup below fails into the catch.
            for (Class c : classes) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    clazz = c;
                }
            }
            Method m_convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", clazz, ActivityOptions.class);
            m_convertToTranslucent.setAccessible(true);
            m_convertToTranslucent.invoke(activity, null, options);

        } catch (Throwable t) {
        }
    }


    /**
     * Calls the hidden Activity#convertToTranslucent(listener) through reflection.
     */
    public static void translucentLegacy(Activity activity){
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> clazz = null;
            for (Class<?> temp : classes) {
                if (temp.getSimpleName().contains("TranslucentConversionListener")) {
                    clazz = temp;
                }
            }
            Method m_convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", clazz);
            m_convertToTranslucent.setAccessible(true);
            // Wrapping null in an array makes invoke pass one null argument instead of treating
            // null as the whole argument array.
            m_convertToTranslucent.invoke(activity, new Object[]{null});

        } catch (Throwable t) {
        }
    }


}
