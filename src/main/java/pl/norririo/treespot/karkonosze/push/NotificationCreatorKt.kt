@file:JvmName("NotificationCreatorKt")

package pl.norririo.treespot.karkonosze.push

import android.content.Intent
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.treespot.guideCommon.code.TreespotCode
import java.util.UUID

/**
 * A missing title is shown as an empty string.
 */
fun PushMessage.getPushTitle() = title.orEmpty()

internal fun Intent.put(code: TreespotCode) {
    putExtras(code.toBundle())
    // A random action makes each Intent unique, so PendingIntent lookup never returns an older one
    // with stale extras.
    setAction(UUID.randomUUID().toString())
}
