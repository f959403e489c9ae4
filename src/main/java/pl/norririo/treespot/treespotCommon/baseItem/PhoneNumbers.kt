package pl.norririo.treespot.treespotCommon.baseItem

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** An item's phone numbers, as they are to be dialled. */
class PhoneNumbers(val numbers: List<String>) {

    fun isNotEmpty(): Boolean = numbers.isNotEmpty()

    /** Opens the dialer with the only number, or first lets the user choose one of several. */
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        if (numbers.size == 1) {
            dial(context, numbers[0])
        } else {
            PhoneNumbersDialog().apply {
                arguments = Bundle().apply { putStringArray(NUMBERS_KEY, numbers.toTypedArray()) }
            }.show(fragmentManager, null)
        }
    }

    /** Lists the numbers; the tapped one goes to the dialer. Public, so the system can recreate it. */
    class PhoneNumbersDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val numbers = requireArguments().getStringArray(NUMBERS_KEY)!!
            return AlertDialog.Builder(requireContext())
                .setItems(numbers) { _, which -> dial(requireContext(), numbers[which]) }
                .create()
        }
    }

    private companion object {
        const val NUMBERS_KEY = "numbers"

        fun dial(context: Context, number: String) {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
        }
    }
}
