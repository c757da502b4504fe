/*
 * A click listener singleton whose handler does nothing on click.
 */
package com.alnolix.magictest.ui.index

import android.view.View

object EmptyClickListenerThree : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
