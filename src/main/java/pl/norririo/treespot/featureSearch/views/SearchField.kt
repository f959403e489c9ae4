/*
 * Builds a white rounded card around a text input and publishes its text through queryData. A
 * click mask covers the field until tapped. The tap focuses the field, opens the keyboard, hides
 * the mask and reports true to onFocusChangeListener; losing focus reports false and restores the
 * mask. Each text change toggles the clear icon and pushes the text into queryData. The clear
 * icon's visibility shifts the mask and progress bar margins, while loading narrows the input on
 * its own.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showKeyboard
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureSearch.R
import pl.norririo.treespot.featureSearch.databinding.SearchFieldBinding

class SearchField(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {
    private val viewBinding = SearchFieldBinding.inflate(context.layoutInflater, this, true)

    private val editText get() = viewBinding.searchFieldInputField

    init {
        setCardBackgroundColor(Color.WHITE)
        radius = dipF(8)
        cardElevation = dipF(4)
        strokeWidth = dip(2)
        strokeColor = Color.WHITE
        useCompatPadding = true
        viewBinding.searchFieldInputLayout.setEndIconOnClickListener {
            clearTextIconListener?.invoke()
        }
        viewBinding.clickMask.onClick {
            viewBinding.searchFieldInputField.requestFocus()
            context.showKeyboard()
            // Hiding the mask lets later touches reach the input directly; the focus listener
            // shows it again once focus is lost.
            viewBinding.clickMask.hideView()
            onFocusChangeListener?.invoke(true)
        }
        editText.setOnFocusChangeListener { _, focus ->
            if (!focus) {
                onFocusChangeListener?.invoke(false)
                viewBinding.clickMask.showView()
            }
        }
        editText.onTextChanged {
            if (it.isEmpty()) {
                hideClearTextIcon()
            } else {
                showClearTextIcon()
            }
            queryData.value = it
        }
        viewBinding.searchFieldInputLayout.setEndIconOnClickListener {
            // Setting empty text runs the text-changed handler, which hides the icon and sets
            // queryData to an empty string.
            viewBinding.searchFieldInputField.setText("")
        }
        hideClearTextIcon()
    }

    /**
     * Clearing focus triggers the focus listener, which reports false and brings the mask back.
     */
    fun clearSearchLabelFocus() {
        context.hideKeyboard(editText)
        editText.clearFocus()
    }

    var clearTextIconListener: (() -> Unit)? = null

    fun showClearTextIcon() {
        // The 50 dp end margin keeps the mask and spinner clear of the visible end icon;
        // hideClearTextIcon puts back 8 dp.
        viewBinding.clickMask.updateLayoutParams<MarginLayoutParams> {
            this.marginEnd = dip(50)
        }
        viewBinding.searchFieldProgressBar.updateLayoutParams<MarginLayoutParams> {
            this.marginEnd = dip(50)
        }
        viewBinding.searchFieldInputLayout.isEndIconVisible = true
    }

    fun hideClearTextIcon() {
        viewBinding.clickMask.updateLayoutParams<MarginLayoutParams> {
            this.marginEnd = dip(8)
        }
        viewBinding.searchFieldProgressBar.updateLayoutParams<MarginLayoutParams> {
            this.marginEnd = dip(8)
        }
        viewBinding.searchFieldInputLayout.isEndIconVisible = false
    }

    fun showLoading() {
        viewBinding.searchFieldProgressBar.showView()
        editText.updateLayoutParams<MarginLayoutParams> {
            this.marginEnd = dip(50)
        }
    }

    fun hideLoading() {
        viewBinding.searchFieldProgressBar.hideView()
        editText.updateLayoutParams<MarginLayoutParams> {
            this.marginEnd = 0
        }
    }

    var onFocusChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Created on first read and seeded with the input's current text; later values come from the
     * text-changed handler on the main thread.
     */
    val queryData by lazy {
        MutableLiveData(viewBinding.searchFieldInputField.text.toString())
    }

}
