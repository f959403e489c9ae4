/*
 * Checks that the list handler lets a user location sort win over a later name sort, and that an
 * empty category list filters nothing.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.list

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.Place

class ListPositionableItemModifierHandlerTest {

    private fun place(id: Int, name: String, lat: Double) =
        Place(ItemId(id), LatLngAlt.create(lat, 15.7), name, 11, 0, "", "", "", true)

    @Test
    fun userLocationSortWinsWhereverItStandsAndInvalidModifiersNarrowNothing() {
        val places = listOf(place(1, "Schronisko far", 50.9), place(2, "Hotel", 50.75), place(3, "Schronisko near", 50.76))
        val user = LatLngAlt.create(50.75, 15.7)

        val handled = ListPositionableItemModifierHandler<Place>().handle(
            listOf(ItemModifier.Sort.UserLocation(user), ItemModifier.CategoryIds(emptyList()), ItemModifier.Name("schron"), ItemModifier.Sort.Name),
            places
        )

        // The name filter "schron" matches both Schronisko places and drops the Hotel, so the
        // match ignores case. Sorting by name would give 1, 3; the result 3, 1 is by distance from
        // the user, 0.01 before 0.15 degrees of latitude.
        assertEquals(listOf(3, 1), handled.map { it.id.rawValue })
    }
}
