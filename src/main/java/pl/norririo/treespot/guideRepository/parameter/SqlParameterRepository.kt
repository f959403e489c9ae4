/*
 * Loads the parameter values stored for items and turns each row into a typed ParameterValue.
 * Values sit in three tables by kind (int, float, string). Each public query unions those tables
 * into one cursor, with string rows limited to the current locale's language or to rows with no
 * language. loadParams then matches each row's item_param_id against the definitions from
 * CachedParameterStorage and passes the row to the mapper for that parameter's kind.
 */
package pl.norririo.treespot.guideRepository.parameter

import android.database.Cursor
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.parameter.SimpleParameterType
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

class SqlParameterRepository(
    val simpleLoader: DatabaseCoroutineSimpleLoader, val parameterStorage: CachedParameterStorage
) : ParameterRepository {
    override suspend fun getValuesByParamId(categoryType: CategoryType, paramId: Int): List<ParameterValue> {
        // Bind values are positional, so this list must follow the seven ? marks in order. For
        // paramId 5 and language "en" it is ["5", type, "5", type, "en", "5", type]. UNION also
        // removes identical rows across the three selects.
        val sql = RawSql(
            "SELECT item_id,item_param_id,value FROM item_has_item_param_int INNER JOIN item ON " + "item_has_item_param_int.item_id = item.id WHERE item_has_item_param_int.item_param_id = ? AND item.type = ? " + "UNION\n" + "SELECT item_id,item_param_id,value FROM item_has_item_param_float INNER JOIN item ON " + "item_has_item_param_float.item_id = item.id WHERE item_has_item_param_float.item_param_id = ? AND item.type = ? " + "UNION\n" + "SELECT item_id,item_param_id,value FROM item_has_item_param_string INNER JOIN item ON " + "item_has_item_param_string.item_id = item.id WHERE\n" + "(item_has_item_param_string.lang = ? OR item_has_item_param_string.lang IS NULL) AND\n" + "item_param_id = ? AND item.type = ?;", listOf(
                paramId.toString(),
                categoryType.toString(),
                paramId.toString(),
                categoryType.toString(),
                LanguageManager.currentLocale.language,
                paramId.toString(),
                categoryType.toString()
            )
        )
        // use closes the cursor after mapping, even if loadParams throws.
        return simpleLoader.load(
            sql
        ).use { it.loadParams() }
    }

    /**
     * Parameter definitions come straight from the cached storage; no SQL is run here.
     */
    override suspend fun getParameters(): List<Parameter> = parameterStorage.getParams()

    override suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue> {
        val sql = createUnionSql(itemId)
        return simpleLoader.load(sql)
            .use { it.loadParams() }
    }

    /**
     * Walks the cursor from its current position and builds one ParameterValue per row whose
     * parameter id matches a known definition. A row with an unknown id is skipped rather than
     * failing the whole load.
     */
    private suspend fun Cursor.loadParams(): List<ParameterValue> {
        // Definitions are fetched once per cursor, not once per row.
        val params = parameterStorage.getParams()

        val list = mutableListOf<ParameterValue>()
        val reader = CursorPrimitivesReader(this)
        while (moveToNext()) {
            val paramId = reader.getInt("item_param_id")
            // find takes the first definition with this id, so duplicate ids resolve to the
            // earlier entry.
            params.find { it.id == paramId }
                ?.run {
                    // The when is exhaustive over Parameter.Simple and Parameter.Enum and yields
                    // the mapped value for addTo.
                    when (this) {
                        is Parameter.Simple -> mapSimpleParameterToValue(this, reader)
                        is Parameter.Enum -> mapEnumParameterToValue(this, reader)
                    }.addTo(list)
                }
        }
        return list
    }

    /**
     * Adds the receiver only when it is not null. The result is the add result, or null for a null
     * receiver.
     */
    private fun <T> T?.addTo(list: MutableList<T>) =
        this?.let { list.add(it) }

    /**
     * There are four placeholders: the item id fills the first, second and fourth, and the
     * language fills the third.
     */
    private fun createUnionSql(itemId: ItemId): RawSql {
        val lang = LanguageManager.currentLocale.language
        return RawSql(
            "SELECT * FROM item_has_item_param_int WHERE item_id = ? UNION\n" + "SELECT * FROM item_has_item_param_float WHERE item_id = ? UNION\n" + "SELECT " + "item_id,item_param_id,value FROM item_has_item_param_string WHERE\n" + "(item_has_item_param_string.lang = ? OR item_has_item_param_string.lang IS NULL) " + "AND\n" + "item_id = ?;", listOf(
                itemId.rawValue.toString(), itemId.rawValue.toString(), lang, itemId.rawValue.toString()
            )
        )
    }

    /**
     * The stored integer is the id of the chosen option, resolved against param.options.
     */
    private fun mapEnumParameterToValue(param: Parameter.Enum, reader: PrimitivesReader): ParameterValue {
        val value = reader.getInt("item_has_item_param_int.value")
        val itemId = ItemId(reader.getInt("item_has_item_param_int.item_id"))
        val enum = param.options.find { it.id == value }!!
        return ParameterValue.Enum(itemId, param, enum)
    }

    /**
     * The item id is read once. simpleType then decides which reader getter interprets the value
     * column, and the same column names are used for every type.
     */
    private fun mapSimpleParameterToValue(param: Parameter.Simple, reader: PrimitivesReader): ParameterValue {
        val itemId = ItemId(reader.getInt("item_has_item_param_int.item_id"))
        return when (param.simpleType) {
            SimpleParameterType.INT -> {
                val value = reader.getInt("item_has_item_param_int.value")
                ParameterValue.IntValue(itemId, param, value)
            }

            SimpleParameterType.DOUBLE -> {
                val value = reader.getDouble("item_has_item_param_int.value")
                ParameterValue.DoubleValue(itemId, param, value)
            }

            SimpleParameterType.BOOLEAN -> {
                val value = reader.getBoolean("item_has_item_param_int.value")
                ParameterValue.BooleanValue(itemId, param, value)
            }

            SimpleParameterType.STRING -> {
                val value = reader.getString("item_has_item_param_int.value")
                ParameterValue.StringValue(itemId, param, value)
            }
        }
    }
}
