// The start command's stand-in for a phone's screen and finger (stubs/run/start runs it): the real
// App and IntroActivity run under Robolectric, with the guide portal stand-in serving on the address
// that the system property guide.portal.url names; the texts on screen are printed and a PNG of it is
// written, then lines from standard input drive it:
//   tap <view id name, text or content description>, or <id>/<id> (a view inside the named one)
//   tap <lat> <lng> (a finger on the map there)   tap info window   tap notification
//   type <view id name> <text>   swipe <id or text> (a list row swiped to the left)   back   shot <file>   quit
//   hold <lat> <lng> (a long press on the map)   locate <lat> <lng> (the phone's location, permission given)
//   push <key>=<value> ... (a push message with that data, as Google's servers deliver it)
package pl.norririo.treespot.karkonosze

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSeekBar
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.Chip
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.norririo.treespot.karkonosze.navigation.intro.IntroActivity
import pl.norririo.treespot.portal.GuidePortal

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenRunner {
    private val activities = mutableListOf<Activity>()
    private val activity get() = activities.last()

    @Test
    fun run() {
        val portal = File("target/portal")
        GuidePortal.fill(portal, RuntimeEnvironment.getApplication())
        GuidePortal.start(portal, URL(System.getProperty("guide.portal.url")).port)
        try {
            drive()
        } finally {
            GuidePortal.stop()
        }
    }

    private fun drive() {
        activities += Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        settle()
        show()
        shot("screen.png")
        while (true) {
            val line = readLine()?.trim() ?: return
            val (command, argument) = (line.split(" ", limit = 2) + "").let { it[0] to it[1] }
            when (command) {
                "tap" -> when {
                    argument == "info window" && map()?.infoWindowMarker != null -> map()!!.tapInfoWindow()
                    argument == "notification" && notifications().isNotEmpty() -> open(notifications().last())
                    position(argument) != null && map() != null -> map()!!.tap(position(argument)!!)
                    else -> find(argument)?.let { tapped(it).performClick() } ?: println("no view \"$argument\"")
                }
                "type" -> argument.split(" ", limit = 2).let { (name, text) -> (find(name) as? EditText)?.apply { requestFocus(); setText(text) } }
                "hold" -> position(argument)?.let { map()?.longPress(it) }
                "locate" -> argument.split(" ").map(String::toDouble).let { (lat, lng) ->
                    shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                        it.latitude = lat; it.longitude = lng; it.time = System.currentTimeMillis(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    })
                }
                "swipe" -> find(argument)?.let(::swipeLeft) ?: println("no view \"$argument\"")
                "push" -> push(argument.split(Regex("\\s+(?=[\\w.]+=)")).filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") })
                "back" -> topDialog()?.dismiss() ?: activity.onBackPressed()
                "shot" -> shot(argument.ifEmpty { "screen.png" })
                "quit" -> return
                else -> println("commands: tap <id, text or description>, tap <id>/<id>, tap <lat> <lng>, tap info window, tap notification, " +
                    "type <id> <text>, swipe <id or text>, back, shot <file>, hold <lat> <lng>, locate <lat> <lng>, push <key>=<value> ..., quit")
            }
            settle()
            show()
        }
    }

    private val frame by lazy { Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }

    /**
     * Lets the app work for a while, drawing the screen as a phone does (a drawer slides in as it is drawn), longer while
     * it shows a progress bar (a download, a loading circle; 10 s at most), then follows the activities it started or finished.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 10_000
        var rounds = 0
        while (rounds++ < 20 || views().any { it is ProgressBar && it !is AbsSeekBar } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root().draw(frame)
            Thread.sleep(10)
        }
        shadowOf(activity.application).nextStartedActivity?.let { intent ->
            val name = intent.component?.className
            runCatching { Class.forName(name!!).asSubclass(Activity::class.java) }
                .onSuccess { activities += Robolectric.buildActivity(it, intent).setup().get(); settle() }
                .onFailure { println("(started $intent, which this build has no screen for)") }
        }
        if (activity.isFinishing && activities.size > 1) {
            activities.removeAt(activities.lastIndex)
            settle()
        }
    }

    /** A finger on a text taps the clickable view around it, e.g. a list row or a tab. */
    private fun tapped(view: View) = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view

    private fun topDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun root(): View = topDialog()?.window?.decorView ?: activity.window.decorView

    private fun views(view: View = root()): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun View.idName() = if (id == View.NO_ID) null else runCatching { resources.getResourceEntryName(id) }.getOrNull()

    /** A view by its id name, text or content description; `a/b` is the view b inside the view a. */
    private fun find(name: String, within: View = root()): View? =
        name.split("/").takeIf { it.size > 1 }?.let { path -> path.fold<String, View?>(within) { view, part -> view?.let { find(part, it) } } }
            ?: views(within).firstOrNull { it.idName() == name }
            ?: choices().firstOrNull { texts(it).equals(name, ignoreCase = true) }
            ?: views(within).firstOrNull { (it as? TextView)?.text?.toString().equals(name, ignoreCase = true) }
            ?: views(within).firstOrNull { it.contentDescription?.toString().equals(name, ignoreCase = true) }

    /** The map on screen, if any. */
    private fun map(): GoogleMap? {
        var map: GoogleMap? = null
        views().filterIsInstance<ControlledMapView>().firstOrNull()?.runOnMap { map = it }
        return map
    }

    private fun position(argument: String) = argument.split(" ").mapNotNull(String::toDoubleOrNull).takeIf { it.size == 2 }?.let { (lat, lng) -> LatLng(lat, lng) }

    /** A finger moving the list row that holds the view leftwards across the list, as the list's own touch handling sees it. */
    private fun swipeLeft(view: View) {
        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } ?: return println("no list row around it")
        val list = row.parent as RecyclerView
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, row.width * (0.9f - step * 0.08f), y, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 10)
    }

    private fun texts(row: View): String = (row as? TextView)?.text?.toString()
        ?: (row as? ViewGroup)?.let { group -> (0 until group.childCount).map { texts(group.getChildAt(it)) }.filter(String::isNotBlank).joinToString(" ") } ?: ""

    /** The rows of a text field's open drop-down, which stands in a window of its own. */
    private fun choices() = views().filterIsInstance<AutoCompleteTextView>().filter { it.isPopupShowing }
        .flatMap { field -> (0 until field.adapter.count).map { field.adapter.getView(it, null, field.parent as ViewGroup) } }

    private val notificationManager get() = activity.getSystemService(NotificationManager::class.java)

    private fun notifications() = notificationManager.activeNotifications.toList()

    /** Google's servers hand a message with this data to the app's messaging service (see com.google.firebase.messaging). */
    private fun push(data: Map<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.packageName)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        val service = activity.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: return println("no messaging service")
        Robolectric.buildService(Class.forName(service).asSubclass(Service::class.java), intent).create().startCommand(0, 1)
        settle()
        notifications().lastOrNull()?.notification?.extras?.let {
            println("(notification) ${it.getCharSequence(Notification.EXTRA_TITLE)}: ${it.getCharSequence(Notification.EXTRA_TEXT)}")
        } ?: println("(no notification)")
    }

    /** A finger on the notification: its content intent is sent, as the phone does, and an auto-cancelling one goes. */
    private fun open(posted: StatusBarNotification) {
        posted.notification.contentIntent?.send()
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(posted.tag, posted.id)
    }

    private fun show() {
        println("== ${activity.javaClass.simpleName}${topDialog()?.let { " + dialog" } ?: ""}")
        views().forEach { view ->
            val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
            when {
                view is CompoundButton && (view !is Chip || view.isCheckable) ->
                    println("  ${view.idName()?.let { "[$it] " } ?: ""}${text?.let { "$it: " } ?: ""}${if (view.isChecked) "on" else "off"}")
                text != null -> println("  ${view.idName()?.let { "[$it] " } ?: ""}$text")
                view is ImageView && view.idName() != null -> println("  [${view.idName()}] (image)")
            }
        }
        choices().forEach { println("  > ${texts(it)}") }
        map()?.let { map -> map.infoWindowMarker?.let { marker -> map.infoWindowAdapter?.let { it.getInfoWindow(marker) ?: it.getInfoContents(marker) } } }
            ?.let { println("  (info window) ${texts(it)}") }
    }

    private fun shot(file: String) {
        val view = root()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(screen written to $file)")
    }
}
