/*
 * A click listener that starts a sign-in through the given proxy on every click.
 */
package com.alnolix.magictest.ui.index

import android.view.View
import app.enter.tip.rx.SignInProxy

class FunctionClickListener(
    private val proxy: SignInProxy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        proxy.signIn()
    }
}
