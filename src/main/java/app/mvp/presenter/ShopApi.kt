/*
 * Builds JSON payloads for the v3 endpoints and sends each through request, which first checks
 * whether the stored key exchange has expired. When it has, request posts a public key from the
 * stored ready pair or the built-in local pair. It saves the server reply when the code is 10000
 * and then sends the encrypted call. Otherwise it sends the encrypted call straight away.
 */
package app.mvp.presenter

import app.common.util.IdGenerator
import app.crypto.codec.KeyPairBytes
import app.crypto.codec.LocalKeyPair
import storage.prefs.local.core.PrefsStore
import com.alnolix.magictest.http.HttpMethod
import com.google.gson.Gson
import io.reactivex.Observable
import org.json.JSONObject

// v3 接口请求
 open class ShopApi : SecretRepository() {
    fun getLottery(): Observable<ByteArray> {
        return request(HttpMethod.GET, "/api/v3/lottery", null, null, null)
    }

    fun getGoods():  Observable<ByteArray> {
       return request(HttpMethod.GET, "/api/v3/goods", null, null, null)
    }


    fun syncUser(): Observable<ByteArray> {
        val config = HashMap<String, Any>()
        config["cash"] = "0.0"
        config["coin"] = 0
        config["point"] = 0
        val data = Gson().toJson(config)
        // The same JSON string goes in as both params and headerData, while bodyData stays null.
        return request(HttpMethod.POST, "/api/v3/user/sync", null, data, data)
    }

    fun getUser(): Observable<ByteArray> {
        return request(HttpMethod.GET, "/api/v3/user", null, null, null)
    }


    fun drawLottery(lotteryId: Int):  Observable<ByteArray> {
        val bodyConfig = HashMap<String, Any>()
        bodyConfig["lottery_ids"] = lotteryId.toString()
        val bodyData = Gson().toJson(bodyConfig)
        // Unlike syncUser, this JSON goes in as bodyData, with params and headerData null.
        return request(HttpMethod.POST, "/api/v3/lottery", bodyData, null, null)
    }

    fun request(method: HttpMethod, url: String, bodyData: String?, params: String?, headerData: String?): Observable<ByteArray> {
        val currentTime = System.currentTimeMillis()
        val prevTime = PrefsStore.getLong("GET_SECRET_TIME")
        val expire = PrefsStore.getLong("EXPIRE_TIME")

        // The times are in milliseconds and expire is in seconds. For example, with prevTime
        // 1,000,000 and expire 600, a new exchange starts once currentTime passes 1,600,000; with
        // prevTime reset to 0, almost any current time passes.
        if(currentTime - prevTime > expire * 1000) {
            val isHasNewSecretKey = PrefsStore.getBoolean("IS_HAS_NEW_SECRET", false)
            // 默认使用本地密钥对
            var keyPair = KeyPairBytes(LocalKeyPair.publicKey, LocalKeyPair.privateKey)
            val uuId = IdGenerator.generateId()
            if(isHasNewSecretKey) {
                // ISO_8859_1 maps each char 0–255 to one byte, so the stored strings turn back
                // into the raw key bytes.
                val newPrivateKey = PrefsStore.getString("READY_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)
                val newPublicKey = PrefsStore.getString("READY_PUBLIC_KEY").toByteArray(Charsets.ISO_8859_1)
                keyPair = KeyPairBytes(newPublicKey, newPrivateKey)
            }
            return postPublicKey(uuId , keyPair).flatMap {
                // 这里要判断响应是否正确
                val response = JSONObject(String(it))
                // Any other code skips saving, but the request below is still sent.
                if (response.getInt("code") == 10000) {
                    // 保存秘钥信息到本地
                    saveSecretResponse(response, uuId, keyPair)
                }
                // A null from sendEncryptedRequest throws here inside flatMap, so the Observable
                // ends with an error.
                sendEncryptedRequest(method, url, bodyData, params, headerData)!!
            }
        }else {
           // 直接发请求
            return sendEncryptedRequest(method, url, bodyData, params, headerData)!!
        }

    }

    fun redeemGoods(name: String, account: String,  id: Int): Observable<ByteArray> {
        val params = HashMap<String, Any>()
        params["goods_id"] = id
        params["cost_type"] = 2
        params["nick_name"] = name
        params["pay_account"] = account
        params["pay_account_type"] = 1
        val data = Gson().toJson(params)
        return request(method =  HttpMethod.POST, "/api/v3/redeem", null,  data, data);
    }
}
