/*
 * A modifiers model fed by the repository's event modifiers. It exposes the inherited snapshot
 * through functions whose JVM names are snapshotList and saveSnapshot.
 */
package pl.norririo.treespot.componentEvent.modifier

import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewModel

class EventModifiersViewModel(repository: ModifierRepresentationRepository) :
    ModifiersViewModel(repository::getEventModifiers) {

    // The event screen calls the snapshot's accessors as functions.
    @JvmName("snapshotList")
    fun getSnapshot() = snapshot

    @JvmName("saveSnapshot")
    fun setSnapshot(modifiers: List<ItemModifier>) {
        snapshot = modifiers
    }
}
