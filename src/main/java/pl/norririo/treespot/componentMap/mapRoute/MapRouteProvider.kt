package pl.norririo.treespot.componentMap.mapRoute

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.treespot.guideCommon.item.ItemId

/** Where a route to show comes from; it travels in the intent that opens the map. */
sealed class MapRouteProvider : Parcelable {
    abstract suspend fun provide(repository: MapRouteRepository): MapRoute

    @Parcelize
    class Trip(val tripId: ItemId) : MapRouteProvider() {
        override suspend fun provide(repository: MapRouteRepository) = repository.tripRoute(tripId)
    }
}
