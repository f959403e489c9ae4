/*
 * Reads route segments, either all of them or only those of the given trips, ordered by trip and
 * then by position. Each stored point string is parsed into route points, and each segment is
 * wrapped as a plain, unstyled segment.
 */
package pl.norririo.treespot.guideRepository.segment

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.guideCommon.segment.GpxSegment
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideRepository.rows

/** Segments from the segment table, points stored as "lat,lng,alt;…"; the guide stores no styles. */
class SqlStyledSegmentsRepository(private val loader: CoroutineSimpleLoader) : StyledSegmentsRepository {
    override suspend fun getSegments(tripIds: List<Int>?): List<StylableSegment> {
        // A null list means every segment; otherwise there is one placeholder per id, bound below
        // by the ids as strings.
        val filter = tripIds?.let { ids -> "WHERE trip_id IN (${ids.joinToString(",") { "?" }})" } ?: ""
        val sql = RawSql("SELECT id, trip_id, points FROM segment $filter ORDER BY trip_id, position", tripIds.orEmpty().map { it.toString() })
        return loader.load(sql).rows { row ->
            val trace = row.getString(2).split(';').map { point ->
                point.split(',').map { it.trim().toDouble() }.let { (lat, lng, alt) -> RoutePoint(longitude = lng, latitude = lat, altitude = alt) }
            }
            StylableSegment.Normal(GpxSegment(row.getInt(0), row.getInt(0), row.getInt(1), trace))
        }
    }
}
