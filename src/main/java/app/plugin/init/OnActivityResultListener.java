package app.plugin.init;

import android.content.Intent;

/**
 * Receives the result of an activity started through BaseActivity.startForResult; the request
 * code has already been matched there.
 */
public interface OnActivityResultListener {

    void onActivityResult(int resultCode, Intent data);
}
