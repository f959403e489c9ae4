/*
 * Base class for the hub tests. It builds the intro or hub activity under Robolectric, taps by
 * text or id, and reads back the visible texts and the navigation controller's state. Every action
 * ends in idle(), which alternates virtual main-looper time with short real sleeps. started() pops
 * the next Intent the application recorded, and hubOf turns that Intent into a running
 * AppActivity. updateDatabase swaps the guide database while screens are open.
 */
package pl.norririo.treespot.karkonosze.navigation

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomappbar.BottomAppBar
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.intro.IntroActivity

/** Drives the hub (AppActivity) of the started app as a user does: taps, searches, reads texts. */
abstract class HubTest {
    protected val app = RuntimeEnvironment.getApplication()

    /** Lets the main thread and the database loads (on other threads) run for a while. */
    protected fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }

    protected fun started(): Intent = shadowOf(app).nextStartedActivity

    /** A database update, as a download brings one: a copy of the data, changed by [sql], put in place. */
    protected fun updateDatabase(vararg sql: String) {
        // The live guide.db is copied into the cache directory first, so the SQL edits never touch
        // the open database. overwrite lets the method run more than once in a test.
        val update = app.getDatabasePath("guide.db").copyTo(File(app.cacheDir, "update.db"), overwrite = true)
        // With no sql arguments the copy is left unchanged, and it still goes through a full
        // replacement.
        SQLiteDatabase.openDatabase(update.path, null, SQLiteDatabase.OPEN_READWRITE).apply { sql.forEach(::execSQL) }.close()
        TreespotDatabaseManager.replaceDatabase(update)
        idle()
    }

    /**
     * setup() takes the hub to resumed with the given Intent. idle() then lets its first loads
     * finish.
     */
    private fun hubOf(intent: Intent) = Robolectric.buildActivity(AppActivity::class.java, intent).setup().get().also { idle() }

    /** Taps a home tile; returns the hub it opened. */
    protected fun fromHome(tile: Int): AppActivity {
        // A throwaway IntroActivity only turns the tile click into a recorded Intent.
        Robolectric.buildActivity(IntroActivity::class.java).setup().get().findViewById<View>(tile).performClick()
        idle()
        return hubOf(started())
    }

    protected fun hub(destination: Int, arguments: (Bundle) -> Unit = {}): AppActivity {
        // startWithDestination records an Intent on the application. started() pops the oldest
        // unread start, so an earlier start that was never read would be used here instead.
        app.startWithDestination(destination, arguments)
        return hubOf(started())
    }

    protected val AppActivity.screen: Fragment
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    protected val AppActivity.destination get() = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController.currentDestination!!.id

    /**
     * Walks depth-first with each parent before its children, so collected texts come out in
     * layout order.
     */
    protected fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The texts shown in [id] (a list, say), in order. */
    protected fun Activity.texts(id: Int = android.R.id.content) =
        findViewById<View>(id).all().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString()?.trim() }.filter { it.isNotEmpty() }

    protected fun Activity.tap(text: String) {
        // Matches the exact, untrimmed text of the first shown TextView and throws if none
        // matches. It then walks up the parents to the nearest view with a click listener, so a
        // label inside a clickable row taps the row.
        val view = findViewById<View>(android.R.id.content).all().first { it.isShown && (it as? TextView)?.text?.toString() == text }
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    protected fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }

    protected fun AppActivity.search(query: String) {
        val item = findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.findItem(R.id.app_bar_search)
        // The search item must be expanded before its SearchView takes a query. With submit set to
        // false, only the query-text change is delivered.
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, false)
        idle()
    }
}
