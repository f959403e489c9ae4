/*
 * Says which kind of item the cumulative map loads. Each policy is Parcelable, so it can travel in
 * a Bundle along with its modifiers.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** What the cumulative map loads: one kind of item, narrowed by modifiers (none = all). */
sealed class CumulativeMapLoadPolicy : Parcelable {
    abstract val modifiers: List<ItemModifier>

    @Parcelize
    class Places(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        // Lets callers write Places(a, b) instead of building a list; calling it with no arguments
        // gives no modifiers.
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }

    @Parcelize
    class Trip(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        /**
         * The same vararg shortcut for trips.
         */
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }

    @Parcelize
    class Events(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        /**
         * The same vararg shortcut for events.
         */
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }
}
