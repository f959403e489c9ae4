/*
 * Runs one multimedia load on the open database. It builds the query from the call's request,
 * reads the matching ids in position order and completes the call's Single with them.
 */
package pl.norririo.framework.guide.repository.multimediaRepository

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.databaseManager.DatabaseAction

/** Reads the call's request from the database and hands the result to its emitter. */
class MultimediaLoadDatabaseAction(private val call: MultimediaLoadCall) : DatabaseAction<Unit> {
    override fun execute(database: SQLiteDatabase) {
        val request = call.request
        // A null role cannot be bound as an argument, so it becomes IS NULL and listOfNotNull
        // leaves it out of the args. For example, itemId 7 with role null gives args ["7"].
        val role = if (request.role == null) "role IS NULL" else "role = ?"
        val args = listOfNotNull(request.itemId.toString(), request.role).toTypedArray()
        val ids = database.rawQuery("SELECT id FROM multimedia WHERE item_id = ? AND $role ORDER BY position", args)
            .use { c -> List(c.count) { c.moveToPosition(it); c.getInt(0) } }
        call.emitter.onSuccess(ReasonMultimedia(request.itemId, request.role, ids))
    }
}
