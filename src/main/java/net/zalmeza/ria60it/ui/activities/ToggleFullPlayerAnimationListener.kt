package net.zalmeza.ria60it.ui.activities

import android.view.animation.Animation

/**
 * Implements Animation.AnimationListener with every callback doing nothing, so start, end and
 * repeat events are ignored.
 */
class ToggleFullPlayerAnimationListener: Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit
    override fun onAnimationEnd(animation: Animation?) = Unit
    override fun onAnimationRepeat(animation: Animation?) = Unit
}
