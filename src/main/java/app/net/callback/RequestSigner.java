package app.net.callback;

import app.crypto.codec.Base64Codec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import a.earn.network.utils.LogUtil;

import android.text.TextUtils;

import com.alnolix.magictest.http.HttpMethod;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

import secure.api.auth.sign.keys.ApiKeys;

/**
 * Computes an HMAC-SHA256 signature and the matching request URL once, in the constructor. Both
 * values are final afterwards.
 */
public final class RequestSigner {
    static {
        new Defaults(null);
    }

    /**
     * The keys are read once at class load, so later changes to them are not seen by new signers.
     */
    public static String apiKey = ApiKeys.getApiKey();
    public final String tag = "SignatureUtil";
    public static String secretKey = ApiKeys.getSecretKey();
    public final String url;
    public final String signature;


    public final String getUrl() {
        return url;
    }

    public final String getSignature() {
        return signature;
    }

    /**
     * The signed message is method, URI and query, each followed by a newline, then the body if it
     * is non-empty. Query order is fixed: conditions (only if non-blank), api_key, device,
     * timestamp, uid. Conditions and device are URL-encoded. Example with GET, "/a" and no
     * conditions: "GET\n/a\napi_key=K&device=D&timestamp=1&uid=U\n".
     */
    public RequestSigner(HttpMethod method, String requestURI, long timestamp, String uid, String conditions, String body, String device) {
        try {
            StringBuilder stringQuery = new StringBuilder();
            if (conditions != null && !StringsKt.isBlank(conditions)) {
                stringQuery.append("conditions")
                        .append("=")
                        .append(URLEncoder.encode(conditions, StandardCharsets.UTF_8.name()))
                        .append("&");
            }

            stringQuery.append("api_key").append("=").append(apiKey).append("&")
                    .append("device").append("=").append(URLEncoder.encode(device, StandardCharsets.UTF_8.name())).append("&")
                    .append("timestamp").append("=").append(timestamp).append("&")
                    .append("uid").append("=").append(uid);
            String message = method.toString() + '\n' + requestURI + '\n' + stringQuery.toString() + '\n';

            if (body != null && body.length() > 0) {
                message = message + body;
            }

            LogUtil.e(tag, "digest = " + message);
            byte[] signatureByte = (new HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretKey)).hmac(message);
            signature = Base64Codec.encodeBase64URLSafeString(signatureByte);
            Intrinsics.checkExpressionValueIsNotNull(signature, "Base64.encodeBase64URLSafeString(signatureByte)");
            LogUtil.e(tag, signature);

            // A URL with conditions starts "?conditions=..." and continues with "&". Without
            // conditions it starts with "?".
            String conditionStr = "";
            if (!TextUtils.isEmpty(conditions)) {
                conditionStr = "?conditions=" + URLEncoder.encode(conditions, StandardCharsets.UTF_8.name());
            }
            String commonStr = MessageFormat.format(
                    (TextUtils.isEmpty(conditionStr) ? "?" : "&") +
                            "api_key={0}&device={1}&timestamp={2}&uid={3}",
                    apiKey,
                    URLEncoder.encode(device, StandardCharsets.UTF_8.name()),
                    String.valueOf(timestamp),
                    uid);
            String paramsStr = conditionStr + commonStr;
            LogUtil.e(tag, "url : " + requestURI + paramsStr);

            url = requestURI + paramsStr;
        } catch (Throwable e) {
            // Every exception, including checked ones from URLEncoder, propagates unchanged.
            throw rethrow(e);
        }
    }

    public RequestSigner(HttpMethod method, String requestURI, long timestamp, String uid, String conditions, String body, String device, DefaultConstructorMarker marker) {
        this(method, requestURI, timestamp, uid, conditions, body, device);
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Method, URI, uid and device are required non-null. Conditions and body are optional.
     */
    public static final class Builder {
        public final String uid;
        public final HttpMethod method;
        public final String requestURI;
        public final String device;
        public String conditions;
        public String body;
        public Long timestamp;

        public final Builder withConditions(String conditions) {
            this.conditions = conditions;
            return this;
        }

        public final Builder withBody(String body) {
            this.body = body;
            return this;
        }

        public final RequestSigner build() {
            Long timestamp = this.timestamp;
            // When unset, the timestamp defaults to the current time in milliseconds.
            if (timestamp == null) {
                timestamp = System.currentTimeMillis();
            }
            // Cannot be true after the default above.
            if (timestamp == null) {
                Intrinsics.throwNpe();
            }

            return new RequestSigner(this.method, this.requestURI, timestamp, this.uid, this.conditions, this.body, this.device, null);
        }


        public Builder(HttpMethod method, String requestURI, String uid, String device) {
            Intrinsics.checkParameterIsNotNull(method, "method");
            Intrinsics.checkParameterIsNotNull(requestURI, "requestURI");
            Intrinsics.checkParameterIsNotNull(uid, "uid");
            Intrinsics.checkParameterIsNotNull(device, "device");
            this.method = method;
            this.requestURI = requestURI;
            this.uid = uid;
            this.device = device;
        }
    }

    public static final class Defaults {
        public Defaults() {
        }

        public Defaults(DefaultConstructorMarker marker) {
            this();
        }
    }
}
