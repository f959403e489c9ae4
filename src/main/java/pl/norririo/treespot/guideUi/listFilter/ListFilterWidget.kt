/*
 * Watches the list's category modifiers and, for every non-null value, updates the filter bar to
 * show no selection, one category, or many. In the one-category case the bar shows that category's
 * name and small icon.
 */
package pl.norririo.treespot.guideUi.listFilter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonUi.ListFilterView
import pl.norririo.treespot.commonUi.ListFilterView.SelectedCategory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers

/** Shows on a list's filter bar which categories the list is narrowed to. */
class ListFilterWidget(private val view: ListFilterView, private val data: LiveData<out CategoriesModifiers?>) {

    fun startListening(owner: LifecycleOwner) = data.observeSkipNull(owner) { modifiers -> modifiers?.let { view.bind(selected(it)) } }

    /** A ticked category whose parent is ticked too counts as part of the parent. */
    private fun selected(categories: CategoriesModifiers): SelectedCategory {
        val ids = categories.selectedCategories.flatMap {
            when (it) {
                is ItemModifier.CategoryIds -> it.ids
                is ItemModifier.Category -> it.ids
                else -> emptyList()
            }
        }.toSet()
        // Only top-level categories and their direct children are searched.
        val all = categories.categoryHierarchy.flatMap { listOf(it) + it.childCategories }
        // For example, take parent 1 with children 2 and 3. The ids {1, 2} show only 1, a single
        // category; the ids {2, 3} show two categories, which gives Many.
        val shown = all.filter { it.id in ids && all.none { parent -> parent.id in ids && it in parent.childCategories } }
        return when {
            ids.isEmpty() -> SelectedCategory.None
            // Ids that match nothing in the hierarchy leave shown empty, and that case also falls
            // through to Many.
            shown.size == 1 -> shown[0].let { SelectedCategory.Concrete(it.name, Photo.Url(UrlProvider.getCategoryIconUrl(it.id, ImageSize.SMALL))) }
            else -> SelectedCategory.Many
        }
    }
}
