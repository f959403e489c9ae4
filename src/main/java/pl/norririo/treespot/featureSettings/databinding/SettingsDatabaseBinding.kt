/*
 * A hand-written view binding for the settings database layout. It looks up each panel and control
 * by id once, at construction, and exposes them as fields. Instances come only from bind, since
 * the constructor is private.
 */
package pl.norririo.treespot.featureSettings.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.norririo.treespot.featureSettings.R

/** The views of settings_database: the loading, error and database info panels. */
class SettingsDatabaseBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Every id must exist in the root passed to bind, because all lookups run here at
     * construction.
     */
    val databaseLoading: View = rootView.findViewById(R.id.database_loading)
    val databaseLoadingText: TextView = rootView.findViewById(R.id.database_loading_text)
    val databaseError: View = rootView.findViewById(R.id.database_error)
    val databaseErrorText: TextView = rootView.findViewById(R.id.database_error_text)
    val databaseRetry: Button = rootView.findViewById(R.id.database_retry)
    val databaseInfo: View = rootView.findViewById(R.id.database_info)
    val databaseStatusText: TextView = rootView.findViewById(R.id.database_status_text)
    val databaseUpdate: Button = rootView.findViewById(R.id.database_update)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = SettingsDatabaseBinding(rootView)
    }
}
