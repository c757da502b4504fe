/*
 * Reports whether the device has a secure lock screen. It combines KeyguardManager checks with a
 * reflective call into LockPatternUtils on releases before M.
 */
package ui.effects;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * @desc 解锁工具类
 */
public class KeyguardHelper {
    private static final String[] NEEDED_METHODS = new String[] {"test1", "test2"};

    @SuppressLint("NewApi")
    public static boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A keyguard currently showing counts as secure only when it requires a credential.
        if (keyguardManager.inKeyguardRestrictedInputMode() && keyguardManager.isKeyguardSecure()) {
            return true;
        }

        boolean hasPwd = false;
        try {
            Class<?> lockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");
            // The class and constructor are looked up on every release, so a failure here skips
            // both branches and leaves hasPwd false.
            Constructor<?> constructor = lockPatternUtilsCls.getDeclaredConstructor(Context.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPwd = keyguardManager.isKeyguardSecure();
            } else {
                Method method = lockPatternUtilsCls.getDeclaredMethod("isSecure");
                // Before M, the answer comes from LockPatternUtils.isSecure on a new instance
                // built with this context.
                hasPwd = (Boolean) method.invoke(constructor.newInstance(context));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the earlier steps return false or fail, isKeyguardSecure decides, so a true from it
        // always reaches the caller.
        if (!hasPwd) {
            hasPwd = keyguardManager.isKeyguardSecure();
        }
        return hasPwd;
    }
}
