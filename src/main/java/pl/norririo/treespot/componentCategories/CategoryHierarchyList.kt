/*
 * A RecyclerView that shows a category tree as a flat list of top-level parents, each followed by
 * its children when its id is in the expanded set. renderCategories replaces the parents and
 * resets the expanded and checked sets from the view entities. Row clicks and the expand control
 * change those sets. Each change calls refresh, which rebuilds the rows and redraws the whole
 * adapter. initialize must run first, because the adapter and row clicks read the lateinit
 * manager.
 */
package pl.norririo.treespot.componentCategories

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.CategoryRowHolder
import pl.norririo.treespot.componentCategories.viewHolder.CategoryRowManager
import pl.norririo.treespot.guideCommon.category.Category

/**
 * A category tree as a list: each top-level category, followed by its subcategories while open.
 * Checkable rows (see the row manager) tick categories, others pick one: a category with
 * subcategories opens them, any other goes to the click listeners.
 */
class CategoryHierarchyList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Set by initialize; reading it before then throws.
     */
    private lateinit var manager: CategoryRowManager
    private var parents = emptyList<Category>()
    /**
     * Ids of the parents whose children are listed.
     */
    private val expanded = mutableSetOf<Int>()
    /**
     * Ticked category ids, which can include both parents and children.
     */
    private val checked = mutableSetOf<Int>()
    private val clickListeners = mutableListOf<(Category) -> Unit>()
    private var rows = emptyList<Pair<Category, Category?>>() // (row, its parent)

    fun initialize(manager: CategoryRowManager) {
        this.manager = manager
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        adapter = RowAdapter()
    }

    fun renderCategories(categories: List<CategoryHierarchyViewParent>) {
        parents = categories.map { it.parentCategory }
        expanded.clear()
        checked.clear()
        categories.forEach {
            // A parent starts open only when its view entity has active sublist ids; checked ids
            // are taken as given.
            if (it.checkable.activeSublistCategoryIds.isNotEmpty()) expanded += it.parentCategory.id
            checked += it.checkable.checkedCategoryIds
        }
        refresh()
    }

    fun expandAll() {
        // Opens every parent; one without children adds no rows.
        expanded += parents.map { it.id }
        refresh()
    }

    /** The ticked categories' ids. */
    fun gatherSelected(): List<Int> = checked.toList()

    fun addOnClickListener(listener: (Category) -> Unit) {
        clickListeners += listener
    }

    private fun refresh() {
        // With parent A (children a1 and a2) open and parent B closed, the rows are A, a1, a2, B,
        // and a1 and a2 are paired with A.
        rows = parents.flatMap { parent ->
            listOf(parent to null) + if (parent.id in expanded) parent.childCategories.map { it to parent } else emptyList()
        }
        // Every row is rebound on each change.
        adapter?.notifyDataSetChanged()
    }

    private fun toggleExpanded(category: Category) {
        // remove returns false when the id was absent, so the same call closes an open category
        // and opens a closed one.
        if (!expanded.remove(category.id)) expanded += category.id
        refresh()
    }

    private fun onRowClick(category: Category, parent: Category?) {
        when {
            manager.checkable -> {
                // The clicked row's current state decides the action, and that same tick or untick
                // also goes to all of its children.
                val tick = category.id !in checked
                val tree = listOf(category) + category.childCategories
                if (tick) checked += tree.map { it.id } else checked -= tree.map { it.id }
                // For a child row, the parent is ticked exactly when all its children are ticked.
                // Ticking A's last unticked child ticks A, and unticking any child of A unticks A.
                parent?.let { if (it.childCategories.all { child -> child.id in checked }) checked += it.id else checked -= it.id }
                refresh()
            }
            // When rows are not checkable, a category with children only opens or closes; only
            // leaf categories reach the click listeners.
            category.childCategories.isNotEmpty() -> toggleExpanded(category)
            else -> clickListeners.forEach { it(category) }
        }
    }

    private inner class RowAdapter : Adapter<CategoryRowHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = manager.createViewHolder(parent)

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: CategoryRowHolder, position: Int) {
            val (category, parent) = rows[position]
            // The second argument is true for child rows.
            holder.bind(category, parent != null, category.id in checked, category.id in expanded)
            // Listeners are set on every bind, so a recycled holder always acts for the row it now
            // shows.
            holder.itemView.setOnClickListener { onRowClick(category, parent) }
            holder.onExpandClick { toggleExpanded(category) }
        }
    }
}
