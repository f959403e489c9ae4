/*
 * Switches the settings database section between the loading, error and info panels on one
 * binding. The show methods for loading and error hide the info panel, but showDbInfo hides
 * neither loading nor error. Callers therefore pair each show with the matching hide.
 */
package pl.norririo.treespot.featureSettings.binder

import androidx.core.view.isVisible
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.databinding.SettingsDatabaseBinding

/** Shows one of the database panels: loading, an error with retry, or the database's state with update. */
class DatabaseViewBinder(private val binding: SettingsDatabaseBinding) {

    fun showLoading(type: LoadingType) {
        binding.databaseInfo.hideView()
        // The UPDATING type gets its own text; every other loading type shows the checking text.
        binding.databaseLoadingText.setText(
            if (type == LoadingType.UPDATING) R.string.settings_database_updating else R.string.settings_database_checking
        )
        binding.databaseLoading.showView()
    }

    fun hideLoading() = binding.databaseLoading.hideView()

    fun showError(message: String?, onRetry: () -> Unit) {
        binding.databaseInfo.hideView()
        val text = binding.root.context.getString(R.string.settings_database_error)
        // listOfNotNull drops a null message. A null message leaves only the generic error line;
        // otherwise both lines are joined with a newline.
        binding.databaseErrorText.text = listOfNotNull(text, message).joinToString("\n")
        binding.databaseRetry.onClick { onRetry() }
        binding.databaseError.showView()
    }

    fun hideError() = binding.databaseError.hideView()

    fun showDbInfo(isUpToDate: Boolean, onUpdateClick: () -> Unit) {
        binding.databaseStatusText.setText(
            if (isUpToDate) R.string.settings_database_up_to_date else R.string.settings_database_update_available
        )
        binding.databaseUpdate.isVisible = !isUpToDate
        binding.databaseUpdate.onClick { onUpdateClick() }
        binding.databaseInfo.showView()
    }
}
