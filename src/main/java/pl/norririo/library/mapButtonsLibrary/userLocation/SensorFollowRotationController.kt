/*
 * Cycles the map's follow mode and, only in FOLLOW_AND_ROTATE, feeds the device heading from the
 * rotation vector sensor into bearingData. next reads the current mode, asks for the location
 * permission only when leaving NONE, writes the new mode, then registers or unregisters the
 * heading listener to match. The mode is set through value, so next must run on the main thread.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.session.SessionManager
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.google.android.gms.location.LocationRequest
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController.Mode

/**
 * Following needs the location permission; without it the mode stays NONE. While following, the map
 * listens with [locationRequest]; in FOLLOW_AND_ROTATE the heading comes from the rotation vector sensor.
 */
class SensorFollowRotationController(
    private val permissions: CoroutinePermissions,
    val locationRequest: LocationRequest,
) : FollowRotationController {

    private val mutableModeData = MutableLiveData(Mode.NONE)
    override val modeData: LiveData<Mode> = mutableModeData
    private val mutableBearingData = MutableLiveData<Float>()
    override val bearingData: LiveData<Float> = mutableBearingData

    /**
     * Fetched from the app context each time it is read.
     */
    private val sensorManager get() = SessionManager.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val headingListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // The rotation vector becomes a 3x3 rotation matrix; getOrientation's first element is
            // the azimuth in radians, e.g. π/2 becomes 90 degrees.
            val rotation = FloatArray(9).also { SensorManager.getRotationMatrixFromVector(it, event.values) }
            mutableBearingData.value = Math.toDegrees(SensorManager.getOrientation(rotation, FloatArray(3))[0].toDouble()).toFloat()
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }

    override suspend fun next() {
        mutableModeData.value = when (mutableModeData.value) {
            // A declined permission keeps NONE, so the next call asks again.
            Mode.NONE -> if (permissions.requestLocation()) Mode.FOLLOW else Mode.NONE
            Mode.FOLLOW -> Mode.FOLLOW_AND_ROTATE
            else -> Mode.NONE
        }
        if (mutableModeData.value == Mode.FOLLOW_AND_ROTATE) {
            // On a device without this sensor, the mode is still FOLLOW_AND_ROTATE but bearingData
            // gets no values.
            sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                ?.let { sensorManager.registerListener(headingListener, it, SensorManager.SENSOR_DELAY_UI) }
        } else {
            // Runs for both NONE and FOLLOW, so leaving FOLLOW_AND_ROTATE stops the heading
            // updates.
            sensorManager.unregisterListener(headingListener)
        }
    }
}
