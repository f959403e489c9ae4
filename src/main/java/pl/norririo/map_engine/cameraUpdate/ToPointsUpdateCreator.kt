/*
 * Builds a ToPointList camera update framing a collection of points.
 */
package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLngAlt

class ToPointsUpdateCreator(val latLngs: Collection<LatLngAlt>) : BaseUpdateCreator() {

    /**
     * Read only when createPositionUpdate runs, so set it beforehand.
     */
    var padding: Int = 0

    override fun createPositionUpdate(): CameraPositionUpdate {
       return CameraPositionUpdate.ToPointList(latLngs.toList(), padding, animate)
    }
}
