package pl.norririo.framework.core_treespot_framework.repository

import android.database.Cursor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.DatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Runs queries on the manager's current database, on the IO scheduler, converting each row. */
abstract class Repository<T>(private val converter: Converter<T>, private val manager: DatabaseManager) {

    fun getAndConvertItems(sql: RawSql): Single<List<T>> =
        query(sql) { cursor -> List(cursor.count) { cursor.moveToPosition(it); converter.convert(cursor) } }

    /** Fails with NoSuchElementException when the query gives no row. */
    fun getAndConvertItem(sql: RawSql): Single<T> = query(sql) { cursor ->
        if (cursor.moveToFirst()) converter.convert(cursor) else throw NoSuchElementException(sql.sql)
    }

    private fun <R> query(sql: RawSql, read: (Cursor) -> R): Single<R> = Single.fromCallable {
        manager.getCurrentDatabase().useDatabase { it.rawQuery(sql.sql, sql.args.toTypedArray()).use(read) }
    }.subscribeOn(Schedulers.io())
}
