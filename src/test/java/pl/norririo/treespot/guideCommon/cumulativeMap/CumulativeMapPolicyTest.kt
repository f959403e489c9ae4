/*
 * Writes a CumulativeMapPolicy, holding an animate policy and an events load policy with three
 * kinds of item modifier, into a Parcel and reads it back through CREATOR. The restored zoom and
 * the modifier list must match what was written.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

@RunWith(RobolectricTestRunner::class)
class CumulativeMapPolicyTest {

    @Test
    fun modifiersSurviveTheParcel() {
        val modifiers = listOf(ItemModifier.Id(ItemId(5)), ItemModifier.Sort.UserLocation(LatLngAlt.create(50.7, 15.7, 1200.0)), ItemModifier.Favourites)
        val parcel = Parcel.obtain()
        CumulativeMapPolicy(CumulativeMapAnimatePolicy.ToPlaces(0, 14.0, false), CumulativeMapLoadPolicy.Events(modifiers))
            .writeToParcel(parcel, 0)
        // Rewinds the parcel, because reading starts at the current position, which writing left
        // at the end.
        parcel.setDataPosition(0)

        val restored = CumulativeMapPolicy.CREATOR.createFromParcel(parcel)

        assertEquals(14.0, (restored.animatePolicy as CumulativeMapAnimatePolicy.ToPlaces).zoom, 0.0)
        val restoredModifiers = (restored.loadPolicies.single() as CumulativeMapLoadPolicy.Events).modifiers
        assertEquals(modifiers, restoredModifiers)
        // Favourites must come back as the same singleton, so identity checks on it still hold
        // after a parcel.
        assertSame(ItemModifier.Favourites, restoredModifiers[2])
    }
}
