/*
 * Holds a received push's optional title, required body and its data payload.
 */
package pl.norririo.library.coroutinePush.pushMessage

class PushMessage(val title: String?, val body: String, val data: PushData) {
    override fun toString(): String {
        return "Remote message: Body[$body] Title[$title] Data[$data]"
    }
}
