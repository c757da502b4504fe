/*
 * Uses reflection to clear InputMethodManager fields that still hold a view of the given context,
 * so the manager stops referencing that context's views. It tries four field names in order. A
 * name absent on the device throws, is logged, and is skipped.
 */
package app.common.util;

import a.earn.network.utils.LogUtil;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnolix.magictest.base.BaseActivity;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {
    public static void fixLeak(Context context){
        if (context == null){
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null){
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f = null;
        Object objGet =null;
        for (String param : arr){
            try {
                f = inputMethodManager.getClass().getDeclaredField(param);
                if (!f.isAccessible()){
                    f.setAccessible(true);
                }

                objGet = f.get(inputMethodManager);
                // Null and non-View values are passed over.
                if (objGet != null && objGet instanceof View){
                    View viewGet = (View) objGet;
                    if (viewGet.getContext() == context){
                        f.set(inputMethodManager, null);
                        // The log casts context to BaseActivity; for any other context type the
                        // cast throws after the field is already cleared, and the catch moves on
                        // to the next name.
                        LogUtil.e(((BaseActivity)context).getClassName(), "view = " + param);
                    }else {
                        // The first View owned by another context ends the whole loop, leaving
                        // later fields untouched.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
