package github.com.coneey.rxaudiomanager.mediaListener

enum class MediaState { EMPTY, PREPARING, RUNNING, PAUSED, STOPPED, COMPLETED }

/** A player's state; [duration] and [currentTimeMilis] in milliseconds, [currentTime] in seconds. */
data class MediaInfo(val state: MediaState, val duration: Int, val currentTime: Int, val currentTimeMilis: Int)
