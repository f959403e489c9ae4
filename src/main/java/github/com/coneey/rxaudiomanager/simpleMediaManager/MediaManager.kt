/*
 * Drives a MediaPlayer through a small state machine: load resets and sets the source (STOPPED),
 * start prepares asynchronously (PREPARING) and the prepared callback starts playback (RUNNING),
 * and pause and resume switch between RUNNING and PAUSED. Every change goes through publish, which
 * stores the state, emits a MediaInfo and keeps one repeating one-second tick while running.
 */
package github.com.coneey.rxaudiomanager.simpleMediaManager

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import github.com.coneey.rxaudiomanager.mediaListener.MediaInfo
import github.com.coneey.rxaudiomanager.mediaListener.MediaState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** Plays one audio source with the platform player; reports its state, and its position every second while playing. */
class MediaManager(private val player: MediaPlayer = MediaPlayer()) {
    private var state = MediaState.EMPTY
    /**
     * Starts with an EMPTY value, so a new subscriber immediately receives the latest info.
     */
    private val info = BehaviorSubject.createDefault(MediaInfo(state, 0, 0, 0))
    private val ticks = Handler(Looper.getMainLooper())

    val mediaInfoObservable: Observable<MediaInfo> = info

    init {
        // Playback begins as soon as preparation finishes, without another start call.
        player.setOnPreparedListener { it.start(); publish(MediaState.RUNNING) }
        player.setOnCompletionListener { publish(MediaState.COMPLETED) }
    }

    /** Takes a new source; start plays it. */
    fun load(url: String) {
        player.reset()
        player.setDataSource(url)
        publish(MediaState.STOPPED)
    }

    fun start() = when (state) {
        MediaState.STOPPED -> player.prepareAsync().also { publish(MediaState.PREPARING) }
        MediaState.PAUSED, MediaState.COMPLETED -> player.start().also { publish(MediaState.RUNNING) }
        else -> Unit
    }

    fun pause() {
        if (state == MediaState.RUNNING) player.pause().also { publish(MediaState.PAUSED) }
    }

    fun seekTo(seconds: Int) {
        // Seconds become milliseconds, and negatives are clamped: seekTo(-5) seeks to 0,
        // seekTo(12) to 12000. Seeking is ignored before the player is prepared.
        if (state in listOf(MediaState.RUNNING, MediaState.PAUSED, MediaState.COMPLETED)) player.seekTo(seconds.coerceAtLeast(0) * 1000)
        // Republishes even when no seek happened, which also restarts the tick timer.
        publish(state)
    }

    private fun publish(newState: MediaState) {
        state = newState
        val prepared = state in listOf(MediaState.RUNNING, MediaState.PAUSED, MediaState.COMPLETED)
        // Position and duration are read only in prepared states; every other state reports zeros.
        val position = if (prepared) player.currentPosition else 0
        // A position of 83500 ms gives currentTime 83 and currentTimeMilis 83500.
        info.onNext(MediaInfo(state, if (prepared) player.duration else 0, position / 1000, position))
        // Clears any pending tick, so only one chain runs, and leaving RUNNING stops it.
        ticks.removeCallbacksAndMessages(null)
        if (state == MediaState.RUNNING) ticks.postDelayed({ publish(state) }, 1000)
    }
}
