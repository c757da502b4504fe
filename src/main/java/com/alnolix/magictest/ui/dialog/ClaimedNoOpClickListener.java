/*
 * Click listener whose onClick does nothing; OtherRewardDialog attaches its shared INSTANCE to
 * reward buttons of type "2", so tapping an already handled slot does nothing.
 */
package com.alnolix.magictest.ui.dialog;

import android.view.View;

public final class ClaimedNoOpClickListener implements View.OnClickListener {

    public static final ClaimedNoOpClickListener INSTANCE = new ClaimedNoOpClickListener();

    public ClaimedNoOpClickListener() {}

    public void onClick(View view) {
    }
}
