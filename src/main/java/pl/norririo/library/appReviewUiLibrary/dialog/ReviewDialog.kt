/*
 * Shows the review question as an alert dialog and routes its three buttons to an AppReview. Rate
 * opens the store page for this package and records a rated answer. Later postpones, and never
 * records a refusal.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.R

/** Asks the user to rate the app: rate now (opens the store), later, or never. */
class ReviewDialog : DialogFragment() {

    /**
     * Built on first use from the ReviewFactory that AppReviewConfiguration put into Koin.
     */
    private val review by lazy { getKoin().get<ReviewFactory>().create() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.review_title)
            .setMessage(R.string.review_message)
            .setPositiveButton(R.string.review_rate) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${requireContext().packageName}")))
                answer(rated = true)
            }
            .setNeutralButton(R.string.review_later) { _, _ -> review.postpone() }
            .setNegativeButton(R.string.review_never) { _, _ -> answer(rated = false) }
            .create()

    private fun answer(rated: Boolean) {
        // The launch is not tied to the dialog, so saving and sending the answer go on after the
        // dialog is dismissed.
        GlobalScope.launch { review.answer(rated) }
    }
}
