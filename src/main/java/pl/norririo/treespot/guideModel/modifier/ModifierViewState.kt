/*
 * Holds the modifier groups a filter screen currently shows.
 */
package pl.norririo.treespot.guideModel.modifier

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

data class ModifierViewState(val modifiers: List<ModifierViewRepresentation>)
