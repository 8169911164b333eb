/*
 * Reacts to one page's player state. The first ready state schedules a log call after
 * adapter.durationStop milliseconds. Ended playback, while set to play, either moves to position +
 * 1 or restarts, depending on the auto play setting.
 */
package com.galdatro.filo.adapter

import android.os.Handler
import androidx.media3.common.Player
import com.galdatro.filo.data.Persistence

class PlaybackStateListener(private val adapter: SlidePlayerAdapter, private val position: Int) :
    Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        if (adapter.firstTime && playbackState == Player.STATE_READY) {
            val handler = Handler()
            handler.postDelayed({
                // adapter.video is read when the delay fires, not when it is posted, and must be
                // non-null at that moment.
                adapter.setLog(0, adapter.video!!)
            }, adapter.durationStop.toLong())
            // Cleared here so that later ready states on this adapter skip the delayed log.
            adapter.firstTime = false
        } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
            val handler = Handler()
            // Past the video's duration: move to the next item when auto play is on, otherwise loop
            handler.postDelayed({
                if (Persistence.getAutoPlay(adapter.activity)) {
                    // duration counts seconds and currentPosition counts milliseconds, so a
                    // 15-second video advances only once the position passes 15000.
                    if (adapter.exoPlayer.currentPosition > adapter.video!!.duration!!.toInt() * 1000)
                        adapter.iDorfakNext!!.call(position + 1)
                } else {
                    if (adapter.exoPlayer.currentPosition > adapter.video!!.duration!!.toInt() * 1000) {
                        adapter.exoPlayer.seekTo(0)
                        adapter.exoPlayer.play()
                    }
                }
            }, 100)
        }

    }
}
