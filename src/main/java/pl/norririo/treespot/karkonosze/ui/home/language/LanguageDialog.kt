/*
 * A dialog whose four buttons each pass a language code to LanguageManager, then close.
 */
package pl.norririo.treespot.karkonosze.ui.home.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.karkonosze.databinding.FragmentLanguageDialogBinding

/** The four flags: a tap switches the app's language and closes the dialog. */
class LanguageDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLanguageDialogBinding.inflate(inflater, container, false).apply {
            languagePl.onClick { choose("pl") }
            languageEn.onClick { choose("en") }
            languageDe.onClick { choose("de") }
            // The code is sent as written, so this button sends "cs", not "cz".
            languageCz.onClick { choose("cs") }
        }.root

    private fun choose(language: String) {
        // The cast throws unless the hosting activity is an AppCompatActivity.
        LanguageManager(requireActivity() as AppCompatActivity).setLanguage(requireContext(), language)
        // The dialog is dismissed only after setLanguage returns.
        dismiss()
    }
}
