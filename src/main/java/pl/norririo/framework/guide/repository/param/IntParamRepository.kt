package pl.norririo.framework.guide.repository.param

import io.reactivex.Single
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** An int parameter of an item; paramId -1 when the item has none. */
class IntParam(val paramId: Int, val value: Int)

/** The int parameters of a trail segment, which are those of its trip. */
class IntParamRepository(private val segmentId: Int) {

    fun loadParam(paramId: Int): Single<IntParam> = Single.fromCallable {
        SimpleDatabaseLoader(TreespotDatabaseManager).load(
            RawSql(
                "SELECT p.value FROM segment s JOIN item_has_item_param_int p ON p.item_id = s.trip_id WHERE s.id = ? AND p.item_param_id = ?",
                listOf(segmentId.toString(), paramId.toString())
            )
        ).use { if (it.moveToFirst()) IntParam(paramId, it.getInt(0)) else IntParam(-1, 0) }
    }
}
