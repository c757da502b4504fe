// Stand-in for AndPermission 2.x (com.yanzhenjie:permission, not served by Maven Central), renamed in this code:
// AndPermission -> app.permission.PermissionManager (with -> forContext/forActivity, hasPermissions as is),
// its runtime request builder -> PermissionManager.Request. A request asks through a bridge activity, as the
// library does with its own PermissionActivity.
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.bridge.PermissionActivity;

/**
 * Checks and requests runtime permissions. A Request collects permissions and two callbacks. start
 * calls onGranted at once when nothing is missing; otherwise it asks through PermissionActivity
 * and then re-checks the whole list, passing onGranted every requested permission or onDenied only
 * those still denied.
 */
public final class PermissionManager {
    private final Context context;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager forContext(Context context) {
        return new PermissionManager(context);
    }

    public static PermissionManager forActivity(Activity activity) {
        return new PermissionManager(activity);
    }

    /** True when every permission is granted (always true below API 23). */
    public static boolean hasPermissions(Context context, String... permissions) {
        return deniedOf(context, Arrays.asList(permissions)).isEmpty();
    }

    static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public Request runtime() {
        return new Request(context);
    }

    public Request request() {
        return new Request(context);
    }

    public static final class Request {
        private final Context context;
        private final List<String> permissions = new ArrayList<>();
        private ResultCallback<List<String>> granted;
        private ResultCallback<List<String>> denied;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request permissions(String... permissions) {
            return permission(permissions);
        }

        public Request onGranted(ResultCallback<List<String>> callback) {
            this.granted = callback;
            return this;
        }

        public Request onDenied(ResultCallback<List<String>> callback) {
            this.denied = callback;
            return this;
        }

        /** Asks for the permissions not yet granted; the callbacks run on the main thread. */
        public void start() {
            List<String> missing = deniedOf(context, permissions);
            if (missing.isEmpty()) {
                dispatch(new ArrayList<String>());
                return;
            }
            PermissionActivity.request(context, missing.toArray(new String[0]),
                    new PermissionActivity.Listener() {
                        @Override
                        public void onRequestDone() {
                            dispatch(deniedOf(context, permissions));
                        }
                    });
        }

        private void dispatch(List<String> deniedList) {
            if (deniedList.isEmpty()) {
                if (granted != null) {
                    granted.onResult(new ArrayList<>(permissions));
                }
            } else if (denied != null) {
                denied.onResult(deniedList);
            }
        }
    }
}
