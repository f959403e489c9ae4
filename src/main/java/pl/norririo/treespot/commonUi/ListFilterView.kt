/*
 * Shows a filter bar with the current category's title and icon, plus a button that opens the
 * filter. Callers register a click callback and call bind with a SelectedCategory. bind picks one
 * of three renderers, one per case. Each renderer sets the title and the icon's visibility itself,
 * so rebinding with a different case leaves no stale state.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.databinding.ViewFilterListBinding

class ListFilterView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {

    private val viewBinding = ViewFilterListBinding.inflate(context.layoutInflater, this)

    /**
     * Null until set, so clicks before registration are ignored; a later registration replaces the
     * earlier one.
     */
    private var onOpenFilterClick: (() -> Unit)? = null

    fun setOnOpenFilterClick(listener: () -> Unit) { onOpenFilterClick = listener }

    init {
        viewBinding.listFilterOpenButton.onClick {
            onOpenFilterClick?.invoke()
        }
    }

    /**
     * Each SelectedCategory case maps to exactly one renderer, and the sealed class allows only
     * these three.
     */
    fun bind(selectedCategory: SelectedCategory) {
        if (selectedCategory is SelectedCategory.Concrete)
            bindCategory(
                categoryName = selectedCategory.categoryName,
                categoryPhoto = selectedCategory.categoryPhoto,
            )
        else if (selectedCategory is SelectedCategory.None)
            bindNoneCategoryPicked()
        else if (selectedCategory is SelectedCategory.Many)
            bindManyCategoriesPicked()
    }

    private fun bindManyCategoriesPicked() {
        // Shown explicitly because an earlier bindCategory with an invalid photo may have hidden
        // the icon.
        viewBinding.listFilterCategoryIcon.showView()
        viewBinding.listFilterCategoryTitle.text = context.getString(R.string.several_categories)
        viewBinding.listFilterCategoryIcon.setImageResource(
            R.drawable.ic_all_category,
        )
    }

    private fun bindCategory(categoryName: String, categoryPhoto: Photo) {
        viewBinding.listFilterCategoryTitle.text = categoryName
        // With an invalid photo only the name appears: the icon is hidden instead of keeping a
        // previous category's image.
        if (categoryPhoto.isValid()) {
            categoryPhoto.load(viewBinding.listFilterCategoryIcon)
                .loadInto(viewBinding.listFilterCategoryIcon)
            viewBinding.listFilterCategoryIcon.showView()
        } else {
            viewBinding.listFilterCategoryIcon.hideView()
        }
    }

    private fun bindNoneCategoryPicked() {
        viewBinding.listFilterCategoryIcon.showView()
        viewBinding.listFilterCategoryTitle.setText(R.string.any_category)
        viewBinding.listFilterCategoryIcon.setImageResource(
            R.drawable.ic_all_category,
        )
    }

    /**
     * Concrete carries a name and photo, while None and Many are singletons that carry no data.
     */
    sealed class SelectedCategory{
        class Concrete(val categoryName: String, val categoryPhoto: Photo): SelectedCategory()
        object None: SelectedCategory()
        object Many: SelectedCategory()
    }

}
