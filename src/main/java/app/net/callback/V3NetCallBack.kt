/*
 * Decrypts v3 responses for an RxJava subscriber. onNext rebuilds the AES key with DhCrypto from
 * the stored server key material and the local private key, decrypts the bytes and reads code,
 * timestamp and data. It then passes data, parsed by Gson into type, to onResponse. Codes 20000
 * and 10006 update stored flags whether they come in a decrypted body or a 400 error body. Every
 * failure ends in onResponse(null).
 */
package app.net.callback

import a.earn.network.utils.LogUtil
import android.util.Base64
import app.crypto.codec.AesCipher
import app.crypto.codec.DhCrypto
import app.exception.AppException
import app.lottery2.UserDataProvider
import app.mvp.presenter.BaseView
import storage.prefs.local.core.PrefsStore
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import org.json.JSONObject
import retrofit2.HttpException

// 解密 v3 接口响应，把 data 字段解析后交给 onSuccess
abstract class V3NetCallBack<T>(baseVew: BaseView, private val type: Type) : Observer<ByteArray> {

    var code: Int = 0
        private set
    private val tag: String = "V3NetCallBack"
    /**
     * Held weakly so the callback does not keep the view alive; once the view is gone,
     * subscriptions are no longer tracked.
     */
    var viewReference: WeakReference<BaseView> = WeakReference<BaseView>(baseVew)
        private set
    private var timestamp: Long = 0L


     override fun onSubscribe(d: Disposable) {
         viewReference.get()?.compositeDisposable?.add(d)
    }

    override fun onComplete() {}

    override fun onNext(s: ByteArray) {
       try {
           // The flags must match how these keys were Base64-encoded when they were saved.
           val serverKey = Base64.decode(PrefsStore.getString("SERVER_SECRET_KEY"), Base64.URL_SAFE or Base64.NO_WRAP)
           val publicKey = Base64.decode(PrefsStore.getString("SERVER_PUBLIC_KEY"), Base64.URL_SAFE or Base64.NO_WRAP)
           val privateKey = PrefsStore.getString("LOCAL_PRIVATE_KEY")
           val serverSecretKey = DhCrypto.decrypt(serverKey, publicKey, privateKey.toByteArray(Charsets.ISO_8859_1))
           if (serverSecretKey == null) { throw AppException("encrypt secret key fail") }
           val responseData = AesCipher.decrypt(s, serverSecretKey)
           if (responseData == null) { throw AppException("decrypt result data fail")}
           LogUtil.e(tag, String(responseData))
           val rootData = JSONObject(String(responseData))
           code = rootData.getInt("code")
           timestamp = rootData.getLong("timestamp")
           saveTimestamp(timestamp)
           val data = rootData.getString("data")
           // Runs before parsing data, so the flag resets apply even when Gson or onResponse then
           // throws.
           handleCode(code)
           onResponse(Gson().fromJson(data, type))
       }catch (e: Exception) {
           // onError also calls onResponse(null), so a subclass that throws in onResponse is
           // called again with null.
           onError(e)
       }
    }

    fun saveTimestamp(timestamp: Long) {
        UserDataProvider.saveServerTime(timestamp)
    }
    fun handleCode(code: Int) {
        when(code) {
            // 重置获取秘钥的时间，下次请求重新交换秘钥
            20000 -> {
               // With the time at 0, the elapsed-time check in request exceeds the expiry, forcing
               // a new key exchange on the next call.
               PrefsStore.put("GET_SECRET_TIME", 0L)
            }

            10006 -> {
                PrefsStore.put("IS_SYNC_GAME", false)
            }
        }
    }
    override fun onError(e: Throwable) {
        LogUtil.e(tag, e.message)
        try {
            e.printStackTrace()
            if(e is HttpException) {
                val data = e.response()?.errorBody()?.string()
                LogUtil.e(tag, data)
                 var json = JSONObject(data)
                val code = json.getInt("code")
                // The body code is applied only for HTTP 400; other statuses are just logged.
                if(e.code() == 400) {
                    handleCode(code)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }finally {
            // Runs even when the error body is null or is not JSON, so the subclass always gets
            // its null result.
            onResponse(null)
        }
    }
    /**
     * Subclasses can override this to handle the result before onSuccess.
     */
    open fun onResponse(t: T?) = onSuccess(t)

    open fun onSuccess(t: T?) {}
}
