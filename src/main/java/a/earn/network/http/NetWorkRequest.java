package a.earn.network.http;

import app.common.util.ApiUrls;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's HTTP transport (Retrofit + OkHttp + RxJava2). Every call emits the raw response body
 * on the main thread; the request itself runs on the io scheduler. A non-2xx answer arrives as
 * retrofit2.HttpException.
 *
 * URLs are absolute (ApiUrls.*) or paths such as "/api/v3/user?..." resolved against
 * ApiUrls.baseUrl. The hosts of ApiUrls.baseUrl and ApiUrls.apiHost are placeholders: when the
 * system property {@link #SERVER_PROPERTY} holds a base URL (e.g. "http://localhost:8080"), both
 * are sent there instead. The property is read at each request.
 */
public final class NetWorkRequest {

    public static final String SERVER_PROPERTY = "magictest.server";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final Function<ResponseBody, byte[]> BODY_BYTES = new Function<ResponseBody, byte[]>() {
        @Override
        public byte[] apply(ResponseBody body) throws Exception {
            return body.bytes();
        }
    };

    interface Service {
        @GET
        Observable<ResponseBody> get(@HeaderMap Map<String, String> headers, @Url String url);

        @POST
        Observable<ResponseBody> postJson(@HeaderMap Map<String, String> headers, @Url String url,
                                          @Body RequestBody body);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> postForm(@HeaderMap Map<String, String> headers, @Url String url,
                                          @FieldMap Map<String, String> fields);
    }

    private static volatile Service service;

    private NetWorkRequest() {
    }

    private static Service service() {
        if (service == null) {
            synchronized (NetWorkRequest.class) {
                if (service == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                    service = new Retrofit.Builder()
                            .baseUrl(ApiUrls.baseUrl)
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                            .build()
                            .create(Service.class);
                }
            }
        }
        return service;
    }

    /**
     * The full URL of a request: paths resolve against ApiUrls.baseUrl, and the placeholder hosts
     * move to the server named by {@link #SERVER_PROPERTY} when it is set.
     */
    public static String resolve(String url) {
        HttpUrl base = HttpUrl.get(ApiUrls.baseUrl);
        HttpUrl target = base.resolve(url);
        if (target == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return target.toString();
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        // every host the code names is a placeholder under ".example" (backend, statistics, remote settings)
        if (target.host().endsWith(".example")) {
            target = target.newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .port(serverUrl.port())
                    .build();
        }
        return target.toString();
    }

    private static Map<String, String> headers(Map<String, String> headers) {
        return headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    private static Observable<byte[]> deliver(Observable<ResponseBody> call) {
        return call.map(BODY_BYTES).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<byte[]> requestGET(Map<String, String> headers, String url) {
        return deliver(service().get(headers(headers), resolve(url)));
    }

    /**
     * POST with the given text as an application/json body (an empty body when null).
     */
    public static Observable<byte[]> requestJSON(Map<String, String> headers, String url, String jsonBody) {
        RequestBody body = RequestBody.create(JSON, jsonBody == null ? "" : jsonBody);
        return deliver(service().postJson(headers(headers), resolve(url), body));
    }

    /**
     * POST of form fields (application/x-www-form-urlencoded).
     */
    public static Observable<byte[]> requestPOST(String url, Map<String, String> headers, Map<String, String> formFields) {
        Map<String, String> fields = formFields == null ? Collections.<String, String>emptyMap() : formFields;
        return deliver(service().postForm(headers(headers), resolve(url), fields));
    }
}
