/*
 * Preserves a fragment's item modifiers across state restoration: subclasses provide the snapshot
 * storage, defaults, loading and gathering, while this base class loads the stored snapshot (or
 * defaults) on restore, stores the current modifiers on save, and empties the snapshot on destroy.
 */
package pl.norririo.treespot.karkonosze.ui.guide.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class ModifiersFragment : Fragment() {

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        retainInstance = true

        loadModifiersToStartWith()
    }

    private fun loadModifiersToStartWith() {
        val modifiers = getSnapshot()
        // An empty snapshot, whether never saved or emptied in onDestroy, falls back to
        // getDefaults().
        loadForModifiers(
            modifiersToLoad = modifiers.ifEmpty { getDefaults() }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveSnapshot(gatherModifiers())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        saveSnapshot(emptyList()) //clears the stored snapshot
    }

    protected abstract fun getSnapshot(): List<ItemModifier>

    protected abstract fun saveSnapshot(snapshot: List<ItemModifier>)

    protected abstract fun getDefaults(): List<ItemModifier>

    protected abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)

    protected abstract fun gatherModifiers(): List<ItemModifier>

}
