package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.treespot.featureSearch.R

/**
 * A text field whose typing is handed out as queries (an emptied field as cleared) and whose
 * results drop down below it; a picked result's text fills the field.
 */
class SearchAutoCompletableTextView(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs) {
    private val resultAdapter = SearchTextFieldAdapter(context, R.layout.row_search_text_result)
    private var onTextChangedListener: ((String) -> Unit)? = null
    private var onClearedListener: (() -> Unit)? = null
    private var onResultSelected: ((SearchResult) -> Unit)? = null
    private var quiet = false

    init {
        setAdapter(resultAdapter)
        onTextChanged { text ->
            if (!quiet) if (text.isEmpty()) onClearedListener?.invoke() else onTextChangedListener?.invoke(text)
        }
        resultAdapter.onResultSelected = { result ->
            setTextWithoutQuerying(result.selectedResultText.getText(context))
            dismissDropDown()
            onResultSelected?.invoke(result)
        }
    }

    fun onNewResults(results: List<SearchResult>) {
        resultAdapter.onNewResults(results)
        if (hasFocus() && results.isNotEmpty()) showDropDown() else dismissDropDown()
    }

    fun setTextWithoutQuerying(text: CharSequence) {
        quiet = true
        setText(text)
        quiet = false
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChangedListener = listener
    }

    fun setOnClearedListener(listener: () -> Unit) {
        onClearedListener = listener
    }

    fun setOnResultSelected(listener: (SearchResult) -> Unit) {
        onResultSelected = listener
    }

    /** The results come from the search, not from filtering the adapter. */
    override fun performFiltering(text: CharSequence?, keyCode: Int) = Unit
}
