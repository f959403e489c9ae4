/*
 * Drives AudioPlayer through play, pause, completion and replay against Robolectric's MediaPlayer
 * shadow. After each step it checks the button's content description and the progress bar. idle()
 * moves the main looper 100 ms ahead after every action, so the player's queued callbacks run
 * before the assertions.
 */
package pl.norririo.library.audio_manager_library.player

import android.media.MediaPlayer
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import github.com.coneey.rxaudiomanager.simpleMediaManager.MediaManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pl.norririo.library.audio_manager_library.R

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    /**
     * The shadow serves the media info registered for this URL; nothing is fetched.
     */
    private val track = "http://127.0.0.1/audio/1.mp3"

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun playsPausesAndReplaysATrack() {
        // Duration is 90 000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), ShadowMediaPlayer.MediaInfo(90_000, 0))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mediaPlayer = MediaPlayer()
        val player = AudioPlayer(activity, Robolectric.buildAttributeSet().build()).apply {
            prepare(MediaManager(mediaPlayer))
            loadOnStart { it.load(track) }
        }
        fun button() = player.playerButton!!.contentDescription

        idle()
        assertEquals(activity.getString(R.string.play2), button())
        player.playerButton!!.performClick()
        idle()
        assertEquals(activity.getString(R.string.pause2), button())
        // The bar's maximum is the duration in whole seconds: 90 000 ms gives 90.
        assertEquals(90, player.audioProgress!!.max)

        player.playerButton!!.performClick()
        idle()
        assertEquals(activity.getString(R.string.play2), button())

        // Simulates the track reaching its end, after which the button offers a reset.
        shadowOf(mediaPlayer).invokeCompletionListener()
        idle()
        assertEquals(activity.getString(R.string.reset), button())
        player.playerButton!!.performClick()
        idle()
        assertEquals(activity.getString(R.string.pause2), button())
        // After the reset, playback starts again from the beginning, within the first second.
        assertEquals(0, mediaPlayer.currentPosition / 1000)
    }
}
