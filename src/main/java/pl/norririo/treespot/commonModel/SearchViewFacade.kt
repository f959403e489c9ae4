/*
 * Sets a SearchView's hint and colours and forwards both typed and submitted queries to one
 * callback, so the caller can filter as the user types. A submit also takes focus away from the
 * field.
 */
package pl.norririo.treespot.commonModel

import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

/** Hands every change of a search field's text to [queryCallback]. */
class SearchViewFacade(private val searchView: SearchView, private val queryCallback: (String) -> Unit) {

    /** The hint and the text and hint colours; -1 keeps the field's own. */
    fun prepareSearchView(@StringRes hint: Int, @ColorRes textColor: Int, @ColorRes hintColor: Int) {
        // The inner text field is found by AppCompat's own id, which ties this to
        // androidx.appcompat's SearchView layout.
        val field = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        if (hint != -1) searchView.queryHint = searchView.context.getString(hint)
        if (textColor != -1) field.setTextColor(ContextCompat.getColor(searchView.context, textColor))
        if (hintColor != -1) field.setHintTextColor(ContextCompat.getColor(searchView.context, hintColor))
        // This replaces any query listener set earlier. A submit passes the same text that the
        // last change already passed.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                queryCallback(query)
                searchView.clearFocus()
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                queryCallback(newText)
                return true
            }
        })
    }
}
