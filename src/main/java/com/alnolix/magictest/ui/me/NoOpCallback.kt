/*
 * A shared callback that does nothing, used as loadGoods's failure handler.
 */
package com.alnolix.magictest.ui.me

@Suppress("UNUSED_PARAMETER")
object NoOpCallback : () -> Unit {
    override fun invoke() = doNothing()
    fun doNothing() {
    }
}
