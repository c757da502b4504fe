package app.ad.data;

import android.content.Context;

/**
 * Process-wide holder of the ad data module, created by ZBoostApplication.initMainProcess. Its
 * only caller is that getInstance call.
 */
public class AdRepository {

    public static AdRepository instance;

    public final Context context;

    public AdRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AdRepository(context);
        }
        return instance;
    }
}
