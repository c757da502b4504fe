/*
 * A Volley request that returns the raw response bytes, with caching disabled and delivery to the
 * listener at most once. buildCommonParams separately assembles a JSON object of device, locale
 * and network fields for callers to attach to stats calls. Failed responses are logged by
 * parseNetworkError: the body when the server replied, or a timeout note, then passed on
 * unchanged.
 */
package app.clean.cache.scan.event;

import app.clean.device.DeviceUtils;
import app.launcher.runtime.LauncherModel;
import app.packages.device.FeatureFlags;
import app.packages.log.Logger2;

import android.content.Context;
import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class StatRequest extends Request<byte []> {
    public final Response.Listener<byte []> listener;
    public boolean delivered = false;

    /**
     * Each call builds a new object from the current app context.
     */
    public static JSONObject buildCommonParams() {
        Context context = ZBoostApplication.getAppContext();
        JSONObject params = new JSONObject();
        try {
            params.put("country", FeatureFlags.getCountry(context));
            params.put("lang", LauncherModel.getInstance().getIconLoader().getLanguageCode());
            params.put("aid", FeatureFlags.getAid(context));
            params.put("imei", FeatureFlags.getImei(context));
            params.put("imsi", DeviceUtils.getDeviceId(context));
            params.put("os", "UNKNOWN");
            params.put("sdk", android.os.Build.VERSION.RELEASE);
            params.put("net", FeatureFlags.getNetworkType(context));
            params.put("dpi", DeviceUtils.getDensityDpi(context));
            params.put("resolution", "UNKNOWN");
            params.put("adid", "UNKNOWN");
            // os, resolution, adid and sign are always fixed strings here rather than read from
            // the device.
            params.put("sign", "0");
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
            // A put that throws stops the filling, so the fields added so far are returned.
            return params;
        }
    }

    public StatRequest(String tag, int method, String url, Response.Listener<byte[]> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Cache headers are still parsed into each response, but with caching off Volley neither
        // stores nor reuses them.
        setShouldCache(false);
        this.listener = listener;

        url.startsWith("http://stats.api.example");
    }

    @Override
    public void deliverResponse(byte[] data) {
        // A second delivery for the same request instance is ignored, so the listener sees at most
        // one response.
        if (delivered) {
            return;
        }
        delivered = true;

        listener.onResponse(data);
    }

    @Override
    public Response<byte []> parseNetworkResponse(NetworkResponse detail) {
        int statusCode = detail.statusCode;

        // The body is passed through unparsed; the status code does not affect success here.
        return Response.success(detail.data, HttpHeaderParser.parseCacheHeaders(detail));
    }

    @Override
    public void addMarker(String marker) {
        super.addMarker(marker);
        // The base marker is always recorded first, whatever the marker name.
        if(marker.equals("network-queue-take")){
            long startMillis = System.currentTimeMillis();
        }
        if(marker.equals("network-http-complete")){
            long endMillis = System.currentTimeMillis();
        }
    }

    @Override
    public VolleyError parseNetworkError(VolleyError error) {
        long endMills = System.currentTimeMillis();
        NetworkResponse responseDetail = error.networkResponse;
        // new String decodes the error body with the platform default charset.
        if (responseDetail != null) {
        	// 服务器返回错误
            Logger2.log("devlog", "network error: " + new String(responseDetail.data) + error.getMessage());
            int statusCode = responseDetail.statusCode;
        } else {
            // Exact class match, so a subclass of TimeoutError is not logged; other errors without
            // a response are not logged at all.
            if (error.getClass().equals(TimeoutError.class)) {
                Logger2.log("devlog", "request timeout!" + error.getMessage());
            }
        }

        // The error is returned as received, so Volley hands the same object to the error
        // listener.
        return error;
    }
}
