// Stand-in for the ByteDance content (DP) SDK's internal ApiCallback (renamed package kept, as the caller uses it).
package media.sdk.core.internal.widget.api;

public interface ApiCallback<T> {
    void onApiSuccess(T data);

    void onApiFailure(int err, String msg, T data);
}
