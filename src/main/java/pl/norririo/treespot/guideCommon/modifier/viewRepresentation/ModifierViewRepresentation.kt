package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import androidx.annotation.StringRes
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.category.Category as ItemCategory

/**
 * One group of modifiers a filter screen offers. Not sealed: each screen renders the kinds it
 * knows and skips the others.
 */
abstract class ModifierViewRepresentation {

    /** One option, e.g. a sort order, named by a string resource; isApplied when in use. */
    class Simple(val itemModifier: ItemModifier, @StringRes val nameResource: Int, val isApplied: Boolean) :
        ModifierViewRepresentation()

    /** A category tree with the ids of the categories in use. */
    class Category(val categoryHierarchy: List<ItemCategory>, val selectedCategories: List<Int>) :
        ModifierViewRepresentation()

    /** The trips' lengths span minMeters..maxMeters; applied is the range in use, if any. */
    class TripDistance(val minMeters: Int, val maxMeters: Int, val applied: ItemModifier.TripDistance?) :
        ModifierViewRepresentation()

    /** The trips' walking times span minMinutes..maxMinutes; applied is the range in use, if any. */
    class TripDuration(val minMinutes: Int, val maxMinutes: Int, val applied: ItemModifier.TripDuration?) :
        ModifierViewRepresentation()
}
