/*
 * Saves a downloaded body to a file through Volley. Volley runs parseNetworkResponse on its worker
 * thread to write the file, then hands the path to deliverResponse on the queue's delivery thread.
 */
package app.boost.core.feature.packages.download;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A Volley GET that writes the response body to destPath (creating its folder) and delivers that
 * path. Not cached.
 */
public class DownloadRequest extends Request<String> {

    public final String destPath;
    public final Response.Listener<String> listener;

    public DownloadRequest(String url, String destPath, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.destPath = destPath;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        File file = new File(destPath);
        File parent = file.getParentFile();
        // If mkdirs fails, opening the stream below throws an IOException, so the request ends as
        // an error.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            // A missing body still leaves an empty file at destPath.
            output.write(response.data != null ? response.data : new byte[0]);
        } catch (IOException e) {
            // Volley sends this ParseError to errorListener, not listener.
            return Response.error(new ParseError(e));
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
        return Response.success(destPath, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String path) {
        // With no listener, the file is still written but nobody is told.
        if (listener != null) {
            listener.onResponse(path);
        }
    }
}
