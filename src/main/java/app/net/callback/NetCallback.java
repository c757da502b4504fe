package app.net.callback;

import com.alnolix.magictest.R;
import app.clean.scan.MagicApp;
import app.mvp.presenter.BaseView;
import app.lottery2.UserDataProvider;

import kotlin.jvm.internal.Intrinsics;

import a.earn.network.utils.LogUtil;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Observer of raw response bytes carrying an envelope with code, msg, data and updateTime.
 * onSuccess gets the decoded data, or null on failure or on a code other than "0". The view is
 * held weakly so a pending request does not keep it alive.
 */
public abstract class NetCallback<T> implements Observer<byte[]>{
    public final Type type;
    public final String TAG = "TreasureNetCallBack";
    public String code = "";
    public String message = "";
    public WeakReference<BaseView> viewRef;


    public NetCallback(BaseView baseVew, Type type) {
        Intrinsics.checkParameterIsNotNull(baseVew, "baseVew");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.viewRef = new WeakReference<>(baseVew);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }


    /**
     * A message already set by the server is kept. Otherwise it falls back to a string resource,
     * or stays as it was when no application is available. The failure is then reported as
     * onSuccess(null).
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        LogUtil.e(TAG, e.getMessage());
        String string = message;
        if (TextUtils.isEmpty(message)) {
            Application application = MagicApp.AppContext.getApplication();
            if (application != null && (string = application.getString(R.string.net_error)) != null) {
                ;
            } else {
                string = message;
            }
        }
        message = string;
        onSuccess(null);
    }

    /**
     * Subscriptions join the view's CompositeDisposable so they are disposed with it. If the view
     * is gone, nothing tracks d.
     */
    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        BaseView baseView = this.viewRef.get();
        if (baseView != null) {
            CompositeDisposable compositeDisposable = baseView.getCompositeDisposable();
            if (compositeDisposable != null) {
                compositeDisposable.add(d);
            }
        }
    }

    public abstract void onSuccess(T bean);

    @Override
    public void onComplete() {
   }


    @Override
    public void onNext(byte[] s) {
        Intrinsics.checkParameterIsNotNull(s, "s");

        try {
            String decode = new String(s, StandardCharsets.UTF_8);
            LogUtil.e(TAG, decode);
            String str = decode;
            JSONObject jsonObject = new JSONObject(str);

            // "code", "msg" and "data" are required. A missing key throws and is routed to
            // onError.
            code = jsonObject.getString("code");
            Intrinsics.checkExpressionValueIsNotNull(code, "jsonObject.getString(\"code\")");
            message = jsonObject.getString("msg");
            Intrinsics.checkExpressionValueIsNotNull(message, "jsonObject.getString(\"msg\")");
            str = jsonObject.getString("data");
            // Side effects for the code run before dispatch, for every code.
            handleCode(code);
            // Only code "0" is decoded with Gson into type. An updateTime of 0 is not saved.
            if (Intrinsics.areEqual(code, "0")) {
                onSuccess(new Gson().fromJson(str, type));
                long updateTime = jsonObject.optLong("updateTime");
                if (updateTime != 0) saveUpdateTime(updateTime);
            } else {
                onSuccess(null);
            }
        } catch (Exception e) {
            onError(e);
        }
    }


    public final void saveUpdateTime(long time) {
        UserDataProvider.INSTANCE.saveServerTime(time);
    }

    public final void handleCode(String str ) {
        // Code "105" resets the idiom game data. Other codes cause no side effect here.
        if (str.equals("105")) {
            UserDataProvider.resetIdiomGameWithDefaults(UserDataProvider.INSTANCE, false, null, 2, null);
        }
    }

}
