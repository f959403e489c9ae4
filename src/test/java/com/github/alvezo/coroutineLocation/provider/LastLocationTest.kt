/*
 * Checks getLastLocation. Two fixes are simulated first: network at latitude 50.7 with time 2000,
 * and GPS at 50.0 with time 1000. Without a location permission the result is NoPermission, even
 * though fixes exist. Once coarse location is granted, the result is the fix with the newest time.
 */
package com.github.alvezo.coroutineLocation.provider

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.github.alvezo.coroutineLocation.session.SessionManager
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LastLocationTest {

    /**
     * Assigned while the test object is built, so SessionManager.appContext is this test's
     * application before any test body runs.
     */
    private val app = RuntimeEnvironment.getApplication().also { SessionManager.appContext = it }
    private val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Only the provider, latitude and time are set; the time is what orders the two fixes.
     */
    private fun fix(provider: String, latitude: Double, time: Long) =
        Location(provider).apply { this.latitude = latitude; this.time = time }

    @Test
    fun newestFixOfAllProvidersOnlyWithPermission() = runBlocking {
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 50.7, 2000))
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 50.0, 1000))
        // Nothing has been granted yet, so the cached fixes must not be handed out.
        assertSame(LocationState.NoPermission, CoroutinePermissions.getInstance().getLastLocation())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val state = getLastLocation(CoroutinePermissions.instance)
        // 50.7 is the network fix: its time 2000 beats GPS's 1000, even though it was simulated
        // first.
        assertEquals(50.7, (state as LocationState.Success).location.latitude, 0.0)
    }
}
