package app.core.base.module.mvp.base;

import android.content.Intent;

/**
 * The presenter of a BaseFragmentActivity screen: it gets the intents the screen is started with
 * again.
 */
public interface BasePresenter {

    void handleIntent(Intent intent);
}
