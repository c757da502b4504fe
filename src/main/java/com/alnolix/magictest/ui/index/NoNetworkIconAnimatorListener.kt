/*
 * When an animation ends, hides the no-network icon on the fragment's view and then shows either
 * the Wi-Fi icon or the mobile-traffic label, chosen by the network type given at construction.
 * The start, repeat and cancel callbacks do nothing.
 */
package com.alnolix.magictest.ui.index

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnolix.magictest.R

class NoNetworkIconAnimatorListener(
    private val networkType: Int,
    private val fragment: IndexFragment
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
        // Returns early if the fragment has no view yet or the view has no such icon, so
        // requireView below is only reached while a view exists.
        if (fragment.view?.findViewById<ImageView>(R.id.ivNoNetwork) == null) {
            return
        }
        fragment.requireView().findViewById<ImageView>(R.id.ivNoNetwork).visibility = View.GONE
        // A type of 1 reveals the Wi-Fi icon; every other value, such as 0, reveals the
        // mobile-traffic label instead.
        when (networkType) {
            1 -> fragment.requireView().findViewById<ImageView>(R.id.ivWifi).visibility =
                View.VISIBLE
            else -> {
                fragment.requireView().findViewById<TextView>(R.id.tvMobileTraffic).visibility =
                    View.VISIBLE
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

}
