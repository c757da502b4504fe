package app.packages;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * Hands out the app's one Volley request queue, the one ZBoostApplication creates for the main
 * process (null in other processes).
 */
public class RequestQueue {

    public static com.android.volley.RequestQueue getInstance() {
        return ZBoostApplication.getAppConfig();
    }

    public interface ImageCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(String errorMsg);
    }

    /**
     * Loads a picture from url, scaled down to at most width x height, on the app's queue; the
     * callback runs on the main thread.
     */
    public static void load(Context context, String url, int width, int height,
                            final ImageCallback callback, RetryPolicy retryPolicy) {
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                callback.onLoaded(bitmap);
            }
        }, width, height, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailed(String.valueOf(error.getMessage()));
            }
        });
        request.setRetryPolicy(retryPolicy);
        getInstance().add(request);
    }
}
