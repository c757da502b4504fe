/*
 * Click listener whose onClick does nothing; OtherRewardDialog attaches its shared INSTANCE to
 * reward buttons of type "3", so taps on them have no effect.
 */
package com.alnolix.magictest.ui.dialog;

import android.view.View;

public final class ClaimNoOpClickListener implements View.OnClickListener {

    public static final ClaimNoOpClickListener INSTANCE = new ClaimNoOpClickListener();

    public ClaimNoOpClickListener() {}

    public void onClick(View view) {
    }
}
