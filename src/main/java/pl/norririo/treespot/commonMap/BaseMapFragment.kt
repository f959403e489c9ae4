/*
 * A base fragment that inflates a subclass's layout, starts loading the map once the view exists,
 * and turns camera-update requests into camera moves on a GoogleMap. The user-location helpers tie
 * a UserLocationViewModel's live data to the map and to the location button. Location and bearing
 * changes recentre the camera while the mode follows the user, and button clicks and mode changes
 * pass between the view and the view model. Both helpers observe with viewLifecycleOwner, so they
 * must be called after the view is created, for example from a subclass's onViewCreated.
 */
package pl.norririo.treespot.commonMap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.max
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

/** A screen around a map: its layout holds a ControlledMapView with the id map_view. */
abstract class BaseMapFragment : Fragment() {

    /**
     * The layout resource onCreateView inflates; it must contain the map_view view that mapView
     * looks up.
     */
    abstract fun getBaseMapLayoutId(): Int

    /**
     * Looked up again on each access; requireView throws when called before the view is created or
     * after it is destroyed.
     */
    val mapView: ControlledMapView get() = requireView().findViewById(R.id.map_view)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getBaseMapLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here, once the layout holding map_view is in place.
        mapView.loadMapAsync()
    }

    /** Moves the camera as the update asks, animated or at once; an empty point list leaves it. */
    fun moveMap(update: CameraPositionUpdate, map: GoogleMap) {
        val cameraUpdate = when (update) {
            is CameraPositionUpdate.ToPointZoom -> {
                val current = map.cameraPosition
                // With dontZoomOut the camera can only zoom in. Asking for 15 while at 17 keeps
                // 17, and asking for 15 while at 12 goes to 15.
                val zoom = if (update.dontZoomOut) max(update.zoom, current.zoom.toDouble()) else update.zoom
                // A null tilt or bearing keeps the camera's current one, so a plain recentre does
                // not reset the rotation.
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(update.latLngAlt.toLatLng(), zoom.toFloat(), update.tilt ?: current.tilt, update.bearing ?: current.bearing)
                )
            }
            is CameraPositionUpdate.ToPointList -> {
                // A null from MapBounds.from returns from the whole method, so neither
                // animateCamera nor moveCamera runs.
                val bounds = MapBounds.from(update.points) ?: return
                // The padding goes straight to newLatLngBounds, which keeps that margin in pixels
                // between the bounds and the map view's edges.
                CameraUpdateFactory.newLatLngBounds(LatLngBounds(bounds.southWestLatLngAlt.toLatLng(), bounds.northEastLatLngAlt.toLatLng()), update.padding)
            }
        }
        if (update.animate) map.animateCamera(cameraUpdate) else map.moveCamera(cameraUpdate)
    }

    /** While the location button follows the user, each new location centres the map on them, turned to their heading when it rotates. */
    fun prepareUserLocationPosition(viewModel: UserLocationViewModel) {
        // One handler serves both observers. It acts only with a known location and a mode other
        // than NONE, so the camera stays put until both are present.
        val follow = {
            val position = viewModel.locationData.value?.toLatLngAlt()
            val mode = viewModel.modeData.value
            if (position != null && mode != FollowRotationController.Mode.NONE) {
                // A bearing is passed only in FOLLOW_AND_ROTATE. In other modes it stays null, so
                // moveMap keeps the map's current bearing.
                val bearing = viewModel.bearingData.value.takeIf { mode == FollowRotationController.Mode.FOLLOW_AND_ROTATE }
                // Because of dontZoomOut, USER_ZOOM is only the least zoom while following: a
                // camera already at 17 stays at 17.
                mapView.runOnMap { moveMap(CameraPositionUpdate.ToPointZoom(position, USER_ZOOM, dontZoomOut = true, bearing = bearing), it) }
            }
        }
        // Observing the bearing as well means a heading change alone also recentres and rotates
        // the map, not only a new location fix.
        viewModel.locationData.observe(viewLifecycleOwner) { follow() }
        viewModel.bearingData.observe(viewLifecycleOwner) { follow() }
    }

    /**
     * The button sends clicks to the view model and changes its own mode only through modeData, so
     * the mode is kept in one place.
     */
    fun prepareUserLocationButton(button: UserLocationButton, viewModel: UserLocationViewModel) {
        button.onClick { viewModel.onButtonClicked() }
        viewModel.modeData.observe(viewLifecycleOwner) { button.mode = it }
    }

    private companion object {
        /**
         * The zoom the camera goes to while following, unless it is already closer.
         */
        const val USER_ZOOM = 15.0
    }
}
