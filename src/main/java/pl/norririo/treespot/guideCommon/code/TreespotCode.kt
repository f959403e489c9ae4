/*
 * Turns scanned text, or a bundle, into an item id, a web address or Unknown, and writes it back
 * into a bundle so it can pass between screens. toBundle and from(bundle) are a pair: Url goes
 * under URL_KEY and Id under the shared item id key.
 */
package pl.norririo.treespot.guideCommon.code

import android.os.Bundle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** What a scanned code or a push's url points at. */
sealed class TreespotCode {
    class Id(val itemId: ItemId) : TreespotCode()

    object Unknown : TreespotCode()

    class Url(val url: Www) : TreespotCode()

    fun toBundle(): Bundle = Bundle().also { bundle ->
        when (this) {
            is Id -> bundle.putItemId(itemId)
            is Url -> bundle.putString(URL_KEY, url.value)
            Unknown -> Unit
        }
    }

    companion object {
        private const val URL_KEY = "codeUrl"

        /** An item's code is `guide://item/<item id>`, e.g. `guide://item/42`. */
        private val itemCode = Regex("guide://item/(\\d+)")
        /**
         * The scheme is matched ignoring case, and the address may not contain whitespace.
         */
        private val webAddress = Regex("(?i)https?://\\S+")

        /** An item's code, else an http(s) address, else Unknown. */
        fun from(text: String): TreespotCode {
            val code = text.trim()
            // toIntOrNull drops digit runs too long for an Int; such a code is not http(s), so it
            // ends up as Unknown.
            itemCode.matchEntire(code)?.groupValues?.get(1)?.toIntOrNull()?.let { return Id(ItemId(it)) }
            return if (webAddress.matches(code)) Url(Www(code)) else Unknown
        }

        /**
         * The item id is checked first, so a bundle holding both keys gives Id; a null or empty
         * bundle gives Unknown.
         */
        fun from(bundle: Bundle?): TreespotCode =
            bundle?.getItemId()?.let { Id(it) } ?: bundle?.getString(URL_KEY)?.let { Url(Www(it)) } ?: Unknown
    }
}
