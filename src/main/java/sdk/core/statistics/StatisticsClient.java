/*
 * Builds encrypted statistics uploads. Each upload method maps a list of stored records to their
 * JSON data strings and wraps them in a body with the package name and a type number: 1 snapshots,
 * 2 buys, 3 actions, 4 samples, 5 traces. The body is then encrypted with AesCipher and
 * Base64-encoded. The method returns an OkHttp Call for a POST to the endpoint. The call is only
 * created, never run here, so the caller picks execute or enqueue and handles the response.
 */
package sdk.core.statistics;

import app.crypto.AesCipher;
import app.db.entity.StatisticAction;
import app.db.entity.StatisticBuy;
import app.db.entity.StatisticSample;
import app.db.entity.StatisticSnapshot;
import app.db.entity.StatisticTrace;

import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import a.earn.network.http.NetWorkRequest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsClient {

    public Context context;

    public final String endpointUrl;

    public OkHttpClient httpClient;

    /**
     * The connect, read and write timeouts are all 30 s. The logging level is fixed here, so full
     * bodies are logged only if StatisticsLogger.enabled was already set when the client was
     * built.
     */
    public StatisticsClient(Context context, String endpointUrl) {
        this.context = context;
        this.endpointUrl = endpointUrl;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        if (StatisticsLogger.enabled) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Each buildTypeN method keeps the record order and passes getData() strings unchanged. Each
     * string must parse as a JSON object in buildRequestBody.
     */
    public final String buildType3Payload(List<StatisticAction> list) {
        List<String> strings = new ArrayList<>(list.size());
        for (StatisticAction action : list) {
            strings.add(action.getData());
        }
        return buildRequestBody(3, strings);
    }

    public final String buildType2Payload(List<StatisticBuy> list) {
        List<String> strings = new ArrayList<>(list.size());
        for (StatisticBuy buy : list) {
            strings.add(buy.getData());
        }
        return buildRequestBody(2, strings);
    }

    public final String buildType1Payload(List<StatisticSnapshot> list) {
        List<String> strings = new ArrayList<>(list.size());
        for (StatisticSnapshot snapshot : list) {
            strings.add(snapshot.getData());
        }
        return buildRequestBody(1, strings);
    }

    public final String buildType4Payload(List<StatisticSample> list) {
        List<String> strings = new ArrayList<>(list.size());
        for (StatisticSample sample : list) {
            strings.add(sample.getData());
        }
        return buildRequestBody(4, strings);
    }

    public final String buildType5Payload(List<StatisticTrace> list) {
        List<String> strings = new ArrayList<>(list.size());
        for (StatisticTrace trace : list) {
            strings.add(trace.getData());
        }
        return buildRequestBody(5, strings);
    }

    public Call uploadActions(List<StatisticAction> actions) throws Exception {
        String reportData = buildType3Payload(actions);
        return enqueueRequest(reportData);
    }

    public Call uploadBuys(List<StatisticBuy> buys) throws Exception {
        String reportData = buildType2Payload(buys);
        return enqueueRequest(reportData);
    }

    public Call uploadCommerce(List<StatisticSample> samples) throws Exception {
        String reportData = buildType4Payload(samples);
        return enqueueRequest(reportData);
    }

    public Call uploadProperty(List<StatisticTrace> traces) throws Exception {
        String reportData = buildType5Payload(traces);
        return enqueueRequest(reportData);
    }

    public Call uploadLive(List<StatisticSnapshot> snapshots) throws Exception {
        String reportData = buildType1Payload(snapshots);
        return enqueueRequest(reportData);
    }

    /**
     * Produces {"i":{"a":package,"j":[records]},"h":type}; for example, two action records give h
     * = 3 and a two-element j array. If any string fails to parse, the JSONException is only
     * printed, and "i" and "h" were never added, so the result is {}.
     */
    public final String buildRequestBody(int type, List<String> data) {
        JSONObject postBody = new JSONObject();
        JSONObject inner = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (String s : data) {
                array.put(new JSONObject(s));
            }
            inner.put("a", context.getPackageName());
            inner.put("j", array);

            postBody.put("i", inner);
            postBody.put("h", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postBody.toString();
    }

    /**
     * The logged text is the plain JSON before encryption. Base64.CRLF wraps the encoded output
     * into lines ending in CRLF. The URL comes from NetWorkRequest.resolve applied to endpointUrl.
     */
    public final Call enqueueRequest(String postBody) throws Exception {
        StatisticsLogger.verboseTrace(postBody);
        byte[] bytes = AesCipher.encrypt(postBody);
        String encoded = Base64.encodeToString(bytes, Base64.CRLF);
        Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), encoded))
                .url(NetWorkRequest.resolve(endpointUrl))
                .build();
        // Exceptions from encryption or request building pass through the throws clause to the
        // upload caller.
        return httpClient.newCall(request);
    }
}
