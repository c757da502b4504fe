// Stand-in for AndPermission 2.x (com.yanzhenjie:permission, not served by Maven Central), renamed in this code:
// com.yanzhenjie.permission.Action -> app.permission.ResultCallback (onAction -> onResult).
package app.permission;

public interface ResultCallback<T> {
    void onResult(T data);
}
