/*
 * Decodes encrypted server responses for RxJava requests. onNext derives an AES key with DhCrypto
 * from keys kept in AnimConfig, decrypts the body, reads code, timestamp and data from the JSON,
 * stores the timestamp and applies handleCode. It then parses data into T through Gson and mType.
 * Every failure goes to onError, which also applies handleCode to HTTP 400 error bodies and always
 * ends with onSuccess(null), so subclasses receive null on any error.
 */
package app.lottery.luckypan

import app.common.prefs.AnimConfig
import app.crypto.codec.AesCipher
import app.crypto.codec.DhCrypto
import app.exception.AppException
import app.lottery2.UserDataProvider
import a.earn.network.utils.LogUtil
import android.util.Base64
import com.google.gson.Gson
import io.reactivex.Observer
import java.lang.reflect.Type
import org.json.JSONObject
import retrofit2.HttpException

/**
 * @description 网络请求回调
 */
abstract class NetCallback<T : Any>(val mType: Type) : Observer<ByteArray> {

    var code = 0
    var timestamp = 0L
    private val tag = "NewV3NetCallBack"

    override fun onComplete() {
    }

    override fun onNext(t: ByteArray) {
        try {
            val serverKey = Base64.decode(AnimConfig.getString("SERVER_SECRET_KEY"), Base64.URL_SAFE or Base64.NO_WRAP)
            val serverPublicKey = Base64.decode(AnimConfig.getString("SERVER_PUBLIC_KEY"), Base64.URL_SAFE or Base64.NO_WRAP)
            // The private key is stored as text and turned back into bytes with ISO-8859-1, one
            // byte per character.
            val privateKey = AnimConfig.getString("LOCAL_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)

            val deCryptKey = DhCrypto.decrypt(
                serverKey,
                serverPublicKey,
                privateKey
            ) ?: run {
                throw AppException("encrypt secret key fail")
            }
            val decryptResult = AesCipher.decrypt(t, deCryptKey) ?: run {
                throw AppException("decrypt result data fail")
            }
            val decryptStr = String(decryptResult)
            LogUtil.e(tag, decryptStr)
            val jsonObject = JSONObject(decryptStr)

            code = jsonObject.getInt("code")
            timestamp = jsonObject.getLong("timestamp")
            saveTimestamp(timestamp)
            val data = jsonObject.getString("data")
            // Runs before Gson parsing, so the code is acted on even when data cannot be mapped to
            // T. A missing data field throws first and skips this call.
            handleCode(code) //统一处理错误码
            val dataBean = Gson().fromJson<T>(data, mType)
            onSuccess(dataBean)
        } catch (e: Exception) {
            // Exceptions thrown by onSuccess also land here, so onSuccess may then run again with
            // null.
            onError(e)

        }
    }

    //存储服务器的时间戳.
    fun saveTimestamp(timestamp: Long) = UserDataProvider.saveServerTime(timestamp)


    override fun onError(e: Throwable) {
        LogUtil.e(tag, e.message)
        try {
            e.printStackTrace()
            if (e is HttpException) { //后台错误时 Retrofit 会进入onError(e)
                val errorBody = e.response()?.errorBody()
                val string = errorBody?.string()
                LogUtil.e(tag, string)
                // This local code shadows the field, which keeps its earlier value on the error
                // path.
                val code = JSONObject(string).getInt("code")
                if (e.code() == 400) {
                    handleCode(code)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            onSuccess(null)
        }
    }

    /**
     * Code 20000 resets GET_SECRET_TIME to 0 and code 10006 sets IS_SYNC_GAME to false. Any other
     * code changes nothing.
     */
    fun handleCode(code: Int) {
        when (code) {
            20000 -> {
                AnimConfig.put("GET_SECRET_TIME", 0L)
            }

            10006 -> {
                AnimConfig.put("IS_SYNC_GAME", false)
            }
        }
    }

    abstract fun onSuccess(t: T?)

}
