/*
 * Turns push messages into system notifications. parsePushMessage reads a TreespotCode from the
 * message url and takes one of three paths: an item id opens IntroActivity with the code in its
 * extras, a url opens a viewer for it, and anything else resumes the app. Every path builds
 * through getBaseBuilder and posts through showNotification, which always uses one fixed id, so
 * each new notification replaces the one still shown.
 */
package pl.norririo.treespot.karkonosze.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.app.NotificationCompat
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.intro.IntroActivity
import java.util.UUID

class NotificationCreator(private val context: Context) {

    /**
     * Every notification posted by this class uses this id, so at most one of them is visible at a
     * time.
     */
    val UPDATE_NOTIFICATION_ID = 2
    private val resumeIntent: Intent
    private var pendingIntent: PendingIntent

    /**
     * Builds the default tap action from the app's own launch intent. The package is cleared, and
     * the flags bring an existing task to the front instead of stacking a new one. The package
     * must declare a launcher activity, because the !! fails otherwise.
     */
    init {
        val intentLaunch =
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        resumeIntent =
            intentLaunch!!.setPackage(null)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        pendingIntent = PendingIntent.getActivity(context, 0, resumeIntent, 0)
    }

    var largeIcon: Bitmap? = null
        private set

    private fun getChannelId() = context.getString(R.string.channel_id)

    @ColorInt
    private fun getBaseNotColor() = loadColor(context, R.color.black)

    private val channelName: String
        get() = context.getString(R.string.app_name)

    private fun getSmallIconResId() = R.drawable.notification_icon


    fun createNormalNotification(title: String, message: String) {
        val notification = getBaseBuilder(title, message)
            .build()
        showNotification(notification)
    }

    private fun getBaseBuilder(title: String, message: String): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(
            context,
            createChannelId()
        )
            .setAutoCancel(true)
            .setContentText(message)
            .setContentTitle(title)
            .setContentIntent(pendingIntent)
        if (largeIcon != null) builder.setLargeIcon(largeIcon)
        builder.color = getBaseNotColor()
        builder.setSmallIcon(getSmallIconResId())
        return builder
    }

    private fun createIntentNotification(title: String, message: String, intent: Intent) {
        // This replaces the resume action that getBaseBuilder set with the caller's intent.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        val notification = getBaseBuilder(title, message)
            .setContentIntent(pendingIntent)
            .build()
        showNotification(notification)
    }

    fun showNotification(notification: Notification) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.notify(UPDATE_NOTIFICATION_ID, notification)
    }

    /**
     * On API 26 and later, registers the high-importance channel before returning its id. Creating
     * a channel that already exists changes only its name and description, so calling this on
     * every build leaves the user's settings for it in place.
     */
    private fun createChannelId(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = channelName
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(getChannelId(), name, importance)

            mChannel.lightColor = getBaseNotColor()
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        return getChannelId()
    }


    fun createUrlNot(title: String, message: String, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        createIntentNotification(title, message, intent)
    }

    fun parsePushMessage(message: PushMessage) {

        // A missing url is passed on as an empty string.
        val code = TreespotCode.from(message.data.url.orEmpty())

        when (code) {
            is TreespotCode.Id -> {
                val intent = Intent(context, IntroActivity::class.java).apply {
                    put(code)
                    // If IntroActivity already runs in the task, the activities above it are
                    // closed and the existing instance receives this intent.
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                createIntentNotification(
                    message.getPushTitle(),
                    message.body,
                    intent
                )
            }
            is TreespotCode.Unknown -> {
                createNormalNotification(
                    message.getPushTitle(),
                    message.body
                )
            }
            is TreespotCode.Url -> {
                createUrlNot(
                    message.getPushTitle(),
                    message.body,
                    code.url.value
                )
            }
        }
    }
}

fun PushMessage.getPushTitle() = title.orEmpty()

internal fun Intent.put(code: TreespotCode) {
    putExtras(code.toBundle())
    // PendingIntent matching ignores extras, so a random action makes each intent distinct. This
    // keeps an older PendingIntent with the same request code from being reused with stale item
    // extras.
    setAction(UUID.randomUUID().toString())
}
