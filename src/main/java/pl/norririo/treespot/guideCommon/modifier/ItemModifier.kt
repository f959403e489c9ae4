package pl.norririo.treespot.guideCommon.modifier

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.TypeParceler
import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * A filter or an order applied to a list of guide items. The SQL handler turns modifiers into a
 * query; the list handlers apply them to loaded items. Parcelable, so map policies can carry them.
 */
sealed class ItemModifier : Parcelable {

    /** An invalid modifier would narrow nothing sensibly (e.g. an empty query) and is dropped. */
    open fun isValid(): Boolean = true

    /** Items whose name contains query, ignoring case. */
    @Parcelize
    data class Name(val query: String) : ItemModifier() {
        override fun isValid() = query.isNotBlank()
    }

    /** Only the item with this id. */
    @Parcelize
    data class Id(val itemId: ItemId) : ItemModifier()

    /** Items in any of these categories, e.g. the ones a list was opened for. */
    @Parcelize
    data class CategoryIds(val ids: List<Int>) : ItemModifier() {
        override fun isValid() = ids.isNotEmpty()
    }

    /** Items in any of the categories ticked in a filter's category tree. */
    @Parcelize
    data class Category(val ids: List<Int>) : ItemModifier() {
        override fun isValid() = ids.isNotEmpty()
    }

    /** Items the user marked as favourite. */
    @Parcelize
    object Favourites : ItemModifier()

    /** Trips whose length, in metres, is within fromMeters..toMeters. */
    @Parcelize
    data class TripDistance(val fromMeters: Int, val toMeters: Int) : ItemModifier() {
        override fun isValid() = fromMeters <= toMeters
    }

    /** Trips whose walking time, in minutes, is within fromMinutes..toMinutes. */
    @Parcelize
    data class TripDuration(val fromMinutes: Int, val toMinutes: Int) : ItemModifier() {
        override fun isValid() = fromMinutes <= toMinutes
    }

    sealed class StartDate : ItemModifier() {
        /** Events that go on at some time between dateFrom and dateTo. */
        @Parcelize
        data class FromTo(val dateFrom: Date, val dateTo: Date) : StartDate() {
            override fun isValid() = !dateTo.before(dateFrom)
        }
    }

    sealed class Sort : ItemModifier() {
        @Parcelize
        object Name : Sort()

        /** Earliest events first. */
        @Parcelize
        object StartDate : Sort()

        /** Nearest to latLngAlt (the user's position) first. */
        @Parcelize
        @TypeParceler<LatLngAlt, LatLngAltParceler>
        data class UserLocation(val latLngAlt: LatLngAlt) : Sort()

        /** By the guide's weight (importance); ascending = false puts the heaviest first. */
        @Parcelize
        data class Weight(val ascending: Boolean) : Sort()

        /** Shortest events first. */
        @Parcelize
        object EventsByMinDays : Sort()
    }

    companion object {
        /** Nearest first, when the user's location is known. */
        fun create(location: LocationState?): ItemModifier? = location?.toLatLngAlt()?.let { Sort.UserLocation(it) }
    }
}

internal object LatLngAltParceler : Parceler<LatLngAlt> {
    override fun create(parcel: Parcel): LatLngAlt =
        LatLngAlt.create(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())

    override fun LatLngAlt.write(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(altitude)
    }
}
