/*
 * Acts on the share type picked for a long-clicked point, using the owning cloud's context for
 * every action.
 */
package pl.norririo.treespot.componentMap.cumulative.longClickCloud

import pl.norririo.framework.core.extensions.startGoogleMapsWithMarker
import pl.norririo.framework.core.share.Share
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.treespot.componentMap.R

internal class ShareTypeSelected(
    private val cloud: LongClickCloud,
    private val item: LocationInfo
) : (DialogShareType) -> Unit {
    /**
     * SHARE_LOCATION shares the coordinates as text in the cloud's display format.
     * OPEN_GOOGLE_MAPS opens Google Maps with a marker at the point, labelled with the
     * point_on_map string.
     */
    override fun invoke(type: DialogShareType) {
        when (type) {
            DialogShareType.SHARE_LOCATION -> Share.Text(
                item.latLong.toGeographicCoordinateFormat()
            ).execute(cloud.context)

            DialogShareType.OPEN_GOOGLE_MAPS -> cloud.context.startGoogleMapsWithMarker(
                item.latLong.toLatLng(),
                cloud.context.getString(R.string.point_on_map)
            )
        }
    }
}
