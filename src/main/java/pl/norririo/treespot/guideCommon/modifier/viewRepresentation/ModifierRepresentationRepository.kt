package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** The modifiers each list's filter screen offers, marked against the applied ones. */
interface ModifierRepresentationRepository {
    suspend fun getPlaceModifiers(applied: List<ItemModifier>): List<ModifierViewRepresentation>
    suspend fun getTripModifiers(applied: List<ItemModifier>): List<ModifierViewRepresentation>
    suspend fun getEventModifiers(applied: List<ItemModifier>): List<ModifierViewRepresentation>
    suspend fun getMapModifiers(applied: List<ItemModifier>): List<ModifierViewRepresentation>
}
