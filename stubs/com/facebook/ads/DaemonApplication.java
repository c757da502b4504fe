// Stand-in for com.facebook.ads.DaemonApplication, the Application base class of a keep-alive ("daemon") library
// that ships under the com.facebook.ads package (not part of Facebook's Audience Network API). It keeps the
// application's context from attachBaseContext on, for getDaemonContext; that is null until an Application that
// extends this class is attached.
package com.facebook.ads;

import android.app.Application;
import android.content.Context;

public class DaemonApplication extends Application {

    private static Context daemonContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        daemonContext = this;
    }

    public static Context getDaemonContext() {
        return daemonContext;
    }
}
