/*
 * Builds requests encrypted with a key derived from three stored values (server secret, server
 * public key, local private key) and keeps that key exchange current. sendWithSecret checks
 * whether the stored secret has expired. If it has, it posts a client public key through
 * postPublicKey, stores the reply with saveSecretResponse, then calls buildRequestBody; otherwise
 * it builds at once. buildRequestBody and sendEncryptedRequest share one pipeline: derive key
 * material with DhCrypto, AES-encrypt device info, conditions and entity, Base64 them, then sign
 * with RequestSigner. All key state lives in PrefsStore under fixed keys, so saveSecretResponse
 * must have run before either builder can derive a key.
 */
package app.mvp.presenter

import a.earn.network.http.NetWorkRequest
import a.earn.network.utils.LogUtil
import android.text.TextUtils
import app.clean.scan.MagicApp
import app.clean.scan.AppExtensionsKt.buildSignedParams
import app.common.util.ApiUrls
import app.common.util.DeviceInfoBuilder
import app.common.util.IdGenerator
import app.crypto.codec.AesCipher
import app.crypto.codec.Base64Codec
import app.crypto.codec.LocalKeyPair as DefaultKeyPair
import app.crypto.codec.DhCrypto
import java.nio.charset.StandardCharsets as IsoCharsets
import app.crypto.codec.KeyPairBytes
import app.lottery2.UserDataProvider
import app.net.callback.RequestSigner
import com.alnolix.magictest.bean.GameRequestBody
import com.alnolix.magictest.bean.LoginBean
import com.alnolix.magictest.bean.SecretBean
import com.alnolix.magictest.http.HttpMethod
import com.google.gson.Gson
import com.umeng.commonsdk.UMConfigure
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONObject
import storage.prefs.local.core.PrefsStore

open class SecretRepository {
    /**
     * 发送加密请求：GET 或 POST
     */
    fun sendEncryptedRequest(
        method: HttpMethod,
        urlHead: String,
        conditions: String?,
        body: String?,
        entity: String?

    ): Observable<ByteArray>? {
        // ---------- 准备密钥 ----------
        val uid = PrefsStore.getString("UID")
        // Key material needs all three stored values; if DhCrypto.decrypt yields null, the method
        // returns null and no request is made.
        val serverSecret = Base64Codec.decode(PrefsStore.getString("SERVER_SECRET_KEY"))


        val serverPublic = Base64Codec.decode(PrefsStore.getString("SERVER_PUBLIC_KEY"))

        // saveSecretResponse stored the private key as an ISO-8859-1 string, so decoding with the
        // same charset maps each char back to its original byte; a different charset could alter
        // bytes above 0x7F.
        val privKey = PrefsStore.getString("LOCAL_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)

        val keyMaterial = DhCrypto.decrypt(serverSecret,  serverPublic, privKey) ?: return null

        // ---------- 设备信息处理 ----------
        val deviceInfoJson = DeviceInfoBuilder.buildParamsJson()
        // Device info is sent only AES-encrypted and then Base64-encoded; a null cipher result
        // aborts with null before any signing.
        val deviceInfoEnc = AesCipher.encrypt(deviceInfoJson.toByteArray(), keyMaterial)
            ?: return null
        val deviceInfoBase64 = Base64Codec.encode(deviceInfoEnc)


        // The signer receives method, path, stored UID and encrypted device info; the body
        // argument goes to withBody as given, unencrypted, while conditions and entity are
        // encrypted.
        val signer = RequestSigner.Builder(method, urlHead, uid, deviceInfoBase64)

        // ---------- 条件参数（可选）----------
        signer.withBody(body)
        // Conditions are added only when non-null and non-empty, so both null and "" leave them
        // out of the signature.
        if (!TextUtils.isEmpty(conditions)) {

            signer.withConditions(
                Base64Codec.encode(AesCipher.encrypt(conditions?.toByteArray(), keyMaterial))
            )
        }

        val requestSigner = signer.build()
        val headerMap = HashMap<String, String>()
        // The signature is the only header sent; the URL comes from the signer, so the request
        // matches what was signed.
        headerMap.put("Authorization", requestSigner.signature)

        // GET sends no body, so any entity passed with GET is ignored.
        return when (method) {
            HttpMethod.GET -> {
                NetWorkRequest.requestGET(headerMap, requestSigner.url,  )
            }
            HttpMethod.POST -> {
                var bodyJson: String? = null
                // ---------- POST 请求体 ----------

                if (TextUtils.isEmpty(entity)) {
                    // An empty or null entity yields an empty body string rather than an encrypted
                    // empty value.
                    bodyJson = ""
                } else {
                    bodyJson = Base64Codec.encode(
                        AesCipher.encrypt(entity?.toByteArray(), keyMaterial)
                    )

                }

                NetWorkRequest.requestJSON(headerMap, requestSigner.url, bodyJson)
            }
        }


    }


    /**
     * Login signs its header with buildSignedParams instead of RequestSigner and sends a plain,
     * unencrypted JSON body; the returned Disposable lets the caller cancel.
     */
    fun login(suc: () -> Unit, fail: (Throwable) -> Unit): Disposable {

        val headerMap = buildSignedParams(this)
        val jsonBody = HashMap<String, String>()
        jsonBody["aliasName"] = ""
        jsonBody["devicePlatform"] = "Android"
        // driveId uses the UMID when it is non-null and falls back to the stored DEVICE_ID
        // otherwise.
        jsonBody["driveId"] = if (UMConfigure.getUMIDString(MagicApp.instance) == null)
            PrefsStore.getString("DEVICE_ID") else UMConfigure.getUMIDString(MagicApp.instance)
        jsonBody["driveToken"] = ""
        jsonBody["lang"] = "zh_CN"
        jsonBody["uuid"] = PrefsStore.getString("DEVICE_ID")
        // Replies go to ResponseParser, which calls suc or fail; transport errors go to
        // ErrorLoggingHandler.
        return NetWorkRequest.requestJSON(headerMap, ApiUrls.loginUrl, Gson().toJson(jsonBody))

            .subscribe(ResponseParser(suc, fail), ErrorLoggingHandler(fail))
    }



    /**
     * No shared key exists yet at this point, so device info is only Base64-encoded, not
     * encrypted, and uuId takes the UID slot in the signature.
     */
    fun postPublicKey(uuId: String,clientDHKeyPair: KeyPairBytes): Observable<ByteArray> {

        val jsonBody = HashMap<String, String>()
        jsonBody["public_key"] = Base64Codec.encode(clientDHKeyPair.publicKey)
        val body = Gson().toJson(jsonBody)
        val ts = System.currentTimeMillis()
        val param = DeviceInfoBuilder.buildParamsJson()

        val builder = RequestSigner.Builder(HttpMethod.POST, "/api/v3/secret",
            uuId,
            Base64Codec.encode(param.toByteArray()))


        val signer = builder
            .withBody(body)
            .build()

        // ---------- 构造请求头 ----------
        val headerMap = HashMap<String, String>()
        headerMap.put("Authorization", signer.signature)




        return NetWorkRequest.requestJSON(headerMap, signer.url,
            body)
    }

    /**
     * Reads the "data" field as a SecretBean; getString throws JSONException if it is missing.
     * Storing IS_HAS_NEW_SECRET as false means the next expiry in sendWithSecret uses the built-in
     * default key pair.
     */
    fun saveSecretResponse(dataJson: JSONObject, userId: String?, clientDHKeyPair: KeyPairBytes) {
        val response = Gson().fromJson(dataJson.getString("data"), SecretBean::class.java)
        PrefsStore.put("GET_SECRET_TIME", System.currentTimeMillis())
        PrefsStore.put("UID", userId)
        PrefsStore.put("LOCAL_PUBLIC_KEY", String(clientDHKeyPair.publicKey, IsoCharsets.ISO_8859_1))
        PrefsStore.put("LOCAL_PRIVATE_KEY", String(clientDHKeyPair.privateKey, IsoCharsets.ISO_8859_1))
        PrefsStore.put("SERVER_PUBLIC_KEY", response.public_key)
        PrefsStore.put("SERVER_SECRET_KEY", response.secret_key)
        PrefsStore.put("EXPIRE_TIME", response.expire_time)
        PrefsStore.put("IS_HAS_NEW_SECRET", false)
    }

    /**
     * Runs the same key and encryption steps as sendEncryptedRequest but does not send; it returns
     * signature, encrypted entity, URL, key material and method so the caller can send later or
     * decrypt the reply.
     */
    fun buildRequestBody(
        method: HttpMethod,
        urlHead: String,
        conditions: String?,
        body: String?,
        entity: String?

    ): GameRequestBody? {
        // ---- 1️⃣ 准备密钥 ----
        val serverSecret = Base64Codec.decode(PrefsStore.getString("SERVER_SECRET_KEY"))
        val serverPublic = Base64Codec.decode(PrefsStore.getString("SERVER_PUBLIC_KEY"))
        val localPrivate = PrefsStore.getString("LOCAL_PRIVATE_KEY").toByteArray(IsoCharsets.ISO_8859_1)
        val keyMaterial = DhCrypto.decrypt(serverSecret, serverPublic, localPrivate) ?: run {
            LogUtil.e("BaseModel", "secretKey is null")
            return null
        }

        // ---- 2️⃣ 处理设备信息（支持 null） ----
        val deviceInfoJson = DeviceInfoBuilder.buildParamsJson()
        val deviceInfoEnc = AesCipher.encrypt(deviceInfoJson.toByteArray(), keyMaterial) ?: run {
            LogUtil.e("BaseModel", "secretKey is null")
            return null
        }
        val uid = PrefsStore.getString("UID")
        val deviceInfoBase64 = Base64Codec.encode(deviceInfoEnc)

        val signer = RequestSigner.Builder(method, urlHead, uid, deviceInfoBase64)
            .withBody(body)

        if (!TextUtils.isEmpty(conditions)) {
            signer.withConditions(
                Base64Codec.encode(
                    AesCipher.encrypt(conditions?.toByteArray(), keyMaterial)
                )
            )
        }

        // An empty or null entity produces an empty string; otherwise the entity is AES-encrypted
        // and Base64-encoded.
        val encBody = if (TextUtils.isEmpty(entity)) {
            ""
        } else {
            Base64Codec.encode(
                AesCipher.encrypt(entity?.toByteArray(), keyMaterial)
            )
        }

        val requestSigner = signer.build()

        return GameRequestBody(requestSigner.signature, encBody, requestSigner.url, keyMaterial, method)
    }


    fun sendWithSecret(
        method: HttpMethod,
        urlHead: String,
        conditions: String?,
        body: String?,
        entity: String?,
        result: (GameRequestBody?) -> Unit
    ): Disposable? {


        // GET_SECRET_TIME is in milliseconds and EXPIRE_TIME in seconds, hence the ×1000. Example:
        // fetched at 1,000,000 ms with 3600 s expiry, the secret counts as expired once now
        // exceeds 4,600,000 ms.
        val secretTime = PrefsStore.getLong("GET_SECRET_TIME")
        val expireSeconds = PrefsStore.getLong("EXPIRE_TIME")
        val now = System.currentTimeMillis()
        if (now - secretTime > expireSeconds * 1000) {
            // ---- secret 失效 ----
            val isHasNewSecret = PrefsStore.getBoolean("IS_HAS_NEW_SECRET", false)
            // A fresh id is made for each renewal, and saveSecretResponse stores it as the new
            // UID.
            val uuId = IdGenerator.generateId()
            if (isHasNewSecret) {

                // When the flag is set, the pair stored under READY_* keys is used; it is decoded
                // with ISO-8859-1 like the other stored keys.
                val privateKey =  PrefsStore.getString("READY_PRIVATE_KEY").toByteArray(IsoCharsets.ISO_8859_1)
                val publicKey = PrefsStore.getString("READY_PUBLIC_KEY").toByteArray(IsoCharsets.ISO_8859_1)
                val clientDHKeyPair = KeyPairBytes(publicKey, privateKey)

                return postPublicKey(uuId, clientDHKeyPair)
                    .subscribe({ e ->
                        val response = JSONObject(String(e))
                        // Only code 10000 stores new keys. On any other code, buildRequestBody
                        // still runs with the old stored values, so it may return null; result is
                        // called in both cases.
                        if (response.getInt("code") == 10000) saveSecretResponse(response, uuId, clientDHKeyPair)
                        val dom = buildRequestBody(method, urlHead, conditions, body, entity)
                        result(dom)
                    }, DefaultFailHandler(result))

            } else {
                // ---- 使用默认 DH key ----
                val clientDHKeyPair = KeyPairBytes(DefaultKeyPair.publicKey, DefaultKeyPair.privateKey)

                return postPublicKey(uuId, clientDHKeyPair)
                    .subscribe({ e ->
                        val response = JSONObject(String(e))
                        if (response.getInt("code") == 10000) saveSecretResponse(response, uuId, clientDHKeyPair)
                        val dom = buildRequestBody(method, urlHead, conditions, body, entity)
                        result(dom)
                    }, FallbackFailHandler(result))

            }




        }else{
            // A valid secret calls result synchronously, and null is returned because no
            // subscription exists to dispose.
            result(buildRequestBody(method, urlHead, conditions, body, entity))
             return null
        }

    }

    /**
     * Drops the throwable and reports null, so the caller cannot tell failure causes apart.
     */
    class DefaultFailHandler<T>(private val fail: (T?) -> Unit): Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {fail(null)}
    }

    class FallbackFailHandler<T>(private val fail: (T?) -> Unit): Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {fail(null)}
    }

    /**
     * Field mapping by code: "code" equal to "0" is success, "data" is parsed as LoginBean and
     * saved, and on failure the "msg" text becomes the Throwable message.
     */
    class ResponseParser(private val suc: () -> Unit, private val fail: (Throwable) -> Unit): Consumer<ByteArray> {
     @Throws(Exception::class)
        override fun accept(response: ByteArray) {
            LogUtil.e("BaseModel", String(response))
            val reader = JSONObject(String(response))
            val error = reader.getString("code")
            val msg = reader.getString("data")
            val errorCode = reader.getString("msg")
            if (error == "0") {
                val loginResponse = Gson().fromJson(msg, LoginBean::class.java)
                UserDataProvider.saveLogin(true, loginResponse)
                suc.invoke()
            } else {
                val throwable = Throwable(errorCode)
                fail.invoke(throwable)
            }
        }
    }

    /**
     * Prints the stack trace before forwarding the same throwable to fail.
     */
    class ErrorLoggingHandler(private val fail: (Throwable) -> Unit): Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            e.printStackTrace()
            fail(e)
        }
    }

}
