package pl.norririo.treespot.guideRepository

import android.database.Cursor
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId

/** Reads every row with [read], then closes the cursor. */
internal inline fun <T> Cursor.rows(read: (Cursor) -> T): List<T> = use { List(count) { moveToPosition(it); read(this) } }

/** The first column of [sql] as ints, [id] bound to its "?". */
internal suspend fun CoroutineSimpleLoader.ints(sql: String, id: ItemId): List<Int> =
    load(RawSql(sql, listOf(id.rawValue.toString()))).rows { it.getInt(0) }

/**
 * The name from [table] whose [key] equals [id], in the current language, else English, else
 * Polish, else any; its "?" takes [currentLanguage].
 */
internal fun translatedName(table: String, key: String, id: String) = "(SELECT t.name FROM $table t WHERE t.$key = $id " +
    "ORDER BY t.lang = ? DESC, t.lang = 'en' DESC, t.lang = 'pl' DESC LIMIT 1)"

internal val currentLanguage: String get() = LanguageManager.currentLocale.language
