// The start command's stand-in for a phone's screen and finger (stubs/run/start runs it): the real
// App and IntroActivity run under Robolectric, with the guide portal stand-in serving on the address
// that the system property guide.portal.url names; the texts on screen are printed and a PNG of it is
// written, then lines from standard input drive it:
//   tap <view id name or text>   type <view id name> <text>   back   shot <file>   quit
//   hold <lat> <lng> (a long press on the map)   locate <lat> <lng> (the phone's location, permission given)
package pl.norririo.treespot.karkonosze

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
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
                "tap" -> find(argument)?.let { tapped(it).performClick() } ?: println("no view \"$argument\"")
                "type" -> argument.split(" ", limit = 2).let { (name, text) -> (find(name) as? EditText)?.apply { requestFocus(); setText(text) } }
                "hold" -> argument.split(" ").map(String::toDouble).let { (lat, lng) ->
                    (find("map_view") as? ControlledMapView)?.runOnMap { it.longPress(LatLng(lat, lng)) }
                }
                "locate" -> argument.split(" ").map(String::toDouble).let { (lat, lng) ->
                    shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                        it.latitude = lat; it.longitude = lng; it.time = System.currentTimeMillis(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    })
                }
                "back" -> topDialog()?.dismiss() ?: activity.onBackPressed()
                "shot" -> shot(argument.ifEmpty { "screen.png" })
                "quit" -> return
                else -> println("commands: tap <id or text>, type <id> <text>, back, shot <file>, hold <lat> <lng>, locate <lat> <lng>, quit")
            }
            settle()
            show()
        }
    }

    /** Lets the app work for a while, then follows the activities it started or finished. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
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

    /** A finger on a text taps the clickable view around it, e.g. a list row. */
    private fun tapped(view: View) = generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view

    private fun topDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun root(): View = topDialog()?.window?.decorView ?: activity.window.decorView

    private fun views(view: View = root()): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun View.idName() = if (id == View.NO_ID) null else runCatching { resources.getResourceEntryName(id) }.getOrNull()

    private fun find(name: String) = views().firstOrNull { it.idName() == name }
        ?: choices().firstOrNull { texts(it).equals(name, ignoreCase = true) }
        ?: views().firstOrNull { (it as? TextView)?.text?.toString().equals(name, ignoreCase = true) }

    private fun texts(row: View): String = (row as? TextView)?.text?.toString()
        ?: (row as? ViewGroup)?.let { group -> (0 until group.childCount).map { texts(group.getChildAt(it)) }.filter(String::isNotBlank).joinToString(" ") } ?: ""

    /** The rows of a text field's open drop-down, which stands in a window of its own. */
    private fun choices() = views().filterIsInstance<AutoCompleteTextView>().filter { it.isPopupShowing }
        .flatMap { field -> (0 until field.adapter.count).map { field.adapter.getView(it, null, field.parent as ViewGroup) } }

    private fun show() {
        println("== ${activity.javaClass.simpleName}${topDialog()?.let { " + dialog" } ?: ""}")
        views().forEach { view ->
            val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
            when {
                text != null -> println("  ${view.idName()?.let { "[$it] " } ?: ""}$text")
                view is ImageView && view.idName() != null -> println("  [${view.idName()}] (image)")
            }
        }
        choices().forEach { println("  > ${texts(it)}") }
    }

    private fun shot(file: String) {
        val view = root()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(screen written to $file)")
    }
}
