// Stand-in for AndPermission 2.x (com.yanzhenjie:permission, not served by Maven Central): its invisible
// com.yanzhenjie.permission.bridge PermissionActivity, which asks the system for runtime permissions on behalf of
// a caller that may not be an Activity. Declared in the manifest with a translucent theme.
package app.permission.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class PermissionActivity extends Activity {
    public interface Listener {
        void onRequestDone();
    }

    private static final String KEY_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    private static Listener pendingListener;

    public static void request(Context context, String[] permissions, Listener listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishWithResult();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finishWithResult();
    }

    private void finishWithResult() {
        Listener listener = pendingListener;
        pendingListener = null;
        finish();
        if (listener != null) {
            listener.onRequestDone();
        }
    }
}
