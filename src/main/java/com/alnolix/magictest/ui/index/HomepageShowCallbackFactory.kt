/*
 * A singleton function object that builds a new HomepageShowCallback on every invocation, so
 * callers never share a listener.
 */
package com.alnolix.magictest.ui.index

object HomepageShowCallbackFactory : () -> HomepageShowCallback {
    override fun invoke(): HomepageShowCallback = createCallback()

    private fun createCallback(): HomepageShowCallback = HomepageShowCallback()
}
