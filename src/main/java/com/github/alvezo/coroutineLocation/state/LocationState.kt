package com.github.alvezo.coroutineLocation.state

import android.location.Location

sealed class LocationState {
    class Success(val location: Location) : LocationState()
    object NoPermission : LocationState()
    /** Location is off, or no provider has a fix yet. */
    object NoLocation : LocationState()
}
