package pl.norririo.framework.treespot_database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import pl.norririo.framework.core_database.databaseManager.DatabaseManager
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.databaseManager.ManagedDatabase
import pl.norririo.treespot.karkonosze.R

/**
 * The guide's database, a file in the app's databases directory. The first start creates it from
 * the script shipped as R.raw.guide_database; [replaceDatabase] swaps in a downloaded one.
 */
object TreespotDatabaseManager : DatabaseManager {
    private const val FILE_NAME = "guide.db"
    private lateinit var context: Context
    private var database: SQLiteDatabase? = null
    private val updates = MutableSharedFlow<Long>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Emits the update time after every replacement of the database; nothing on collection. */
    val observeDatabaseUpdate: SharedFlow<Long> = updates.asSharedFlow()

    lateinit var memory: DatabaseManagerMemory
        private set

    @Synchronized
    fun initialize(context: Context) {
        this.context = context.applicationContext
        memory = DatabaseManagerMemory(this.context)
        val file = this.context.getDatabasePath(FILE_NAME)
        if (!file.exists()) createFromScript(file)
        database?.close()
        database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE)
    }

    @Synchronized
    override fun getCurrentDatabase() =
        ManagedDatabase(checkNotNull(database) { "TreespotDatabaseManager.initialize was not called" })

    /** Puts a copy of [newFile] in place of the database, keeping the favourites, and emits the update. */
    @Synchronized
    fun replaceDatabase(newFile: File) {
        val favourites = getCurrentDatabase().useDatabase { db ->
            db.rawQuery("SELECT item_id FROM favourites", null).use { c -> List(c.count) { c.moveToPosition(it); c.getInt(0) } }
        }
        val file = context.getDatabasePath(FILE_NAME)
        database?.close()
        SQLiteDatabase.deleteDatabase(file)
        newFile.copyTo(file)
        database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            execSQL("CREATE TABLE IF NOT EXISTS favourites (item_id INTEGER PRIMARY KEY)")
            favourites.forEach { execSQL("INSERT OR IGNORE INTO favourites (item_id) VALUES (?)", arrayOf(it)) }
        }
        val time = System.currentTimeMillis()
        memory.lastUpdateTime = time
        updates.tryEmit(time)
    }

    /** Runs the script in one transaction on a temporary file, renamed only once complete. */
    fun createFromScript(file: File, context: Context = this.context) {
        val script = context.resources.openRawResource(R.raw.guide_database).bufferedReader().use { it.readText() }
        val temp = File(file.path + ".tmp")
        SQLiteDatabase.deleteDatabase(temp)
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(temp, null).apply {
            beginTransaction()
            try {
                // statements end with ";" at the end of a line; "--" lines are comments
                script.lineSequence().filterNot { it.trimStart().startsWith("--") }.joinToString("\n")
                    .split(Regex(";\\s*(\n|$)")).filter { it.isNotBlank() }.forEach(::execSQL)
                setTransactionSuccessful()
            } finally {
                endTransaction()
                close()
            }
        }
        temp.renameTo(file)
        SQLiteDatabase.deleteDatabase(temp)
    }
}
