/*
 * Hides the given text view with GONE once its animation ends, so it stops taking layout space;
 * start and repeat do nothing.
 */
package com.galdatro.filo.adapter

import android.view.View
import android.view.animation.Animation
import com.galdatro.dorfaklib.ui.TextView

class ShowTextAnimationListener(private val text: TextView) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        text.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
    }

}
