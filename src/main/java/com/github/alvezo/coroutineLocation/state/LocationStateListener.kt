/*
 * A single-method callback, so a lambda can stand in.
 */
package com.github.alvezo.coroutineLocation.state

fun interface LocationStateListener {
    fun onNewState(state: LocationState)
}
