/*
 * Turns taps on a player page into actions. A single tap toggles the controller and tells iDorfak1
 * the new state, 1 for shown and 0 for hidden. A double tap passes its x and the backward and
 * forward labels to adapter.handleDoubleTap.
 */
package com.galdatro.filo.adapter

import android.view.GestureDetector
import android.view.MotionEvent

class SlidePlayerGestureListener(
    private val holder: SlidePlayerAdapter.ViewHolder,
    private val adapter: SlidePlayerAdapter
) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (holder.playerView.isControllerFullyVisible) {
            holder.playerView.hideController()
            adapter.iDorfak1?.call(0)
        } else {
            holder.playerView.showController()
            adapter.iDorfak1?.call(1)
        }
        return true
    }
    override fun onDoubleTap(e: MotionEvent): Boolean {
        adapter.handleDoubleTap(e.x, holder.playerView, holder.tvBackward, holder.tvForward)
        return true
    }
}
