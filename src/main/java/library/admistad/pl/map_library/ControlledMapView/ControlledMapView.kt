/*
 * Wraps a Google MapView with a full-size cloud container on top and exposes the map through the
 * map engine interface. loadMapAsync fetches the map once, wires click, long-click and camera-idle
 * listeners to the registered action lists and to the engine, then completes a deferred engine.
 * runOnMap, postOnMap and getEngine wait on that deferred inside the view's main-thread scope, so
 * work given before the map arrives runs once it does. Cancelling the scope on detach drops work
 * still waiting.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.tile.MapTileType
import com.google.android.gms.maps.MapView as GoogleMapView

/**
 * A Google map with a container for clouds above it, open to several click and camera-idle
 * actions and to the map engine. Work given before the map is ready waits for it, on the main thread.
 */
class ControlledMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), MapView<Bitmap> {

    private val googleMapView = GoogleMapView(context)
    val cloudContainer = FrameLayout(context)
    /**
     * Completed once, in loadMapAsync; until then awaiting callers suspend.
     */
    private val engine = CompletableDeferred<GoogleMapEngine>()
    /**
     * Stays null until the map arrives; getVisibleBounds reads it directly instead of waiting.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Prevents a second getMapAsync request when loadMapAsync is called more than once.
     */
    private var loading = false

    /** Lives while the view is attached; clustering and queued map work run in it. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val clickActions = mutableListOf<(GoogleMap, LatLng) -> Boolean>()
    private val longClickActions = mutableListOf<(GoogleMap, LatLng) -> Boolean>()
    private val cameraIdleActions = mutableListOf<() -> Unit>()

    /** Where the map was last tapped or pressed. */
    var lastClick: LatLng? = null
        private set

    init {
        addView(googleMapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(cloudContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Actions run in order until one returns true. */
    fun addOnMapClickAction(action: (GoogleMap, LatLng) -> Boolean) {
        clickActions += action
    }

    fun addOnMapLongClickAction(action: (GoogleMap, LatLng) -> Boolean) {
        longClickActions += action
    }

    fun addOnCameraIdleAction(action: () -> Unit) {
        cameraIdleActions += action
    }

    fun runOnMap(action: (GoogleMap) -> Unit) {
        // On the main thread with the map already ready, Main.immediate runs the action at once;
        // after detach it never runs.
        scope.launch { action(engine.await().map) }
    }

    override fun loadMapAsync() {
        if (loading) return
        loading = true
        googleMapView.getMapAsync { map ->
            googleMap = map
            val mapEngine = GoogleMapEngine(map)
            map.setOnMapClickListener { position ->
                lastClick = position
                // The engine gets the click before the registered actions do.
                mapEngine.onMapClicked(position.toLatLngAlt())
                // any stops at the first action that returns true.
                clickActions.any { it(map, position) }
            }
            map.setOnMapLongClickListener { position ->
                lastClick = position
                longClickActions.any { it(map, position) }
            }
            // Every idle action runs in the order it was added.
            map.setOnCameraIdleListener { cameraIdleActions.forEach { it() } }
            // Completed only after all listeners are set, so queued work sees a fully wired map.
            engine.complete(mapEngine)
        }
    }

    override suspend fun getEngine(): MapEngine<Bitmap> = engine.await()

    override fun setBaseTile(mapTileType: MapTileType) = runOnMap {
        it.mapType = when (mapTileType) {
            MapTileType.NORMAL -> GoogleMap.MAP_TYPE_NORMAL
            MapTileType.SATELLITE -> GoogleMap.MAP_TYPE_SATELLITE
            MapTileType.TERRAIN -> GoogleMap.MAP_TYPE_TERRAIN
        }
    }

    /** Needs the map ready. */
    override fun getVisibleBounds(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds {
        // Throws IllegalStateException if called before the map is ready.
        val projection = checkNotNull(googleMap) { "the map is not ready" }.projection
        // Screen corners are inset by the padding: on a 1080 by 1920 view with 100 on every side,
        // south-west is read at (100, 1820) and north-east at (980, 100).
        val southWest = projection.fromScreenLocation(Point(paddingLeft, height - paddingBottom))
        val northEast = projection.fromScreenLocation(Point(width - paddingRight, paddingTop))
        // Throws if MapBounds.from returns null.
        return MapBounds.from(southWest.latitude, northEast.latitude, southWest.longitude, northEast.longitude)!!
    }

    override fun postOnMap(mapRunnable: (engine: MapEngine<Bitmap>) -> Unit) {
        scope.launch { mapRunnable(engine.await()) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The scope cannot restart, so work posted after detach is dropped.
        scope.cancel()
    }
}
