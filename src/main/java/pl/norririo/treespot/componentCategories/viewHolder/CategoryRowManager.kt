/*
 * Inflates category rows and binds each one to a category: its name, an indent by depth, a tick
 * box only when the manager is checkable, and an expand arrow only for categories with
 * subcategories. The manager passes its checkable flag into every holder it creates. Expand clicks
 * go to whatever listener the caller sets on the holder.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.category.Category

/** Makes the rows of a CategoryHierarchyList; [checkable] rows carry a tick box. */
open class CategoryRowManager(private val inflater: LayoutInflater, val checkable: Boolean) {
    /**
     * Inflated without attaching to the parent, because the RecyclerView adds the row itself.
     */
    fun createViewHolder(parent: ViewGroup) = CategoryRowHolder(inflater.inflate(R.layout.row_category, parent, false), checkable)
}

class CategoryRowHolder(view: View, private val checkable: Boolean) : RecyclerView.ViewHolder(view) {
    private val check = view.findViewById<CheckBox>(R.id.category_check)
    private val expand = view.findViewById<ImageView>(R.id.category_expand)

    /** A subcategory ([child]) is indented; [expanded] turns the arrow of a category with subcategories. */
    fun bind(category: Category, child: Boolean, checked: Boolean, expanded: Boolean) {
        itemView.findViewById<TextView>(R.id.category_name).text = category.name
        // Start padding is 40 dp for a subcategory and 16 dp otherwise, converted to pixels; the
        // other three sides are set to zero.
        itemView.setPaddingRelative(itemView.dip(if (child) 40 else 16), 0, 0, 0)
        check.setVisibilityBoolean(checkable)
        check.isChecked = checked
        expand.setVisibilityBoolean(category.childCategories.isNotEmpty())
        // An expanded arrow is turned half round; a collapsed one goes back to zero.
        expand.rotation = if (expanded) 180f else 0f
    }

    fun onExpandClick(listener: () -> Unit) = expand.setOnClickListener { listener() }
}
