/*
 * Groups map items into grid-cell clusters for the visible camera area and keeps this group's
 * markers on the map in step with them. clusterItems fills a fresh quad tree off the main thread,
 * swaps it in, then runs a clustering pass, and onCameraIdle reruns that pass once a tree is
 * ready. A pass splits the world into a grid that gets finer as zoom grows, queries the tree per
 * visible cell, and compares the result with the engine's markers tagged with this group, so the
 * renderer only removes and adds the difference. Starting a new build or pass cancels the one
 * before it.
 */
package pl.norririo.map_engine.clustering

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.clustering.quadTree.QuadTree
import pl.norririo.map_engine.clustering.renderer.ClusterRenderer
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView

class ClusterGroup<Item : ClusterItem, Icon>(
    val mapView: MapView<Icon>,
    val renderer: ClusterRenderer<Item, Icon>,
    val groupTag: ClusterGroupTag,
) {
    /**
     * Kept so that each new pass or build cancels the previous one through setClusterJob and
     * setQuadJob.
     */
    private var clusterJob: Job? = null
    private var quadJob: Job? = null
    /**
     * Cells holding fewer items than this are shown as one cluster per item; check throws
     * IllegalStateException for zero or negative values.
     */
    var minClusterSize = 1
        set(value) {
            check(value > 0)
            field = value
        }

    /**
     * Volatile so a tree swapped in by the build coroutine is seen by clustering passes reading it
     * on other threads.
     */
    @Volatile
    private var quadTree = QuadTree<Item>(4)
    private var isQuadTreeReady = false

    private fun setQuadJob(value: Job) {
        quadJob?.cancel()
        quadJob = value
    }

    private fun setClusterJob(value: Job) {
        clusterJob?.cancel()
        clusterJob = value
    }

    suspend fun clusterItems(items: List<Item>) {
        buildQuadTree(items)
    }

    /**
     * withContext waits for its launched child, so clusterItems suspends until the build and its
     * first clustering pass end or are cancelled.
     */
    private suspend fun buildQuadTree(items: List<Item>) = withContext(Dispatchers.Default) {
        setQuadJob(
            launch {
                // Stays false while the new tree is filled, so onCameraIdle does not cluster the
                // old items meanwhile.
                isQuadTreeReady = false

                // A new tree is filled aside and put in place only if this build was not cancelled,
                // so a clustering pass never queries a tree that is being changed.
                val tree = QuadTree<Item>(4)
                items.forEach { item ->
                    tree.insert(item)
                }
                // Throws CancellationException if a newer build cancelled this one, so a stale
                // tree is never installed.
                ensureActive()
                quadTree = tree

                val engine = mapView.getEngine()
                cluster(engine)
                // Set only after the first pass on the new tree, so onCameraIdle cannot start a
                // pass before the tree is in place.
                isQuadTreeReady = true
            }
        )
    }

    private suspend fun cluster(mapEngine: MapEngine<Icon>) = withContext(Dispatchers.Main) {
        setClusterJob(
            launch {
                println("Started clustering")
                val visibleBounds = mapEngine.visibleBounds
                val zoom = mapEngine.cameraPosition.zoom
                // Clusters are matched to existing markers through Cluster equality: with markers
                // A, B and new clusters B, C, A is removed, C is added and B stays untouched.
                val clusters = getClusters(visibleBounds, zoom)
                val clustersToAdd = getClustersToAdd(clusters)
                val clustersToRemove = getClustersToRemove(clusters)
                renderer.remove(clustersToRemove)
                renderer.renderNew(clustersToAdd)
            }
        )
    }

    private fun findParentCluster(clusters: List<Cluster<Item>>, position: LatLng): Cluster<Item>? {
        clusters.forEach { cluster ->
            if (cluster.contains(position)) {
                return cluster
            }
        }
        return null
    }

    private suspend fun getClustersToRemove(clusters: List<Cluster<Item>>): List<Cluster<Item>> {
        val clustersFromMapEngine = getClustersFromMapEngine()
        return clustersFromMapEngine.filter { !clusters.contains(it) }
    }

    private suspend fun getClustersToAdd(clusters: List<Cluster<Item>>): List<Cluster<Item>> {
        val clustersFromMapEngine = getClustersFromMapEngine()

        return clusters.filter {
            !clustersFromMapEngine.contains(it)
        }
    }

    /**
     * Only markers whose tag is a Cluster of this group count; the cast is unchecked, so the item
     * type is not verified.
     */
    private suspend fun getClustersFromMapEngine(): List<Cluster<Item>> {
        val engine: MapEngine<Icon> = mapView.getEngine()

        return engine.markers.mapNotNull {
            @Suppress("UNCHECKED_CAST")
            it.tag as? Cluster<Item>
        }.filter {
            it.groupTag == groupTag
        }
    }

    private suspend fun getClusters(bounds: MapBounds, zoomLevel: Double) = withContext(Dispatchers.Default) {
        val clusters = ArrayList<Cluster<Item>>()
        // Cells per axis; zoom 3 gives 16, so each cell spans 11.25 degrees of latitude and 22.5
        // of longitude, and a fractional zoom such as 3.5 truncates 22.6 to 22.
        val numberOfCells = (Math.pow(2.0, zoomLevel) * 2).toLong()

        val north = bounds.northEastLatLngAlt.latitude
        val south = bounds.southWestLatLngAlt.latitude
        val west = bounds.southWestLatLngAlt.longitude
        val east = bounds.northEastLatLngAlt.longitude

        val latPerCell = 180.0 / numberOfCells
        val lngPerCell = 360.0 / numberOfCells

        // Bounds crossing the antimeridian are split into two longitude ranges
        if (west > east) {
            // For west 170 and east -170 this scans 170..180 and then -180..-170 into the same
            // list.
            getClustersInsideBounds(clusters, north, south, west, 180.0, latPerCell, lngPerCell)
            getClustersInsideBounds(clusters, north, south, -180.0, east, latPerCell, lngPerCell)
        } else {
            getClustersInsideBounds(clusters, north, south, west, east, latPerCell, lngPerCell)
        }
        clusters
    }

    private fun getClustersInsideBounds(
        clusters: ArrayList<Cluster<Item>>,
        startLatitude: Double,
        endLatitude: Double,
        startLongitude: Double,
        endLongitude: Double,
        stepLatitude: Double,
        stepLongitude: Double,
    ) {
        // x counts cells east from -180 and y counts cells south from 90; the +1 on the max values
        // scans one more cell past the edge, e.g. north 45 and south 0 at 11.25 degrees per cell
        // give rows 4..9 inclusive.
        val minX = ((startLongitude + 180) / stepLongitude).toLong()
        val minY = ((90 - startLatitude) / stepLatitude).toLong()
        val maxX = ((endLongitude + 180) / stepLongitude).toLong() + 1
        val maxY = ((90 - endLatitude) / stepLatitude).toLong() + 1

        for (i in minX..maxX) {
            for (j in minY..maxY) {
                // Here latMin is the cell's northern edge and latMax its southern edge, one step
                // lower.
                val latMin = (90 - j * stepLatitude)
                val longMin = (i * stepLongitude - 180)
                val latMax = (latMin - stepLatitude)
                val longMax = (longMin + stepLongitude)

                val clusterItems = quadTree.queryRange(latMin, longMin, latMax, longMax)

                if (clusterItems.isNotEmpty()) {
                    // The !! throws NullPointerException if from returns null for this cell.
                    val bounds = MapBounds.from(latMax, latMin, longMin, longMax)!!
                    // The cluster sits at the mean of its items: items at (10, 20) and (12, 24)
                    // give (11, 22).
                    if (clusterItems.size >= minClusterSize) {
                        var lat = 0.0
                        var lng = 0.0
                        clusterItems.forEach {
                            lat += it.latitude
                            lng += it.longitude
                        }
                        lat /= clusterItems.size
                        lng /= clusterItems.size
                        val cluster = Cluster<Item>(
                            LatLng.create(
                                lat,
                                lng
                            ),
                            clusterItems,
                            groupTag,
                            bounds
                        )
                        clusters.add(cluster)
                    } else {
                        // Each item becomes its own cluster at its own position, all sharing the
                        // cell's bounds.
                        clusterItems.forEach {
                            val cluster = Cluster<Item>(
                                it,
                                listOf(it),
                                groupTag,
                                bounds
                            )
                            clusters.add(cluster)
                        }
                    }
                }
            }
        }
    }

    suspend fun onCameraIdle() {
        // Camera moves are ignored until the first build finishes and while a rebuild is running.
        if (!isQuadTreeReady) return
        val engine: MapEngine<Icon> = mapView.getEngine()
        cluster(engine)
    }
}
