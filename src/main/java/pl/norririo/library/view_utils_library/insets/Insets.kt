package pl.norririo.library.view_utils_library.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

data class Insets(
    val systemWindowInsetLeft: Int,
    val systemWindowInsetTop: Int,
    val systemWindowInsetRight: Int,
    val systemWindowInsetBottom: Int
)

/** Implemented by activities that publish the window insets of their content. */
interface InsetsProvider {
    val insetsLiveData: LiveData<Insets>
}

/** The system window insets last applied to [view]; the insets still reach its children. */
class ViewInsetsProvider(view: View) : LiveData<Insets>() {
    init {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            value = Insets(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}

/** The insets of the parent activity, which must be an [InsetsProvider]. */
val Fragment.activityInsets: LiveData<Insets> get() = (requireActivity() as InsetsProvider).insetsLiveData

@JvmName("activityInsetsOf")
fun Fragment.getActivityInsets(): LiveData<Insets> = activityInsets
