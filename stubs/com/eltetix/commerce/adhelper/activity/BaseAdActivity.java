// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.activity;

import android.app.Activity;

/** Base of the screens shown over or between ads. */
public class BaseAdActivity extends Activity {
}
