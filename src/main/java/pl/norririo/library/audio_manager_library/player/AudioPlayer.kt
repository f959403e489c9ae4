/*
 * Provides a media player view that inflates one of several layouts according to an XML style
 * attribute, then recolours and re-icons it from further attributes. prepare binds it to a
 * MediaManager and subscribes to its MediaInfo stream on the main thread; each emission resets the
 * play button's icon, description and click handler, refreshes the seek bar and time labels, and
 * rebuilds both seek-button handlers. The subscription lives in a CompositeDisposable that is
 * cleared on detach. startPlaying runs an optional loader registered through loadOnStart and then
 * starts the manager. The title is kept across instance-state save and restore.
 */
package pl.norririo.library.audio_manager_library.player

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import github.com.coneey.rxaudiomanager.mediaListener.MediaInfo
import github.com.coneey.rxaudiomanager.mediaListener.MediaState
import github.com.coneey.rxaudiomanager.simpleMediaManager.MediaManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.Formatter
import java.util.Locale

import pl.norririo.library.audio_manager_library.R

class AudioPlayer(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {

    /**
     * Set only by prepare; startPlaying and the listeners need prepare to have run first, or
     * reading this lateinit property throws.
     */
    lateinit var mediaManager: MediaManager
    private var title: String? = null
    private val STATE = "STATE"
    private val TITLE = "TITLE"
    private val compositeDisposable = CompositeDisposable()
    /**
     * Share of the track's duration skipped by each seek button press, used in prepare's seekValue
     * calculation.
     */
    var percent = 5
    /**
     * The next three icons are chosen per MediaState in prepare; init may replace them with the
     * icon attributes.
     */
    internal var playIcon = R.drawable.play_ic
    internal var pauseIcon = R.drawable.pause_ic
    internal var refreshIcon = R.drawable.refresh_ic
    private var seekNextIcon = android.R.drawable.ic_media_next
    private var seekPrevIcon = android.R.drawable.ic_media_previous
    /**
     * Optional loader registered by loadOnStart; startPlaying does nothing while it is null.
     */
    private var loadFunc: ((MediaManager) -> Unit)? = null
    /**
     * Nullable because a chosen layout may lack some of these ids; every use below goes through a
     * safe call.
     */
    var playerButton: ImageView? = null
    var seekPrevButton: ImageView? = null
    var seekNextButton: ImageView? = null
    var audioProgress: SeekBar? = null
    var playerCurrentTime: TextView? = null
    var playerTotalTime: TextView? = null
    var playerTitle: TextView? = null
    var playerSlash: TextView? = null
    var playerProgress: ProgressBar? = null

    init {
        // Each colour and icon attribute falls back to -1, which the checks below treat as not
        // set. The progress colour falls back to the player colour instead.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayer)

        val style = styledAttributes.getInt(R.styleable.AudioPlayer_player_style, 0)
        val playerColor = styledAttributes.getResourceId(R.styleable.AudioPlayer_player_color, -1)
        val progressColor = styledAttributes.getResourceId(R.styleable.AudioPlayer_progress_color, playerColor)
        val progressBgColor = styledAttributes.getResourceId(R.styleable.AudioPlayer_progress_bg_color, -1)
        val playerTextColor = styledAttributes.getResourceId(R.styleable.AudioPlayer_player_text_color, -1)
        val playIconRes = styledAttributes.getResourceId(R.styleable.AudioPlayer_play_icon, -1)
        val pauseIconRes = styledAttributes.getResourceId(R.styleable.AudioPlayer_pause_icon, -1)
        val refreshIconRes = styledAttributes.getResourceId(R.styleable.AudioPlayer_refresh_icon, -1)
        val seekNextIconRes = styledAttributes.getResourceId(R.styleable.AudioPlayer_seek_next_icon, -1)
        val seekPrevIconRes = styledAttributes.getResourceId(R.styleable.AudioPlayer_seek_prev_icon, -1)

        // Style 0 is basic, 1 simple, 2 normal and 3 style 1; any other value also gets the normal
        // layout.
        val root = when (style) {
            0 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_basic_audio, null)
            }
            1 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_simple_audio, null)
            }
            2 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_normal_audio, null)
            }
            3 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_style_1_audio, null)
            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.layout_normal_audio, null)
            }
        }
        addView(root)
        playerButton = root.findViewById(R.id.player_button)
        seekPrevButton = root.findViewById(R.id.seek_prev)
        seekNextButton = root.findViewById(R.id.seek_next)
        audioProgress = root.findViewById(R.id.audio_progress)
        playerCurrentTime = root.findViewById(R.id.player_current_time)
        playerTotalTime = root.findViewById(R.id.player_total_time)
        playerTitle = root.findViewById(R.id.player_title)
        playerSlash = root.findViewById(R.id.player_slash)
        playerProgress = root.findViewById(R.id.player_progress)
        if (playerColor != -1) {
            playerButton?.setColorFilter(ContextCompat.getColor(context, playerColor))
            seekPrevButton?.setColorFilter(ContextCompat.getColor(context, playerColor))
            seekNextButton?.setColorFilter(ContextCompat.getColor(context, playerColor))
        }
        // The seek bar's layered progress drawable is loaded and tinted here, then assigned to the
        // seek bar even when neither colour is set.
        val icon = ContextCompat.getDrawable(context, R.drawable.seek_bar_progress) as LayerDrawable
        if (progressColor != -1) {
            // Requires that the drawable's progressshape layer is a ClipDrawable and its
            // background layer is a GradientDrawable, or these casts throw.
            val progressShape = icon.findDrawableByLayerId(R.id.progressshape) as ClipDrawable
            progressShape.setTint(ContextCompat.getColor(context, progressColor))
            // SRC_IN keeps the thumb's shape and replaces its colour with the progress colour.
            audioProgress?.thumb?.setColorFilter(ContextCompat.getColor(context, progressColor), PorterDuff.Mode.SRC_IN)
        }

        if (progressBgColor != -1) {
            val background = icon.findDrawableByLayerId(R.id.background) as GradientDrawable
            background.setTint(ContextCompat.getColor(context, progressBgColor))
        }
        audioProgress?.progressDrawable = icon

        if (playerTextColor != -1) {
            playerCurrentTime?.setTextColor(ContextCompat.getColor(context, playerTextColor))
            playerTotalTime?.setTextColor(ContextCompat.getColor(context, playerTextColor))
            playerSlash?.setTextColor(ContextCompat.getColor(context, playerTextColor))
        }

        if (playIconRes != -1)
            // Play, pause and refresh icons are only stored here; they are shown once prepare
            // receives a state.
            playIcon = playIconRes

        if (pauseIconRes != -1) {
            pauseIcon = pauseIconRes
        }

        if (refreshIconRes != -1) {
            refreshIcon = refreshIconRes
        }

        if (seekNextIconRes != -1) {
            seekNextIcon = seekNextIconRes
            // Seek icons never change with the state, so they are applied to the buttons right
            // away.
            seekNextButton?.setImageResource(seekNextIcon)
        }

        if (seekPrevIconRes != -1) {
            seekPrevIcon = seekPrevIconRes
            seekPrevButton?.setImageResource(seekPrevIcon)
        }
    }

    /**
     * Call it once the view exists and before startPlaying. Each call adds another subscription to
     * the same CompositeDisposable.
     */
    fun prepare(mediaManager: MediaManager) {
        this.mediaManager = mediaManager
        compositeDisposable.add(
            this.mediaManager.mediaInfoObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<MediaInfo> {
                    override fun accept(info: MediaInfo) {
                        // Each state swaps the button's click handler, so one button can act as
                        // play, pause or restart. States not listed here leave the button as it
                        // is.
                        when (info.state) {
                            MediaState.PREPARING -> {
                                showProgress(true)
                            }
                            MediaState.EMPTY -> {
                                playerButton?.setImageResource(playIcon)
                                playerButton?.contentDescription = context?.getString(R.string.play2)
                                // this@AudioPlayer is needed because a bare this inside the
                                // anonymous Consumer refers to the Consumer.
                                playerButton?.setOnClickListener(EmptyClickListener(this@AudioPlayer))
                            }
                            MediaState.RUNNING -> {
                                showProgress(false)
                                playerButton?.setImageResource(pauseIcon)
                                playerButton?.contentDescription = context?.getString(R.string.pause2)
                                playerButton?.setOnClickListener(RunningClickListener(this@AudioPlayer))
                            }
                            MediaState.COMPLETED -> {
                                playerButton?.setImageResource(refreshIcon)
                                playerButton?.contentDescription = context?.getString(R.string.reset)
                                playerButton?.setOnClickListener(CompletedClickListener(this@AudioPlayer))
                            }
                            MediaState.STOPPED -> {
                                playerButton?.setImageResource(playIcon)
                                playerButton?.contentDescription = context?.getString(R.string.play2)
                                playerButton?.setOnClickListener(StoppedClickListener(this@AudioPlayer))
                            }
                            MediaState.PAUSED -> {
                                playerButton?.setImageResource(playIcon)
                                playerButton?.contentDescription = context?.getString(R.string.play2)
                                playerButton?.setOnClickListener(PausedClickListener(this@AudioPlayer))
                            }
                            else -> {
                            }
                        }
                        // Seek bar max is the duration in whole seconds, found by integer
                        // division, so 1999 ms gives 1.
                        audioProgress?.max = (info.duration / 1000)
                        audioProgress?.progress = info.currentTime
                        setCurrentTime(info.currentTimeMilis)
                        setTotalTime(info.duration)
                        // The duration is first cut to whole seconds and then scaled. For 200000
                        // ms at percent 5: 200 × 0.05 = 10 seconds per seek.
                        val seekValue = (info.duration/1000 * (percent/100f)).toInt()

                        // Rebuilt on every emission so the handlers hold the latest info and
                        // seekValue.
                        seekNextButton?.setOnClickListener(SeekNextClickListener(this@AudioPlayer, info, seekValue))
                        seekPrevButton?.setOnClickListener(SeekPrevClickListener(this@AudioPlayer, info, seekValue))
                    }
                }, Consumer { throw it })
        )
        // Attached outside the subscription, so it is attached once per prepare call.
        audioProgress?.setOnSeekBarChangeListener(SeekBarChangeListener(mediaManager))
    }

    fun startPlaying() {
        // The loader gets to configure the manager before start; with no loader registered,
        // playback is not started here.
        loadFunc?.let {
            it(mediaManager)
            mediaManager.start()
        }
    }


    internal fun showProgress(doShow: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the progress
        // spinner shows.
        playerButton?.visibility = if (doShow) INVISIBLE else VISIBLE
        playerProgress?.visibility = if (doShow) VISIBLE else GONE
    }

    internal fun setCurrentTime(currentTime: Int) {
        playerCurrentTime?.text = handleTime(currentTime)
    }

    internal fun setTotalTime(totalTime: Int) {
        playerTotalTime?.text = handleTime(totalTime)
    }

    /**
     * Stored so that onSaveInstanceState can keep the title.
     */
    fun setTitle(title: String) {
        this.title = title
        handleTitle(title)
    }

    private fun handleTitle(title: String?) {
        // A null title hides the title view instead of showing empty text.
        title?.let {
            playerTitle?.visibility = VISIBLE
            playerTitle?.text = title
        }?:run {
            playerTitle?.visibility = GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes current subscriptions but leaves the container usable, so a later prepare
        // can subscribe again; nothing resubscribes on reattach by itself.
        compositeDisposable.clear()
    }

    /**
     * Converts milliseconds by integer division, so partial seconds are dropped. 3725000 gives
     * 1:02:05 and 65000 gives 01:05; the hours field appears only from one hour on.
     */
    private fun handleTime(timeInMillis: Int): String {
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        val totalSeconds = timeInMillis / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        formatBuilder.setLength(0)
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The superclass state is nested inside a Bundle next to the title, and
        // onRestoreInstanceState unwraps the two the same way.
        val bundle = Bundle()
        bundle.putParcelable(STATE, super.onSaveInstanceState())
        bundle.putString(TITLE, title)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle from onSaveInstanceState is unwrapped. The title view is refreshed before
        // the superclass restores its own state.
        if (state is Bundle) {
            title = state.getString(TITLE)
            handleTitle(title)
            super.onRestoreInstanceState(state.getParcelable(STATE))
        }
    }

    /**
     * Registers the loader only; it runs on each startPlaying call.
     */
    fun loadOnStart(loadFunc: (MediaManager) -> Unit) {
        this.loadFunc = loadFunc
    }
}
