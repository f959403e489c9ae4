/*
 * Wires a search field to a result list. Each new query text cancels the running search and starts
 * a new one in the view's lifecycle scope. A picked result clears the field's focus and the list,
 * then goes to the activity port. The search engine is injected lazily by Koin.
 */
package pl.norririo.treespot.componentMap.cumulative.search

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapPort
import pl.norririo.treespot.featureSearch.views.SearchField
import pl.norririo.treespot.featureSearch.views.SearchTextFieldAdapter
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip

/** The map's search field: places and trips by name; a picked place is moved to, a picked trip opened. */
class CumulativeMapSearchFragment : Fragment(R.layout.fragment_map_search) {
    private val port: CumulativeMapPort by ParentActivityDelegate()
    private val searchEngine: SearchEngine by inject()
    /**
     * The running search, kept so that a newer text can cancel it and results of an older text are
     * not shown after newer ones.
     */
    private var query: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = view.findViewById<SearchField>(R.id.map_search_field)
        val adapter = SearchTextFieldAdapter(requireContext(), R.layout.row_search_text_result)
        view.findViewById<ListView>(R.id.map_search_results).adapter = adapter
        field.queryData.observe(viewLifecycleOwner) { text ->
            query?.cancel()
            // Tied to the view's lifecycle, so a search ends when the view is destroyed.
            query = viewLifecycleOwner.lifecycleScope.launch {
                field.showLoading()
                // Blank text clears the results without querying the engine.
                adapter.onNewResults(if (text.isBlank()) emptyList() else searchEngine.query(text))
                field.hideLoading()
            }
        }
        // A result of any other type only clears the focus and the list.
        adapter.onResultSelected = { result ->
            field.clearSearchLabelFocus()
            adapter.onNewResults(emptyList())
            when (result) {
                is SearchResultPlace -> port.moveToPlace(result.id)
                is SearchResultTrip -> port.selectTrip(result.id)
            }
        }
    }
}
