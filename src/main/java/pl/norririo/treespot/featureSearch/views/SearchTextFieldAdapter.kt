/*
 * Backs a list of search-result rows. onNewResults swaps in a new objects list and notifies
 * observers, and getCount, getItem and getView all read that same list. Each bound row reports
 * clicks through onResultSelected.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSearch.R

class SearchTextFieldAdapter(
    context: Context,
    val viewResource: Int,
    var objects: MutableList<SearchResult> = mutableListOf(),
) :
    ArrayAdapter<SearchResult>(context, viewResource, objects) {

    var onResultSelected: ((SearchResult) -> Unit)? = null

    fun onNewResults(searchResult: List<SearchResult>) {
        // This replaces the reference rather than the contents. Because getCount and getItem are
        // overridden to read objects, the adapter reports the new list.
        objects = searchResult.toMutableList()
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: let {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(viewResource, null)
        }
        // A position past the end of objects returns the view unfilled instead of throwing.
        return objects.getOrNull(position)?.let { modifyView(view, it, position) } ?: view
    }

    private fun modifyView(view: View, item: SearchResult, position: Int): View {
        view.findViewById<TextView>(R.id.row_search_result_name)
            .text = item.selectedResultText.getText(context)
        item.icon?.load(view)?.loadInto(view.findViewById(R.id.row_search_result_icon))
        // The listener is set on every bind, so a recycled row reports the item it currently
        // shows.
        view.onClick { onResultSelected?.invoke(item) }
        return view
    }

    override fun getCount(): Int {
        return objects.size
    }

    override fun getItem(position: Int): SearchResult {
        return objects[position]
    }
}
