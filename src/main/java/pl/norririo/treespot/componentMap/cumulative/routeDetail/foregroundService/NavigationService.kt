/*
 * A started, unbound service that puts itself in the foreground with a low-importance notification
 * on every start command. The companion's helpers start and stop it.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail.foregroundService

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import pl.norririo.treespot.componentMap.R

/** Keeps the app in the foreground, with a notification, while a navigation runs. */
class NavigationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels exist only from Android O on; older versions build the
        // notification without needing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.map_navigation), NotificationManager.IMPORTANCE_LOW))
        }
        // This call is needed on every start command, because startForegroundService requires it
        // soon after the start or the system stops the app.
        startForeground(
            NOTIFICATION_ID,
            NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.navigation_icon).setContentTitle(getString(R.string.map_navigation)).build()
        )
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL = "navigation"
        private const val NOTIFICATION_ID = 7

        fun startService(context: Context) = ContextCompat.startForegroundService(context, Intent(context, NavigationService::class.java))

        fun stopService(context: Context) = context.stopService(Intent(context, NavigationService::class.java))
    }
}
