/*
 * Stores a navigation destination id in a Bundle under a private key and starts AppActivity with
 * that Bundle as its intent extras.
 */
package pl.norririo.treespot.karkonosze.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import pl.norririo.framework.core.extensions.startWithDefaultAnimation

private const val NAV_DEST_KEY = "NAV_DEST_KEY"

fun Bundle.putNavigationDestination(destinationId: Int) = putInt(NAV_DEST_KEY, destinationId)

fun Bundle.getNavigationDestination(): Int = getInt(NAV_DEST_KEY, -1)

fun Context.startWithDestination(dest: Int, modifyBundle: (Bundle) -> Unit = {}) {
    startWithDefaultAnimation(Intent(this, AppActivity::class.java).apply {
        val bundle = Bundle()
        modifyBundle(bundle)
        // This is written after modifyBundle runs, so dest replaces any value the callback put
        // under the same key.
        bundle.putNavigationDestination(dest)
        putExtras(bundle)
    })
}
