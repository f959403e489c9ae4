/*
 * Loads every item parameter with its translated name, attaching option lists to enum parameters,
 * and keeps the result for the current language. Only one language is kept at a time, so a call
 * under another language reloads the parameters and replaces the kept result.
 */
package pl.norririo.treespot.guideRepository.parameter

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.guideCommon.parameter.SimpleParameterType
import pl.norririo.treespot.guideRepository.currentLanguage
import pl.norririo.treespot.guideRepository.rows
import pl.norririo.treespot.guideRepository.translatedName

/** Reads the parameters with their options once per language, named in it, and keeps them. */
class CachedParameterStorage(private val loader: CoroutineSimpleLoader) : ParameterStorage {
    @Volatile
    private var cache: Pair<String, List<Parameter>>? = null

    override suspend fun getParams(): List<Parameter> {
        val lang = currentLanguage
        // Two calls that miss at the same time both query; @Volatile makes the pair written last
        // visible to every thread.
        cache?.takeIf { it.first == lang }?.let { return it.second }
        val options = loader.load(RawSql(
            "SELECT o.item_param_id, o.id, ${translatedName("item_param_option_translation", "item_param_option_id", "o.id")} " +
                "FROM item_param_option o ORDER BY o.position", listOf(lang)
        )).rows { it.getInt(0) to Parameter.Enum.Option(it.getInt(1), it.getString(2).orEmpty()) }
            .groupBy({ it.first }, { it.second })
        val params = loader.load(RawSql(
            "SELECT p.id, p.kind, ${translatedName("item_param_translation", "item_param_id", "p.id")} FROM item_param p ORDER BY p.id",
            listOf(lang)
        )).rows {
            val id = it.getInt(0)
            val name = it.getString(2).orEmpty()
            if (it.getString(1) == "ENUM") Parameter.Enum(id, name, options[id].orEmpty())
            else Parameter.Simple(id, SimpleParameterType.valueOf(it.getString(1)), name)
        }
        cache = lang to params
        return params
    }
}
