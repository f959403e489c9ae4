/*
 * Listeners for the audio player's controls, one click listener per playback state. Each forwards
 * to the player's MediaManager, or to startPlaying when nothing is loaded. The seek listeners also
 * hold the MediaInfo and step size they act on.
 */
package pl.norririo.library.audio_manager_library.player

import android.view.View
import android.widget.SeekBar
import github.com.coneey.rxaudiomanager.mediaListener.MediaInfo
import github.com.coneey.rxaudiomanager.simpleMediaManager.MediaManager

/** Nothing loaded yet: loads and plays. */
internal class EmptyClickListener(private val player: AudioPlayer) : View.OnClickListener {
    override fun onClick(v: View) = player.startPlaying()
}

/**
 * While playing, a click pauses.
 */
internal class RunningClickListener(private val player: AudioPlayer) : View.OnClickListener {
    override fun onClick(v: View) = player.mediaManager.pause()
}

/** Plays again from the beginning. */
internal class CompletedClickListener(private val player: AudioPlayer) : View.OnClickListener {
    override fun onClick(v: View) {
        // Rewinds to 0 before start, so a finished track plays from the beginning.
        player.mediaManager.seekTo(0)
        player.mediaManager.start()
    }
}

/**
 * A stopped or paused player resumes with start.
 */
internal class StoppedClickListener(private val player: AudioPlayer) : View.OnClickListener {
    override fun onClick(v: View) = player.mediaManager.start()
}

internal class PausedClickListener(private val player: AudioPlayer) : View.OnClickListener {
    override fun onClick(v: View) = player.mediaManager.start()
}

/** Jumps [seconds] on from [info]'s position. */
internal class SeekNextClickListener(private val player: AudioPlayer, private val info: MediaInfo, private val seconds: Int) : View.OnClickListener {
    /**
     * Uses the currentTime captured in info. For example, currentTime 40 and seconds 10 seek to
     * 50.
     */
    override fun onClick(v: View) = player.mediaManager.seekTo(info.currentTime + seconds)
}

internal class SeekPrevClickListener(private val player: AudioPlayer, private val info: MediaInfo, private val seconds: Int) : View.OnClickListener {
    /**
     * currentTime 5 and seconds 10 pass -5 to seekTo as is.
     */
    override fun onClick(v: View) = player.mediaManager.seekTo(info.currentTime - seconds)
}

/** Seeks to where the user lets go of the bar (in seconds). */
internal class SeekBarChangeListener(private val mediaManager: MediaManager) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit
    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    /**
     * Only letting go of the bar seeks, so dragging does not seek on every progress change.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) = mediaManager.seekTo(seekBar.progress)
}
