/*
 * Keeps the current list of item modifiers in LiveData and turns every change of that list into a
 * load. loadWithModifiers and onQuery reverse the given list, drop invalid entries and publish the
 * result. The observer set in init then launches executeLoadWithModifiers, which subclasses
 * implement. loadItemsAsync runs loadItems on the IO dispatcher after cancelling and joining the
 * previous load job.
 */
package pl.norririo.treespot.guideCommon.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

abstract class SqlItemListViewModel<ItemType : BaseItem, SqlType : SqlBuilder>: BaseCoroutineViewModel() {
    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    private val mutableItemModifierData: MutableLiveData<List<ItemModifier>> = MutableLiveData()
    val itemModifierData: LiveData<List<ItemModifier>> = mutableItemModifierData

    val currentModifiers: List<ItemModifier> get() = itemModifierData.value.orEmpty()

    init {
        // Null values are skipped, and each non-null list starts a new coroutine, so quick changes
        // can run overlapping executeLoadWithModifiers calls.
        mutableItemModifierData.observeSkipNull(this, { launch { executeLoadWithModifiers(it) } })
    }

    abstract fun createNewSqlBuilder(): SqlType

    protected abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)

    protected abstract suspend fun loadItems(sql: RawSql)

    private var loadJob: Job? = null

    /**
     * Runs on the IO dispatcher; the returned Job lets the caller cancel or wait for it. The
     * previous load is cancelled and waited for first, so an older query never delivers its list
     * after a newer one.
     */
    protected fun loadItemsAsync(sql: RawSql): Job {
        // This is read before loadJob is replaced, so the new job cancels the old one rather than
        // itself.
        val previousLoad = loadJob
        return launch(DispatcherProvider.IO) {
            previousLoad?.cancelAndJoin()
            loadItems(sql)
        }.also { loadJob = it }
    }

    fun loadWithModifiers(vararg modifiers: ItemModifier) {
        loadWithModifiers(modifiers.toList())
    }

    fun loadWithModifiers(modifiers: List<ItemModifier>) {
        // For example, [a, b, c] with b invalid is published as [c, a].
        modifiers.reversedValid().also {
            println("SqlItemListViewModel|   Loading with $it")
            mutableItemModifierData.value = it
        }
    }

    private fun List<ItemModifier>.reversedValid() = reversed().filter {it.isValid()}

    abstract val defaultModifiers: List<ItemModifier>

    fun executeOnce(tag: String, lambda: () -> Unit) {
        blockScope.executeOnce(tag, lambda)
    }

    fun onQuery(query: String) {
        // currentModifiers is already reversed and is reversed again here, so [c, a] plus Name(x)
        // is published as [Name(x), a, c]; an empty query only removes the old Name filter.
        loadWithModifiers(currentModifiers.toMutableList().apply {
            removeAll { it is ItemModifier.Name }
            if (query.isNotEmpty()) {
                add(ItemModifier.Name(query))
            }
        })
    }

}
