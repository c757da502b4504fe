/*
 * Builds the network calls for activities, lottery entries and rewards, each returning the raw
 * response bytes as an Observable for the caller to subscribe to and parse. Most methods start
 * from the parameter map that AppExtensionsKt.buildSignedParams returns for this instance. They
 * then send the request through NetWorkRequest as a query-string GET, a POST with a field map, or
 * a Gson-serialized JSON body. redeemGoods instead goes through the inherited sendWithSecret,
 * reports through a callback and returns a Disposable. The class declares no fields, so its
 * methods share no state here and need no call order.
 */
package app.mvp.presenter.activity.repository;

import app.clean.scan.AppExtensionsKt;
import app.common.util.ApiUrls;
import app.mvp.presenter.ShopApi;

import com.alnolix.magictest.bean.GameRequestBody;
import com.alnolix.magictest.http.HttpMethod;
import com.google.gson.Gson;

import a.earn.network.http.NetWorkRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 商城接口
 */
public final class ActivityRepository extends ShopApi {

    /**
     * pageNum and type are appended to the query string as given; pageSize is always
     * ApiUrls.PAGE_COUNT.
     */
    public final Observable<byte[]> requestPageByType(String pageNum, String type) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        // For pageNum "2" and type "1" the query becomes ?pageNum=2&pageSize=<PAGE_COUNT>&type=1,
        // with the values inserted exactly as passed.
        Observable<byte[]> requestObservable = NetWorkRequest.requestGET(hashMap, ApiUrls.activityPoolUrl + "?pageNum="
                + pageNum + "&pageSize=" + ApiUrls.PAGE_COUNT + "&type=" + type);
        return requestObservable;
    }

    public final Observable<byte[]> getActivityUserInfo(String activityPeriodId, String userId) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        Map<String, String> activityHashMap = new HashMap<>();
        activityHashMap.put("activityPeriodId", activityPeriodId);
        activityHashMap.put("userId", userId);
        // userType is fixed at "1" for every call; Gson emits a flat object such as
        // {"activityPeriodId":"7","userId":"u1","userType":"1"}, with key order left to HashMap
        // iteration.
        activityHashMap.put("userType", "1");
        Observable<byte[]> requestObservable = NetWorkRequest
                .requestJSON(hashMap, ApiUrls.getLotteryUrl, new Gson().toJson(activityHashMap));
        return requestObservable;
    }

    public final Observable<byte[]> getActivityDetail(String activityPeriodId) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        HashMap<String, String> activityHashMap = new HashMap<>();
        activityHashMap.put("activityPeriodId", activityPeriodId);
        // Unlike most methods here, the period id goes out as a POST field map to winnerListUrl,
        // not as a JSON body.
        Observable<byte[]> requestObservable = NetWorkRequest
                .requestPOST(ApiUrls.winnerListUrl, hashMap, activityHashMap);
        return requestObservable;
    }

    public final Observable<byte[]> getActivityPrizes(String activityPeriodId) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        HashMap<String, String> activityHashMap = new HashMap<>();
        // A single fixed page of at most 100 entries is requested, giving
        // {"pageReqVo":{"pageNum":"1","pageSize":"100"},"activityPeriodId":"..."}.
        activityHashMap.put("pageNum", "1");
        activityHashMap.put("pageSize", "100");
        HashMap<String, Object> paramHashMap = new HashMap<>();
        paramHashMap.put("pageReqVo", activityHashMap);
        paramHashMap.put("activityPeriodId", activityPeriodId);
        Observable<byte[]> requestObservable = NetWorkRequest
                .requestJSON(hashMap, ApiUrls.lotteryListUrl, new Gson().toJson(paramHashMap));
        return requestObservable;
    }

    public final Observable<byte[]> receiveReward(int activityPeriodId, String gainChannel,
                                            String userId) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        Map<String, String> activityHashMap = new HashMap<>();
        // The int id is turned into a string so the JSON carries "42" rather than 42, matching the
        // string ids the other methods send.
        activityHashMap.put("activityPeriodId", String.valueOf(activityPeriodId));
        activityHashMap.put("userId", userId);
        activityHashMap.put("gainChannel", gainChannel);
        Observable<byte[]> requestObservable = NetWorkRequest
                .requestJSON(hashMap, ApiUrls.gainLotteryUrl, new Gson().toJson(activityHashMap));
        return requestObservable;
    }

    public final Observable<byte[]> getPageList(String pageNum) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        Map<String, String> activityHashMap = new HashMap<>();
        activityHashMap.put("pageNum", pageNum);
        // PAGE_COUNT goes into a String-valued map here, so it is a String, the same value
        // requestPageByType concatenates into its URL.
        activityHashMap.put("pageSize", ApiUrls.PAGE_COUNT);
        Observable<byte[]> requestObservable =
                NetWorkRequest.requestJSON(hashMap, ApiUrls.activityPeriodRecordUrl, new Gson().toJson(activityHashMap));
        return requestObservable;
    }

    public final Observable<byte[]> getPageByType(String pageNum, int type) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        HashMap<String, String> pageHashMap = new HashMap<>();
        pageHashMap.put("pageNum", pageNum);
        pageHashMap.put("pageSize", ApiUrls.PAGE_COUNT);

        HashMap<String, Object> activityHashMap = new HashMap<>();
        activityHashMap.put("pageReqVo", pageHashMap);
        // type stays an int, so Gson writes a JSON number ("type":2) while the page fields inside
        // pageReqVo are strings.
        activityHashMap.put("type", type);
        Observable<byte[]> requestObservable = NetWorkRequest
                .requestJSON(hashMap, ApiUrls.joinActivityPeriodUrl, new Gson().toJson(activityHashMap));
        return requestObservable;
    }

    public final Disposable redeemGoods(String goodsId, Function1<? super GameRequestBody, Unit> result) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goodsId);
        // cost_type is always the number 2; the same JSON string is passed as both the fourth and
        // fifth arguments, with null as the third.
        map.put("cost_type", 2);
        String json = new Gson().toJson(map);
        // The Kotlin callback is adapted by method reference to the callback type sendWithSecret
        // takes; the returned Disposable lets the caller dispose the request.
        return sendWithSecret(HttpMethod.POST, "/api/v3/redeem", null, json, json, result::invoke);
    }

    public final Observable<byte[]> getActivity(String actId) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        Observable<byte[]> requestObservable =
                NetWorkRequest.requestGET(hashMap, ApiUrls.activityUrl + actId);
        return requestObservable;
    }

    public final Observable<byte[]> submitGameResult(GameRequestBody gameRequestBody) {
        HashMap<String, String> hashMap = AppExtensionsKt.buildSignedParams(this);
        Observable<byte[]> requestObservable = NetWorkRequest
                .requestJSON(hashMap, ApiUrls.gainLotteryIntegralUrl,
                        new Gson().toJson(gameRequestBody));
        return requestObservable;
    }
}
