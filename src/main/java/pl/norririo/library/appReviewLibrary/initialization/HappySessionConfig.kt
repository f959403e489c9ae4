package pl.norririo.library.appReviewLibrary.initialization

import kotlin.time.Duration

/** A review is asked for after [sessions] sessions that each lasted at least [minDuration]. */
class HappySessionConfig(val sessions: Int, val minDuration: Duration)
