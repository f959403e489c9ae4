/*
 * Shows the privacy policy string resource, parsed as HTML, in a white scroll view with 16 dp of
 * padding on every side.
 */
package pl.norririo.treespot.karkonosze.ui.info

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.karkonosze.R

/** The privacy policy, as plain scrolling text. */
class PolicyPrivacyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ScrollView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                setPadding(dip(16), dip(16), dip(16), dip(16))
                // Compact mode separates block-level elements with a single line break rather than
                // a blank line.
                text = HtmlCompat.fromHtml(getString(R.string.policy_privacy_text), HtmlCompat.FROM_HTML_MODE_COMPACT)
            })
        }
}
