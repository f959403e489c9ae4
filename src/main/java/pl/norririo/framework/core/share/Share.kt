/*
 * Each kind of share builds its own send intent and hands it to the system chooser, which has no
 * title here.
 */
package pl.norririo.framework.core.share

import android.content.Context
import android.content.Intent

/** Something to hand to another app. */
sealed class Share {
    abstract fun execute(context: Context)

    class Text(private val text: String) : Share() {
        override fun execute(context: Context) = context.startActivity(
            Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
        )
    }
}
