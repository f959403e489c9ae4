package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

/** A website address, as kept by the guide (the scheme may be missing). */
class Www(val value: String) {

    fun isValid(): Boolean = Patterns.WEB_URL.matcher(value).matches()

    /** Works from any context (e.g. a push handler's), so it starts a new task. */
    fun openInBrowser(context: Context) {
        val url = if (value.contains("://")) value else "http://$value"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
