package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts an activity with the app's usual fade; from a non-activity context, in a new task. */
fun Context.startWithDefaultAnimation(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
